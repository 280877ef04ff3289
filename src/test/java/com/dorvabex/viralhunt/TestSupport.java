package com.dorvabex.viralhunt;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import backend.BackendServer;

import java.io.File;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/**
 * Shared by the tests: the backend stand-in on this machine, reached through the JVM's proxy
 * setting, and a way to let the app's network work finish while the main looper runs.
 */
public final class TestSupport {
    private static String backendPort;

    private TestSupport() {
    }

    /** Starts the backend stand-in once per JVM and points http.proxyHost/http.proxyPort at it. */
    public static synchronized void startBackend() throws IOException {
        if (backendPort == null) {
            backendPort = String.valueOf(new BackendServer(new File("stubs/backend")).start());
            System.setProperty("http.proxyHost", "127.0.0.1");
        }
        reachBackend(true);
    }

    /** false points the proxy at a closed port, so the app's requests fail; true points it back. */
    public static void reachBackend(boolean reach) {
        System.setProperty("http.proxyPort", reach ? backendPort : "1");
    }

    /** Runs the main looper until the condition holds; fails after 30 s. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts MainActivity and waits until it has loaded its data from the backend and built its pages. */
    public static MainActivity loadedMainActivity() throws IOException {
        startBackend();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        waitFor("the main screen to load", () -> pager.getAdapter() != null);
        return activity;
    }
}
