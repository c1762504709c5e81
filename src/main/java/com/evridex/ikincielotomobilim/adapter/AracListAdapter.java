/*
 * Turns a list of vehicle records into list rows. The count and item lookups read the list
 * directly. getView fills one row layout per position with the brand, the model plus version, a
 * year, km, fuel and colour summary, and the price. It then hands the photo URL to the app's
 * ImageLoader, which fills the image view off the main thread. The list is held by reference, so
 * the caller's later changes show once the adapter is notified.
 */
package com.evridex.ikincielotomobilim.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evridex.ikincielotomobilim.R;
import com.evridex.ikincielotomobilim.data.ImageLoader;
import com.evridex.ikincielotomobilim.domain.AracListDomain;

import java.util.ArrayList;

/**
 * Vehicle rows in list order, each with its photo through the app's own ImageLoader.
 */
public class AracListAdapter extends BaseAdapter {

	private ArrayList<AracListDomain> aracList;
	private Activity activity;
	private ImageLoader imageLoader;

	public AracListAdapter(ArrayList<AracListDomain> aracList, Activity activity) {
		this.aracList = aracList;
		this.activity = activity;
		// Built from the application context; the loader uses it only to find its cache folder.
		imageLoader = new ImageLoader(activity.getApplicationContext());
	}

	@Override
	public int getCount() {
		return aracList.size();
	}

	@Override
	public Object getItem(int position) {
		return aracList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position, so ids shift whenever the list order changes.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// A recycled row is reused as it is, so every field below is set on each call and nothing
		// from the previous vehicle remains.
		if (view == null)
			view = activity.getLayoutInflater().inflate(R.layout.araclist_item, parent, false);
		AracListDomain arac = aracList.get(position);
		((TextView) view.findViewById(R.id.markatextView)).setText(arac.getMarka());
		((TextView) view.findViewById(R.id.modeltextView)).setText(arac.getModel() + " " + arac.getVersiyon());
		((TextView) view.findViewById(R.id.bilgitextView)).setText(arac.getModelYili() + " | " + arac.getKm() + " km | "
				+ arac.getYakit() + " | " + arac.getRenk());
		((TextView) view.findViewById(R.id.fiyattextView)).setText(arac.getFiyat());
		// The loader remembers this view's latest URL, so a late download started for the row's
		// earlier vehicle is not drawn over this photo.
		imageLoader.displayImage(arac.getResimLink(), (ImageView) view.findViewById(R.id.aracimageView));
		return view;
	}
}
