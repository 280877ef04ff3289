/*
 * Holds one sticker preview item for a RecyclerView, looking up its SimpleDraweeView (id
 * sticker_preview) once when the holder is created so each bind can reuse it.
 */
package com.dorvabex.viralhunt.activities;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dorvabex.viralhunt.R;

public class WPStickerPreviewViewHolder extends RecyclerView.ViewHolder {

    public SimpleDraweeView stickerPreviewView;
    WPStickerPreviewViewHolder(View itemView) {
        super(itemView);

        stickerPreviewView=itemView.findViewById(R.id.sticker_preview);

    }
}
