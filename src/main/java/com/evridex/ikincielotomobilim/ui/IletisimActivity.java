/*
 * Contact screen that lists branches. onCreate starts Loading, which shows a progress dialog,
 * fetches the list from IletisimListWebService in the background into subeList, then calls
 * listeGoster on the UI thread. listeGoster binds an IletisimListAdapter, or on a null result
 * shows an error whose button leaves the screen. onDestroy dismisses the task's dialog.
 */
package com.evridex.ikincielotomobilim.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;

import com.evridex.ikincielotomobilim.R;
import com.evridex.ikincielotomobilim.adapter.IletisimListAdapter;
import com.evridex.ikincielotomobilim.data.webservice.IletisimListWebService;
import com.evridex.ikincielotomobilim.domain.SubeDomain;
import com.evridex.ikincielotomobilim.listeners.ActivityListeners;

import java.util.ArrayList;

public class IletisimActivity extends Activity
{
	
	/**
	 * Null means not loaded yet or the fetch gave nothing; listeGoster reports null as a network
	 * failure.
	 */
	ArrayList<SubeDomain> subeList = null;

	/**
	 * Kept in a field so onDestroy can reach its progress dialog.
	 */
	Loading loading;

	@Override
	protected void onCreate (Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); // başlık çubuğu kapatılıyor

		setContentView(R.layout.iletisimlist_layout);
		overridePendingTransition(R.anim.enter, R.anim.leave);
		
		loading = new Loading();
		loading.execute();

		ActivityListeners.barActionListeners(this); //bar işlemleri için										

	}

	private void mesajGoster (String dialogMessage)
	{
		new AlertDialog.Builder(IletisimActivity.this).setMessage(dialogMessage).setNeutralButton("Tamam", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick (DialogInterface dialog, int id)
			{
				// There is nothing to show without data, so confirming the error backs out of the
				// screen.
				onBackPressed();
			}
		}).show();
	
	}
	
	private class Loading extends AsyncTask<Void, Void, Void>
	{
		ProgressDialog progressDialog;
		
		@Override
		protected void onPreExecute ()
		{
			super.onPreExecute();
			// onPreExecute runs inside execute() in onCreate, so this dialog exists before
			// onDestroy can run.
			progressDialog = ProgressDialog.show(IletisimActivity.this, "", "Yükleniyor...");
		}
		
		@Override
		protected Void doInBackground (Void... params)
		{
			subeList = new IletisimListWebService().get();
			return null;
		}
		
		@Override
		protected void onPostExecute (Void result)
		{
			super.onPostExecute(result);
			// A screen closed or rotated away meanwhile has no window left; onDestroy closed the
			// dialog.
			if (isFinishing() || isDestroyed())
				return;
			listeGoster();
			progressDialog.dismiss();
		}
		
	}

	@Override
	protected void onDestroy ()
	{
		// Depends on the task having been started in onCreate, which sets both loading and its
		// dialog.
		loading.progressDialog.dismiss();
		super.onDestroy();
	}

	private void listeGoster ()
	{
		ListView iletisimListView = (ListView) findViewById(R.id.iletisimlistView);
		iletisimListView.setPressed(true);
		// A null list from the service is the only case that shows the connection error.
		if (subeList != null)
		{
			IletisimListAdapter adapter = new IletisimListAdapter(subeList);
			iletisimListView.setAdapter(adapter);
		}
		else
			mesajGoster("Ağ bağlantısı kurulamadı.");
	}
}
