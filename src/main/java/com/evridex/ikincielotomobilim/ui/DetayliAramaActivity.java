/*
 * Runs a detailed car search screen. Five spinners (brand, model, fuel, gearbox, branch) start
 * with a single " Seçiniz" row and load their real lists from MarkaModelWebService the first time
 * they are touched. Each touch listener calls its click method; when a load is needed, that method
 * sets the shared busy counter basma, shows the shared progress dialog and starts an AsyncTask.
 * The task fetches the list on a background thread, and onPostExecute installs the adapter, opens
 * the dropdown and clears basma. The search button appends the chosen filters and ranges to the
 * static Parameters.kosulParameterValue and then starts AracListActivity.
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
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.evridex.ikincielotomobilim.R;
import com.evridex.ikincielotomobilim.data.webservice.MarkaModelWebService;
import com.evridex.ikincielotomobilim.domain.MarkaModelDomain;
import com.evridex.ikincielotomobilim.listeners.ActivityListeners;
import com.evridex.ikincielotomobilim.listeners.EditTextNumberDecimalFormat;
import com.evridex.ikincielotomobilim.utils.MessageString;
import com.evridex.ikincielotomobilim.utils.Parameters;

import java.util.ArrayList;

public class DetayliAramaActivity extends Activity {
	Spinner markaSpinner, modelSpinner, yakitSpinner, vitesSpinner,
			subeSpinner;
	/**
	 * Brand list fetched by MarkaLoading; it stays null until the first fetch, and its positions
	 * match the brand spinner rows once that adapter is installed.
	 */
	ArrayList<MarkaModelDomain> markaList;
	/**
	 * Models for the currently selected brand; set back to null whenever the brand changes, so the
	 * next model touch fetches again.
	 */
	ArrayList<MarkaModelDomain> modelList;
	ArrayList<MarkaModelDomain> yakitList;
	ArrayList<MarkaModelDomain> vitesList;
	ArrayList<MarkaModelDomain> subeList;
	/**
	 * Busy counter shared by all five spinners. It is 0 when no load or warning is pending, and
	 * every click method requires 0 before acting. It is set back to 0 by each onPostExecute or by
	 * cancelling the warning dialog.
	 */
	int basma = 0;
	/**
	 * Starts at -1 so the first selection callback, for position 0, counts as a change and
	 * installs the model placeholder.
	 */
	int markaIndex = -1;
	/**
	 * Progress dialog of the running load; basma lets only one load start at a time, so one field
	 * is enough.
	 */
	ProgressDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.detayliarama);
		overridePendingTransition(R.anim.enter, R.anim.leave);
		markaSpinner = (Spinner) findViewById(R.id.detaymarkaspinner);
		modelSpinner = (Spinner) findViewById(R.id.detaymodelspinner);
		yakitSpinner = (Spinner) findViewById(R.id.yakitspinner);
		vitesSpinner = (Spinner) findViewById(R.id.vitesspinner);
		subeSpinner = (Spinner) findViewById(R.id.subespinner);

		final EditText fiyat1EditText = (EditText) findViewById(R.id.FA1EditText);
		final EditText fiyat2EditText = (EditText) findViewById(R.id.FA2EditText);
		final EditText km1EditText = (EditText) findViewById(R.id.kmEditText);
		final EditText km2EditText = (EditText) findViewById(R.id.km2EditText);
		final EditText modelEditText = (EditText) findViewById(R.id.MYEditText);
		final EditText model2EditText = (EditText) findViewById(R.id.MY2EditText);
		// The search handler strips every '.' from these four fields before Integer.parseInt; the
		// two model-year fields get no formatter and are parsed as typed.
		fiyat1EditText
				.addTextChangedListener(new EditTextNumberDecimalFormat(
						fiyat1EditText));
		fiyat2EditText
				.addTextChangedListener(new EditTextNumberDecimalFormat(
						fiyat2EditText));
		km1EditText.addTextChangedListener(new EditTextNumberDecimalFormat(
				km1EditText));
		km2EditText.addTextChangedListener(new EditTextNumberDecimalFormat(
				km2EditText));

		Button button = (Button) findViewById(R.id.detayaramabutton);
		// One placeholder row at position 0, which the search button reads as "no filter" for
		// every spinner.
		final String[] seciniz = { " Seçiniz" };
		// Kept final so the brand listener can put the model spinner back to its placeholder when
		// a different brand is picked.
		final ArrayAdapter modelAdapter = new ArrayAdapter<String>(this, R.layout.simple_spinner_item,
				seciniz);
		modelAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		final ArrayAdapter adapter = new ArrayAdapter<String>(this, R.layout.simple_spinner_item,
				seciniz);
		adapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		subeSpinner.setAdapter(adapter);
		modelSpinner.setAdapter(modelAdapter);
		markaSpinner.setAdapter(new ArrayAdapter<String>(this, R.layout.simple_spinner_item,
				seciniz));
		yakitSpinner.setAdapter(new ArrayAdapter(this, R.layout.simple_spinner_item,
				seciniz));
		vitesSpinner.setAdapter(new ArrayAdapter(this, R.layout.simple_spinner_item,
				seciniz));

		// The spinner is made unclickable first so it cannot open its placeholder dropdown. If
		// markaClick started a load, the touch is consumed and MarkaLoading re-enables the spinner
		// and opens it. Otherwise the spinner is re-enabled and the event passes on, so it opens
		// normally.
		markaSpinner.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				markaSpinner.setClickable(false);
				if (markaClick() == true) {
					return true;
				} else {
					markaSpinner.setClickable(true);
					return false;
				}

			}
		});
		markaSpinner
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					public void onItemSelected(
							AdapterView<?> parent,
							View view, int pos, long id) {

						// Only a real change of position clears modelList. Picking the same brand
						// again keeps the loaded models.
						if (markaIndex != markaSpinner
								.getSelectedItemPosition()) {
							markaIndex = markaSpinner.getSelectedItemPosition();
							modelList = null;
							modelSpinner.setAdapter(modelAdapter);
						}
					}

					public void onNothingSelected(AdapterView<?> parent) {
						// Do nothing.
					}
				});
		// Same touch pattern as the brand spinner. modelClick also consumes the touch while no
		// brand is chosen, so the model list cannot open.
		modelSpinner.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				modelSpinner.setClickable(false);
				if (modelClick() == true) {
					return true;
				} else {
					modelSpinner.setClickable(true);
					return false;
				}
			}
		});
		// Same touch pattern; fuel types are loaded once and reused.
		yakitSpinner.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				yakitSpinner.setClickable(false);
				if (yakitClick() == true) {
					return true;
				} else {
					yakitSpinner.setClickable(true);
					return false;
				}
			}
		});
		vitesSpinner.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				vitesSpinner.setClickable(false);
				if (vitesClick() == true) {
					return true;
				} else {
					vitesSpinner.setClickable(true);
					return false;
				}
			}
		});

		// Same touch pattern; the branch list is loaded once and reused.
		subeSpinner.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				subeSpinner.setClickable(false);
				if (subeClick() == true) {
					return true;
				} else {
					subeSpinner.setClickable(true);
					return false;
				}
			}
		});

		// Search buttona basılınca bu işlem yapılacak
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Resets the condition string to its base value, so filters from an earlier search
				// on this screen do not pile up.
				Parameters.kosulParameterValue = Parameters
						.getAracListParameterValue();

				String fiyatyeri1 = fiyat1EditText.getText().toString()
						.replace(".", "");
				String fiyatyeri2 = fiyat2EditText.getText().toString()
						.replace(".", "");
				String kmyeri = km1EditText.getText().toString()
						.replace(".", "");
				String kmyeri2 = km2EditText.getText().toString()
						.replace(".", "");

				// Position 0 means no filter. The selected position is used as an index into the
				// fetched list, so spinner rows and list entries must stay in the same order. The
				// rows are the list's items themselves.
				if (markaSpinner.getSelectedItemPosition() != 0) {
					// Uses markaIndex, the position recorded by the selection listener, and not a
					// fresh read of the spinner position.
					Parameters.kosulParameterValue = Parameters.kosulParameterValue
							+ ",@KategoriId='KategoriId="
							+ markaList.get(markaIndex).getMarkaModelKodu()
							+ "'";
				}
				if (modelSpinner.getSelectedItemPosition() != 0) {
					Parameters.kosulParameterValue = Parameters.kosulParameterValue
							+ ",@AltKategoriId='AltKategoriId="
							+ modelList.get(modelSpinner
									.getSelectedItemPosition())
									.getMarkaModelKodu() + "'";
				}
				if (yakitSpinner.getSelectedItemPosition() != 0) {
					Parameters.kosulParameterValue = Parameters.kosulParameterValue
							+ ",@YakitTipiId='YakitTipiId="
							+ yakitList.get(yakitSpinner
									.getSelectedItemPosition())
									.getMarkaModelKodu() + "'";
				}
				if (vitesSpinner.getSelectedItemPosition() != 0) {
					Parameters.kosulParameterValue = Parameters.kosulParameterValue
							+ ",@VitesTipiId='VitesTipiId="
							+ vitesList.get(vitesSpinner
									.getSelectedItemPosition())
									.getMarkaModelKodu() + "'";
				}
				if (subeSpinner.getSelectedItemPosition() != 0) {
					Parameters.kosulParameterValue = Parameters.kosulParameterValue
							+ ",@SubeId='SubeId="
							+ subeList.get(subeSpinner
									.getSelectedItemPosition())
									.getMarkaModelKodu() + "'";
				}
				// When both bounds are present, the smaller one goes after YYYY and the larger
				// after XXXX. For example, 300000 and 150000 give "SatisFiyatiYYYY150000 and
				// SatisFiyatiXXXX300000". Text that is not an integer, or is larger than int,
				// makes parseInt throw.
				if (fiyatyeri1.equals("") != true
						&& fiyatyeri2.equals("") != true) {
					if (Integer.parseInt(fiyatyeri1) > Integer
							.parseInt(fiyatyeri2)) {
						Parameters.kosulParameterValue = Parameters.kosulParameterValue
								+ ",@SatisFiyati='SatisFiyatiYYYY"
								+ fiyatyeri2
								+ " and SatisFiyatiXXXX"
								+ fiyatyeri1 + "'";
					} else {
						Parameters.kosulParameterValue = Parameters.kosulParameterValue
								+ ",@SatisFiyati='SatisFiyatiYYYY"
								+ fiyatyeri1
								+ " and SatisFiyatiXXXX"
								+ fiyatyeri2 + "'";
					}
				} else {
					// With only one bound, the entered value alone is appended: a lower bound uses
					// the YYYY form and an upper bound uses the XXXX form.
					if (fiyatyeri1.equals("") != true) {
						Parameters.kosulParameterValue = Parameters.kosulParameterValue
								+ ",@SatisFiyati='SatisFiyatiYYYY"
								+ fiyatyeri1 + "'";

					}
					if (fiyatyeri2.equals("") != true) {
						Parameters.kosulParameterValue = Parameters.kosulParameterValue
								+ ",@SatisFiyati='SatisFiyatiXXXX"
								+ fiyatyeri2 + "'";
					}
				}

				// Same ordering rule for mileage. For example, "80.000" and "20.000" become 80000
				// and 20000, giving "KmYYYY20000 and KmXXXX80000".
				if (kmyeri.equals("") != true && kmyeri2.equals("") != true) {
					if (Integer.parseInt(kmyeri) > Integer.parseInt(kmyeri2)) {
						Parameters.kosulParameterValue = Parameters.kosulParameterValue
								+ ",@Km='KmYYYY"
								+ kmyeri2
								+ " and KmXXXX" + kmyeri + "'";
					} else {
						Parameters.kosulParameterValue = Parameters.kosulParameterValue
								+ ",@Km='KmYYYY"
								+ kmyeri
								+ " and KmXXXX"
								+ kmyeri2 + "'";
					}
				} else {
					if (kmyeri.equals("") != true) {
						Parameters.kosulParameterValue = Parameters.kosulParameterValue
								+ ",@Km='KmYYYY" + kmyeri + "'";

					}
					if (kmyeri2.equals("") != true) {
						Parameters.kosulParameterValue = Parameters.kosulParameterValue
								+ ",@Km='KmXXXX" + kmyeri2 + "'";
					}
				}

				// Same ordering rule for model year. These texts are used without removing dots,
				// so a value such as "2.010" would make parseInt throw.
				if (modelEditText.getText().toString().equals("") != true
						&& model2EditText.getText().toString().equals("") != true) {
					if (Integer.parseInt(modelEditText.getText().toString()) > Integer
							.parseInt(model2EditText.getText().toString())) {
						Parameters.kosulParameterValue = Parameters.kosulParameterValue
								+ ",@ModelYili='ModelYiliYYYY"
								+ model2EditText.getText().toString()
								+ " and ModelYiliXXXX"
								+ modelEditText.getText().toString()
								+ "'";
					} else {
						Parameters.kosulParameterValue = Parameters.kosulParameterValue
								+ ",@ModelYili='ModelYiliYYYY"
								+ modelEditText.getText().toString()
								+ " and ModelYiliXXXX"
								+ model2EditText.getText().toString()
								+ "'";

					}
				} else {
					if (modelEditText.getText().toString().equals("") != true) {
						Parameters.kosulParameterValue = Parameters.kosulParameterValue
								+ ",@ModelYili='ModelYiliYYYY"
								+ modelEditText.getText().toString() + "'";
					}
					if (model2EditText.getText().toString().equals("") != true) {
						Parameters.kosulParameterValue = Parameters.kosulParameterValue
								+ ",@ModelYili='ModelYiliXXXX"
								+ model2EditText.getText().toString()
								+ "'";
					}
				}

				// AracListTip is static and is set before startActivity, so the list screen sees
				// the search mode when it starts.
				Intent intent = new Intent(DetayliAramaActivity.this,
						AracListActivity.class);
				AracListActivity.AracListTip = Parameters.AramaListesi;
				startActivity(intent);
			}
		});
		ActivityListeners.barActionListeners(this);
	}

	/**
	 * Android Menulerinin çalışabilmesi için eklenmesi gereken method Menuler
	 * için gerekli
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning true lets the inflated menu be shown.
		getMenuInflater().inflate(R.menu.activity_main, menu);
		return true;
	}

	/**
	 * Returns true only when it starts a load, which tells the touch listener to consume the
	 * event. A load is needed when no list exists yet, or when the last fetch gave fewer than two
	 * entries, which onPostExecute also treats as no data. basma must be 0.
	 */
	public boolean markaClick() {
		if ((markaList == null && basma == 0)
				|| (markaList != null && markaList.size() < 2 && basma == 0)) {
			basma++;
			dialog = ProgressDialog.show(this, "", MessageString.loading(),
					true, false);

			new MarkaLoading().execute();
			Log.d("dialog", "baslama:");
			return true;
		} else {
			return false;
		}

	}

	/**
	 * While no brand is chosen, the first touch shows a warning and sets basma. Any touch without
	 * a brand returns true, so the model spinner never opens. Models are fetched only after the
	 * brand list exists, because ModelLoading reads the brand code from markaList.
	 */
	public boolean modelClick() {

		if ((markaSpinner.getSelectedItemPosition() == 0) && (basma == 0)) {
			basma++;
			// Clickability is restored here because the touch listener made the spinner
			// unclickable and will not restore it when this method returns true.
			modelSpinner.setClickable(true);
			mesajGoster("Lütfen marka seçiniz.");
		}
		if (markaSpinner.getSelectedItemPosition() == 0) {
			modelSpinner.setClickable(true);
			return true;
		}
		if ((markaList != null && modelList == null && basma == 0)
				|| (markaList != null && modelList != null
						&& modelList.size() < 2 && basma == 0)) {
			basma++;
			dialog = ProgressDialog.show(this, "", MessageString.loading(),
					true, false);
			new ModelLoading().execute();
			return true;
		}

		return false;

	}

	/**
	 * Same rule as markaClick for the fuel list: fetch when it is missing or has fewer than two
	 * entries and basma is 0.
	 */
	public boolean yakitClick() {
		if ((yakitList == null && basma == 0)
				|| (yakitList != null && yakitList.size() < 2 && basma == 0)) {
			basma++;
			dialog = ProgressDialog.show(this, "", MessageString.loading(),
					true, false);

			new YakitLoading().execute();

			return true;
		} else {
			return false;
		}
	}

	/**
	 * Same rule as markaClick for the gearbox list.
	 */
	public boolean vitesClick() {
		if ((vitesList == null && basma == 0)
				|| (vitesList != null && vitesList.size() < 2 && basma == 0)) {
			basma++;
			dialog = ProgressDialog.show(this, "", MessageString.loading(),
					true, false);

			new VitesLoading().execute();
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Same rule as markaClick for the branch list.
	 */
	public boolean subeClick() {
		if ((subeList == null && basma == 0)
				|| (subeList != null && subeList.size() < 2 && basma == 0)) {
			basma++;
			dialog = ProgressDialog.show(this, "", MessageString.loading(),
					true, false);
			new SubeLoading().execute();
			return true;
		} else {
			return false;
		}
	}

	@Override
	protected void onDestroy() {
		// Closes a dialog that may still be showing, so its window is not left attached to a
		// destroyed activity.
		if (dialog != null)
			dialog.dismiss();
		super.onDestroy();
	}

	/**
	 * Shows a message with one "Tamam" button. That button cancels the dialog, and cancelling by
	 * button or back key runs the listener that sets basma to 0, which unblocks the spinners
	 * again.
	 */
	private void mesajGoster(String mesaj) {

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

		alertDialogBuilder
				.setMessage(mesaj)
				.setNeutralButton("Tamam", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				})
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						basma = 0;
					}
				}).show();
	}

	// Marka Tablosundan veri çekmek için ve Markaları göstermek için
	private class MarkaLoading extends
			AsyncTask<Void, Void, ArrayAdapter> {

		/*
		 *
		 * Tipler: 0 --> MARKA 1 --> MODEL 2 --> YAKIT 3 --> VİTES 4 --> ŞUBE
		 */
		@Override
		protected ArrayAdapter doInBackground(Void... params) {

			// Runs on a background thread and assigns markaList here, before onPostExecute reads
			// it on the main thread.
			MarkaModelWebService markaService = new MarkaModelWebService("0",
					"", "0");
			markaList = markaService.get();
			// One row per item, showing its toString, so positions match the list.
			ArrayAdapter adapter = new ArrayAdapter(DetayliAramaActivity.this,
					R.layout.simple_spinner_item,markaList);
			

			Log.d("Marka", "Tamam");
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			return adapter;

		}

		@Override
		protected void onPostExecute(ArrayAdapter array) {
			// A screen closed or rotated away meanwhile has no window left; onDestroy closed the
			// dialog.
			if (isFinishing() || isDestroyed())
				return;
			markaSpinner.setAdapter(array);
			// The dialog is closed only after the new adapter is in place, so the spinner shows
			// real rows when it opens.
			dialog.dismiss();
			markaSpinner.setClickable(true);
			Log.d("Marka", "Tamam");
			// With more than one entry the dropdown opens on its own, continuing the touch that
			// started the load. With zero or one entry a toast is shown, and the next touch tries
			// again because markaClick accepts lists shorter than two.
			if (markaList.size() > 1) {
				markaSpinner.performClick();
			} else {
				Toast.makeText(getApplicationContext(),
						MessageString.veriAlinamadi(), Toast.LENGTH_SHORT)
						.show();
			}
			// basma is cleared last, so no other spinner can start a load while this result is
			// being installed.
			basma = 0;
		}

	}

	// Model Tablosundan veri çekmek için ve Modelleri göstermek için
	private class ModelLoading extends
			AsyncTask<Void, Void, ArrayAdapter> {

		@Override
		protected ArrayAdapter doInBackground(Void... params) {

			// Reads the brand spinner position from the background thread and passes that brand's
			// code, so the models fetched belong to the brand selected when the task ran.
			MarkaModelWebService modelService = new MarkaModelWebService("1",
					markaList.get(markaSpinner.getSelectedItemPosition())
							.getMarkaModelKodu(), "0");
			modelList = modelService.get();
			ArrayAdapter adapter = new ArrayAdapter(DetayliAramaActivity.this,
					R.layout.simple_spinner_item,modelList);
	
			Log.d("Model", "Tamam");
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			return adapter;
		}

		@Override
		protected void onPostExecute(ArrayAdapter array) {
			if (isFinishing() || isDestroyed())
				return;
			modelSpinner.setAdapter(array);
			dialog.dismiss();
			modelSpinner.setClickable(true);
			Log.d("Model", "Tamam");
			// Same success test as for brands: more than one entry opens the dropdown, otherwise a
			// toast is shown and a later touch refetches.
			if (modelList.size() > 1) {
				modelSpinner.performClick();
			} else {
				Toast.makeText(getApplicationContext(),
						MessageString.veriAlinamadi(), Toast.LENGTH_SHORT)
						.show();
			}
			basma = 0;
		}

	}

	// Yakit Tablosundan veri çekmek için ve Yakıtları göstermek için
	private class YakitLoading extends
			AsyncTask<Void, Void, ArrayAdapter> {

		@Override
		protected ArrayAdapter doInBackground(Void... params) {

			// Fetches the fuel list on the background thread; yakitList is set before
			// onPostExecute reads its size.
			MarkaModelWebService yakitService = new MarkaModelWebService("2",
					"", "");
			yakitList = yakitService.get();
			ArrayAdapter adapter = new ArrayAdapter(DetayliAramaActivity.this,
					R.layout.simple_spinner_item,yakitList);
			
			Log.d("Yakit", "Tamam");
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			return adapter;
		}

		@Override
		protected void onPostExecute(ArrayAdapter array) {
			if (isFinishing() || isDestroyed())
				return;
			yakitSpinner.setAdapter(array);
			dialog.dismiss();
			yakitSpinner.setClickable(true);
			if (yakitList.size() > 1) {
				yakitSpinner.performClick();
			} else {
				Toast.makeText(getApplicationContext(),
						MessageString.veriAlinamadi(), Toast.LENGTH_SHORT)
						.show();
			}
			basma = 0;
		}

	}

	// Vites Tablosundan veri çekmek için ve Vitesleri göstermek için
	private class VitesLoading extends
			AsyncTask<Void, Void, ArrayAdapter> {

		@Override
		protected ArrayAdapter doInBackground(Void... params) {

			// Fetches the gearbox list on the background thread and fills vitesList for the search
			// button's position lookup.
			MarkaModelWebService vitesService = new MarkaModelWebService("3",
					"0", "0");
			vitesList = vitesService.get();
			ArrayAdapter adapter = new ArrayAdapter(DetayliAramaActivity.this,
					R.layout.simple_spinner_item,vitesList);
			
			Log.d("Vites", "Tamam");
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			return adapter;
		}

		@Override
		protected void onPostExecute(ArrayAdapter array) {
			if (isFinishing() || isDestroyed())
				return;
			vitesSpinner.setAdapter(array);
			dialog.dismiss();
			vitesSpinner.setClickable(true);
			if (vitesList.size() > 1) {
				vitesSpinner.performClick();
			} else {
				Toast.makeText(getApplicationContext(),
						MessageString.veriAlinamadi(), Toast.LENGTH_SHORT)
						.show();
			}
			basma = 0;
		}

	}

	// Sube Tablosundan veri çekmek için ve Şubeleri göstermek için
	private class SubeLoading extends AsyncTask<Void, Void, ArrayAdapter> {

		@Override
		protected ArrayAdapter doInBackground(Void... params) {
			// Fetches the branch list on the background thread and fills subeList for the search
			// button's position lookup.
			MarkaModelWebService subeService = new MarkaModelWebService("4",
					"0", "0");
			subeList = subeService.get();
			ArrayAdapter adapter = new ArrayAdapter(DetayliAramaActivity.this,
					R.layout.simple_spinner_item,subeList);
			Log.d("Sube", "Tamam");
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			return adapter;
		}

		@Override
		protected void onPostExecute(ArrayAdapter array) {
			if (isFinishing() || isDestroyed())
				return;
			subeSpinner.setAdapter(array);
			dialog.dismiss();
			subeSpinner.setClickable(true);
			// Opens the branch dropdown only when more than one entry arrived; basma is cleared
			// afterwards either way.
			if (subeList.size() > 1) {
				subeSpinner.performClick();
			} else {
				Toast.makeText(getApplicationContext(),
						MessageString.veriAlinamadi(), Toast.LENGTH_SHORT)
						.show();
			}
			basma = 0;
		}
	}

}
