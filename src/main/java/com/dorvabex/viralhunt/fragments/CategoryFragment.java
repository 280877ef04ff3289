package com.dorvabex.viralhunt.fragments;

import androidx.fragment.app.Fragment;

import com.dorvabex.viralhunt.model.SectionDataModel;

// SKELETON: to be written.
public class CategoryFragment extends Fragment {
    public static CategoryFragment newInstance(String catID, String catTitle) {
        return new CategoryFragment();
    }
}
