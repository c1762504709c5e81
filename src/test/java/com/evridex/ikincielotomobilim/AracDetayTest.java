/*
 * Exercises the vehicle detail screen end to end. openDetail opens the full list from the menu,
 * waits for its adapter and taps a row. Each test then waits for the model text before checking
 * features, equipment, contacts, photo dots, previous/next navigation, failures, the full-screen
 * viewer and the share intents. The assertions rely on the fixed vehicles the test server returns,
 * such as code 1001 at position 0 and 1003 at position 3.
 */
package com.evridex.ikincielotomobilim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evridex.ikincielotomobilim.ui.AracDetayActivity;
import com.evridex.ikincielotomobilim.ui.AracListActivity;
import com.evridex.ikincielotomobilim.ui.MegaPagerActivity;
import com.evridex.ikincielotomobilim.utils.Parameters;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.CountDownLatch;

public class AracDetayTest extends ServerTest {

    /**
     * Opens the full list from the menu and taps its row at position.
     */
    static AracDetayActivity openDetail(int position) {
        // The list loads asynchronously, so the tap waits until an adapter is set; the position is
        // passed as the row id too.
        AracListActivity list = openMenu(0, AracListActivity.class);
        ListView listView = list.findViewById(R.id.araclistView);
        waitUntil(() -> listView.getAdapter() != null);
        listView.performItemClick(null, position, position);
        return next(list, AracDetayActivity.class);
    }

