/*
 * Drives the quick and detailed search screens end to end against the test server. Spinners fetch
 * their entries when first touched. Selections and typed bounds build the condition in
 * Parameters.kosulParameterValue, and the search button starts AracListActivity, whose codes are
 * read with AracListTest.codes. The helpers open screens from MainActivity's bar buttons and push
 * touches and selections through the main looper. Further tests cover having no network, a failed
 * spinner load that recovers once the server is reachable again, and screens destroyed while a
 * spinner is loading.
 */
package com.evridex.ikincielotomobilim;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.Spinner;

import com.evridex.ikincielotomobilim.ui.AracListActivity;
import com.evridex.ikincielotomobilim.ui.DetayliAramaActivity;
import com.evridex.ikincielotomobilim.ui.HizliAramaActivity;
import com.evridex.ikincielotomobilim.ui.MainActivity;
import com.evridex.ikincielotomobilim.utils.Parameters;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.concurrent.CountDownLatch;

public class SearchTest extends ServerTest {

    /**
     * Dispatches only an ACTION_DOWN at (1,1), which starts the spinner's load, then idles the
     * looper to run what the touch posted.
     */
    static void touch(Spinner spinner) {
        long now = SystemClock.uptimeMillis();
        spinner.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Touches the spinner, waits for its list and returns the entries.
     */
    static String load(Spinner spinner) {
        touch(spinner);
        // Entry 0 is the Seçiniz placeholder, so more than one entry means the loaded list has
        // arrived.
        waitUntil(() -> spinner.getAdapter().getCount() > 1);
        StringBuilder entries = new StringBuilder();
        for (int i = 0; i < spinner.getAdapter().getCount(); i++)
            entries.append(spinner.getAdapter().getItem(i).toString().trim()).append(i + 1 < spinner.getAdapter().getCount() ? "|" : "");
        return entries.toString();
    }

    static void select(Spinner spinner, int position) {
        // Idling after the selection lets listeners posted through the main looper run before the
        // next step, such as the one that resets the model spinner.
        spinner.setSelection(position);
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Sets the whole value at once instead of typing it key by key; the field's grouping still
     * applies to the result.
     */
    static void type(DetayliAramaActivity activity, int field, String text) {
        ((EditText) activity.findViewById(field)).setText(text);
    }

    /**
     * Clicks a bar button on a fresh MainActivity and builds the screen that the click started.
     */
    static <T extends android.app.Activity> T fromBar(int button, Class<T> type) {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(button).performClick();
        return next(main, type);
    }

    @Test
    public void quickSearchByBrandAndModel() {
        HizliAramaActivity activity = fromBar(R.id.hizliAramaButton, HizliAramaActivity.class);
        Spinner marka = activity.findViewById(R.id.markaspinner);
        Spinner model = activity.findViewById(R.id.modelspinner);
        touch(model);
        // Touching the model spinner before a brand is chosen shows a warning, and its neutral
        // button closes it.
        waitForDialog("Lütfen marka seçiniz.");
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.app.AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("Seçiniz|Fiat|Renault|Toyota, Lexus|Volkswagen|Hyundai", load(marka));
        select(marka, 4);
        // Brand 4, Volkswagen, offers its own models once the model spinner is touched.
        assertEquals("Seçiniz|Golf|Passat, Variant", load(model));
        select(marka, 1);
        // Changing the brand resets the model spinner to the placeholder alone until it is touched
        // again.
        assertEquals(1, model.getAdapter().getCount());
        assertEquals("Seçiniz|Egea|Linea", load(model));
        select(model, 1);
        activity.findViewById(R.id.aramabutton).performClick();
        // Quick search sets list type 3 in the static AracListTip before the list screen opens.
        assertEquals(3, AracListActivity.AracListTip);
        // Fiat with the Egea model matches 1001 and 1011.
        assertEquals(Arrays.asList("1001", "1011"), AracListTest.codes(next(activity, AracListActivity.class)));

        // Hyundai, with the model reset by the brand change, finds nothing, and the list screen
        // shows a dialog.
        select(marka, 5);
        activity.findViewById(R.id.aramabutton).performClick();
        next(activity, AracListActivity.class);
        waitForDialog("Arama kriterlerinize uygun sonuc bulunamadı.");
    }

    @Test
    public void detailedSearchByEveryCriterion() {
        DetayliAramaActivity activity = fromBar(R.id.detayliAramaButton, DetayliAramaActivity.class);
        Spinner marka = activity.findViewById(R.id.detaymarkaspinner);
        load(marka);
        select(marka, 4);
        Spinner model = activity.findViewById(R.id.detaymodelspinner);
        assertEquals("Seçiniz|Golf|Passat, Variant", load(model));
        select(model, 1);
        Spinner yakit = activity.findViewById(R.id.yakitspinner);
        assertEquals("Seçiniz|Benzin|Dizel|Benzin/LPG", load(yakit));
        select(yakit, 2);
        Spinner vites = activity.findViewById(R.id.vitesspinner);
        assertEquals("Seçiniz|Manuel|Otomatik", load(vites));
        select(vites, 2);
        Spinner sube = activity.findViewById(R.id.subespinner);
        assertEquals("Seçiniz|Merkez Şube|Ankara Şube, Çankaya|Bursa Şube", load(sube));
        // Position 3 is Bursa Şube.
        select(sube, 3);
        type(activity, R.id.FA1EditText, "400000");
        type(activity, R.id.FA2EditText, "700000");
        type(activity, R.id.kmEditText, "150000");
        type(activity, R.id.km2EditText, "200000");
        type(activity, R.id.MYEditText, "2014");
        type(activity, R.id.MY2EditText, "2016");
        // The km field shows 150000 grouped as 150.000.
        assertEquals("150.000", ((EditText) activity.findViewById(R.id.kmEditText)).getText().toString());
        activity.findViewById(R.id.detayaramabutton).performClick();
        // All criteria together leave only 1008.
        assertEquals(Arrays.asList("1008"), AracListTest.codes(next(activity, AracListActivity.class)));
    }

    @Test
    public void rangesInEitherOrderAndOneBoundAlone() {
        DetayliAramaActivity activity = fromBar(R.id.detayliAramaButton, DetayliAramaActivity.class);
        // The upper price is typed first, the model years are reversed, and only the upper km
        // field is filled.
        type(activity, R.id.FA1EditText, "700000");
        type(activity, R.id.FA2EditText, "400000");
        type(activity, R.id.km2EditText, "150000");
        type(activity, R.id.MYEditText, "2019");
        type(activity, R.id.MY2EditText, "2012");
        activity.findViewById(R.id.detayaramabutton).performClick();
        // The bounds are swapped so the smaller value gets YYYY and the larger gets XXXX, and a
        // lone km2 becomes a single XXXX bound. endsWith ignores whatever comes before the range
        // keys.
        assertTrue(Parameters.kosulParameterValue.endsWith(",@SatisFiyati='SatisFiyatiYYYY400000 and SatisFiyatiXXXX700000'"
                + ",@Km='KmXXXX150000',@ModelYili='ModelYiliYYYY2012 and ModelYiliXXXX2019'"));
        assertEquals(Arrays.asList("1001", "1011", "1004", "1005"), AracListTest.codes(next(activity, AracListActivity.class)));
    }

    @Test
    public void noConnectionAndFailedLoads() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, quick search shows a toast and detailed search opens no screen.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.hizliAramaButton).performClick();
        waitForToast("Lütfen internet bağlantınızı açınız.");
        main.findViewById(R.id.detayliAramaButton).performClick();
        // Every started intent must lack a component, which shows that neither search screen was
        // built.
        for (android.content.Intent started; (started = shadowOf(main).getNextStartedActivity()) != null; )
            assertNull(started.getComponent());

        unreachable();
        // With the server unreachable, a touched spinner shows a toast and keeps only its
        // placeholder. reachServer then restores the proxy, so a second touch loads the list.
        DetayliAramaActivity activity = Robolectric.setupActivity(DetayliAramaActivity.class);
        Spinner yakit = activity.findViewById(R.id.yakitspinner);
        touch(yakit);
        waitForToast("Veri Alınamadı!");
        assertEquals(1, yakit.getAdapter().getCount());
        reachServer();
        assertEquals("Seçiniz|Benzin|Dizel|Benzin/LPG", load(yakit));
    }

    /**
     * Touches the spinner, then destroys its screen before the list arrives: the dead screen's
     * spinner keeps its placeholder and its progress dialog is closed.
     */
    static void closeWhileSpinnerLoads(Class<? extends android.app.Activity> type, int spinnerId) {
        // The hold is placed before the screen is built, so the load that the touch queues cannot
        // run until destroyWhileLoading releases it.
        CountDownLatch hold = holdTasks();
        ActivityController<? extends android.app.Activity> screen = Robolectric.buildActivity(type).setup();
        Spinner spinner = screen.get().findViewById(spinnerId);
        touch(spinner);
        assertFalse(destroyWhileLoading(screen, hold).isShowing());
        assertEquals(1, spinner.getAdapter().getCount());
    }

    @Test
    public void searchScreensClosedWhileLoading() {
        // Quick search is checked through its brand spinner, and detailed search through its fuel
        // spinner.
        closeWhileSpinnerLoads(HizliAramaActivity.class, R.id.markaspinner);
        closeWhileSpinnerLoads(DetayliAramaActivity.class, R.id.yakitspinner);
    }
}
