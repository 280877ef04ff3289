/*
 * Walks the three pages of MainActivity's pager after its data has loaded: the category list, the
 * home list of sections with their horizontal pack rows, and the Garbage Bin pack list. Each test
 * checks which activity and extras a tap starts. Pages are reached by position through
 * MainActivity's static mPageReferenceMap. The helpers assert a row's text before returning its
 * view, so a click lands on the intended row.
 */
package com.dorvabex.viralhunt;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvabex.viralhunt.activities.ActivityAllPacksInSection;
import com.dorvabex.viralhunt.activities.ActivityStickersDetailsExternal;
import com.dorvabex.viralhunt.model.SectionDataModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TabsTest {
    private static RecyclerView page(int position) {
        // The cast requires each page fragment's root view to be its RecyclerView.
        return (RecyclerView) MainActivity.mPageReferenceMap.get(position).getView();
    }

    private static View item(RecyclerView list, int position, int textId, String text) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so only rows
        // on screen can be checked this way.
        View view = list.findViewHolderForAdapterPosition(position).itemView;
        assertEquals(text, ((TextView) view.findViewById(textId)).getText().toString());
        return view;
    }

    private static Intent started(MainActivity main, Class<?> activity) {
        // Robolectric records started intents instead of launching them; this takes the latest one
        // and checks its target class.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(activity.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void categoriesTabListsEveryCategoryAndOpensItsPacks() throws Exception {
        MainActivity main = TestSupport.loadedMainActivity();
        // Eight rows, one for each saved category including All New.
        assertEquals(8, page(0).getAdapter().getItemCount());
        View dailyTalk = item(page(0), 1, R.id.category_title, "Daily Talk");
        ImageView cover = dailyTalk.findViewById(R.id.category_cover);
        // The cover image loads asynchronously from the backend's media files, so the test waits
        // for it before clicking.
        TestSupport.waitFor("the Daily Talk cover", () -> cover.getDrawable() != null);
        dailyTalk.performClick();
        Intent intent = started(main, ActivityAllPacksInSection.class);
        // The whole section travels as a Serializable extra under SELECTED_SECTION.
        assertEquals("Daily Talk", ((SectionDataModel) intent.getSerializableExtra(ActivityAllPacksInSection.SELECTED_SECTION)).getTitle());
    }

    @Test
    public void homeTabShowsSectionsWhosePacksAndTitlesOpen() throws Exception {
        MainActivity main = TestSupport.loadedMainActivity();
        assertEquals(7, page(1).getAdapter().getItemCount());
        View allNew = item(page(1), 0, R.id.section_title, "All New");
        RecyclerView packs = allNew.findViewById(R.id.section_pack_list);
        assertEquals(5, packs.getAdapter().getItemCount());
        item(packs, 0, R.id.pack_name, "Phone Call Faces").performClick();
        // The pack identifier is the post id as a string, here 132.
        assertEquals("132", started(main, ActivityStickersDetailsExternal.class).getStringExtra("stickers_pack_identifier"));
        allNew.findViewById(R.id.section_more).performClick();
        started(main, ActivityAllPacksInSection.class);
    }

    @Test
    public void garbageBinTabShowsThatSectionsPacks() throws Exception {
        TestSupport.loadedMainActivity();
        assertEquals(2, page(2).getAdapter().getItemCount());
        item(page(2), 0, R.id.pack_name, "Discarded Doodles");
    }
}
