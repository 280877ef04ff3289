/*
 * Shows the sticker packs of one section as a single-column list loaded page by page from the
 * server with Volley. onCreate builds the views in order. setupRecyclerView reads the section
 * passed in the intent and finds the matching Category, which loadCategoriesData needs to build
 * the first URL. Each response first passes through parseNetworkResponse, which reads the Link
 * header into next_url. onResponse then removes the loading row and parseJsonArrayFeed appends
 * Post objects to wallpaperList, the list the adapter also holds. Scrolling and the adapter's
 * load-more callback both add a null loading row and request the next page. Pull-to-refresh clears
 * the list and the paging state and starts over.
 */
package com.dorvabex.viralhunt.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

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
import com.dorvabex.viralhunt.adapters.ListDataAdapter;
import com.dorvabex.viralhunt.configs.AppConst;
import com.dorvabex.viralhunt.configs.AppController;
import com.dorvabex.viralhunt.model.Category;
import com.dorvabex.viralhunt.model.SectionDataModel;
import com.dorvabex.viralhunt.utils.OnLoadMoreListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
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

public class ActivityAllPacksInSection extends AppCompatActivity {
    /**
     * Intent extra key for the SectionDataModel to show; setupRecyclerView reads it without a null
     * check, so callers must always set it.
     */
    public static final String SELECTED_SECTION = "sticker_packs_in_section";
    public static final String TAG = "ActivityAllPacks";
    ListDataAdapter adapter;
    private AppBarLayout appBarLayout;
    ImageView backdrop;
    TextView categorySubtitle;
    TextView categoryTitle;
    private CollapsingToolbarLayout collapsingToolbar;
    Context context;
    private CoordinatorLayout coordinatorLayout;
    Category currentCategory;
    TextView emptyView;
    private FirebaseAnalytics mFirebaseAnalytics;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView.RecycledViewPool recycledViewPool;
    protected RecyclerView recyclerView;
    SectionDataModel section;
    /**
     * The same list object is handed to the adapter, so every change here must be followed by a
     * notify call. A null entry is the loading row at the end during a page request.
     */
    public List<Post> wallpaperList;
    /**
     * Rebuilt at the start of every loadCategoriesData call.
     */
    private String url = "";
    /**
     * URL of the next page, taken from the Link header; "" means no next page is known yet, which
     * makes the next load build the first-page URL.
     */
    private String next_url = "";
    /**
     * Starts true and is cleared when a response or error arrives; while it is true the scroll
     * listener starts no further page.
     */
    private boolean isLoadingProgress = true;
    /**
     * Highest page number seen in a Link header. Example: with this at 2, a header ending in
     * page=3 sets next_url and raises this to 3; a later header with page=2 is below 3 and clears
     * next_url, which ends paging.
     */
    int previousPageNum = 1;
    /**
     * True when the request in flight added a loading row that the response or error handler must
     * remove.
     */
    private boolean isLoadingMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_packs_section);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        initWidgets();
        initToolbar();
        initAds();
        setupRecyclerView();
        this.mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        this.appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                int toolBarHeight = ActivityAllPacksInSection.this.findViewById(R.id.toolbar).getMeasuredHeight();
                float abolsuteVisFraction = (appBarLayout.getMeasuredHeight() - toolBarHeight) + verticalOffset;
                float percentage = (abolsuteVisFraction / (appBarLayout.getMeasuredHeight() - toolBarHeight)) * 255.0f;
            }
        });
        // The collapsed-title listener is added after setupRecyclerView because it reads section,
        // which is set there.
        initCollapsingToolbar();
        // The first page adds no loading row, so false keeps the handlers from removing a real
        // entry.
        loadCategoriesData(false);
        this.mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing the list and resetting the page number and next_url makes
                // loadCategoriesData build the first-page URL again. The empty view stays visible
                // until new posts arrive.
                ActivityAllPacksInSection.this.wallpaperList.clear();
                ActivityAllPacksInSection.this.adapter.notifyDataSetChanged();
                ActivityAllPacksInSection.this.emptyView.setVisibility(View.VISIBLE);
                ActivityAllPacksInSection.this.previousPageNum = 1;
                ActivityAllPacksInSection.this.next_url = "";
                ActivityAllPacksInSection.this.loadCategoriesData(false);
            }
        });
        this.adapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                Bundle params = new Bundle();
                // Report the last post shown.
                int lastPostIndex = ActivityAllPacksInSection.this.wallpaperList.size() - 1;
                // The list may be empty, and its last entry may already be a loading row, so both
                // cases are checked before reading the post.
                if (lastPostIndex >= 0 && ActivityAllPacksInSection.this.wallpaperList.get(lastPostIndex) != null) {
                    params.putString("item_id", ActivityAllPacksInSection.this.wallpaperList.get(lastPostIndex).getExtraField());
                    params.putString("item_list", ActivityAllPacksInSection.this.wallpaperList.get(lastPostIndex).getName());
                }
                params.putString("content_type", "all_stickers_in_section");
                ActivityAllPacksInSection.this.mFirebaseAnalytics.logEvent("view_all_button", params);
                // The loading row goes in only when a request for the next page follows, so the
                // response handler can remove the last entry.
                if (ActivityAllPacksInSection.this.next_url != "") {
                    ActivityAllPacksInSection.this.wallpaperList.add(null);
                    ActivityAllPacksInSection.this.adapter.notifyItemInserted(ActivityAllPacksInSection.this.wallpaperList.size() - 1);
                    ActivityAllPacksInSection.this.loadCategoriesData(true);
                }
            }
        });
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward scrolls can start a page request.
                if (dy > 0) {
                    // This cast needs the GridLayoutManager set in setupRecyclerView; another
                    // layout manager type would throw here.
                    GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                    int visibleItemCount = recyclerView.getChildCount();
                    int totalItemCount = layoutManager.getItemCount();
                    int pastVisibleItems = layoutManager.findFirstVisibleItemPosition();
                    // The end of the list is near when the items that are not on screen are no
                    // more than the first visible position. Example: 10 items, 4 on screen and the
                    // first visible at 6 give 10 - 4 = 6 ≤ 6, so the next page loads, if one is
                    // known and no request is in flight.
                    if (!ActivityAllPacksInSection.this.isLoadingProgress && totalItemCount - visibleItemCount <= pastVisibleItems && ActivityAllPacksInSection.this.next_url != "") {
                        ActivityAllPacksInSection.this.wallpaperList.add(null);
                        ActivityAllPacksInSection.this.adapter.notifyItemInserted(ActivityAllPacksInSection.this.wallpaperList.size() - 1);
                        ActivityAllPacksInSection.this.loadCategoriesData(true);
                    }
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar Up arrow.
        if (id != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // The same fade as on entry is used on the way out.
        super.onBackPressed();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // A blank title keeps the action bar from showing one; the section title appears only
        // through initCollapsingToolbar once the bar is collapsed.
        getSupportActionBar().setTitle(" ");
    }

    private void setupRecyclerView() {
        // Must run after initWidgets, because the title, subtitle, backdrop and empty views filled
        // in below come from there.
        this.section = (SectionDataModel) getIntent().getSerializableExtra(SELECTED_SECTION);
        String sectionName = this.section.getTitle();
        // Matches the stored category whose title equals the section title, ignoring case; if
        // several match, the last one wins. One must match, because currentCategory is used below
        // and in every load without a null check.
        for (Category category : AppController.getInstance().getPrefManger().getCategories()) {
            if (sectionName.equalsIgnoreCase(category.getTitle())) {
                try {
                    this.currentCategory = category;
                } catch (Exception e) {
                }
            }
        }
        this.wallpaperList = new ArrayList<>();
        this.adapter = new ListDataAdapter((ArrayList<Post>) this.wallpaperList, this);
        this.recyclerView.setHasFixedSize(true);
        // A span count of 1 gives one pack per row.
        this.recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.setRecycledViewPool(this.recycledViewPool);
        try {
            // The backdrop image is looked up by section name in AppConst.map; an exception while
            // loading is only printed.
            Glide.with(this).load(AppConst.map.get(sectionName)).into(this.backdrop);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        this.categoryTitle.setText(this.currentCategory.getTitle());
        // The "All New" section shows no pack count.
        if (this.currentCategory.getTitle().equalsIgnoreCase("All New")) {
            this.categorySubtitle.setVisibility(View.GONE);
        }
        this.categorySubtitle.setText("This section has " + this.currentCategory.getPhotoNo() + " sticker packs");
        this.emptyView.setVisibility(View.VISIBLE);
    }

    private void initWidgets() {
        this.recyclerView = findViewById(R.id.recycler_view_list);
        this.coordinatorLayout = findViewById(R.id.main_content);
        this.categoryTitle = findViewById(R.id.backdrop_title);
        this.categorySubtitle = findViewById(R.id.backdrop_subtitle);
        this.emptyView = findViewById(R.id.empty_view);
        this.backdrop = findViewById(R.id.backdrop);
        this.collapsingToolbar = findViewById(R.id.collapsing_toolbar);
        this.collapsingToolbar.setBackground(getResources().getDrawable(R.drawable.bg_toolbar_trans));
        this.mSwipeRefreshLayout = findViewById(R.id.swipeRefreshLayout_catwise);
        this.appBarLayout = findViewById(R.id.appbar);
    }

    private void initAds() {
        ((AdView) findViewById(R.id.adView)).loadAd(new AdRequest.Builder().addTestDevice("FD3901C7BB067EAB9540F83529E41423").build());
    }

    /**
     * hasLoaded tells the handlers whether a loading row was added for this request. The URL is
     * next_url when one is known. Otherwise it is the category post URL with _DOMAIN_ and _CAT_ID_
     * filled in from stored preferences. Example: with next_url "" and category ID "7", _CAT_ID_
     * becomes "7". A category with a null or empty ID uses the recently added URL instead.
     */
    private void loadCategoriesData(boolean hasLoaded) {
        this.url = "";
        this.isLoadingProgress = true;
        this.isLoadingMore = hasLoaded;
        if (this.next_url == "") {
            if (this.currentCategory.getId() != null && !this.currentCategory.getId().isEmpty()) {
                this.url = AppConst.URL_CATEGORY_POST.replace("_DOMAIN_", AppController.getInstance().getPrefManger().getDomainName()).replace("_CAT_ID_", this.currentCategory.getId());
            } else {
                this.url = AppConst.URL_RECENTLY_ADDED.replace("_DOMAIN_", AppController.getInstance().getPrefManger().getDomainName());
            }
        } else {
            this.url = this.next_url;
        }
        JsonArrayRequest jsonArrayReq = new JsonArrayRequest(Request.Method.GET, this.url, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                if (response != null) {
                    ActivityAllPacksInSection.this.isLoadingProgress = false;
                    try {
                        // Only a non-empty page removes the loading row and adds posts; an empty
                        // array only stops the refresh spinner.
                        if (response.length() != 0) {
                            if (ActivityAllPacksInSection.this.isLoadingMore) {
                                // After the last entry is removed, size() equals its old index, so
                                // notifyItemRemoved gets the right position.
                                ActivityAllPacksInSection.this.wallpaperList.remove(ActivityAllPacksInSection.this.wallpaperList.size() - 1);
                                ActivityAllPacksInSection.this.adapter.notifyItemRemoved(ActivityAllPacksInSection.this.wallpaperList.size());
                                ActivityAllPacksInSection.this.adapter.setLoaded();
                                ActivityAllPacksInSection.this.isLoadingMore = false;
                            }
                            ActivityAllPacksInSection.this.parseJsonArrayFeed(response);
                        }
                        ActivityAllPacksInSection.this.mSwipeRefreshLayout.setRefreshing(false);
                    } catch (JsonParseException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                // A failed page ends the load as an arrived one does, so paging and refresh can
                // run again.
                ActivityAllPacksInSection.this.isLoadingProgress = false;
                if (ActivityAllPacksInSection.this.isLoadingMore) {
                    ActivityAllPacksInSection.this.wallpaperList.remove(ActivityAllPacksInSection.this.wallpaperList.size() - 1);
                    ActivityAllPacksInSection.this.adapter.notifyItemRemoved(ActivityAllPacksInSection.this.wallpaperList.size());
                    ActivityAllPacksInSection.this.adapter.setLoaded();
                    ActivityAllPacksInSection.this.isLoadingMore = false;
                }
                ActivityAllPacksInSection.this.mSwipeRefreshLayout.setRefreshing(false);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Only a Content-Type header is sent with the GET; other headers are left at
                // Volley's defaults.
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                return headers;
            }

            @Override
            protected Response<JSONArray> parseNetworkResponse(NetworkResponse response) {
                try {
                    String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
                    // The Link header carries the URL of the next page.
                    if (response.headers.get("Link") != null && response.headers.get("Link") != "") {
                        String Links = response.headers.get("Link");
                        // The page number is the text between the last "page=" and the last ">".
                        // Example: a header of the form <...?page=3>; rel="next" yields "3", and
                        // next_url becomes everything between the last "<" and that ">".
                        String page = Links.substring(Links.lastIndexOf("page=") + 5, Links.lastIndexOf(">"));
                        try {
                            // A page value that is not a number is dropped by the empty catch,
                            // which leaves next_url and previousPageNum unchanged.
                            int pageNum = Integer.parseInt(page);
                            if (pageNum >= ActivityAllPacksInSection.this.previousPageNum) {
                                ActivityAllPacksInSection.this.next_url = Links.substring(Links.lastIndexOf("<") + 1, Links.lastIndexOf(">"));
                                ActivityAllPacksInSection.this.previousPageNum = pageNum;
                            } else {
                                ActivityAllPacksInSection.this.next_url = "";
                            }
                        } catch (Exception e) {
                        }
                    }
                    // Cache headers are parsed as usual, but setShouldCache(false) below keeps
                    // this response out of the cache.
                    return Response.success(new JSONArray(jsonString), HttpHeaderParser.parseCacheHeaders(response));
                } catch (UnsupportedEncodingException e2) {
                    return Response.error(new ParseError(e2));
                } catch (JSONException je) {
                    return Response.error(new ParseError(je));
                }
            }
        };
        // Without caching, a refresh always fetches fresh data from the server.
        jsonArrayReq.setShouldCache(false);
        AppController.getInstance().addToRequestQueue(jsonArrayReq);
    }

    /**
     * Turns each JSON object into a Post and appends it to the shared list. id, title, category,
     * content and identifier are read with getters that throw when a key is missing. Such an
     * exception ends the loop, and posts already added stay in the list.
     */
    private void parseJsonArrayFeed(JSONArray jsonArray) {
        try {
            List<Post> posts = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = (JSONObject) jsonArray.get(i);
                Post post = new Post();
                post.setId(obj.getInt("id"));
                post.setName(obj.getString("title"));
                post.setCategory(obj.getString("category"));
                post.setDescription(obj.getString("content"));
                // A null thumbnail is stored as null rather than the string "null".
                post.setImage(obj.isNull("featured_image_thumbnail_url") ? null : obj.getString("featured_image_thumbnail_url"));
                ArrayList<String> imgs = new ArrayList<>();
                // Sticker URLs come from keys sticker_1 to sticker_20; missing or null keys are
                // skipped, so there are at most 20.
                for (int j = 1; j <= 20; j++) {
                    if (!obj.isNull("sticker_" + j)) {
                        imgs.add(obj.getString("sticker_" + j));
                    }
                }
                // With no sticker keys at all, setMultiImages is never called for this post.
                if (imgs.size() > 0) {
                    post.setMultiImages(imgs);
                }
                post.setExtraField(obj.getString("identifier"));
                this.wallpaperList.add(post);
                posts.add(post);
                // Each post saves the whole list so far to preferences and refreshes the whole
                // adapter, so a page of n posts stores and redraws n times.
                AppController.getInstance().getPrefManger().storePosts(this.wallpaperList);
                this.categorySubtitle.setText("This section has " + this.currentCategory.getPhotoNo() + " sticker packs");
                this.emptyView.setVisibility(View.GONE);
                this.adapter.notifyDataSetChanged();
            }
            SectionDataModel section = new SectionDataModel();
            section.setTitle(posts.get(0).getCategory());
            section.setAllItemInSection((ArrayList<Post>) posts);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts expanded. The listener shows the section title only while the bar is fully collapsed.
     */
    private void initCollapsingToolbar() {
        this.appBarLayout.setExpanded(true);
        this.appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            boolean isShow = false;
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The scroll range is read once, on the first callback, and reused after that.
                if (this.scrollRange == -1) {
                    this.scrollRange = appBarLayout.getTotalScrollRange();
                }
                // The offset runs from 0 down to minus the scroll range, so a sum of zero means
                // fully collapsed. Example: a range of 300 and an offset of -300 show the title.
                if (this.scrollRange + verticalOffset == 0) {
                    ActivityAllPacksInSection.this.collapsingToolbar.setTitle(ActivityAllPacksInSection.this.section.title);
                    this.isShow = true;
                } else if (this.isShow) {
                    ActivityAllPacksInSection.this.collapsingToolbar.setTitle("");
                    this.isShow = false;
                }
            }
        });
    }
}
