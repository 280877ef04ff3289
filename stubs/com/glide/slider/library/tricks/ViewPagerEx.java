package com.glide.slider.library.tricks;

/**
 * Stand-in for the banner slider library's pager, which no registry serves: only its page change
 * callbacks, which SliderLayout passes on from the androidx ViewPager it pages with.
 */
public class ViewPagerEx {
    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }
}
