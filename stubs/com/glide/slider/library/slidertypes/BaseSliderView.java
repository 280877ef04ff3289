package com.glide.slider.library.slidertypes;

import android.content.Context;
import android.os.Bundle;

import com.bumptech.glide.request.RequestOptions;

// SKELETON: to be written.
public abstract class BaseSliderView {
    private Bundle bundle;

    public interface OnSliderClickListener {
        void onSliderClick(BaseSliderView slider);
    }

    protected BaseSliderView(Context context) {
    }

    public BaseSliderView image(String url) {
        return this;
    }

    public BaseSliderView description(String description) {
        return this;
    }

    public BaseSliderView setRequestOption(RequestOptions options) {
        return this;
    }

    public BaseSliderView setProgressBarVisible(boolean visible) {
        return this;
    }

    public BaseSliderView setOnSliderClickListener(OnSliderClickListener listener) {
        return this;
    }

    public BaseSliderView bundle(Bundle bundle) {
        this.bundle = bundle;
        return this;
    }

    public Bundle getBundle() {
        return bundle;
    }
}
