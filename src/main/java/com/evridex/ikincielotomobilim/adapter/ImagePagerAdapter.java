package com.evridex.ikincielotomobilim.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evridex.ikincielotomobilim.ui.MegaPagerActivity;

import java.util.ArrayList;

/**
 * The detail's photo pager; tapping a photo opens it full screen in MegaPagerActivity.
 */
public class ImagePagerAdapter extends megaPagerAdapter {

	public ImagePagerAdapter(Activity activity, ArrayList<String> imageList) {
		super(activity, imageList);
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		ImageView imageView = (ImageView) super.instantiateItem(container, position);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// MegaPagerActivity reads static fields, so they are set before it starts.
				MegaPagerActivity.imageList = imageList;
				MegaPagerActivity.position = position;
				activity.startActivity(new Intent(activity, MegaPagerActivity.class));
			}
		});
		return imageView;
	}
}
