/*
 * Quick search screen with a brand spinner and a model spinner that fill themselves from the web
 * service the first time they are touched. Touching a spinner runs markaClick or modelClick. These
 * start MarkaLoading or ModelLoading under a blocking progress dialog, and each task ends by
 * installing its adapter and opening the dropdown. Choosing a different brand drops modelList and
 * restores the placeholder, so the next model touch loads models for that brand. The search button
 * turns the chosen positions into codes in Parameters.kosulParameterValue and opens
 * AracListActivity. The basma counter is shared by both paths and gates all loading.
 */
package com.evridex.ikincielotomobilim.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import com.evridex.ikincielotomobilim.R;
import com.evridex.ikincielotomobilim.data.webservice.MarkaModelWebService;
import com.evridex.ikincielotomobilim.domain.MarkaModelDomain;
import com.evridex.ikincielotomobilim.listeners.ActivityListeners;
import com.evridex.ikincielotomobilim.utils.MessageString;
import com.evridex.ikincielotomobilim.utils.Parameters;

import java.util.ArrayList;

public class HizliAramaActivity extends Activity
{
	
	/**
	 * It goes to 1 when a load or the warning dialog starts, and back to 0 in onPostExecute or in
	 * that dialog's cancel listener; markaClick and modelClick start nothing unless it is 0.
	 */
	int basma = 0; // yükleme sürerken tekrar tıklamaları engellemek için sayaç

	Spinner markaSpinner, modelSpinner;
	
	ProgressDialog dialog;
	
	/**
	 * Both stay null until their task fills them. The search handler skips position 0, and a list
	 * of fewer than two entries is treated as a failed load.
	 */
	ArrayList<MarkaModelDomain> markaList, modelList;
	
	/**
	 * Starts at -1 so the first onItemSelected, fired when the placeholder adapter selects
	 * position 0, always counts as a change.
	 */
	int markaIndex = -1;
	
	@Override
	protected void onCreate (Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE); // başlık çubuğu kapatılıyor
		
		setContentView(R.layout.hizliarama_layout);
		overridePendingTransition(R.anim.enter, R.anim.leave);
		
		markaSpinner = (Spinner) findViewById(R.id.markaspinner);
		modelSpinner = (Spinner) findViewById(R.id.modelspinner);
		Button arama = (Button) findViewById(R.id.aramabutton);
		
		String[] seciniz = new String[]{" Seçiniz"};
		
		// Kept final so the brand listener can put this placeholder back on the model spinner
		// whenever the brand changes.
		final ArrayAdapter modelAdapter = new ArrayAdapter(this, R.layout.simple_spinner_item, seciniz);
		modelAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		modelSpinner.setAdapter(modelAdapter);
		
		final ArrayAdapter markaAdapter = new ArrayAdapter(this, R.layout.simple_spinner_item, seciniz);
		markaSpinner.setAdapter(markaAdapter);
		
