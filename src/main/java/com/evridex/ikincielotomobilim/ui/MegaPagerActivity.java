/*
 * Full-screen photo pager. Callers fill the static imageList and position before starting it, and
 * onCreate hands the list to megaPagerAdapter and opens that page.
 */
package com.evridex.ikincielotomobilim.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Window;

import com.evridex.ikincielotomobilim.R;
import com.evridex.ikincielotomobilim.adapter.megaPagerAdapter;

import java.util.ArrayList;

public class MegaPagerActivity extends Activity
{
	
	/**
	 * Static, so they are shared by every instance and must be set before each launch.
	 */
	public static ArrayList<String> imageList;
	public static int position;

	@Override
	protected void onCreate (Bundle savedInstanceState)
	{
		requestWindowFeature(Window.FEATURE_NO_TITLE); // başlık çubuğu kapatılıyor
		super.onCreate(savedInstanceState);

		setContentView(R.layout.megafoto_layout);
		
		ViewPager megaPager = (ViewPager) findViewById(R.id.megapager);
		megaPagerAdapter megaAdapter = new megaPagerAdapter(this, imageList);
		megaPager.setAdapter(megaAdapter);
		megaPager.setCurrentItem(position);

	}
	
}
