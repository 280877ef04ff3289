/*
 * Drives ActivityAllPacksInSection through paging and pull-to-refresh against the test backend. It
 * stores one category whose reported count is 18 and opens the section by that title. It checks
 * that a failed page is requested again on the next scroll, that the second page completes the
 * list without a trailing loading row, and that a refresh reloads from page one.
 */
package com.dorvabex.viralhunt;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dorvabex.viralhunt.activities.ActivityAllPacksInSection;
import com.dorvabex.viralhunt.configs.AppController;
import com.dorvabex.viralhunt.model.Category;
import com.dorvabex.viralhunt.model.SectionDataModel;

import java.lang.reflect.Field;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AllPacksTest {
    @Test
    public void pagesThroughTheSectionAndRefreshesFromPageOne() throws Exception {
        TestSupport.startBackend();
        // Daily Talk as MainActivity stores it from the backend.
        AppController.getInstance().getPrefManger().storeCategories(Collections.singletonList(new Category("1", "Daily Talk", "18", "", null)));
        SectionDataModel section = new SectionDataModel();
        section.setTitle("Daily Talk");
        Intent intent = new Intent().putExtra(ActivityAllPacksInSection.SELECTED_SECTION, section);
        ActivityAllPacksInSection activity = Robolectric.buildActivity(ActivityAllPacksInSection.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view_list);

        // 15 is one page, so 18 packs means the second page brings the last 3.
        TestSupport.waitFor("page 1", () -> list.getAdapter().getItemCount() == 15);
        // The number comes from the stored category's count "18", not from the 15 packs loaded so
        // far.
        assertEquals("This section has 18 sticker packs", ((TextView) activity.findViewById(R.id.backdrop_subtitle)).getText().toString());
        // A page that fails takes its loading row away, and the next scroll asks for it again.
        TestSupport.reachBackend(false);
        list.scrollBy(0, 100000);
        // 16 is the 15 packs plus one loading row, which the scroll adds before the request fails.
        assertEquals(16, list.getAdapter().getItemCount());
        TestSupport.waitFor("the loading row to go", () -> list.getAdapter().getItemCount() == 15);
        TestSupport.reachBackend(true);
        // Scrolling back a little and then down again reaches the end anew, which asks for page 2
        // again.
        list.scrollBy(0, -100);
        list.scrollBy(0, 100000);
        // Checking that index 17 is not null waits for the last real pack, because a count of 18
        // alone could include a loading row.
        TestSupport.waitFor("page 2", () -> list.getAdapter().getItemCount() == 18 && activity.wallpaperList.get(17) != null);
        // Reaching the end of the last page adds no loading row.
        list.scrollBy(0, 100000);
        // Idling the main looper runs any queued work, so a loading row added late would still be
        // counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(18, list.getAdapter().getItemCount());

        // The refresh listener is read by reflection from SwipeRefreshLayout's private mListener
        // field and called directly, which runs a refresh without a swipe gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipeRefreshLayout_catwise);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        TestSupport.waitFor("page 1 again", () -> list.getAdapter().getItemCount() == 15);
        // A refresh that fails stops the spinner.
        TestSupport.reachBackend(false);
        // The spinner is turned on by hand because calling the listener directly does not show it.
        // The wait below then shows that the failure path turns it off.
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        TestSupport.waitFor("the spinner to stop", () -> !swipe.isRefreshing());
    }
}
