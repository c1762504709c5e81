/*
 * Pages one image per URL for a ViewPager. instantiateItem builds a fresh fitted ImageView, asks
 * the Universal Image Loader singleton to fill it and adds it to the container, and destroyItem
 * removes it. The page's key object is the view itself, compared by identity. The loader singleton
 * must be initialised before the first page is created.
 */
package com.evridex.ikincielotomobilim.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * One full-size photo a page, loaded by the Universal Image Loader.
 */
public class megaPagerAdapter extends PagerAdapter {

	/**
	 * Package-visible so ImagePagerAdapter can reach the activity and the list when it opens the
	 * full-screen viewer.
	 */
	Activity activity;
	ArrayList<String> imageList;

	public megaPagerAdapter(Activity activity, ArrayList<String> imageList) {
		this.activity = activity;
		this.imageList = imageList;
	}

	@Override
	public int getCount() {
		return imageList.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = new ImageView(activity);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		ImageLoader.getInstance().displayImage(imageList.get(position), imageView);
		container.addView(imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
