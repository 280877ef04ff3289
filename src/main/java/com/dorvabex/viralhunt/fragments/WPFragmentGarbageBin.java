package com.dorvabex.viralhunt.fragments;

import androidx.fragment.app.Fragment;

import com.dorvabex.viralhunt.model.SectionDataModel;

// SKELETON: to be written.
public class WPFragmentGarbageBin extends Fragment {
    public static WPFragmentGarbageBin newInstance(SectionDataModel section) {
        return new WPFragmentGarbageBin();
    }
}
