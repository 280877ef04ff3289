/*
 * Runs a keyword search for sticker packs and shows the results in a three-column grid under a
 * collapsing header. onCreate reads the query from the Intent, logs it as an analytics event,
 * shows a waiting header and starts the search. The search is a Volley GET request whose URL is
 * built from a template. Its reply is decoded by hand as UTF-8 into a JSON array. A non-empty
 * array goes through parseJsonArrayFeed into one SectionDataModel, which populateData binds to the
 * RecyclerView. An empty array shows the no-items view, and a network or parse error shows a
 * toast. The header title switches to "Search" only while the app bar is fully collapsed.
 */
package com.dorvabex.viralhunt.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonArrayRequest;
import com.bumptech.glide.Glide;
import com.dorvabex.viralhunt.R;
import com.dorvabex.viralhunt.adapters.SectionListDataAdapter;
import com.dorvabex.viralhunt.configs.AppConst;
import com.dorvabex.viralhunt.configs.AppController;
import com.dorvabex.viralhunt.model.SectionDataModel;
import com.dorvabex.viralhunt.utils.Utils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.JsonParseException;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchStickersActivity extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Tag passed to VolleyLog when a request fails.
     */
    private static final String TAG = SearchStickersActivity.class.getSimpleName();
    /**
     * Intent extra key under which the caller passes the search keyword.
     */
    private static final String bundleSearchQuery = "searchQuery";
    protected RecyclerView recyclerView;
    private Utils utils;
	Context context;
    public static final String SELECTED_SECTION = "sticker_packs_in_section";
    String selectedQuery, searchUrl;
    public static List<SectionDataModel> sections;
    /**
     * Static, so it outlives this screen; onCreate replaces it with a new list and
     * parseJsonArrayFeed appends every parsed post to it.
     */
    public static List<Post> wallpaperList;
    private AppBarLayout appBarLayout;
    private CollapsingToolbarLayout collapsingToolbar;
    private CoordinatorLayout coordinatorLayout;
    SectionDataModel section;
    ImageView backdrop;
    TextView categorySubtitle;
    TextView categoryTitle;
    /**
     * Set true by performSearch and set false by the response handler (non-null reply) and by the
     * error handler.
     */
    boolean isLoadingProgress;
    private RecyclerView.RecycledViewPool recycledViewPool;
    private RelativeLayout no_item_found;

    private FirebaseAnalytics mFirebaseAnalytics;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_packs_section);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        no_item_found = findViewById(R.id.no_item_found);

        // A fresh list per launch, so posts from an earlier search are not carried into this one.
        wallpaperList = new ArrayList<>();

        // Get extra data included in the Intent
        Intent in = getIntent();
        // A missing query stays null.
        selectedQuery = in.getStringExtra(bundleSearchQuery);


        // The analytics event carries the raw query plus a fixed content type, and it is logged
        // before the request is sent.
        Bundle bundle = new Bundle();
        bundle.putString("search_query", selectedQuery);
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "sticker_pack");
        mFirebaseAnalytics.logEvent("add_to_whatsapp_button", bundle);


        recyclerView = findViewById(R.id.recycler_view_list);

        coordinatorLayout = findViewById(R.id.main_content);
        categoryTitle = findViewById(R.id.backdrop_title);
        categorySubtitle = findViewById(R.id.backdrop_subtitle);
        backdrop = findViewById(R.id.backdrop);
        collapsingToolbar = findViewById(R.id.collapsing_toolbar);
        collapsingToolbar.setBackground(getResources().getDrawable(R.drawable.bg_toolbar_trans));

        appBarLayout = findViewById(R.id.appbar);
        // Placeholder header text, replaced by the response or error handlers once the request
        // finishes.
        categoryTitle.setText("Please wait");
        categorySubtitle.setText("searching.....");
        categoryTitle.setTextColor(getResources().getColor(android.R.color.white));
        categorySubtitle.setTextColor(getResources().getColor(android.R.color.white));
        // The request is sent asynchronously, so the rest of onCreate finishes before any callback
        // can change the header or the grid.
        performSearch(selectedQuery);

        try {
            // Any exception raised while starting the backdrop image load is printed and ignored,
            // so the screen still opens without it.
            Glide.with(this).load("http://storage.googleapis.com/media.example/images/search.jpg").into(backdrop);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setBackground(getResources().getDrawable(R.drawable.bg_toolbar_trans));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("");
        // Hides the status bar so the backdrop can fill the top of the screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                //Height of your Toolbar object
                Toolbar toolbar = findViewById(R.id.toolbar);
                int height = toolbar.getMeasuredHeight();
                //Collapsed height must be summed up with the previously obtained value
                final float offset = (((float) appBarLayout.getMeasuredHeight() - height) + (float) i) / ((float) appBarLayout.getMeasuredHeight() - (float) height);
                final Float alpha = Float.valueOf(255.0f * offset);
            }
        });


        // Also asks the decor view for fullscreen, in addition to the window flag set above.
        getWindow().getDecorView().setSystemUiVisibility(android.view.View.SYSTEM_UI_FLAG_FULLSCREEN);

        // Collapsing Toolbar
        initCollapsingToolbar();

    }


    /**
     * Builds the URL by putting the stored domain and the URI-encoded keyword into the template;
     * for example, "funny cats" goes in as "funny%20cats".
     */
    private void performSearch(String selectedQuery) {

        // Cleared when a response or an error arrives.
        isLoadingProgress = true;
        // Creating volley request obj
        searchUrl = AppConst.URL_SEARCH_RESULT.replace("_DOMAIN_", AppController.getInstance().getPrefManger().getDomainName()).replace("_SEARCH_KEYWORD_", Uri.encode(selectedQuery));


        // The success and error listeners run on the main thread, which is why they can update the
        // header views directly.
        JsonArrayRequest searchReq = new JsonArrayRequest(Request.Method.GET,
                searchUrl, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {

                // A null array changes nothing, so the waiting text stays and isLoadingProgress
                // stays true.
                if (response != null) {
                    isLoadingProgress = false;

                    try {
                         // An empty array means no matches: the header drops the waiting text and
                         // the no-items view is shown in place of a grid.
                         if(response.length()==0)
                        {
                            categoryTitle.setText("Search Results");
                            categorySubtitle.setText("");
                            no_item_found.setVisibility(View.VISIBLE);
                        }
                        else
                        {
                            // Only a non-empty array reaches parseJsonArrayFeed, which relies on
                            // that when it reads the first post's category.
                            parseJsonArrayFeed(response);
                            no_item_found.setVisibility(View.GONE);
                        }
                    } catch (JsonParseException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Unknown Error", Toast.LENGTH_LONG).show();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                // The waiting text gives way to the results title and an error message.
                isLoadingProgress = false;
                categoryTitle.setText("Search Results");
                categorySubtitle.setText("");
                Toast.makeText(getApplicationContext(), "Unknown Error", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json");
                return headers;
            }

            @Override
            protected Response<JSONArray> parseNetworkResponse(NetworkResponse response) {
                try {
                    String jsonString = new String(response.data,
                            "UTF-8");
                    return Response.success(new JSONArray(jsonString),
                            HttpHeaderParser.parseCacheHeaders(response));
                } catch (UnsupportedEncodingException e) {
                    return Response.error(new ParseError(e));
                } catch (JSONException je) {
                    return Response.error(new ParseError(je));
                }
            }
        };

        // disable caching the request by setting shouldCache to false
        searchReq.setShouldCache(false);

        // Adding request to volley request queue
        AppController.getInstance().addToRequestQueue(searchReq);

    }

    /**
     * Builds one section holding every returned post, titled with the first post's category; any
     * missing required field throws JSONException and stops the whole parse with an error message.
     */
    private void parseJsonArrayFeed(JSONArray response) {
        List<Post> wallpaperSingleSectionItems = new ArrayList<Post>();


        try {
            for (int i = 0; i < response.length(); i++) {
                JSONObject postObj = (JSONObject) response.get(i);

                Post post = new Post();
                post.setId(postObj.getInt("id"));
                post.setName(postObj.getString("title"));
                post.setCategory(postObj.getString("category"));
                post.setDescription(postObj.getString("content"));
                // isNull is true both for a missing key and for an explicit JSON null, so either
                // case leaves the thumbnail as null.
                post.setImage(postObj.isNull("featured_image_thumbnail_url") ? null : postObj.getString("featured_image_thumbnail_url"));

                ArrayList<String> stickerImages = new ArrayList<String>();
                // Checks the keys sticker_1 through sticker_15 in order and skips absent or null
                // ones; a post with only sticker_1, sticker_2 and sticker_5 yields a list of three
                // URLs in that order.
                for (int j = 1; j <= 15; j++) {

                    if (!postObj.isNull("sticker_" + j)) {

                        stickerImages.add(postObj.getString("sticker_" + j));
                    }
                }
                // Posts with no sticker keys do not get an empty list through setMultiImages.
                if (stickerImages.size() > 0) {
                    post.setMultiImages(stickerImages);
                }

                // Unlike the thumbnail and sticker keys, a missing identifier throws and aborts
                // the whole parse.
                post.setExtraField(postObj.getString("identifier"));

                // Each post goes both into the shared static list and into the section built for
                // this search.
                wallpaperList.add(post);
                wallpaperSingleSectionItems.add(post);

            }
            SectionDataModel sectionDataModel = new SectionDataModel();
            // The whole section takes the category of the first post, even if later posts carry
            // different categories.
            sectionDataModel.setTitle(wallpaperSingleSectionItems.get(0).getCategory());
            sectionDataModel.setAllItemInSection((ArrayList<Post>) wallpaperSingleSectionItems);
			
			// Add the section right here
            populateData(sectionDataModel);
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Unknown Error", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Replaces the grid's adapter with one built on this section's posts and updates the subtitle
     * with the count; for example, four posts give "Search returned 4 sticker packs".
     */
    private void populateData(SectionDataModel model) {
        ArrayList<Post> wallpaperSingleSectionItems = model.getAllItemInSection();
            categoryTitle.setText("Search Results");
            categorySubtitle.setText("Search returned " + wallpaperSingleSectionItems.size() + " sticker packs");
        // Create an object of the adapter and pass the section data to that
        SectionListDataAdapter adapter = new SectionListDataAdapter(wallpaperSingleSectionItems, this);

        // Tells the RecyclerView that adapter changes will not resize it, so it can skip measuring
        // itself again on each change.
        recyclerView.setHasFixedSize(true);

        // Show the results in a grid of three columns
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));

        // Add the new recyclerView to the Main recyclerview
        recyclerView.setAdapter(adapter);
	// Notify changes in the dataset
        adapter.notifyDataSetChanged();

        recyclerView.setRecycledViewPool(recycledViewPool);
    }

    /**
     * Initializing collapsing toolbar
     * Will show and hide the toolbar title on scroll
     */
    private void initCollapsingToolbar() {
        // Starts with the header fully expanded, so the backdrop and the results title are visible
        // at first.
        appBarLayout.setExpanded(true);

        // hiding & showing the title when toolbar expanded & collapsed
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            boolean isShow = false;
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The total scroll range is read on the first callback only and then reused.
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                // verticalOffset runs from 0 (expanded) down to minus the scroll range
                // (collapsed); with a range of 300, an offset of -300 sums to 0 and the title
                // appears.
                if (scrollRange + verticalOffset == 0) {
                    collapsingToolbar.setTitle("Search");
                    isShow = true;
                } else if (isShow) {
                    collapsingToolbar.setTitle("");
                    isShow = false;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {

        int position = (Integer) v.getTag(R.id.key_position);

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow arrives as android.R.id.home and is handled like the back button.
        if (id == android.R.id.home) {
            // finish the activity
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
