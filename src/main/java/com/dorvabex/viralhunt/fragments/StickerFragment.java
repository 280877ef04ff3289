package com.dorvabex.viralhunt.fragments;

import androidx.fragment.app.Fragment;

import com.dorvabex.viralhunt.model.SectionDataModel;

// SKELETON: to be written.
public class StickerFragment extends Fragment {
    public static StickerFragment newInstance(String url) {
        return new StickerFragment();
    }
}
