package com.dorvabex.viralhunt.fragments;

import androidx.fragment.app.Fragment;

import com.dorvabex.viralhunt.model.SectionDataModel;

// SKELETON: to be written.
public class WPFragmentHomeStickers extends Fragment {
    public static WPFragmentHomeStickers newInstance() {
        return new WPFragmentHomeStickers();
    }
}
