/*
 * Inflates list_item_sticker_pack for each Post, and PackViewHolder.bind fills it in. bind sets a
 * background chosen by position from AppConst.drawablesArray, the pack name and a Glide-loaded
 * thumbnail. It also sets a click that starts ActivityStickersDetailsExternal with the pack
 * identifier under the stickers_pack_identifier extra. ListDataAdapter builds its tiles with the
 * same holder, so a change to bind or to the layout ids affects both lists.
 */
package com.dorvabex.viralhunt.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dorvabex.viralhunt.R;
import com.dorvabex.viralhunt.activities.ActivityStickersDetailsExternal;
import com.dorvabex.viralhunt.activities.Post;
import com.dorvabex.viralhunt.configs.AppConst;

import java.util.ArrayList;

/**
 * Shows sticker packs as tiles, in a horizontal row or a grid; a tap opens the pack's details.
 */
public class SectionListDataAdapter extends RecyclerView.Adapter<SectionListDataAdapter.PackViewHolder> {
    private ArrayList<Post> itemsList;
    private Context mContext;

    public SectionListDataAdapter(ArrayList<Post> itemsList, Context context) {
        this.itemsList = itemsList;
        this.mContext = context;
    }

    @Override
    public PackViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching gives the view layout params, which the
        // width change below edits.
        View view = LayoutInflater.from(mContext).inflate(R.layout.list_item_sticker_pack, parent, false);
        // A grid centres the tile in its cell; a horizontal row gives each tile its own width
        // rather than the whole row's.
        if (((RecyclerView) parent).getLayoutManager().canScrollHorizontally()) {
            view.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        return new PackViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PackViewHolder holder, int position) {
        // The tile's position is passed along so the background colour cycles by index.
        holder.bind(itemsList.get(position), position, mContext);
    }

    @Override
    public int getItemCount() {
        return itemsList.size();
    }

    /**
     * One pack tile (layout list_item_sticker_pack), also used by ListDataAdapter.
     */
    static class PackViewHolder extends RecyclerView.ViewHolder {
        View tile;
        ImageView thumbnail;
        TextView name;

        PackViewHolder(View view) {
            super(view);
            tile = view.findViewById(R.id.pack_tile);
            thumbnail = (ImageView) view.findViewById(R.id.pack_thumbnail);
            name = (TextView) view.findViewById(R.id.pack_name);
        }

        void bind(final Post post, int position, final Context context) {
            // Backgrounds repeat by position; with a four-entry array, positions 0, 4 and 8 get
            // the first drawable.
            tile.setBackgroundResource(AppConst.drawablesArray[position % AppConst.drawablesArray.length]);
            name.setText(post.getName());
            // Glide loads the thumbnail URL into the image view.
            Glide.with(context).load(post.getImage()).into(thumbnail);
            // The listener is replaced on each bind, so a recycled holder opens the pack it now
            // shows, captured through the final post.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ActivityStickersDetailsExternal.class);
                    intent.putExtra("stickers_pack_identifier", post.getExtraField());
                    context.startActivity(intent);
                }
            });
        }
    }
}
