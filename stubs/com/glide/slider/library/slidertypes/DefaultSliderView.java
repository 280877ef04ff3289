package com.glide.slider.library.slidertypes;

import android.content.Context;

// SKELETON: to be written.
public class DefaultSliderView extends BaseSliderView {
    public DefaultSliderView(Context context) {
        super(context);
    }
}
