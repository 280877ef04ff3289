/*
 * Drives the app's launch through Robolectric. It covers SplashActivity with and without a
 * network, then MainActivity once it has loaded from the local backend server, including its tabs,
 * leaving on a second back press and the rate dialog's logging. Tests that need data call
 * TestSupport, which starts the server once per JVM and routes HTTP through it with proxy
 * properties. App state such as AppController's preference manager is read after each activity has
 * been set up.
 */
package com.dorvabex.viralhunt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.dorvabex.viralhunt.configs.AppController;
import com.dorvabex.viralhunt.controller.FirebaseWrapper;
import com.dorvabex.viralhunt.model.SectionDataModel;
import com.google.android.material.tabs.TabLayout;
import com.vorlonsoft.android.rate.AppRate;

import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    public void onlineLaunchSetsUpAndOpensTheMainScreen() throws Exception {
        TestSupport.startBackend();
        // The language is set to something other than English first, so the later assertion shows
        // that splash setup overwrote it with "en", not that "en" was merely the default.
        AppController.getInstance().getPrefManger().setCurrentLanguage("hi");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals("en", AppController.getInstance().getPrefManger().getCurrentLanguage());
        NotificationManager notifications = splash.getSystemService(NotificationManager.class);
        // getNotificationChannel gives null for an id that was never created, so a non-null result
        // means the splash registered the default channel.
        assertNotNull(notifications.getNotificationChannel(splash.getString(R.string.default_notification_channel_id)));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void offlineLaunchOffersExitAndRecheck() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // The original network info is kept before being cleared, so the test can restore it
        // halfway through; with no active network the splash sees no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("No internet", ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        // While the no-internet dialog is showing, no activity has been started.
        assertNull(shadowOf(splash).getNextStartedActivity());

        // The network is restored before the negative button is pressed and the looper idled,
        // which shows that this button re-checks the connection and then goes on to MainActivity.
        shadowOf(connectivity).setActiveNetworkInfo(online);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        shadowOf(connectivity).setActiveNetworkInfo(null);
        // Calling checkInternetConnection directly raises the dialog again without rebuilding the
        // activity; this time the positive button is pressed and must finish the splash.
        splash.checkInternetConnection();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void mainScreenLoadsEveryCategoryEvenAnEmptyOne() throws Exception {
        MainActivity main = TestSupport.loadedMainActivity();
        // The backend's seven categories (one has no posts) plus the "All New" entry.
        assertEquals(8, AppController.getInstance().getPrefManger().getCategories().size());
        List<String> sections = new ArrayList<>();
        for (SectionDataModel section : AppController.getInstance().getPrefManger().getSectionDataModel()) {
            sections.add(section.getTitle() + ":" + section.getAllItemInSection().size());
        }
        assertTrue(sections.toString(), sections.contains("All New:5") && sections.contains("Daily Talk:15"));
        assertEquals(7, sections.size());
        TabLayout tabs = main.findViewById(R.id.tabs);
        assertEquals("Categories", tabs.getTabAt(0).getText());
        assertEquals("Home", tabs.getTabAt(1).getText());
        assertEquals("Garbage Bin", tabs.getTabAt(2).getText());
        // The pager opens on the middle page, Home, at index 1.
        assertEquals(1, ((ViewPager) main.findViewById(R.id.view_pager)).getCurrentItem());
        // Remote config never becomes ready here, so the banners came from the bundled asset.
        assertNull(FirebaseWrapper.getInstance().getProductSearchListings());
    }

    @Test
    public void backTwiceWithinThreeSecondsLeaves() throws Exception {
        MainActivity main = TestSupport.loadedMainActivity();
        // A single press must not leave.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        // Waiting 3.1 s, just past the three-second window, makes the next press count as a first
        // press again, so the activity still stays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        main.onBackPressed();
        assertFalse(main.isFinishing());
        // The second press ends the process; a security manager turns that into an exception here.
        System.setSecurityManager(new SecurityManager() {
            // Every permission check is allowed, including the one made by
            // setSecurityManager(null) in the finally block, so only exit is blocked.
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            main.onBackPressed();
            fail("the app did not exit");
        } catch (SecurityException expected) {
            // The app exits with status 0.
            assertEquals("exit 0", expected.getMessage());
        } finally {
            // Removed in finally, so later tests and the runner can exit normally even when an
            // assertion above fails.
            System.setSecurityManager(null);
        }
        // Before exiting, the app both finished the activity and started the home screen.
        assertTrue(main.isFinishing());
        assertTrue(shadowOf(main).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void rateDialogButtonsAreLogged() throws Exception {
        MainActivity main = TestSupport.loadedMainActivity();
        // Shows the rate dialog directly, whatever the library's own display conditions are.
        AppRate.with(main).showRateDialog(main);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // -2 is the value of DialogInterface.BUTTON_NEGATIVE, so the app logs the pressed button's
        // constant under MainActivity's class name as its tag.
        assertTrue(ShadowLog.getLogsForTag(MainActivity.class.getName()).stream().anyMatch(log -> log.msg.equals("-2")));
    }
}