		// Making the spinner unclickable first stops it from opening its own dropdown while a load
		// starts; returning true consumes the touch. When no load is needed, clickability comes
		// back and false lets the spinner open normally.
		markaSpinner.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View view, MotionEvent event)
			{
				markaSpinner.setClickable(false);
				if (markaClick())
					return true;
				else
				{
					markaSpinner.setClickable(true);
					return false;
				}
			}
		
		});
		markaSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
			{
				// This also fires when a new adapter is set, so it compares positions to keep
				// models for an unchanged brand. Example: moving from brand 3 to brand 5 sets
				// markaIndex to 5, nulls modelList and shows the placeholder, so the next model
				// touch loads brand 5's models.
				if (markaIndex != markaSpinner.getSelectedItemPosition())
				{
					markaIndex = markaSpinner.getSelectedItemPosition();
					modelList = null;
					modelSpinner.setAdapter(modelAdapter);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent)
			{
			}
		
		});

		modelSpinner.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View view, MotionEvent event)
			{
				modelSpinner.setClickable(false);
				if (modelClick())
					return true;
				else
				{
					modelSpinner.setClickable(true);
					return false;
				}
			}
		
		});

		arama.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				// Each click starts again from the base value, so repeated searches don't pile up
				// conditions; a brand adds ",@KategoriId='KategoriId=<code>'" and a model then
				// adds the AltKategoriId part.
				Parameters.kosulParameterValue = Parameters.getAracListParameterValue();
				
				if (markaSpinner.getSelectedItemPosition() != 0)
					Parameters.kosulParameterValue += ",@KategoriId='KategoriId=" + markaList.get(markaIndex).getMarkaModelKodu() + "'";
				
				if (modelSpinner.getSelectedItemPosition() != 0)
					Parameters.kosulParameterValue += ",@AltKategoriId='AltKategoriId=" + modelList.get(modelSpinner.getSelectedItemPosition()).getMarkaModelKodu() + "'";
				
				Intent iSearch = new Intent(HizliAramaActivity.this, AracListActivity.class);
				// The list type goes through a static field rather than the intent, so it is set
				// before startActivity.
				AracListActivity.AracListTip = Parameters.AramaListesi;
				startActivity(iSearch);

			}
		});

		ActivityListeners.barActionListeners(this); //bar işlemleri için
	}

	@Override
	public boolean onCreateOptionsMenu (Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_main, menu);
		return true;
	}

	public boolean markaClick ()
	{
		// A load starts only when none is running and the list is null or has fewer than two
		// entries. A loaded list is reused, while an empty or one-entry result is fetched again on
		// the next touch.
		if ((markaList == null && basma == 0) || (markaList != null && markaList.size() < 2 && basma == 0))
		{
			this.basma += 1;
			// Indeterminate and not cancelable, so the dialog stays until onPostExecute or
			// onDestroy dismisses it.
			dialog = ProgressDialog.show(HizliAramaActivity.this, "", MessageString.loading(), true, false);
			new MarkaLoading().execute();
			Log.d("dialog", "baslama:");
			return true;
		}
		return false;
	}

	public boolean modelClick ()
	{
		// With no brand chosen, the warning is shown only while basma is 0, so repeated touches
		// don't stack dialogs; the next block still consumes every such touch so the placeholder
		// list never opens.
		if (basma == 0 && markaSpinner.getSelectedItemPosition() == 0)
		{
			basma += 1;
			modelSpinner.setClickable(true);
			mesajGoster("Lütfen marka seçiniz.");
		}
		if (markaSpinner.getSelectedItemPosition() == 0)
		{
			modelSpinner.setClickable(true);
			return true;
		}
		// Same rule as markaClick. It also needs a loaded brand list, because ModelLoading reads
		// the brand code from it.
		if ((markaList != null && modelList == null && basma == 0) || (markaList != null && modelList != null && modelList.size() < 2 && basma == 0))
		{
			this.basma += 1;
			dialog = ProgressDialog.show(HizliAramaActivity.this, "", MessageString.loading(), true, false);
			new ModelLoading().execute();
			return true;
		}
		return false;
	}

	private class MarkaLoading extends AsyncTask<Void, Void, ArrayAdapter>
	{
		@Override
		protected ArrayAdapter doInBackground (Void... params)
		{
			// Runs off the UI thread; markaList is assigned here and read again in onPostExecute
			// on the UI thread.
			MarkaModelWebService markaService = new MarkaModelWebService("0", "", "0");
			markaList = markaService.get();
			// One entry per item, showing its toString, so positions match the list.
			ArrayAdapter adapter = new ArrayAdapter(HizliAramaActivity.this, R.layout.simple_spinner_item, markaList);
			Log.d("Marka", "Tamam");
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			return adapter;
		}

		@Override
		protected void onPostExecute (ArrayAdapter adapter)
		{
			// A screen closed or rotated away meanwhile has no window left; onDestroy closed the
			// dialog.
			if (isFinishing() || isDestroyed())
				return;
			// The user's touch was consumed, so performClick below opens the freshly filled
			// dropdown for them.
			markaSpinner.setAdapter(adapter);
			dialog.dismiss();
			markaSpinner.setClickable(true);
			Log.d("Marka", "Tamam");
			if (markaList.size() > 1)
				markaSpinner.performClick();
			else
				Toast.makeText(getApplicationContext(), MessageString.veriAlinamadi(), Toast.LENGTH_SHORT).show();
			// Reset last, so a touch that comes after a failed load can retry.
			basma = 0;
		}

	}

	private class ModelLoading extends AsyncTask<Void, Void, ArrayAdapter>
	{
		@Override
		protected ArrayAdapter doInBackground (Void... params)
		{
			// The brand code comes from markaList at the spinner's current position; the positions
			// line up because the brand adapter was built from markaList itself.
			MarkaModelWebService modelService = new MarkaModelWebService("1", markaList.get(markaSpinner.getSelectedItemPosition()).getMarkaModelKodu(), "0");
			modelList = modelService.get();
			ArrayAdapter adapter = new ArrayAdapter(HizliAramaActivity.this, R.layout.simple_spinner_item, modelList);
			Log.d("Model", "Tamam");
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			return adapter;
		}

		@Override
		protected void onPostExecute (ArrayAdapter adapter)
		{
			if (isFinishing() || isDestroyed())
				return;
			modelSpinner.setAdapter(adapter);
			dialog.dismiss();
			modelSpinner.setClickable(true);
			Log.d("Model", "Tamam");
			if (modelList.size() > 1)
				modelSpinner.performClick();
			else
				Toast.makeText(getApplicationContext(), MessageString.veriAlinamadi(), Toast.LENGTH_SHORT).show();
			// Same reset as in MarkaLoading, allowing a retry after an empty result.
			basma = 0;
		}

	}
	
	@Override
	protected void onDestroy ()
	{
		// The dialog is null if no load was ever started.
		if (dialog != null)
			dialog.dismiss();
		super.onDestroy();
	}

	private void mesajGoster (String dialogMessage)
	{
		// Both the button, through cancel, and the back key end in onCancel, which clears basma so
		// modelClick can act again.
		new AlertDialog.Builder(HizliAramaActivity.this).setMessage(dialogMessage).setNeutralButton("Tamam", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick (DialogInterface dialog, int id)
			{
				
				dialog.cancel();
				
			}
		}).setOnCancelListener(new DialogInterface.OnCancelListener()
		{
			
			@Override
			public void onCancel (DialogInterface dialog)
			{
				basma = 0;
			}
		}).show();
	
	}
}
