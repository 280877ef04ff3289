/*
 * Opens the external pack details screen by pack id against the test backend and checks three
 * cases. A loaded pack shows its name, sticker count and grid, and its report button offers an
 * email. A tap on a sticker opens the lightbox at that sticker, where the user can page and close
 * it. An unknown id shows a message dialog.
 */
package com.dorvabex.viralhunt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dorvabex.viralhunt.activities.ActivityStickersDetailsExternal;
import com.dorvabex.viralhunt.activities.BaseActivity;
import com.dorvabex.viralhunt.activities.LightboxActivity;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DetailsTest {
    /**
     * Builds the screen from an intent that carries only the pack id. setup runs it to resumed,
     * but the pack loads later, so callers that need its content use loadedDetails.
     */
    private static ActivityStickersDetailsExternal details(String id) throws Exception {
        TestSupport.startBackend();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ActivityStickersDetailsExternal.class).putExtra("stickers_pack_identifier", id);
        return Robolectric.buildActivity(ActivityStickersDetailsExternal.class, i).setup().get();
    }

    private static ActivityStickersDetailsExternal loadedDetails(String id) throws Exception {
        ActivityStickersDetailsExternal a = details(id);
        RecyclerView grid = a.findViewById(R.id.details_sticker_grid);
        // Waits until the grid has an adapter and at least one laid-out cell, so its view holders
        // exist before a test clicks them.
        TestSupport.waitFor("the pack", () -> grid.getAdapter() != null && grid.getChildCount() > 0);
        return a;
    }

    @Test
    public void packShowsItsStickersAndReportMailsFeedback() throws Exception {
        ActivityStickersDetailsExternal a = loadedDetails("101");
        assertEquals("Chai Time Pack", ((TextView) a.findViewById(R.id.details_pack_name)).getText().toString());
        assertEquals("3 stickers", ((TextView) a.findViewById(R.id.details_sticker_count)).getText().toString());
        assertEquals(3, ((RecyclerView) a.findViewById(R.id.details_sticker_grid)).getAdapter().getItemCount());
        a.findViewById(R.id.details_report).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the mail intent in EXTRA_INTENT. Its type marks it as an email, and
        // its body names the pack id.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", mail.getType());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Id: 101"));
    }

    @Test
    public void stickerOpensLightboxThatPagesAndCloses() throws Exception {
        ActivityStickersDetailsExternal a = loadedDetails("103");
        RecyclerView grid = a.findViewById(R.id.details_sticker_grid);
        // Position 1 is the second sticker, which is why the lightbox later shows 2/5.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent open = shadowOf(a).getNextStartedActivity();
        // The whole list of 5 sticker images is passed, not just the tapped one, so the lightbox
        // can page through all of them.
        assertEquals(5, ((ArrayList<?>) open.getSerializableExtra(LightboxActivity.TAG_PHOTO_LIST)).size());
        LightboxActivity box = Robolectric.buildActivity(LightboxActivity.class, open).setup().get();
        TextView pages = box.findViewById(R.id.txt_pagination);
        assertEquals("2/5", pages.getText().toString());
        // mPageReferenceMap is static, so the test can read it directly, and page 1's fragment has
        // a SimpleDraweeView as its view.
        assertTrue(LightboxActivity.mPageReferenceMap.get(1).getView() instanceof SimpleDraweeView);
        ((ViewPager) box.findViewById(R.id.view_pager)).setCurrentItem(4, false);
        assertEquals("5/5", pages.getText().toString());
        // Jumping to index 4 removes page 0 from the map, since only pages near the current one
        // keep their fragments.
        assertNull(LightboxActivity.mPageReferenceMap.get(0));
        box.findViewById(R.id.close_button).performClick();
        assertTrue(box.isFinishing());
    }

    @Test
    public void unknownPackShowsMessageDialog() throws Exception {
        ActivityStickersDetailsExternal a = details("999");
        // The dialog is found by its tag, load_error, after the load for id 999 has failed.
        TestSupport.waitFor("the error dialog", () -> a.getSupportFragmentManager().findFragmentByTag("load_error") instanceof BaseActivity.MessageDialogFragment);
    }
}
