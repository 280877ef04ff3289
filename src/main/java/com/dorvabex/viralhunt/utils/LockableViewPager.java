/*
 * Adds no behaviour to ViewPager. Both constructors pass straight through, and layout inflation
 * uses the one that takes an AttributeSet.
 */
package com.dorvabex.viralhunt.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The main screen's tab pager, declared in activity_main.
 */
public class LockableViewPager extends ViewPager {
    public LockableViewPager(Context context) {
        super(context);
    }

    public LockableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
