/*
 * Exercises the navigation drawer on a loaded main screen, and the settings switch. Each tap finds
 * a drawer row by its visible text, clicks the whole row, lets queued work run, and then reads the
 * next activity the main screen started. Home must move the pager to tab 1. Request Stickers must
 * build a mail chooser, and the info screens must show their text and close on Up. Once a browser
 * is registered for https only, the store links must fall back to web addresses.
 */
package com.dorvabex.viralhunt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dorvabex.viralhunt.activities.ActivityAboutUs;
import com.dorvabex.viralhunt.activities.ActivityHowToUse;
import com.dorvabex.viralhunt.activities.CCLicenseActivity;
import com.dorvabex.viralhunt.settings.SettingsPrefActivity;
import com.dorvabex.viralhunt.utils.PrefManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
// Tall enough that the drawer's list lays out every item.
@Config(qualifiers = "h1000dp")
public class DrawerTest {
    /** The view showing exactly this text, or null. */
    private static View find(View v, String text) {
        // Searches depth-first and returns the first exact match in child order.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the drawer row showing this name and returns the activity intent it started. */
    private static Intent tap(MainActivity main, String name) {
        View row = find(main.findViewById(com.mikepenz.materialdrawer.R.id.material_drawer_recycler_view), name);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        row.performClick();
        // The condition is always true. The call is there so queued main-thread work runs before
        // the started activity is read.
        TestSupport.waitFor(name, () -> true);
        // Returns null when the tap started no activity, as for Home, whose result is not used.
        return shadowOf(main).getNextStartedActivity();
    }

    private static void assertOpensScreen(Intent started, Class<? extends AppCompatActivity> screen, int textId) {
        assertEquals(screen.getName(), started.getComponent().getClassName());
        // The intent the drawer started is reused, so the screen opens as a real launch would.
        AppCompatActivity shown = Robolectric.buildActivity(screen, started).setup().get();
        TextView text = shown.findViewById(R.id.drawer_screen_text);
        assertEquals(shown.getString(textId), text.getText().toString());
        // Up goes back.
        assertTrue(shown.onSupportNavigateUp() && shown.isFinishing());
    }

    @Test
    public void drawerItemsDoTheirJobs() throws Exception {
        MainActivity main = TestSupport.loadedMainActivity();
        assertNotNull(find(main.getWindow().getDecorView(), "App Version 1.0"));

        ViewPager pager = main.findViewById(R.id.view_pager);
        // Moving to tab 0 first means the check below passes only if Home itself selects tab 1.
        pager.setCurrentItem(0);
        tap(main, "Home");
        assertEquals(1, pager.getCurrentItem());

        Intent mail = tap(main, "Request Stickers");
        assertEquals(Intent.ACTION_CHOOSER, mail.getAction());
        Intent send = mail.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The mail body carries the app version, the same 1.0 the drawer shows.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("App Version: 1.0"));

        assertEquals(SettingsPrefActivity.class.getName(), tap(main, "Settings").getComponent().getClassName());
        assertOpensScreen(tap(main, "About Us"), ActivityAboutUs.class, R.string.about_us_text);
        assertOpensScreen(tap(main, "How to Use"), ActivityHowToUse.class, R.string.how_to_use_text);
        assertOpensScreen(tap(main, "DMCA Policy"), CCLicenseActivity.class, R.string.dmca_text);

        // Activities are not checked yet, so the first-choice market: address is recorded even
        // though nothing handles it.
        assertEquals("market://details?id=com.dorvabex.viralhunt", tap(main, "Rate Us").getDataString());
        assertTrue(tap(main, "Other Apps").getDataString().startsWith("market://developer?id="));

        // No store app: only a browser handles the links, so the web addresses open instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With activity checking on, this browser is the only handler the package manager knows
        // of.
        ComponentName browser = new ComponentName("browser.example", "browser.example.Browser");
        IntentFilter https = new IntentFilter(Intent.ACTION_VIEW);
        https.addCategory(Intent.CATEGORY_DEFAULT);
        // Only https is matched, so market: intents still find no handler and cannot start.
        https.addDataScheme("https");
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(browser, https);
        // The same rows now give https store addresses, because their market: intents cannot
        // start.
        assertEquals("https://play.google.com/store/apps/details?id=com.dorvabex.viralhunt", tap(main, "Rate Us").getDataString());
        assertTrue(tap(main, "Other Apps").getDataString().startsWith("https://play.google.com/store/apps/developer?id="));
    }

    @Test
    public void settingsSwitchStoresTheNotificationStatus() {
        // Built without an intent. A fresh store reads notifications as on, which the first
        // assertion relies on.
        SettingsPrefActivity settings = Robolectric.buildActivity(SettingsPrefActivity.class).setup().get();
        SwitchCompat notifications = settings.findViewById(R.id.settings_notifications_switch);
        assertTrue(notifications.isChecked());
        notifications.performClick();
        // A new PrefManager reads the same storage, so this shows the toggle was saved and not
        // only shown.
        assertEquals(false, new PrefManager(settings).getNotificationStatus());
    }
}
