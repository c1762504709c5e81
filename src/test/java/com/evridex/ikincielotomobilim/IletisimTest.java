/*
 * Checks the branch list screen and the branch chooser behind the map button: the rows, the call
 * intent made from a phone number, and the map directions from the GPS fix to the chosen branch.
 * Before each test the static branch list in ActivityListeners is cleared, and the shadow location
 * manager gets an enabled GPS with a fixed position, so the map link's saddr is known. The error
 * paths cover a branch without coordinates, a missing fix, disabled GPS and a failed load. Another
 * test destroys screens while their branch load is held.
 */
package com.evridex.ikincielotomobilim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evridex.ikincielotomobilim.listeners.ActivityListeners;
import com.evridex.ikincielotomobilim.ui.IletisimActivity;
import com.evridex.ikincielotomobilim.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;

public class IletisimTest extends ServerTest {

    /**
     * Kept so a test can later clear the location fix or switch GPS off.
     */
    ShadowLocationManager gps;

    @Before
    public void forgetBranchesAndSetGps() throws Exception {
        // The branch list is loaded once per process; each test starts without it.
        Field subeList = ActivityListeners.class.getDeclaredField("subeList");
        subeList.setAccessible(true);
        // The null target is allowed because the field is static. The next screen that needs
        // branches must then load them from the server again.
        subeList.set(null, null);
        gps = shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(41.0);
        here.setLongitude(29.0);
        // This position, 41.0,29.0, is the saddr expected in the map link.
        gps.setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    /**
     * Clicks the button, then polls until a new AlertDialog with the chooser's title is the latest
     * dialog. Comparing with the dialog shown before keeps an older chooser from matching.
     */
    static AlertDialog chooser(View mapButton) {
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        mapButton.performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof AlertDialog
                && "Gitmek İstediğiniz Şubeyi Seçiniz.".equals(String.valueOf(shadowOf(ShadowDialog.getLatestDialog()).getTitle())));
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void branchListShowsRowsAndCallsThePhone() {
        IletisimActivity activity = openMenu(6, IletisimActivity.class);
        ListView list = activity.findViewById(R.id.iletisimlistView);
        waitUntil(() -> list.getAdapter() != null);
        // The server returns three branches, and row 0 is Merkez Şube.
        assertEquals(3, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Merkez Şube", ((TextView) row.findViewById(R.id.subetextView)).getText().toString());
        assertEquals("Atatürk Cad. No:10 Kadıköy İstanbul", ((TextView) row.findViewById(R.id.adrestextView)).getText().toString());
        assertEquals("0216 333 44 55", ((TextView) row.findViewById(R.id.teltextView)).getText().toString());
        row.findViewById(R.id.teltextView).performClick();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The spaces of the displayed number are removed in the tel: URI: 0216 333 44 55 becomes
        // tel:02163334455.
        assertEquals("tel:02163334455", call.getDataString());

        // The map button of a row opens the same chooser. Item 1 is Ankara, whose coordinates
        // appear as daddr.
        shadowOf(chooser(row.findViewById(R.id.haritaButton))).clickOnItem(1);
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().contains("&daddr=39.9097,32.7597&"));
    }

    @Test
    public void mapButtonGivesDirectionsToTheChosenBranch() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        AlertDialog dialog = chooser(main.findViewById(R.id.mapButton));
        assertEquals(3, dialog.getListView().getAdapter().getCount());
        // Items are compared after trimming, so padding around the label does not matter.
        assertEquals("Ankara Şube, Çankaya", dialog.getListView().getAdapter().getItem(1).toString().trim());
        shadowOf(dialog).clickOnItem(0);
        Intent maps = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, maps.getAction());
        // saddr is the GPS fix after an @, daddr holds the coordinates of branch 0, and dirflg=d
        // is fixed.
        assertEquals("http://maps.google.com/maps?saddr=@41.0,29.0&daddr=40.9903,29.0297&dirflg=d", maps.getDataString());
        // The intent is aimed at the Maps app's package instead of being left to the system to
        // resolve.
        assertEquals("com.google.android.apps.maps", maps.getComponent().getPackageName());
    }

    @Test
    public void branchErrorPaths() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Branch 2 has no coordinates, so a toast is shown instead of an intent.
        shadowOf(chooser(main.findViewById(R.id.mapButton))).clickOnItem(2);
        waitForToast("Seçtiğiniz şubenin koordinat bilgileri bulunamadı!");

        // Loaded once: the chooser comes back without the server.
        unreachable();
        // Without a last known fix, the app shows a toast instead of building a link.
        gps.setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        shadowOf(chooser(main.findViewById(R.id.mapButton))).clickOnItem(0);
        waitForToast("Konum bilgileriniz alınamadı.");

        // With GPS off, the toast is followed by an intent that opens the location settings.
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(chooser(main.findViewById(R.id.mapButton))).clickOnItem(0);
        waitForToast("Lütfen Gps ayarlarınızı konrol ediniz.");
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());

        // The branch screen still loads on its own and fails with the server unreachable, even
        // though the chooser's list was loaded above.
        IletisimActivity activity = openMenu(6, IletisimActivity.class);
        waitForDialog("Ağ bağlantısı kurulamadı.");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        // The dialog button's click reaches the activity through the main looper, so the looper is
        // idled before checking isFinishing.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void screensClosedWhileBranchesLoad() {
        // First case: the chooser's branch load is held behind a blocking task, and the main
        // screen is destroyed before that load runs.
        CountDownLatch hold = holdTasks();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.mapButton).performClick();
        destroyWhileLoading(main, hold);

        unreachable();
        hold = holdTasks();
        // Second case, with the server unreachable: the failed load of a destroyed
        // IletisimActivity must close its progress dialog and open no error dialog.
        assertFalse(destroyWhileLoading(Robolectric.buildActivity(IletisimActivity.class).setup(), hold).isShowing());
    }
}
