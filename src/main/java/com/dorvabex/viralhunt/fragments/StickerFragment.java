/*
 * Shows one image from a URL, scaled to fit the page without cropping. The factory must be used,
 * because onCreateView reads the URL from arguments that only newInstance sets.
 */
package com.dorvabex.viralhunt.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * One sticker shown full size; its URL is kept in the arguments so the page survives recreation.
 */
public class StickerFragment extends Fragment {
    private static final String ARG_URL = "sticker_url";

    public static StickerFragment newInstance(String url) {
        StickerFragment fragment = new StickerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built in code with no layout, and Fresco loads the image from the URL in the
        // background.
        SimpleDraweeView stickerView = new SimpleDraweeView(getContext());
        // FIT_CENTER keeps the aspect ratio and fits the whole sticker inside the view, leaving
        // empty bands rather than cutting any edge off.
        stickerView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        stickerView.setImageURI(getArguments().getString(ARG_URL));
        return stickerView;
    }
}
