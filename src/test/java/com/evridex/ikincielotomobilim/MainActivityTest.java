/*
 * Checks MainActivity without any server: what the start screen shows and which permissions it
 * asks for, where its icons lead, and what the back key does. Permission requests are read from
 * the shadow activity, and started screens from getNextStartedActivity. The image cache is checked
 * through a file placed under the cache dir's images folder before back is pressed.
 */
package com.evridex.ikincielotomobilim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evridex.ikincielotomobilim.ui.InfoActivity;
import com.evridex.ikincielotomobilim.ui.KurumsalActivity;
import com.evridex.ikincielotomobilim.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsMenuAndMarksItsBarButtonAndAsksLocation() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ListView menu = activity.findViewById(R.id.menulistView);
        String[] texts = {"Araç Listesi", "Vitrin Araçları", "Son Eklenen Araçlar", "Araç Almak İstiyorum",
                "Araç Satmak İstiyorum", "Kurumsal", "İletişim"};
        // Icons are checked by the resource each drawable was created from, in the same order as
        // the texts.
        int[] icons = {R.drawable.ic_menu_araclistesi, R.drawable.ic_menu_vitrin_araclari, R.drawable.ic_menu_son_ek_araclar,
                R.drawable.ic_menu_arac_alma, R.drawable.ic_menu_arac_satma, R.drawable.ic_menu_kurumsal, R.drawable.ic_menu_iletisim};
        assertEquals(7, menu.getAdapter().getCount());
        for (int i = 0; i < 7; i++) {
            android.view.View row = menu.getAdapter().getView(i, null, menu);
            assertEquals(texts[i], ((TextView) row.findViewById(R.id.menutextView)).getText().toString());
            assertEquals(icons[i], shadowOf(((ImageView) row.findViewById(R.id.menuimageView)).getDrawable()).getCreatedFromResId());
        }
        android.view.View home = activity.findViewById(R.id.mainButton);
        // On the main screen its own bar button is shown selected and cannot be clicked, while the
        // other bar buttons, such as the map button, stay clickable.
        assertTrue(home.isSelected());
        assertFalse(home.isClickable());
        assertTrue(activity.findViewById(R.id.mapButton).isClickable());
        // With no permission granted, the location permission is the last one requested at start.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void callPermissionIsAskedOnceLocationIsGranted() {
        // With location already granted, CALL_PHONE becomes the last permission requested at
        // start.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void infoIconOpensInfo() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.findViewById(R.id.infoimageView).performClick();
        assertEquals(InfoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backAsksToExitAndEvetClearsImageCache() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // An empty file under images in the cache dir; whether it still exists shows if the cache
        // was cleared.
        File cached = new File(new File(activity.getCacheDir(), "images"), "foto");
        cached.getParentFile().mkdirs();
        new FileOutputStream(cached).close();

        // onKeyDown returns true, so back is consumed and a dialog is shown instead of finishing
        // at once.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Çıkmak istediğinize emin misiniz?", shadowOf(dialog).getMessage().toString());
        // The negative button keeps both the activity and the cached file.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // The dialog button's handler runs through the main looper, so the looper is idled before
        // the checks.
        shadowOf(getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        assertTrue(cached.exists());

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertFalse(cached.exists());
    }

    @Test
    public void homeButtonReturnsToMainWithClearTopAndFinishes() {
        KurumsalActivity activity = Robolectric.setupActivity(KurumsalActivity.class);
        activity.findViewById(R.id.mainButton).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // CLEAR_TOP brings back a running MainActivity and closes the screens above it, and the
        // Kurumsal screen finishes itself as well.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(activity.isFinishing());
    }
}
