package com.glide.slider.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.glide.slider.library.animations.DescriptionAnimation;
import com.glide.slider.library.slidertypes.BaseSliderView;
import com.glide.slider.library.tricks.ViewPagerEx;

// SKELETON: to be written.
public class SliderLayout extends FrameLayout {
    public enum Transformer { Default }

    public enum PresetIndicators { Right_Bottom }

    public SliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addSlider(BaseSliderView slider) {
    }

    public void setPresetTransformer(Transformer transformer) {
    }

    public void setPresetIndicator(PresetIndicators indicator) {
    }

    public void setCustomAnimation(DescriptionAnimation animation) {
    }

    public void setDuration(long duration) {
    }

    public void addOnPageChangeListener(ViewPagerEx.OnPageChangeListener listener) {
    }

    public void stopAutoCycle() {
    }
}
