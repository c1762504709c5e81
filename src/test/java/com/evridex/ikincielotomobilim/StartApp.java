package com.evridex.ikincielotomobilim;

import android.widget.ListView;
import android.widget.TextView;

import com.evridex.ikincielotomobilim.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.StandInServer;

/**
 * Starts the app in its host, Robolectric, and prints what the main screen shows. Not part of the
 * test run: the README's start command runs it alone.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        StandInServer.startAsProxy();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ListView menu = activity.findViewById(R.id.menulistView);
        System.out.println("== " + activity.getString(R.string.app_name) + " ==");
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            TextView text = menu.getAdapter().getView(i, null, menu).findViewById(R.id.menutextView);
            System.out.println((i + 1) + ". " + text.getText());
        }
        int[] bar = {R.id.mainButton, R.id.hizliAramaButton, R.id.detayliAramaButton, R.id.mapButton};
        // Labels pair with bar by index; a selected button prints with a star, for example "[Ana
        // Sayfa*] [Hızlı Arama] [Detaylı Arama] [Harita]".
        String[] labels = {"Ana Sayfa", "Hızlı Arama", "Detaylı Arama", "Harita"};
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < bar.length; i++)
            line.append(activity.findViewById(bar[i]).isSelected() ? "[" + labels[i] + "*] " : "[" + labels[i] + "] ");
        System.out.println(line.toString().trim());
    }
}
