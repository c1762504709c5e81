/*
 * Main menu screen and the app's usual entry point. onCreate builds the seven-entry menu and binds
 * it through MenuAdapter, leaving item clicks to ActivityListeners. It also asks for a runtime
 * permission and initializes the Universal Image Loader singleton used elsewhere. On the task's
 * root activity, Back asks for confirmation, then clears the image cache and finishes.
 */
package com.evridex.ikincielotomobilim.ui;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;

import com.evridex.ikincielotomobilim.R;
import com.evridex.ikincielotomobilim.adapter.MenuAdapter;
import com.evridex.ikincielotomobilim.domain.MenuDomain;
import com.evridex.ikincielotomobilim.listeners.ActivityListeners;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

public class MainActivity extends Activity
{
	
	private static final int PERMISSION_REQUEST_CODE = 200;
	
	@Override
	public void onCreate (Bundle savedInstanceState)
	{
		// Window features have to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_main);
		
		ImageView info = (ImageView) findViewById(R.id.infoimageView);
		
		info.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick (View view)
			{
				Intent intent = new Intent(MainActivity.this, InfoActivity.class);
				startActivity(intent);
			}
		});
		
		MenuAdapter menuAdapter = new MenuAdapter(initMenuList());
		
		ListView menuListView = (ListView) findViewById(R.id.menulistView);
		
		menuListView.setAdapter(menuAdapter);

		menuListView.setOnItemClickListener(ActivityListeners.menuItemClickListener(this));
		
		ActivityListeners.barActionListeners(this);

		checkPermission();
		
		// UIL Ayarları
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext()).threadPoolSize(3).threadPriority(Thread.NORM_PRIORITY - 2)
				.memoryCacheSize(1500000).denyCacheImageMultipleSizesInMemory().build();
		ImageLoader.getInstance().init(config);
	}
	
	@Override
	public boolean onKeyDown (int keyCode, KeyEvent event)
	{
		// Only the task's root gets the exit prompt; any other instance falls back to normal Back,
		// which returns to the previous screen.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && isTaskRoot())
		{
			new AlertDialog.Builder(MainActivity.this).setIcon(android.R.drawable.ic_dialog_alert).setTitle("Çıkış").setMessage("Çıkmak istediğinize emin misiniz?")
					.setPositiveButton("Evet", new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick (DialogInterface dialog, int whichButton)
						{
							// This is the app's own data.ImageLoader, a different class from the
							// UIL singleton set up in onCreate.
							com.evridex.ikincielotomobilim.data.ImageLoader imageLoader = new com.evridex.ikincielotomobilim.data.ImageLoader(getApplicationContext());

							imageLoader.clearCache();

							MainActivity.this.finish();
						}
					}).setNegativeButton("Hayır", null).show();
			// The key is consumed so the screen stays until the user picks Evet; Hayır only closes
			// the dialog.
			return true;
		}
		else
			return super.onKeyDown(keyCode, event);
	}
	
	public ArrayList<MenuDomain> initMenuList ()
	{
		// Ids run 1 to 7 in display order, each with its icon and title.
		ArrayList<MenuDomain> menulist = new ArrayList<MenuDomain>();
		menulist.add(new MenuDomain(1, R.drawable.ic_menu_araclistesi, "Araç Listesi"));

		menulist.add(new MenuDomain(2, R.drawable.ic_menu_vitrin_araclari, "Vitrin Araçları"));
		menulist.add(new MenuDomain(3, R.drawable.ic_menu_son_ek_araclar, "Son Eklenen Araçlar"));
		menulist.add(new MenuDomain(4, R.drawable.ic_menu_arac_alma, "Araç Almak İstiyorum"));
		menulist.add(new MenuDomain(5, R.drawable.ic_menu_arac_satma, "Araç Satmak İstiyorum"));
		menulist.add(new MenuDomain(6, R.drawable.ic_menu_kurumsal, "Kurumsal"));
		menulist.add(new MenuDomain(7, R.drawable.ic_menu_iletisim, "İletişim"));
		
		return menulist;
	}
	
	/**
	 * Permissions are requested one at a time: location first, and CALL_PHONE only once location
	 * is granted. Example: with neither granted, this launch asks for location and a later launch
	 * asks for the phone.
	 */
	private void checkPermission () {
		int accessFineLocation = ContextCompat.checkSelfPermission(getApplicationContext(),
				Manifest.permission.ACCESS_FINE_LOCATION);
		int callPhone = ContextCompat.checkSelfPermission(getApplicationContext(),
				Manifest.permission.CALL_PHONE);
		
		if (accessFineLocation == PackageManager.PERMISSION_GRANTED){
			if (callPhone != PackageManager.PERMISSION_GRANTED){
				requestPermission(Manifest.permission.CALL_PHONE);
			}
		}else
			requestPermission(Manifest.permission.ACCESS_FINE_LOCATION);
	}
	
	private void requestPermission(String permission){
		ActivityCompat.requestPermissions(this, new String[]{permission}, PERMISSION_REQUEST_CODE);
	}
}
