/*
 * Shows the info layout without a title bar; MainActivity opens it from its info icon.
 */
package com.evridex.ikincielotomobilim.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.evridex.ikincielotomobilim.R;

public class InfoActivity extends Activity
{
	@Override
	protected void onCreate (Bundle savedInstanceState)
	{
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info);
	}
	
}
