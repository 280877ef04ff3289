/*
 * Shows a list of sticker image strings full-screen, one page each, in a swipeable pager that
 * opens at a chosen index. onCreate reads the list and the start index from the launching Intent
 * and builds the pager adapter. It also keeps a "current/total" counter in step with the visible
 * page. The nested adapter creates one StickerFragment per list entry on demand. It records each
 * live fragment by position in the shared static map, adding it when the page is created and
 * removing it when the page is destroyed, so other code can look pages up while they exist.
 */
package com.dorvabex.viralhunt.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dorvabex.viralhunt.R;
import com.dorvabex.viralhunt.fragments.StickerFragment;

import java.util.ArrayList;
import java.util.HashMap;

public class LightboxActivity extends AppCompatActivity {
    private ViewPager mViewPager;
    /**
     * Intent extra keys: TAG_SEL_IMAGE carries the zero-based start index as an int,
     * TAG_PHOTO_LIST carries the list as a serializable ArrayList<String>.
     */
    public static final String TAG_SEL_IMAGE = "photoPosition";
    public static final String TAG_PHOTO_LIST = "photosList";
    private int selectedPhotoPos;
    private ArrayList<String> stickersList;
    private FrameLayout close_button;
    // maintain a list of relative position of fragments to there original position
    public static HashMap<Integer, Fragment> mPageReferenceMap = new HashMap<>();
    RelativeLayout pagination_holder;
    TextView txt_pagination;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_lightbox);

        mViewPager = findViewById(R.id.view_pager);
        close_button = findViewById(R.id.close_button);

        // Fades this screen in, instead of using the default slide animation.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

        pagination_holder = findViewById(R.id.pagination_holder);
        txt_pagination = findViewById(R.id.txt_pagination);


        Intent in = getIntent();
        // A missing index falls back to 0, the first page.
        selectedPhotoPos = in.getIntExtra(TAG_SEL_IMAGE, 0);
        // The unchecked cast expects the extra to have been put as an ArrayList<String>; it drives
        // both the page count and the counter total.
        stickersList = (ArrayList<String>) in.getSerializableExtra(TAG_PHOTO_LIST);

        // shouldDimUi returns true here, so low-profile mode is always requested and the system
        // bars stay dimmed while viewing.
        if(shouldDimUi()) mViewPager.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);

        FullScreenFragmentPagerAdapter adapter = new FullScreenFragmentPagerAdapter(this, getSupportFragmentManager(), stickersList, true , selectedPhotoPos);

        // Binds the Adapter to the ViewPager
        mViewPager.setAdapter(adapter);
        // Keeps two pages on each side of the current one alive, so up to five fragments can be in
        // mPageReferenceMap at once.
        mViewPager.setOffscreenPageLimit(2);
        // Must follow setAdapter, because the pager can only move to an index once it knows the
        // page count.
        mViewPager.setCurrentItem(selectedPhotoPos);

        close_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // display the current image no and total images
        txt_pagination.setText((selectedPhotoPos + 1) + "/" + stickersList.size());

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int pos) {
                // pos is zero-based, so the third of five pages reads "3/5".
                txt_pagination.setText((pos + 1) + "/" + stickersList.size());
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }
        });


    }

    /**
     * Decides whether onCreate dims the system UI; returning false would skip the low-profile
     * flag.
     */
    public boolean shouldDimUi() {
        return true;
    }

    public Bitmap getBitmapFromSource(Object data) {
        return null;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super so the fade replaces the default animation of the closing transition.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Being a state pager adapter, it destroys fragments that fall outside the offscreen limit and
     * recreates them through getItem when they are needed again.
     */
    public static class FullScreenFragmentPagerAdapter extends FragmentStatePagerAdapter {

        private Context mContext;
        Boolean isNotifyable;
        int selPosition;
        private ArrayList<String> stickersList = new ArrayList<>();

        public FullScreenFragmentPagerAdapter(Context context, FragmentManager fm, ArrayList<String> list, Boolean showDeleteIcon, int position) {
            super(fm);
            mContext = context;
            this.stickersList = list;
            this.isNotifyable = showDeleteIcon;
            this.selPosition = position;

        }

        @Override
        public Fragment getItem(int position) {
            // Called only when the pager needs a fragment it does not hold, so the map entry is
            // replaced each time a page is rebuilt.
            StickerFragment fragment = StickerFragment.newInstance(stickersList.get(position));
            mPageReferenceMap.put(position, fragment);
            return fragment;
        }

        /**
         * Returns null for a position whose page is not currently alive, for example one more than
         * two pages away from the current one.
         */
        public StickerFragment getFragment(int key) {
            return (StickerFragment) mPageReferenceMap.get(key);
        }

        /**
         * Remove the saved reference from our Map on the Fragment destroy
         *
         * @param container the ViewGroup from which the Fragment is removed
         * @param position  the position of the Fragment to remove
         * @param object    the Fragment to remove
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            // Removing by position keeps the map in step with the pages the pager still holds.
            mPageReferenceMap.remove(position);
        }

        @Override
        public int getCount() {
            // The page count is the list size, so an empty list gives a pager with no pages.
            return stickersList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles use the zero-based position, so the first page is "Sticker 0".
            return "Sticker " + position;
        }

    }
}
