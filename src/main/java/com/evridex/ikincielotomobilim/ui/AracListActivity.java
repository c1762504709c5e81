/*
 * Loads a car list of the kind given by the static AracListTip and shows it in a list view.
 * onCreate shows a progress dialog and starts Loading, which calls AracListWebService off the UI
 * thread and stores the result in aracList. Back on the UI thread, it either binds the list with
 * an item click listener or shows an alert whose button leaves the screen.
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
import com.evridex.ikincielotomobilim.adapter.AracListAdapter;
import com.evridex.ikincielotomobilim.data.webservice.AracListWebService;
import com.evridex.ikincielotomobilim.domain.AracListDomain;
import com.evridex.ikincielotomobilim.listeners.ActivityListeners;
import com.evridex.ikincielotomobilim.utils.Parameters;

import java.util.ArrayList;

public class AracListActivity extends Activity {
    /**
     * Static, so it must be set before the activity starts. It also picks the failure message:
     * Parameters.AramaListesi marks a search result list.
     */
    public static int AracListTip;
    ArrayList<AracListDomain> aracList = null;

    private ProgressDialog progressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.araclist_layout);

        overridePendingTransition(R.anim.enter,R.anim.leave);

        // Shown before the task starts and dismissed at the end of onPostExecute in both outcomes,
        // or in onDestroy if the screen goes first.
        progressDialog = ProgressDialog.show(AracListActivity.this, "", "Araç listesi yüklenirken lütfen bekleyiniz.", true);

        new Loading().execute();
    }

    private class Loading extends AsyncTask<Void,Void,Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            AracListWebService aracListWebService = new AracListWebService(AracListTip);
            aracList = aracListWebService.get();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // A screen closed or rotated away meanwhile has no window left to show the result in.
            if (isFinishing() || isDestroyed())
                return;

            final ListView aracListView = (ListView) findViewById(R.id.araclistView);
            // A null result and an empty one both count as no list. The same aracList goes to the
            // adapter and the click listener, so list positions match.
            if (aracList != null && aracList.size()>0) {
                AracListAdapter aracListAdapter = new AracListAdapter(aracList,AracListActivity.this);
                aracListView.setAdapter(aracListAdapter);

                aracListView.setOnItemClickListener(ActivityListeners.aracListClickListener(AracListActivity.this,aracList));

            } else {
                //liste gönderme veya arama ıslemeden sonuc gelmediyse
                String mesaj;
                // Only a search list gets the no-matching-results text; any other kind gets the
                // could-not-load text.
                if(AracListTip==Parameters.AramaListesi)
                    mesaj="Arama kriterlerinize uygun sonuc bulunamadı.";
                else
                    mesaj="Liste yüklenemedi.";

                new AlertDialog.Builder(AracListActivity.this)
                        .setMessage(mesaj)
                        .setNeutralButton("Tamam", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                onBackPressed();
                            }
                        })
                        .show();
            }

            // The bar listeners are attached only after loading ends, in either outcome.
            ActivityListeners.barActionListeners(AracListActivity.this);


            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        progressDialog.dismiss();
        super.onDestroy();
    }
}
