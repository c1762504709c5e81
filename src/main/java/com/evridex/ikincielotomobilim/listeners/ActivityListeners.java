/*
 * Builds the click listeners the app's screens share: menu rows, vehicle rows and the four
 * bottom-bar buttons each start an activity, often after writing static fields on the target
 * activity class. The map buttons go through a branch list cached in the static subeList, which
 * the SubeLoading task fetches and dialogVisible offers in a pick dialog. Choosing a branch runs
 * goMap, which finds a device location and hands it with the branch coordinates to
 * makeUseOfNewLocation to open directions in a maps view. The statics manager and locationListener
 * hold the GPS registration goMap makes, and removeLocationListener releases it.
 */
package com.evridex.ikincielotomobilim.listeners;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.Toast;

import com.evridex.ikincielotomobilim.R;
import com.evridex.ikincielotomobilim.data.webservice.IletisimListWebService;
import com.evridex.ikincielotomobilim.domain.AracListDomain;
import com.evridex.ikincielotomobilim.domain.SubeDomain;
import com.evridex.ikincielotomobilim.ui.AracAlmaSatmaActivity;
import com.evridex.ikincielotomobilim.ui.AracDetayActivity;
import com.evridex.ikincielotomobilim.ui.AracListActivity;
import com.evridex.ikincielotomobilim.ui.DetayliAramaActivity;
import com.evridex.ikincielotomobilim.ui.HizliAramaActivity;
import com.evridex.ikincielotomobilim.ui.IletisimActivity;
import com.evridex.ikincielotomobilim.ui.KurumsalActivity;
import com.evridex.ikincielotomobilim.ui.MainActivity;
import com.evridex.ikincielotomobilim.utils.Parameters;
import com.evridex.ikincielotomobilim.utils.Utils;

import java.util.ArrayList;

