/*
 * Checks the vehicle list screen that main menu entries 0, 1 and 2 open, against the test server.
 * The product codes are read from the list's adapter once the background load has set it. The full
 * list is also checked row by row for its text and for a photo that arrives later. Two failure
 * cases first point the proxy at a closed port through unreachable(): one expects an error dialog
 * and no adapter, and the other destroys the screen while its load is held.
 */
package com.evridex.ikincielotomobilim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evridex.ikincielotomobilim.domain.AracListDomain;
import com.evridex.ikincielotomobilim.ui.AracListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class AracListTest extends ServerTest {

    /**
     * Polls until the adapter is set, because it appears only when the load finishes. It then
     * collects each item's getUrunKod in adapter order; the cast requires every item to be an
     * AracListDomain.
     */
    static List<String> codes(AracListActivity activity) {
        ListView list = activity.findViewById(R.id.araclistView);
        waitUntil(() -> list.getAdapter() != null);
        List<String> codes = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            codes.add(((AracListDomain) list.getAdapter().getItem(i)).getUrunKod());
        return codes;
    }

    @Test
    public void fullListShowsRowsWithPhotos() {
        AracListActivity activity = openMenu(0, AracListActivity.class);
        // The order matters here: 1011 sits between 1002 and 1003, so this list is not ordered by
        // code.
        assertEquals(Arrays.asList("1001", "1002", "1011", "1003", "1004", "1005", "1006", "1007", "1008", "1009", "1010"), codes(activity));
        ListView list = activity.findViewById(R.id.araclistView);
        // A null convertView makes the adapter inflate a fresh row for position 0, the row of code
        // 1001.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Fiat", ((TextView) row.findViewById(R.id.markatextView)).getText().toString());
        assertEquals("Egea 1.3 Multijet Easy", ((TextView) row.findViewById(R.id.modeltextView)).getText().toString());
        assertEquals("2019 | 78000 km | Dizel | Beyaz", ((TextView) row.findViewById(R.id.bilgitextView)).getText().toString());
        // The price is grouped with commas and followed by TL.
        assertEquals("615,000 TL", ((TextView) row.findViewById(R.id.fiyattextView)).getText().toString());
        ImageView photo = row.findViewById(R.id.aracimageView);
        // The photo is set after the row's text, so the test polls for the drawable instead of
        // checking it at once.
        waitUntil(() -> photo.getDrawable() != null);
    }

    @Test
    public void showcaseAndNewestLists() {
        assertEquals(Arrays.asList("1001", "1003", "1006", "1008"), codes(openMenu(1, AracListActivity.class)));
        List<String> newest = codes(openMenu(2, AracListActivity.class));
        // The newest list has 12 entries, one more than the full list, because 1012 appears here
        // but not under entry 0.
        assertEquals(12, newest.size());
        assertEquals(Arrays.asList("1012", "1007", "1003"), newest.subList(0, 3));
        assertEquals("1010", newest.get(11));
    }

    @Test
    public void failedLoadSaysSo() {
        unreachable();
        AracListActivity activity = openMenu(0, AracListActivity.class);
        waitForDialog("Liste yüklenemedi.");
        ListAdapter adapter = ((ListView) activity.findViewById(R.id.araclistView)).getAdapter();
        // After a failed load no adapter is set at all, not even an empty one.
        assertEquals(null, adapter);
    }

    @Test
    public void listClosedWhileLoading() {
        unreachable();
        // Queues a blocking task first on SERIAL_EXECUTOR, so the list's load cannot run until the
        // screen is destroyed.
        CountDownLatch hold = holdTasks();
        assertFalse(destroyWhileLoading(Robolectric.buildActivity(AracListActivity.class).setup(), hold).isShowing());
    }
}
