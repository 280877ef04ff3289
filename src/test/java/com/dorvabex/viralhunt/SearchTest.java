/*
 * Checks SearchStickersActivity against the local backend. A query submitted in MainActivity's
 * toolbar starts the activity, and its grid fills with matching packs; a query with no match shows
 * the empty view; a failed request ends with a toast. Results arrive on other threads, so each
 * check polls with TestSupport.waitFor, which idles the main looper between tries.
 */
package com.dorvabex.viralhunt;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvabex.viralhunt.activities.SearchStickersActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    /**
     * Runs the activity through create, start and resume for the given intent, whose searchQuery
     * extra carries the term.
     */
    private static SearchStickersActivity search(Intent intent) {
        return Robolectric.buildActivity(SearchStickersActivity.class, intent).setup().get();
    }

    private static String subtitle(SearchStickersActivity activity) {
        return ((TextView) activity.findViewById(R.id.backdrop_subtitle)).getText().toString();
    }

    @Test
    public void toolbarSearchShowsTheMatchingPacks() throws Exception {
        MainActivity main = TestSupport.loadedMainActivity();
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        ((SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView()).setQuery("monsoon", true);
        SearchStickersActivity search = search(shadowOf(main).getNextStartedActivity());
        TestSupport.waitFor("the results", () -> subtitle(search).startsWith("Search returned"));
        // The backend matches the term case-insensitively against title and content.
        assertEquals("Search returned 1 sticker packs", subtitle(search));
        RecyclerView grid = search.findViewById(R.id.recycler_view_list);
        assertEquals("Monsoon Mood Pack", ((TextView) grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.pack_name)).getText().toString());
    }

    @Test
    public void searchWithNoMatchOrAnErrorEndsTheWait() throws Exception {
        TestSupport.startBackend();
        SearchStickersActivity search = search(new Intent().putExtra("searchQuery", "zebra"));
        TestSupport.waitFor("the no item found view", () -> search.findViewById(R.id.no_item_found).getVisibility() == View.VISIBLE);
        // Pointing the proxy at a closed port makes the second activity's request fail, so its
        // wait ends on the error toast and its subtitle stays empty.
        TestSupport.reachBackend(false);
        SearchStickersActivity failed = search(new Intent().putExtra("searchQuery", "zebra"));
        TestSupport.waitFor("the error", () -> "Unknown Error".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", subtitle(failed));
    }
}