    static String text(AracDetayActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void waitForVehicle(AracDetayActivity activity, String model) {
        // Loading is asynchronous; the model field changing to the expected text is the sign that
        // this vehicle is now shown.
        waitUntil(() -> text(activity, R.id.model2textView).equals(model));
    }

    static int dotResource(LinearLayout dots, int i) {
        // The resource id the dot's drawable was created from tells the active dot (actif) from a
        // passive one (pasif).
        return shadowOf(((ImageView) dots.getChildAt(i)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void detailShowsVehicleAndWalksTheList() {
        AracDetayActivity activity = openDetail(0);
        waitForVehicle(activity, "Egea 1.3 Multijet Easy");
        assertEquals("Fiat", text(activity, R.id.marka2textView));
        assertEquals("2019", text(activity, R.id.yil2textView));
        // The price shows grouped with a comma and followed by TL, as SoapClient.arac formats it.
        assertEquals("615,000 TL", text(activity, R.id.fiyat2textView));
        LinearLayout features = activity.findViewById(R.id.ozelliklistView);
        // Nine feature rows in the order AracDetayWebService builds them, so index 4 is Kilometre.
        assertEquals(9, features.getChildCount());
        assertEquals("Kilometre", ((TextView) features.getChildAt(4).findViewById(R.id.ozelliktextView)).getText().toString());
        assertEquals("78000", ((TextView) features.getChildAt(4).findViewById(R.id.degertextView)).getText().toString());
        LinearLayout equipment = activity.findViewById(R.id.donanimlistView);
        // Three equipment items starting with ABS, with the equipment heading visible.
        assertEquals(3, equipment.getChildCount());
        assertEquals("ABS", ((TextView) equipment.getChildAt(0)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.donanimTextView).getVisibility());
        LinearLayout contacts = activity.findViewById(R.id.iletisimlistView);
        assertEquals("Merkez Şube", ((TextView) contacts.getChildAt(0).findViewById(R.id.degertextView)).getText().toString());
        // The contact phone appears as Utils.telFormat formats it.
        assertEquals("0216 333 44 55", ((TextView) contacts.getChildAt(1).findViewById(R.id.degertextView)).getText().toString());

        LinearLayout dots = activity.findViewById(R.id.pointlayout);
        // One dot per photo; moving the pager to page 2 makes dot 2 active and dot 0 passive.
        assertEquals(3, dots.getChildCount());
        assertEquals(R.drawable.actif, dotResource(dots, 0));
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(2);
        assertEquals(R.drawable.pasif, dotResource(dots, 0));
        assertEquals(R.drawable.actif, dotResource(dots, 2));

        // At index 0, previous only shows a dialog. Next then loads the second vehicle, whose two
        // photos leave two dots, and the static index becomes 1.
        activity.findViewById(R.id.oncekiButton).performClick();
        waitForDialog("Listedeki ilk aracı görüntülüyorsunuz!");
        activity.findViewById(R.id.sonrakiButton).performClick();
        waitForVehicle(activity, "Linea 1.4 Fire Active");
        assertEquals(2, dots.getChildCount());
        assertEquals(1, AracDetayActivity.AracIndex);
    }

    @Test
    public void equipmentHeadingHiddenAndLastVehicleSaysSo() {
        // Position 4 is a vehicle with no equipment, so both the heading and the equipment list
        // are gone.
        AracDetayActivity activity = openDetail(4);
        waitForVehicle(activity, "Megane 1.5 dCi Joy");
        assertEquals(View.GONE, activity.findViewById(R.id.donanimTextView).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.donanimlistView).getVisibility());

        // Setting the static index straight to the last position makes next hit the end-of-list
        // dialog without stepping through every vehicle.
        AracDetayActivity.AracIndex = AracDetayActivity.araclistesi.size() - 1;
        activity.findViewById(R.id.sonrakiButton).performClick();
        waitForDialog("Listedeki son aracı görüntülüyorsunuz!");
    }

    @Test
    public void failedStepIsUndoneAndFailedFirstLoadShowsHata() {
        AracDetayActivity activity = openDetail(0);
        waitForVehicle(activity, "Egea 1.3 Multijet Easy");
        // With the service unreachable, a failed next shows a toast and leaves the index, the
        // active code 1001 and the button's clickability as they were.
        unreachable();
        activity.findViewById(R.id.sonrakiButton).performClick();
        waitForToast("Ağ bağlantısı kurulamadı.");
        assertEquals(0, AracDetayActivity.AracIndex);
        assertEquals("1001", AracDetayActivity.AktifAracKod);
        assertTrue(activity.findViewById(R.id.sonrakiButton).isClickable());

        // A fresh detail screen whose first load fails shows a dialog titled Hata. The last two
        // lines destroy another screen mid-load with tasks held, and pass if that throws nothing.
        Robolectric.setupActivity(AracDetayActivity.class);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && "Hata".equals(String.valueOf(shadowOf(ShadowDialog.getLatestDialog()).getTitle())));
        CountDownLatch hold = holdTasks();
        destroyWhileLoading(Robolectric.buildActivity(AracDetayActivity.class).setup(), hold);
    }

    @Test
    public void photoTapOpensFullScreenAtThatPhoto() {
        AracDetayActivity activity = openDetail(0);
        waitForVehicle(activity, "Egea 1.3 Multijet Easy");
        ViewPager pager = activity.findViewById(R.id.pager);
        // Jumping without animation and idling the main looper settles the pager. The child whose
        // left edge equals the scroll offset is the visible page, and tapping it opens the viewer.
        pager.setCurrentItem(1, false);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        for (int i = 0; i < pager.getChildCount(); i++)
            if (pager.getChildAt(i).getLeft() == pager.getScrollX())
                pager.getChildAt(i).performClick();
        MegaPagerActivity mega = next(activity, MegaPagerActivity.class);
        ViewPager megaPager = mega.findViewById(R.id.megapager);
        // The viewer opens at the tapped index with all three URLs, each the image base URL plus
        // the photo name, e.g. 1001_2.png for the second.
        assertEquals(1, megaPager.getCurrentItem());
        assertEquals(3, megaPager.getAdapter().getCount());
        assertEquals(Parameters.getImagesUrl() + "1001_2.png", MegaPagerActivity.imageList.get(1));
    }

    @Test
    public void shareButtonsSendTheDetailLink() {
        AracDetayActivity activity = openDetail(3);
        waitForVehicle(activity, "Clio 1.0 TCe Touch");
        // Each share button starts an intent aimed at that app's package, carrying the detail path
        // plus vehicle code 1003 as its text.
        activity.findViewById(R.id.facebookButton).performClick();
        Intent facebook = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.facebook.katana", facebook.getPackage());
        assertEquals(Parameters.getAracDetayPath() + "1003", facebook.getStringExtra(Intent.EXTRA_TEXT));
        activity.findViewById(R.id.twitterButton).performClick();
        Intent twitter = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.twitter.android", twitter.getPackage());
        assertEquals(Parameters.getAracDetayPath() + "1003", twitter.getStringExtra(Intent.EXTRA_TEXT));
    }
}
