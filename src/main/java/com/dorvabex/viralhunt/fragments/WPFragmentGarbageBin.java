/*
 * Shows the packs of one section in a three-column grid. newInstance stores the section as a
 * Serializable argument. onCreateView reads it back each time the view is created and hands its
 * pack list to SectionListDataAdapter, the same adapter the Home tab uses for its rows. Call
 * newInstance first, since the arguments are read without a null check.
 */
package com.dorvabex.viralhunt.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvabex.viralhunt.R;
import com.dorvabex.viralhunt.adapters.SectionListDataAdapter;
import com.dorvabex.viralhunt.model.SectionDataModel;

/**
 * The Garbage Bin tab: the packs of the section it is given, in a grid.
 */
public class WPFragmentGarbageBin extends Fragment {
    private static final String ARG_SECTION = "section";

    public static WPFragmentGarbageBin newInstance(SectionDataModel section) {
        WPFragmentGarbageBin fragment = new WPFragmentGarbageBin();
        Bundle args = new Bundle();
        args.putSerializable(ARG_SECTION, section);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        SectionDataModel section = (SectionDataModel) getArguments().getSerializable(ARG_SECTION);
        // The layout's root must be a RecyclerView for this cast to hold. attachToRoot is false
        // because the fragment manager adds the returned view itself.
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_tab_list, container, false);
        // 3 is the column count, so seven packs fill rows of 3, 3 and 1.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recyclerView.setAdapter(new SectionListDataAdapter(section.getAllItemInSection(), getActivity()));
        return recyclerView;
    }
}
