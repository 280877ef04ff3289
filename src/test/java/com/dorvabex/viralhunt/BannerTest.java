/*
 * Checks the main screen's banner slider. Once the main activity has loaded, the pager inside the
 * slider holds 2 pages. Tapping the page whose text includes Chai Time starts the pack details
 * screen with pack id 101 as its extra.
 */
package com.dorvabex.viralhunt;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.dorvabex.viralhunt.activities.ActivityStickersDetailsExternal;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BannerTest {
    @Test
    public void sliderShowsActiveBannersAndATapOpensThePack() throws Exception {
        MainActivity activity = TestSupport.loadedMainActivity();
        // The pager is the slider's first child, and its adapter count is the number of banners
        // shown.
        ViewPager slides = (ViewPager) ((ViewGroup) activity.findViewById(R.id.myslider)).getChildAt(0);
        assertEquals(2, slides.getAdapter().getCount());

        ArrayList<View> found = new ArrayList<>();
        slides.findViewsWithText(found, "Chai Time", View.FIND_VIEWS_WITH_TEXT);
        ((View) found.get(0).getParent()).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityStickersDetailsExternal.class.getName(), next.getComponent().getClassName());
        assertEquals("101", next.getStringExtra("stickers_pack_identifier"));
    }
}
