/*
 * Binds a list of Posts in which a null entry renders a loading row and any other entry renders a
 * pack tile built by SectionListDataAdapter.PackViewHolder. The adapter watches its RecyclerView's
 * scrolling. When the user scrolls down with the last position visible, it sets isLoading and
 * calls onLoadMore once. Later scrolls trigger nothing until setLoaded clears the flag. The list
 * is held by reference, so changes the caller makes show up after a notify call.
 */
package com.dorvabex.viralhunt.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvabex.viralhunt.R;
import com.dorvabex.viralhunt.activities.Post;
import com.dorvabex.viralhunt.utils.OnLoadMoreListener;

import java.util.ArrayList;

/**
 * Sticker pack tiles for a paged list: a null item is the loading row, and scrolling the last item
 * into view asks the OnLoadMoreListener for more until setLoaded() is called.
 */
public class ListDataAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int VIEW_TYPE_ITEM = 0;
    private static final int VIEW_TYPE_LOADING = 1;
    private ArrayList<Post> itemsList;
    private Context mContext;
    private OnLoadMoreListener onLoadMoreListener;
    /**
     * Blocks repeat onLoadMore calls while a load is pending; only setLoaded resets it.
     */
    private boolean isLoading = false;

    public ListDataAdapter(ArrayList<Post> itemsList, Context context) {
        this.itemsList = itemsList;
        this.mContext = context;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
    }

    public void setLoaded() {
        isLoading = false;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // dy > 0 limits the trigger to downward scrolls; with 10 items, it fires when the
                // last visible position is 9. The cast needs a LinearLayoutManager or a subclass
                // of it.
                if (dy > 0 && !isLoading && layoutManager.findLastVisibleItemPosition() == getItemCount() - 1) {
                    // The flag is set even with no listener, so without one no later scroll
                    // triggers until setLoaded.
                    isLoading = true;
                    if (onLoadMoreListener != null) {
                        onLoadMoreListener.onLoadMore();
                    }
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        return itemsList.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        if (viewType == VIEW_TYPE_LOADING) {
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass holds the
            // loading row, which has nothing to bind.
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.list_item_pack_loading, parent, false)) {
            };
        }
        return new SectionListDataAdapter.PackViewHolder(inflater.inflate(R.layout.list_item_sticker_pack, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Loading rows are not PackViewHolders, so they are left unbound.
        if (holder instanceof SectionListDataAdapter.PackViewHolder) {
            ((SectionListDataAdapter.PackViewHolder) holder).bind(itemsList.get(position), position, mContext);
        }
    }

    @Override
    public int getItemCount() {
        return itemsList.size();
    }
}
