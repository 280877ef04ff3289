/*
 * Lists every stored section as a vertical row, and each row holds its own horizontal RecyclerView
 * of packs. The sections are read once, when the view is created, so changes stored later appear
 * only after the view is rebuilt. A tap passes the whole SectionDataModel to
 * ActivityAllPacksInSection as an extra rather than an id.
 */
package com.dorvabex.viralhunt.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvabex.viralhunt.R;
import com.dorvabex.viralhunt.activities.ActivityAllPacksInSection;
import com.dorvabex.viralhunt.adapters.SectionListDataAdapter;
import com.dorvabex.viralhunt.configs.AppController;
import com.dorvabex.viralhunt.model.SectionDataModel;

import java.util.List;

/**
 * The Home tab: each stored section with its packs in a horizontal row; the section's title or
 * "More" opens all packs of the section.
 */
public class WPFragmentHomeStickers extends Fragment {
    public static WPFragmentHomeStickers newInstance() {
        return new WPFragmentHomeStickers();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_tab_list, container, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter keeps the list reference it is given and reads it by position, so its size
        // is the number of rows.
        recyclerView.setAdapter(new SectionAdapter(AppController.getInstance().getPrefManger().getSectionDataModel()));
        return recyclerView;
    }

    /**
     * It is an inner, non-static class so it can call getActivity() and startActivity() on the
     * enclosing fragment.
     */
    class SectionAdapter extends RecyclerView.Adapter<SectionAdapter.ViewHolder> {
        private List<SectionDataModel> sections;

        SectionAdapter(List<SectionDataModel> sections) {
            this.sections = sections;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false so the RecyclerView attaches the row itself when it places it.
            return new ViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.list_item_home_section, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final SectionDataModel section = sections.get(position);
            holder.title.setText(section.getTitle());
            // A new pack adapter is made on every bind, so a recycled row shows the packs of its
            // new section and drops those of the section it showed before.
            holder.packs.setAdapter(new SectionListDataAdapter(section.getAllItemInSection(), getActivity()));
            // One listener is shared by the title and More and captures this bind's section.
            // Setting it again on each bind replaces the old one, so a recycled row never opens
            // the section it showed before.
            View.OnClickListener openSection = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), ActivityAllPacksInSection.class);
                    // putExtra accepts the section only because SectionDataModel is Serializable.
                    intent.putExtra(ActivityAllPacksInSection.SELECTED_SECTION, section);
                    startActivity(intent);
                }
            };
            holder.title.setOnClickListener(openSection);
            holder.more.setOnClickListener(openSection);
        }

        @Override
        public int getItemCount() {
            return sections.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView title;
            TextView more;
            RecyclerView packs;

            ViewHolder(View view) {
                super(view);
                title = (TextView) view.findViewById(R.id.section_title);
                more = (TextView) view.findViewById(R.id.section_more);
                packs = (RecyclerView) view.findViewById(R.id.section_pack_list);
                // The horizontal layout manager is set once per holder rather than on each bind,
                // because a RecyclerView keeps its layout manager when its adapter is replaced.
                packs.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            }
        }
    }
}
