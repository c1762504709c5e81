/*
 * Shows the detail page of one car from a list of car codes and lets the user step to the previous
 * or next code. The static fields AktifAracKod, araclistesi and AracIndex hold the current code,
 * the list and the position in it. onCreate starts a Refresh for the current code, and the arrow
 * buttons move the index and start another one. Refresh fetches the detail parts and image links
 * off the UI thread, then rebuilds the image pager with its dots, the property, equipment and
 * contact rows, the header and the share buttons. On an empty result it undoes the arrow's index
 * move, or shows an alert that leaves the screen if the first load fails.
 */
package com.evridex.ikincielotomobilim.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.evridex.ikincielotomobilim.R;
import com.evridex.ikincielotomobilim.adapter.ImagePagerAdapter;
import com.evridex.ikincielotomobilim.data.webservice.AracDetayWebService;
import com.evridex.ikincielotomobilim.data.webservice.ResimLinkListWebService;
import com.evridex.ikincielotomobilim.domain.AracDetayDomain;
import com.evridex.ikincielotomobilim.domain.AracListDomain;
import com.evridex.ikincielotomobilim.listeners.ActivityListeners;
import com.evridex.ikincielotomobilim.utils.Parameters;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

public class AracDetayActivity extends Activity {
    ImageButton sonrakiButton;
    ImageButton oncekiButton;
    /**
     * Static, so it must be set together with araclistesi and AracIndex before the activity
     * starts. Refresh and the share buttons read it when they run, so they use the car selected at
     * that moment.
     */
    public static String AktifAracKod;
    public static ArrayList<String> araclistesi =null;
    public static int AracIndex;
    /**
     * Positions of the parts in the list returned by AracDetayWebService: 0 is the header as an
     * AracListDomain, 1 the properties and 3 the contacts as lists of AracDetayDomain, and 2 the
     * equipment as a String array or null.
     */
    private final int aracbaslik = 0;
    private final int ozellik = 1;
    private final int donanim = 2;
    private final int iletisim = 3;
    ViewPager pager;
    LinearLayout pointLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.enter,R.anim.leave);

        // Three loader threads, a 1.5 MB memory cache that keeps one size per image, and disk
        // cache files named by the MD5 of each image address.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
                .threadPoolSize(3)
                .threadPriority(Thread.NORM_PRIORITY)
                .memoryCacheSize(1500000) // 1.5 Mb
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .build();
        ImageLoader.getInstance().init(config);


        setContentView(R.layout.aracdetay_layout);

        sonrakiButton = (ImageButton)findViewById(R.id.sonrakiButton);
        oncekiButton = (ImageButton)findViewById(R.id.oncekiButton);

        // 0: önceki, 1: sonraki, diğer: ilk açılış
        new Refresh(2).execute();

        sonrakiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves forward only while a later code exists; with 5 codes, index 4 is the last
                // and shows the last-car message instead. Both buttons stay unclickable until
                // Refresh finishes, so a second tap cannot move the index during a load.
                if(AracIndex<araclistesi.size()-1){
                    sonrakiButton.setClickable(false);
                    oncekiButton.setClickable(false);
                    AracIndex++;
                    AktifAracKod = araclistesi.get(AracIndex);
                    new Refresh(1).execute();
                }else{
                    mesajGoster("Listedeki son aracı görüntülüyorsunuz!");
                }
            }
        });

        oncekiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the next button: index 0 is the first car, so it shows the first-car
                // message instead of going below zero.
                if(AracIndex>0){
                    sonrakiButton.setClickable(false);
                    oncekiButton.setClickable(false);
                    AracIndex--;
                    AktifAracKod = araclistesi.get(AracIndex);
                    new Refresh(0).execute();
                }else{
                    mesajGoster("Listedeki ilk aracı görüntülüyorsunuz!");
                }
            }
        });

        ActivityListeners.barActionListeners(this);
    }

    /**
     * Loads one car's details and images for AktifAracKod as it stands when the task runs. button
     * records which way the index moved (0 previous, 1 next, anything else the first load) so that
     * a failed load can undo that move.
     */
    public class Refresh extends AsyncTask<Void,Void,Void> {
        ProgressDialog progressDialog;
        ArrayList<Object> list = null;
        ArrayList<String> imageList = null;
        int button;

        public Refresh(int button) {
            this.button=button;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Indeterminate dialog owned by this task; every path after the finishing check
            // dismisses it.
            progressDialog = ProgressDialog.show(AracDetayActivity.this, "", "Yükleniyor", true);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Both calls run one after the other on the background thread. Only the detail list
            // decides success below; imageList is used as returned.
            AracDetayWebService aracDetayWebService = new AracDetayWebService(AktifAracKod);
            list = aracDetayWebService.get();

            ResimLinkListWebService resimLinkListWebService = new ResimLinkListWebService(AktifAracKod);
            imageList = resimLinkListWebService.get();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // A screen closed or rotated away meanwhile has no window left; its progress dialog
            // went with it, and the new screen loads the vehicle again.
            if (isFinishing() || isDestroyed())
                return;

            // A non-empty detail list counts as success. The views are looked up again here
            // because the same views are refilled on every step.
            if(list.size()>0){
                final ScrollView scrollView = (ScrollView) findViewById(R.id.scrollView);
                pager = (ViewPager) findViewById(R.id.pager);
                LinearLayout ozellikListView = (LinearLayout) findViewById(R.id.ozelliklistView);
                LinearLayout donanimListView = (LinearLayout) findViewById(R.id.donanimlistView);
                LinearLayout iletisimListView = (LinearLayout) findViewById(R.id.iletisimlistView);
                pointLayout = (LinearLayout)findViewById(R.id.pointlayout);

                //boş bir şey eklememek için
                pager.removeAllViews();
                // The dot row and the three row lists are emptied before refilling; without this,
                // each step would append the new car's rows below the old ones.
                pointLayout.removeAllViews();
                donanimListView.removeAllViews();
                ozellikListView.removeAllViews();
                iletisimListView.removeAllViews();

                //image slider
                pager.setAdapter(new ImagePagerAdapter(AracDetayActivity.this, imageList));

                //başlangıç itemi
                pager.setCurrentItem(0);

                //her indeks için bir point(nokta) oluştur
                for(int i=0;i<imageList.size();i++) {
                    // One dot per image link, added in image order so that dot i matches pager
                    // page i; page 0 starts as the active dot.
                    ImageView childView = new ImageView(pointLayout.getContext());
                    //başlangıçta ilk nokta aktif olsun
                    if (pager.getCurrentItem() == i)
                        childView.setImageResource(R.drawable.actif);
                    else
                        childView.setImageResource(R.drawable.pasif);
                    childView.setScaleType(ImageView.ScaleType.CENTER_CROP);

                    pointLayout.addView(childView,i);
                }


                //pointlerin üstüne dokununca uygun resmi gösterme
                pointLayout.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        int indeks = pager.getCurrentItem(); //aktif olan pointin indeksini tutar
                        // A touch to the right of the active dot's right edge moves one page
                        // forward, and a touch left of its left edge moves one page back. A touch
                        // on the active dot itself does nothing, and each touch moves at most one
                        // page whichever dot is hit. Returning false leaves the event unconsumed.
                        if(pointLayout.getChildAt(indeks).getRight()<event.getX()) {
                            pager.setCurrentItem(indeks + 1);

                        }

                        else if (pointLayout.getChildAt(indeks).getLeft()>event.getX()){
                            pager.setCurrentItem(indeks - 1);

                        }
                        return false;
                    }
                });
                //point i aktif hale getirme
                pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Marks the selected page's dot active and every other dot passive, so
                        // exactly one dot is active after each page change.
                        ImageView activeView = (ImageView) pointLayout.getChildAt(position);
                        activeView.setImageResource(R.drawable.actif);
                        for(int i=0;i<pointLayout.getChildCount();i++)
                            if(i!=position)
                                ((ImageView) pointLayout.getChildAt(i)).setImageResource(R.drawable.pasif);
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
                //özellikleri listele
                ArrayList<AracDetayDomain> ozellik = (ArrayList<AracDetayDomain>) list.get(AracDetayActivity.this.ozellik);
                for (AracDetayDomain o : ozellik) {
                    ozellikListView.addView(ozellikAdapter(ozellikListView.getContext(),o));
                }

                //donanımları listele
                String[] donanim = null;
                // The equipment part may be null. When it is null or an empty array, the equipment
                // heading and its list are hidden.
                if (list.get(AracDetayActivity.this.donanim) != null)
                    donanim = (String[])list.get(AracDetayActivity.this.donanim);

                TextView donanimTextview = (TextView) findViewById(R.id.donanimTextView);

                if (donanim != null && donanim.length > 0) {
                    donanimTextview.setVisibility(View.VISIBLE);
                    donanimListView.setVisibility(View.VISIBLE);
                    // Starts at index 1, so element 0 is never shown. An array of length 4 gives
                    // three rows, and an array of length 1 shows the heading with no rows.
                    for (int i = 1; i < donanim.length; i++)
                        donanimListView.addView(donanimAdapter(donanimListView
                                .getContext(), donanim[i], i));
                } else {
                    donanimTextview.setVisibility(View.GONE);
                    donanimListView.setVisibility(View.GONE);
                }

                //iletişimleri listele
                ArrayList<AracDetayDomain> iletisim = (ArrayList<AracDetayDomain>) list.get(AracDetayActivity.this.iletisim);

                for (AracDetayDomain o : iletisim) {
                    iletisimListView.addView(ozellikAdapter(iletisimListView.getContext(),o));
                }


                // araç başlığında gösterilecek değerler
                AracListDomain baslik = (AracListDomain) list.get(AracDetayActivity.this.aracbaslik);
                ((TextView) findViewById(R.id.marka2textView)).setText(baslik
                        .getMarka());
                ((TextView) findViewById(R.id.model2textView)).setText(baslik
                        .getModel() + " " + baslik.getVersiyon());
                ((TextView) findViewById(R.id.yil2textView)).setText(baslik
                        .getModelYili());
                ((TextView) findViewById(R.id.fiyat2textView)).setText(baslik
                        .getFiyat());


                // Navigation is enabled again only after the new car's views are in place, or in
                // the failure branch below.
                sonrakiButton.setClickable(true);
                oncekiButton.setClickable(true);

                final ImageView fbButton = (ImageView)findViewById(R.id.facebookButton);
                final ImageView twButton = (ImageView)findViewById(R.id.twitterButton);


                fbButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try
                        {
                            // Tries the Facebook app directly with a plain-text share of the
                            // detail address. If that app is not installed, startActivity throws
                            // ActivityNotFoundException, and the catch opens the web share page in
                            // a browser instead.
                            Uri uri = Uri.parse(Parameters.getAracDetayPath() + AktifAracKod);
                            Intent iShare = new Intent(android.content.Intent.ACTION_SEND);
                            iShare.setPackage("com.facebook.katana");
                            iShare.setType("text/plain");
                            iShare.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                            iShare.putExtra(Intent.EXTRA_TEXT, uri.toString());
                            startActivity(iShare);
                        }
                        catch (Exception e)
                        {
                            Uri uri = Uri.parse("http://www.facebook.com/sharer/sharer.php?u=" + Parameters.getAracDetayPath() + AktifAracKod);
                            Intent iShare = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(iShare);
                        }
                    }
                });

                twButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try
                        {
                            // Same pattern as the Facebook button, with the Twitter app and its
                            // web status page as the fallback.
                            Uri uri = Uri.parse(Parameters.getAracDetayPath() + AktifAracKod);
                            Intent iShare = new Intent(android.content.Intent.ACTION_SEND);
                            iShare.setPackage("com.twitter.android");
                            iShare.setType("text/plain");
                            iShare.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                            iShare.putExtra(Intent.EXTRA_TEXT, uri.toString());
                            startActivity(iShare);
                        }
                        catch (Exception e)
                        {
                            Uri uri = Uri.parse("http://www.twitter.com/home?status=" + Parameters.getAracDetayPath() + AktifAracKod);
                            Intent iShare = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(iShare);
                        }
                    }
                });




                progressDialog.dismiss();
                // Posted so that the scroll to the top runs after the rows just added have been
                // laid out.
                scrollView.post(new Runnable() {
                    public void run() {
                        scrollView.fullScroll(ScrollView.FOCUS_UP);
                    }
                });

            }else{
                sonrakiButton.setClickable(true);
                oncekiButton.setClickable(true);
                progressDialog.dismiss();
                // Undoes the move made by the click that started this task. At index 3, a next tap
                // sets 4; if that load fails with button 1, the index and code go back to 3, so
                // the index matches the car still on screen.
                if (button==0){
                    AracIndex++;
                    AktifAracKod = araclistesi.get(AracIndex);
                    Toast.makeText(getApplicationContext(),"Ağ bağlantısı kurulamadı.",Toast.LENGTH_LONG).show();
                }else if(button==1){
                    AracIndex--;
                    AktifAracKod = araclistesi.get(AracIndex);
                    Toast.makeText(getApplicationContext(),"Ağ bağlantısı kurulamadı.",Toast.LENGTH_LONG).show();
                }

                else {
                    // A failed first load has no earlier car to fall back to, so the alert's
                    // button leaves the screen.
                    new AlertDialog.Builder(AracDetayActivity.this)
                            .setTitle("Hata")
                            .setMessage("Ağ bağlantısı kurulamadı.")
                            .setNeutralButton("Tamam", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    onBackPressed();
                                }
                            })
                            .show();
                }

            }
        }
    }

    /**
     * Builds one label/value row for properties and contacts. A value equal to the literal text
     * "anyType{}" is shown as a single space instead.
     */
    private View ozellikAdapter(Context context, AracDetayDomain a) {

        LayoutInflater inflater = LayoutInflater.from(context);
        final View view = inflater.inflate(R.layout.aracdetaylist_desing,null);


        TextView ozelliktextView = (TextView)view.findViewById(R.id.ozelliktextView);
        TextView degertextView = (TextView)view.findViewById(R.id.degertextView);

        ozelliktextView.setText(a.getOzellik());
        if(!a.getDeger().equals("anyType{}"))
            degertextView.setText(a.getDeger());
        else
            degertextView.setText(" ");

        return view;
    }

    /**
     * Builds one equipment row holding only the given text.
     */
    private View donanimAdapter(Context context,String str , int i) {

        LayoutInflater inflater = LayoutInflater.from(context);
        final View view = inflater.inflate(R.layout.donanimitem,null);


        TextView donanimTextView = (TextView)view.findViewById(R.id.donanimtextview);

        donanimTextView.setText(str);

        return view;
    }
    /**
     * One-button alert that just closes; used for the first-car and last-car messages.
     */
    private void mesajGoster(String mesaj) {
        new AlertDialog.Builder(AracDetayActivity.this)
                .setMessage(mesaj)
                .setNeutralButton("Tamam", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                }).show();
    }
}