public class ActivityListeners {
    /**
     * Each row position opens a fixed screen: 0 to 2 open AracListActivity with a different
     * AracListTip, 3 and 4 open AracAlmaSatmaActivity with tip "1" or "2", 5 opens
     * KurumsalActivity and 6 IletisimActivity; any other position does nothing, so the menu rows
     * must stay in this order.
     */
    public static AdapterView.OnItemClickListener menuItemClickListener(final Activity activity) {
        return new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (position == 0) {

                    // The value is set on the class rather than carried in the Intent, so it is
                    // shared and stays until the next menu click overwrites it.
                    AracListActivity.AracListTip = Parameters.AracListesi;
                    Intent intent = new Intent(activity, AracListActivity.class);
                    activity.startActivity(intent);

                } else if (position == 1) {

                    AracListActivity.AracListTip = Parameters.VitrinAraclari;
                    Intent intent = new Intent(activity, AracListActivity.class);
                    activity.startActivity(intent);

                } else if (position == 2) {

                    AracListActivity.AracListTip = Parameters.SonEklenenAraclar;
                    Intent intent = new Intent(activity, AracListActivity.class);
                    activity.startActivity(intent);

                } else if (position == 3) {

                    Intent intent = new Intent(activity, AracAlmaSatmaActivity.class);
                    AracAlmaSatmaActivity.tip = "1";
                    activity.startActivity(intent);

                } else if (position == 4) {

                    Intent intent = new Intent(activity, AracAlmaSatmaActivity.class);
                    AracAlmaSatmaActivity.tip = "2";
                    activity.startActivity(intent);

                } else if (position == 5) {

                    Intent intent = new Intent(activity, KurumsalActivity.class);
                    activity.startActivity(intent);

                } else if (position == 6) {

                    Intent intent = new Intent(activity, IletisimActivity.class);
                    activity.startActivity(intent);
                }
            }
        };
    }

    /**
     * Collects urunKod of every row at click time, in list order, so position indexes both the
     * adapter and the code list, and a position past the list's end makes list.get throw. For
     * example, clicking row 2 of rows coded A, B, C stores AracIndex 2, AktifAracKod C and the
     * list [A, B, C].
     */
    public static AdapterView.OnItemClickListener aracListClickListener(final Activity activity, final ArrayList<AracListDomain> araclistesi) {
        return new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ArrayList<String> list = new ArrayList<String>();
                for (AracListDomain aracListDomain : araclistesi) {
                    list.add(aracListDomain.getUrunKod());
                }

                AracDetayActivity.AracIndex = position;
                AracDetayActivity.AktifAracKod = list.get(position);
                AracDetayActivity.araclistesi = list;

                Intent intent = new Intent(activity, AracDetayActivity.class);
                activity.startActivity(intent);

            }
        };
    }

    /**
     * CLEAR_TOP finishes any activities above an existing MainActivity in the task and brings it
     * forward, and finish() also closes the calling screen.
     */
    public static View.OnClickListener mainButtonClickListener(final Activity activity) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
                activity.finish();
            }
        };
    }

    /**
     * Opens the quick search only when Utils.isConnection returns true; otherwise this listener
     * does nothing more.
     */
    public static View.OnClickListener hizliAramaButtonClickListener(final Activity activity) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Utils.isConnection(activity)) {
                    Intent intent = new Intent(activity, HizliAramaActivity.class);
                    activity.startActivity(intent);
                }

            }
        };
    }

    /**
     * Same connection gate as the quick search button, for the detailed search screen.
     */
    public static View.OnClickListener detayliAramaButtonClickListener(final Activity activity) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isConnection(activity)) {
                    Intent intent = new Intent(activity, DetayliAramaActivity.class);
                    activity.startActivity(intent);
                }
            }
        };
    }

    /**
     * Fetches branches only while subeList is null and checks no connection first; a list already
     * loaded but empty is not fetched again, so dialogVisible answers it with its toast.
     */
    public static View.OnClickListener mapButtonClickListener(final Activity activity) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (subeList == null) { //Şube bilgileri henüz çekilmediyse yükle.
                    new SubeLoading(activity).execute();
                } else {
                    dialogVisible(activity);
                }
            }
        };
    }

    /**
     * Nothing happens unless Utils.isConnection returns true.
     */
    public static View.OnClickListener haritaClickListener(final Activity activity) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isConnection(activity)) {
                    // A list that came back empty is loaded again.
                    if (subeList != null && subeList.size() > 0) {
                        dialogVisible(activity);
                    } else {
                        new SubeLoading(activity).execute();
                    }
                }
            }
        };
    }

    /**
     * Shows a pick-a-branch dialog, or the "Veri Alınamadı." toast when subeList is null or empty,
     * which is also where a fetch that left it null or empty ends.
     */
    private static void dialogVisible(final Activity activity) {
        if (subeList != null && subeList.size() > 0) {
            // One item per branch, labelled by its toString, so item i is subeList.get(i).
            new AlertDialog.Builder(activity).setAdapter(new ArrayAdapter<SubeDomain>(activity, android.R.layout.select_dialog_item, subeList),
                    new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                // "which" indexes subeList directly.
                                SubeDomain subeDomain = subeList.get(which);
                                // Both coordinates must be non-null before goMap runs; an
                                // exception in this handler, such as from subeList.get, is shown
                                // as a toast.
                                if (subeDomain.getKoordinatX() != null && subeDomain.getKoordinatY() != null) {
                                    goMap(subeDomain, activity);
                                } else {
                                    Toast.makeText(activity.getApplicationContext(), "Seçtiğiniz şubenin koordinat bilgileri bulunamadı!", Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(activity.getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
                            }
                        }
                    }).setTitle("Gitmek İstediğiniz Şubeyi Seçiniz.").setNegativeButton("İptal", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                    dialog.dismiss();
                }
            }).create().show();
        } else {
            Toast.makeText(activity.getApplicationContext(), "Veri Alınamadı.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Runs the branch fetch off the UI thread: onPreExecute shows a progress dialog,
     * doInBackground stores the result in subeList, and onPostExecute, back on the UI thread,
     * shows the branch dialog. A new task starts on each map click that finds the cache unusable.
     */
    private static class SubeLoading extends AsyncTask<Void, Void, Void> {

        ProgressDialog progressDialog;

        Activity activity;

        public SubeLoading(Activity activity) {
            this.activity = activity;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = ProgressDialog.show(activity, "",
                    "Yükleniyor...");
        }

        @Override
        protected Void doInBackground(Void... params) {

            // Whatever get returns, including null, replaces the shared cache; a null makes the
            // next map click fetch again.
            subeList = new IletisimListWebService().get();

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // An activity closed or rotated away meanwhile has no window left for either dialog;
            // its progress dialog went with it.
            if (activity.isFinishing() || activity.isDestroyed())
                return;
            dialogVisible(activity);
            progressDialog.dismiss();
        }
    }

    /**
     * Process-wide branch cache shared by every activity using these listeners; null means not
     * fetched yet, and only SubeLoading assigns it.
     */
    static ArrayList<SubeDomain> subeList;

    /**
     * Uses the last known location at once and also asks GPS for a fresh fix, so directions open
     * first from the cached position and again when the first new fix arrives. Removing the
     * previous static listener first means a second branch choice stops the updates started by the
     * first.
     */
    private static void goMap(SubeDomain subeDomain, final Activity activity) {

        try {
            removeLocationListener();
            manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
            // startActivity returns at once, so the check below runs before the user can change
            // the setting; if GPS is still off it ends in the toast below.
            if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            }

            if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                Criteria criteria = new Criteria();
                // Fallback order is GPS, then network, then the best enabled provider under a
                // default Criteria; a null after all three makes makeUseOfNewLocation show its
                // toast.
                Location location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if (location == null)
                    location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                if (location == null) {
                    String provider = manager.getBestProvider(criteria, true);
                    location = manager.getLastKnownLocation(provider);
                }

                makeUseOfNewLocation(location, subeDomain, activity);
                // Fires on the first GPS fix, opens directions with it and unregisters itself, so
                // each registration opens directions at most once more.
                locationListener = new LocationListener() {

                    @Override
                    public void onLocationChanged(Location location) {
                        makeUseOfNewLocation(location, subeDomain, activity);
                        manager.removeUpdates(this);
                    }

                    @Override
                    public void onProviderDisabled(String provider) {

                    }

                    @Override
                    public void onProviderEnabled(String provider) {

                    }

                    @Override
                    public void onStatusChanged(String provider, int status, Bundle extras) {

                    }
                };

                // Updates come at most every 400 ms or 1 m of movement; this call needs location
                // permission, and a SecurityException from it, like any exception in goMap, ends
                // in the outer catch's toast.
                manager.requestLocationUpdates(
                        LocationManager.GPS_PROVIDER, 400, 1, locationListener);
                // After 2 * 60 * 1000 = 120000 ms (two minutes), this request's listener is
                // removed if it is still registered. A listener set by a later goMap stays.
                final LocationManager finalManager = manager;
                final LocationListener finalListener = locationListener;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(2 * 60 * 1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        } finally {
                            finalManager.removeUpdates(finalListener);// time's up
                        }
                    }
                }).start();
            } else {
                Toast.makeText(activity.getApplicationContext(), "Lütfen Gps ayarlarınızı konrol ediniz.", Toast.LENGTH_LONG).show();
            }
        } catch (Exception ee) {
            Toast.makeText(activity.getApplicationContext(), ee.toString(), Toast.LENGTH_LONG).show();
        }
    }

    private static void makeUseOfNewLocation(Location location, SubeDomain subeDomain, Activity activity) {
        if (location != null) {
            try {
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?saddr=@" + location.getLatitude() + "," + location.getLongitude() + "&daddr=" + subeDomain.getKoordinatX() + "," + subeDomain.getKoordinatY() + "&dirflg=d"));
                // Targets the maps app's activity by class name; if starting it throws, as when
                // that app is missing, the catch below sends the same URL with no class so any
                // other handler can open it.
                intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                activity.startActivity(intent);
            } catch (Exception ex) {
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?saddr=@" + location.getLatitude() + "," + location.getLongitude() + "&daddr=" + subeDomain.getKoordinatX() + "," + subeDomain.getKoordinatY() + "&dirflg=d"));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                activity.startActivity(intent);
            }
        } else {
            Toast.makeText(activity.getApplicationContext(), "Konum bilgileriniz alınamadı.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Stops updates for the listener goMap registered and clears both statics, so a second call
     * finds manager null and does nothing.
     */
    public static void removeLocationListener() {
        if (manager != null) {
            if (locationListener != null) {
                manager.removeUpdates(locationListener);
                locationListener = null;
            }
            manager = null;
        }
    }

    /**
     * Public and static, so other classes can clear them through removeLocationListener; goMap
     * sets manager on every call and locationListener only when GPS is enabled.
     */
    public static LocationManager manager;
    public static LocationListener locationListener;

    /**
     * The activity's layout must contain all four button ids; a missing one leaves findViewById
     * returning null and setOnClickListener then throws.
     */
    public static void barActionListeners(final Activity activity) {
        ImageButton imageButtonMain = (ImageButton) activity.findViewById(R.id.mainButton);
        ImageButton imageButtonDetayliArama = (ImageButton) activity.findViewById(R.id.detayliAramaButton);
        ImageButton imageButtonHizliArama = (ImageButton) activity.findViewById(R.id.hizliAramaButton);
        ImageButton imageButtonMap = (ImageButton) activity.findViewById(R.id.mapButton);
        imageButtonMain.setOnClickListener(ActivityListeners.mainButtonClickListener(activity));
        imageButtonHizliArama.setOnClickListener(ActivityListeners.hizliAramaButtonClickListener(activity));
        imageButtonDetayliArama.setOnClickListener(ActivityListeners.detayliAramaButtonClickListener(activity));
        imageButtonMap.setOnClickListener(ActivityListeners.mapButtonClickListener(activity));

        // setOnClickListener makes a view clickable, so setClickable(false) must come after it to
        // disable the current screen's button; screens other than these three get no selected
        // button.
        if (activity instanceof MainActivity) {
            imageButtonMain.setSelected(true);
            imageButtonMain.setClickable(false);
        } else if (activity instanceof HizliAramaActivity) {
            imageButtonHizliArama.setSelected(true);
            imageButtonHizliArama.setClickable(false);
        } else if (activity instanceof DetayliAramaActivity) {
            imageButtonDetayliArama.setSelected(true);
            imageButtonDetayliArama.setClickable(false);
        }
    }
}
