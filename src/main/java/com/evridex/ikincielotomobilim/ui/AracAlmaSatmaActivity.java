/*
 * Shows a contact form for either buying or selling a car, chosen by the static tip field, and
 * posts it to AracAlmaSatmaWebService on a background task. onCreate sets the heading and
 * explanation for the chosen mode, attaches phone formatters and checks the fields on send. A
 * valid form starts Send, which shows a progress dialog, calls the service off the UI thread and
 * shows the returned message in an alert. The progress dialog lives in an activity field so that
 * onDestroy can dismiss it if the screen goes while a send runs.
 */
package com.evridex.ikincielotomobilim.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.evridex.ikincielotomobilim.R;
import com.evridex.ikincielotomobilim.data.webservice.AracAlmaSatmaWebService;
import com.evridex.ikincielotomobilim.listeners.ActivityListeners;
import com.evridex.ikincielotomobilim.listeners.TelNoFormat;

public class AracAlmaSatmaActivity extends Activity {

    /**
     * Static, so it is set from outside before the activity starts and outlives any single
     * instance. Only "1" selects buying and any other value selects selling; the value is passed
     * unchanged to the service.
     */
    public static String tip = "1"; //tip 1: araç almak istiyor, diğer: araç satmak istiyor
    private ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since a window feature cannot be requested once content
        // is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.arac_alma_satma_layout);

        overridePendingTransition(R.anim.enter,R.anim.leave);

        final TextView almaSatmaLabel = (TextView)findViewById(R.id.almasatmalabel);
        TextView aciklamaTextView = (TextView)findViewById(R.id.aciklamatextView);
        final EditText adEditText = (EditText)findViewById(R.id.adEditText);
        final EditText emailEditText = (EditText)findViewById(R.id.emailEditText);
        final EditText telEditText = (EditText)findViewById(R.id.telEditText);
        final EditText gsmEditText = (EditText)findViewById(R.id.gsmEditText);
        final EditText aciklamaEditText = (EditText)findViewById(R.id.aciklamaeditText);

        if(tip.equals("1")){
            almaSatmaLabel.setText("Araç Almak İstiyorum");
            aciklamaTextView.setText("Aradığınız araç stoklarımızda mevcut değilse aşağıdaki formu kullanarak ne tür bir araç aradığınızı bize bildiriniz. Müşteri temsilcimiz en kısa sürede sizinle temasa geçecektir.");
        }else{
            almaSatmaLabel.setText("Araç Satmak İstiyorum");
            aciklamaTextView.setText("Aşağıdaki formu kullanarak satmak istediğiniz aracınızın özelliklerini bize bildiriniz. Müşteri temsilcimiz en kısa sürede sizinle temasa geçecektir.");
        }

        Button gonderButton = (Button)findViewById(R.id.gonderbutton);

        // Each phone field gets its own TelNoFormat watcher bound to that field.
        telEditText.addTextChangedListener(new TelNoFormat(telEditText));
        gsmEditText.addTextChangedListener(new TelNoFormat(gsmEditText));

        gonderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Name, email and description only need to be non-empty, but both phone fields
                // must be exactly 14 characters long. For example, a 13-character GSM entry fails
                // the check and shows the fill-all-fields alert instead of sending. The values are
                // read at click time, so the latest edits are the ones sent.
                if(!adEditText.getText().toString().equals("") && !emailEditText.getText().toString().equals("") &&
                        gsmEditText.getText().toString().length()==14 && telEditText.getText().toString().length()==14
                        && !aciklamaEditText.getText().toString().equals(""))
                new Send(tip,adEditText.getText().toString(),emailEditText.getText().toString(),telEditText.getText().toString(),gsmEditText.getText().toString(),aciklamaEditText.getText().toString()).execute();
                else{
                    new AlertDialog.Builder(AracAlmaSatmaActivity.this)
                            .setMessage("Lütfen tüm alanları doldurun!")
                            .setNeutralButton("Tamam", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            }).show();
                }
            }
        });

        ActivityListeners.barActionListeners(this);
    }

    @Override
    protected void onDestroy() {
        // A send still running must not leave its progress dialog on the gone window.
        if (dialog != null)
            dialog.dismiss();
        super.onDestroy();
    }

    private class Send extends AsyncTask<Void,Void,Void> {
        private String tip;
        private String ad;
        private String email;
        private String tel;
        private String gsm;
        private String aciklama;
        String mesaj;

        /**
         * Takes the form values as plain strings, so the background call never reads the views off
         * the UI thread.
         */
        public Send(String tip,String ad ,String email,String tel,String gsm,String aciklama) {

            this.tip=tip;
            this.ad=ad;
            this.email=email;
            this.tel=tel;
            this.gsm=gsm;
            this.aciklama=aciklama;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Stored in the activity's field rather than in the task, so onDestroy can reach it.
            dialog=ProgressDialog.show(AracAlmaSatmaActivity.this,"","Gönderiliyor...");
        }

        @Override
        protected Void doInBackground(Void... voids) {
            AracAlmaSatmaWebService aracAlmaSatmaWebService = new AracAlmaSatmaWebService(tip,ad,email,tel,gsm,aciklama);
            // Runs off the UI thread; the service's answer is kept in mesaj and shown as-is in
            // onPostExecute.
            mesaj=aracAlmaSatmaWebService.get();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Dismissed before the finishing check, so the dialog does not outlive the task in
            // either case.
            dialog.dismiss();
            // A form closed or rotated away meanwhile has no window left for the answer.
            if (isFinishing() || isDestroyed())
                return;

            new AlertDialog.Builder(AracAlmaSatmaActivity.this)
                    .setMessage(mesaj)
                    .setNeutralButton("Tamam", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    })
                    .show();
        }
    }

}
