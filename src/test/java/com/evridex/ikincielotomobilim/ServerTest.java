package com.evridex.ikincielotomobilim;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.ListView;

import com.evridex.ikincielotomobilim.ui.MainActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import stub.StandInServer;

/**
 * Runs the app against the stand-in server of stubs/, reached as the JVM's HTTP proxy.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {

    static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.startAsProxy();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void reachServer() {
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
    }

    /**
     * Points the proxy at a closed port, so every request of the app fails.
     */
    static void unreachable() {
        System.setProperty("http.proxyPort", "1");
    }

    /**
     * Runs the main looper until the condition holds, as background loads finish.
     */
    static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idle();
            if (condition.getAsBoolean())
                return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out");
    }

    /**
     * Creates the activity that the given one started last, as the system would.
     */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Opens a main menu entry from a fresh MainActivity.
     */
    static <T extends Activity> T openMenu(int position, Class<T> type) {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ListView menu = main.findViewById(R.id.menulistView);
        menu.performItemClick(null, position, position);
        return next(main, type);
    }

    static void waitForDialog(String message) {
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && message.equals(String.valueOf(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage())));
    }

    static void waitForToast(String text) {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Holds the app's background tasks back, in their queue, until the latch is counted down.
     */
    static CountDownLatch holdTasks() {
        CountDownLatch hold = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                hold.await();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        });
        return hold;
    }

    /**
     * Destroys the activity, as a rotation does, while its held load is still running, then lets
     * the load finish. No dialog may open on the gone window; returns its progress dialog.
     */
    static Dialog destroyWhileLoading(ActivityController<?> controller, CountDownLatch hold) {
        Dialog progress = ShadowDialog.getLatestDialog();
        controller.destroy();
        hold.countDown();
        AtomicBoolean done = new AtomicBoolean();
        AsyncTask.SERIAL_EXECUTOR.execute(() -> done.set(true));
        waitUntil(done::get);
        shadowOf(getMainLooper()).idle();
        assertSame(progress, ShadowDialog.getLatestDialog());
        return progress;
    }
}
