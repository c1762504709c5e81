/*
 * Drives the buy/sell request form and the corporate page through the app's UI under Robolectric,
 * against the test server from ServerTest. Forms are opened from the menu, filled, submitted, and
 * then checked through the dialog text and the requests the server recorded. fill sets all five
 * fields every time, so one form can be reused by calling it again with different values.
 */
package com.evridex.ikincielotomobilim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import com.evridex.ikincielotomobilim.ui.AracAlmaSatmaActivity;
import com.evridex.ikincielotomobilim.ui.KurumsalActivity;
import com.evridex.ikincielotomobilim.utils.Parameters;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

public class AracAlmaSatmaTest extends ServerTest {

    /**
     * Only the name and the landline vary between tests; the e-mail, mobile and description are
     * fixed.
     */
    static void fill(AracAlmaSatmaActivity form, String ad, String tel) {
        ((EditText) form.findViewById(R.id.adEditText)).setText(ad);
        ((EditText) form.findViewById(R.id.emailEditText)).setText("ali@example.com");
        ((EditText) form.findViewById(R.id.telEditText)).setText(tel);
        ((EditText) form.findViewById(R.id.gsmEditText)).setText("5321234567");
        ((EditText) form.findViewById(R.id.aciklamaeditText)).setText("Beyaz, dizel bir sedan arıyorum.");
    }

    static String label(AracAlmaSatmaActivity form) {
        return ((TextView) form.findViewById(R.id.almasatmalabel)).getText().toString();
    }

    @Test
    public void buyAndSellRequestsReachTheServer() {
        // Menu entries 3 and 4 (2 + tip) open the form with tip 1 and 2, and the label tells which
        // one is shown.
        String[] labels = {"Araç Almak İstiyorum", "Araç Satmak İstiyorum"};
        for (int tip = 1; tip <= 2; tip++) {
            // The count taken before sending is the index of this iteration's request in
            // server.talepler.
            int before = server.talepler.size();
            AracAlmaSatmaActivity form = openMenu(2 + tip, AracAlmaSatmaActivity.class);
            assertEquals(labels[tip - 1], label(form));
            fill(form, "Ali Yılmaz", "2123334455");
            // The field already holds formatted digits: 5321234567 reads (532)-123-4567, and that
            // text is what the server receives.
            assertEquals("(532)-123-4567", ((EditText) form.findViewById(R.id.gsmEditText)).getText().toString());
            form.findViewById(R.id.gonderbutton).performClick();
            waitForDialog("Talebiniz alınmıştır. Müşteri temsilcimiz en kısa sürede sizinle temasa geçecektir.");
            Map<String, String> talep = server.talepler.get(before);
            // tip arrives as text, "1" or "2".
            assertEquals(String.valueOf(tip), talep.get("tip"));
            assertEquals("Ali Yılmaz", talep.get("adSoyad"));
            assertEquals("(212)-333-4455", talep.get("tel"));
            assertEquals("(532)-123-4567", talep.get("gsm"));
            assertEquals("Beyaz, dizel bir sedan arıyorum.", talep.get("aciklama"));
        }
    }

    @Test
    public void incompleteFormIsNotSentAndFailedSendSaysSo() {
        AracAlmaSatmaActivity form = openMenu(3, AracAlmaSatmaActivity.class);
        int before = server.talepler.size();
        // An empty name and then a six-digit phone are both rejected with the same message, and
        // neither adds a request.
        fill(form, "", "2123334455");
        form.findViewById(R.id.gonderbutton).performClick();
        waitForDialog("Lütfen tüm alanları doldurun!");
        fill(form, "Ali Yılmaz", "212333");
        form.findViewById(R.id.gonderbutton).performClick();
        waitForDialog("Lütfen tüm alanları doldurun!");
        assertEquals(before, server.talepler.size());

        // After unreachable() the send fails with the web service's own failure text and still
        // records nothing.
        unreachable();
        fill(form, "Ali Yılmaz", "2123334455");
        form.findViewById(R.id.gonderbutton).performClick();
        waitForDialog("Ağ bağlantısı kurulamadı. Talebiniz gönderilemedi.");
        assertEquals(before, server.talepler.size());
    }

    @Test
    public void formClosedWhileSending() {
        // holdTasks keeps the send from finishing, so the activity is destroyed mid-send. The
        // dialog that destroyWhileLoading returns must then not be showing.
        CountDownLatch hold = holdTasks();
        ActivityController<AracAlmaSatmaActivity> form = Robolectric.buildActivity(AracAlmaSatmaActivity.class).setup();
        fill(form.get(), "Ali Yılmaz", "2123334455");
        form.get().findViewById(R.id.gonderbutton).performClick();
        assertFalse(destroyWhileLoading(form, hold).isShowing());
    }

    @Test
    public void kurumsalLoadsTheServedPage() throws Exception {
        // Menu entry 5 opens the web page. The test checks the URL loaded into the WebView, then
        // fetches it to see the server answers 200 with the page heading.
        KurumsalActivity activity = openMenu(5, KurumsalActivity.class);
        String url = shadowOf((android.webkit.WebView) activity.findViewById(R.id.WebView)).getLastLoadedUrl();
        assertEquals(Parameters.getHttpUrl() + "/Kurumsal.htm", url);
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream()) {
            assertEquals(200, connection.getResponseCode());
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<h1>Kurumsal</h1>"));
        }
    }
}
