/*
 * Builds its view as a single RecyclerView that lists the categories PrefManager holds when the
 * view is created. Each row shows the title and a cover looked up in AppConst.map by that title. A
 * tap wraps the title in a SectionDataModel and starts ActivityAllPacksInSection with it under
 * SELECTED_SECTION. The categories are read once in onCreateView, so categories stored later
 * appear only when the view is built again.
 */
package com.dorvabex.viralhunt.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dorvabex.viralhunt.R;
import com.dorvabex.viralhunt.activities.ActivityAllPacksInSection;
import com.dorvabex.viralhunt.configs.AppConst;
import com.dorvabex.viralhunt.configs.AppController;
import com.dorvabex.viralhunt.model.Category;
import com.dorvabex.viralhunt.model.SectionDataModel;

import java.util.List;

/**
 * The Categories tab: every stored category with its cover; a tap opens all packs of that
 * category.
 */
public class CategoryFragment extends Fragment {
    /**
     * The tab lists every stored category, so the category passed in is not needed.
     */
    public static CategoryFragment newInstance(String catID, String catTitle) {
        return new CategoryFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast requires the root of fragment_tab_list to be a RecyclerView.
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_tab_list, container, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter holds the list PrefManager returns, not a copy.
        recyclerView.setAdapter(new CategoryAdapter(AppController.getInstance().getPrefManger().getCategories()));
        return recyclerView;
    }

    class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {
        private List<Category> categories;

        CategoryAdapter(List<Category> categories) {
            this.categories = categories;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.list_item_category, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // The category is final so the click listener opens this row's category.
            final Category category = categories.get(position);
            holder.title.setText(category.getTitle());
            // Glide.with is tied to this fragment, so the load follows the fragment's lifecycle;
            // the cover is found by the exact title text.
            Glide.with(CategoryFragment.this).load(AppConst.map.get(category.getTitle())).into(holder.cover);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ActivityAllPacksInSection finds the category again by this title.
                    SectionDataModel section = new SectionDataModel();
                    // Only the title is set on the section passed to the next screen.
                    section.setTitle(category.getTitle());
                    Intent intent = new Intent(getActivity(), ActivityAllPacksInSection.class);
                    // The section travels as an intent extra under the key that
                    // ActivityAllPacksInSection declares.
                    intent.putExtra(ActivityAllPacksInSection.SELECTED_SECTION, section);
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return categories.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView cover;
            TextView title;

            ViewHolder(View view) {
                super(view);
                // Both views come from list_item_category and are looked up once per holder, not
                // on every bind.
                cover = (ImageView) view.findViewById(R.id.category_cover);
                title = (TextView) view.findViewById(R.id.category_title);
            }
        }
    }
}
