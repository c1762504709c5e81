/*
 * Shows the dealer's branches as list rows. Each getView call fills in the name and address and
 * formats the phone through Utils.telFormat. It also makes that phone text start a call when
 * tapped and gives the map button the listener from ActivityListeners. The activity is taken from
 * the parent's context on each call, so the list must sit directly inside an Activity.
 */
package com.evridex.ikincielotomobilim.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evridex.ikincielotomobilim.R;
import com.evridex.ikincielotomobilim.domain.SubeDomain;
import com.evridex.ikincielotomobilim.listeners.ActivityListeners;
import com.evridex.ikincielotomobilim.utils.Utils;

import java.util.ArrayList;

/**
 * Branch rows: name, address and a phone that calls when tapped, with a map button.
 */
public class IletisimListAdapter extends BaseAdapter {

	private ArrayList<SubeDomain> subeList;

	public IletisimListAdapter(ArrayList<SubeDomain> subeList) {
		this.subeList = subeList;
	}

	@Override
	public int getCount() {
		return subeList.size();
	}

	@Override
	public Object getItem(int position) {
		return subeList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// The cast throws a ClassCastException if the parent's context is not an Activity itself.
		final Activity activity = (Activity) parent.getContext();
		if (view == null)
			view = LayoutInflater.from(activity).inflate(R.layout.iletisim_item, parent, false);
		final SubeDomain sube = subeList.get(position);
		((TextView) view.findViewById(R.id.subetextView)).setText(sube.getSubeAdi());
		((TextView) view.findViewById(R.id.adrestextView)).setText(sube.getAdres());
		TextView telTextView = (TextView) view.findViewById(R.id.teltextView);
		telTextView.setText(Utils.telFormat(sube.getTelefon()));
		// A new listener is attached on every bind, replacing the one a recycled row held, so a
		// tap always dials the branch the row currently shows.
		telTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dials the formatted number with its spaces removed, e.g. 0216 333 44 55 becomes
				// tel:02163334455. ACTION_CALL places the call directly and needs the call-phone
				// permission.
				activity.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + Utils.telFormat(sube.getTelefon()).replace(" ", ""))));
			}
		});
		// The map listener is built from the activity alone, not from the branch, so every row's
		// map button behaves the same.
		view.findViewById(R.id.haritaButton).setOnClickListener(ActivityListeners.haritaClickListener(activity));
		return view;
	}
}
