package com.dorvabex.viralhunt.adapters;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvabex.viralhunt.activities.Post;
import com.dorvabex.viralhunt.utils.OnLoadMoreListener;

import java.util.ArrayList;

// SKELETON: to be written.
public class ListDataAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ListDataAdapter(ArrayList<Post> list, Context context) {
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
    }

    public void setLoaded() {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return 0;
    }
}
