/*
 * Takes a pack identifier from the launching intent, builds a backend URL from the stored domain,
 * and fetches the pack as JSON through the app's shared Volley queue. The response callback parses
 * the JSON into a Post, stores it in the post field, and only then installs the grid adapter,
 * which reads post for its count and cells. Until then the grid has no adapter. A parse error or a
 * failed request shows an error dialog instead. The report button sends feedback carrying the
 * identifier, and a tapped sticker opens LightboxActivity with the whole sticker list and its
 * position.
 */
package com.dorvabex.viralhunt.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.dorvabex.viralhunt.R;
import com.dorvabex.viralhunt.configs.AppConst;
import com.dorvabex.viralhunt.configs.AppController;
import com.dorvabex.viralhunt.utils.ImageSharingHelper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Shows one sticker pack, loaded from the backend by its identifier (the post id): its name, its
 * sticker count and its stickers; a sticker opens the lightbox.
 */
public class ActivityStickersDetailsExternal extends BaseActivity {
    private String identifier;
    private Post post;
    private TextView packName;
    private TextView stickerCount;
    private RecyclerView stickerGrid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker_pack_details);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // SectionListDataAdapter puts Post.getExtraField() under this key; the value is null when
        // the extra is missing.
        identifier = getIntent().getStringExtra("stickers_pack_identifier");
        packName = findViewById(R.id.details_pack_name);
        stickerCount = findViewById(R.id.details_sticker_count);
        stickerGrid = findViewById(R.id.details_sticker_grid);
        // Four stickers per row.
        stickerGrid.setLayoutManager(new GridLayoutManager(this, 4));

        findViewById(R.id.details_report).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageSharingHelper.sendFeedback(ActivityStickersDetailsExternal.this, identifier);
            }
        });

        loadStickerPack();
    }

    private void loadStickerPack() {
        // Fills the URL template's two placeholders: _DOMAIN_ with the domain held by PrefManager
        // and _STORY_ID_ with the identifier.
        String url = AppConst.URL_STORY_PAGE.replace("_DOMAIN_", AppController.getInstance().getPrefManger().getDomainName()).replace("_STORY_ID_", identifier);
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    showStickerPack(parsePost(response));
                } catch (JSONException e) {
                    showLoadError();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showLoadError();
            }
        });
        AppController.getInstance().addToRequestQueue(request);
    }

    private Post parsePost(JSONObject obj) throws JSONException {
        Post post = new Post();
        post.setId(obj.getInt("id"));
        post.setName(obj.getString("title"));
        post.setCategory(obj.getString("category"));
        post.setDescription(obj.getString("content"));
        // A JSON null thumbnail stays null instead of becoming the text "null".
        post.setImage(obj.isNull("featured_image_thumbnail_url") ? null : obj.getString("featured_image_thumbnail_url"));
        ArrayList<String> imgs = new ArrayList<>();
        // Collects stickers from the fields sticker_1 to sticker_20 in order, skipping absent or
        // null ones; for example, if only sticker_1 and sticker_3 are set, the list holds two
        // URLs.
        for (int j = 1; j <= 20; j++) {
            if (!obj.isNull("sticker_" + j)) {
                imgs.add(obj.getString("sticker_" + j));
            }
        }
        post.setMultiImages(imgs);
        // The pack identifier stored in the Post comes from the response, not from the intent.
        post.setExtraField(obj.getString("identifier"));
        return post;
    }

    private void showStickerPack(Post post) {
        this.post = post;
        packName.setText(post.getName());
        // The format argument is the number of stickers collected, such as 7.
        stickerCount.setText(getString(R.string.details_sticker_count, post.getMultiImages().size()));
        // The adapter is created only after post is set, because its count and bindings read post.
        stickerGrid.setAdapter(new StickerPreviewAdapter());
    }

    private void showLoadError() {
        BaseActivity.MessageDialogFragment.newInstance(R.string.details_load_error_title, getString(R.string.details_load_error_message))
                .show(getSupportFragmentManager(), "load_error");
    }

    private void openLightbox(int position) {
        Intent intent = new Intent(this, LightboxActivity.class);
        // The sticker list is put into the intent as a Serializable ArrayList.
        intent.putExtra(LightboxActivity.TAG_PHOTO_LIST, post.getMultiImages());
        intent.putExtra(LightboxActivity.TAG_SEL_IMAGE, position);
        startActivity(intent);
    }

    /**
     * One preview cell per sticker of the loaded pack.
     */
    class StickerPreviewAdapter extends RecyclerView.Adapter<WPStickerPreviewViewHolder> {

        @Override
        public WPStickerPreviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wp_sticker_preview, parent, false);
            return new WPStickerPreviewViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final WPStickerPreviewViewHolder holder, int position) {
            holder.stickerPreviewView.setImageURI(post.getMultiImages().get(position));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens, so it is the item's current
                    // place in the adapter.
                    openLightbox(holder.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            return post.getMultiImages().size();
        }
    }
}
