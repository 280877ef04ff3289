/*
 * Loads sticker categories and their posts from a server, then builds the main screen with a
 * three-page pager, a navigation drawer, tab titles and a banner slider. onCreate sets up views,
 * notifications and ads, then calls checkInternetConnection, which starts loadCategories when a
 * connection is present. GETCATTASK queues a Volley request; its listener stores the sorted
 * categories, builds one URL per category into catUrls and hands them to GetDataFromServer, whose
 * results come back through onResultReceived. Only after one callback per stored category does
 * startMainActivityTasks build the drawer, pager and slider. Static lists and PrefManager storage
 * carry the data between these steps.
 */
package com.dorvabex.viralhunt;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.bumptech.glide.request.RequestOptions;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.crashlytics.android.answers.SearchEvent;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.dorvabex.viralhunt.activities.ActivityAboutUs;
import com.dorvabex.viralhunt.activities.ActivityHowToUse;
import com.dorvabex.viralhunt.activities.ActivityStickersDetailsExternal;
import com.dorvabex.viralhunt.activities.CCLicenseActivity;
import com.dorvabex.viralhunt.activities.Post;
import com.dorvabex.viralhunt.activities.SearchStickersActivity;
import com.dorvabex.viralhunt.configs.AppConst;
import com.dorvabex.viralhunt.configs.AppController;
import com.dorvabex.viralhunt.controller.FirebaseWrapper;
import com.dorvabex.viralhunt.fragments.CategoryFragment;
import com.dorvabex.viralhunt.fragments.WPFragmentGarbageBin;
import com.dorvabex.viralhunt.fragments.WPFragmentHomeStickers;
import com.dorvabex.viralhunt.model.Banner;
import com.dorvabex.viralhunt.model.Category;
import com.dorvabex.viralhunt.model.SectionDataModel;
import com.dorvabex.viralhunt.settings.SettingsPrefActivity;
import com.dorvabex.viralhunt.utils.ConnectionDetector;
import com.dorvabex.viralhunt.utils.GetDataFromServer;
import com.dorvabex.viralhunt.utils.LockableViewPager;
import com.dorvabex.viralhunt.utils.PrefManager;
import com.glide.slider.library.SliderLayout;
import com.glide.slider.library.animations.DescriptionAnimation;
import com.glide.slider.library.slidertypes.BaseSliderView;
import com.glide.slider.library.slidertypes.DefaultSliderView;
import com.glide.slider.library.tricks.ViewPagerEx;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.joanzapata.iconify.Iconify;
import com.joanzapata.iconify.fonts.FontAwesomeModule;
import com.joanzapata.iconify.fonts.IoniconsModule;
import com.mikepenz.fontawesome_typeface_library.FontAwesome;
import com.mikepenz.materialdrawer.AccountHeader;
import com.mikepenz.materialdrawer.AccountHeaderBuilder;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.vorlonsoft.android.rate.AppRate;
import com.vorlonsoft.android.rate.OnClickButtonListener;

import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the GetDataFromServer callback and the slider click and page listeners. The slider
 * listeners are attached to bannerSlider in startMainActivityTasks, so they fire only after the
 * data load finishes.
 */
public class MainActivity extends AppCompatActivity implements GetDataFromServer.GetDataFromServerCallback,
        BaseSliderView.OnSliderClickListener, ViewPagerEx.OnPageChangeListener {
    /**
     * Maps a pager position to its live fragment. getItem adds an entry and destroyItem removes
     * it, so only pages the adapter currently holds appear here. Being static, it is shared by
     * every instance of this activity.
     */
    public static HashMap<Integer, Fragment> mPageReferenceMap = new HashMap<>();
    /**
     * Keys read from each category object in the category response; a missing key makes that
     * object be skipped.
     */
    private static final String TAG_TERM_ID = "id";
    private static final String TAG_TERM_NAME = "name";
    private static final String TAG_COUNT = "count";
    /**
     * Extra key under which a submitted search query is passed to SearchStickersActivity.
     */
    private static final String bundleSearchQuery = "searchQuery";
    private static final String TAG = MainActivity.class.getSimpleName();
    /**
     * One URL per stored category, in stored order. A category with an empty id gets the
     * recently-added URL instead of a category URL.
     */
    public static String[] catUrls;
    /**
     * Recreated in loadCategories and passed to GetDataFromServer together with sections.
     */
    public static List<Post> wallpaperList;
    /**
     * Seeded in loadCategories with an "All New" placeholder whose id is empty, then filled with
     * fetched categories and sorted by title.
     */
    public static List<Category> wallCategories;
    /**
     * Created fresh in the category response just before the post fetch starts; parseJsonArrayFeed
     * appends one section for each non-empty result and must not run before this list exists.
     */
    public static List<SectionDataModel> sections;
    /**
     * True between onStart and onStop or onDestroy.
     */
    public static boolean active = false;
    SimpleFragmentPagerAdapter adapter;
    TabLayout tabLayout;
    Toolbar toolbar;
    /**
     * Counts onResultReceived calls. It is compared with the stored category count to decide when
     * the screen can be built.
     */
    int catSize = 0;
    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    /**
     * Passed unchanged into the pager adapter together with notificationPost; this class never
     * sets it to true.
     */
    boolean isNotifyable = false;
    Post notificationPost = new Post();
    private SliderLayout bannerSlider;
    private List<Banner> banners;
    private ArrayList<SectionDataModel> sectionsList;
    private List<Category> categoryList;
    private Drawer result;
    private FirebaseAnalytics mFirebaseAnalytics;
    private PrefManager pref;
    /**
     * Set by the first back press and cleared by a handler 3000 ms later; a second press while it
     * is true exits.
     */
    private Boolean exit = false;
    private SearchView searchView;
    private InterstitialAd mInterstitialAd;
    protected LockableViewPager mViewPager;
    /**
     * Both URLs come from AppConst templates with _DOMAIN_ replaced by the stored domain name.
     */
    private String categoriesUrl = null;
    private String latestPostsUrl = null;
    private Context context;
    /**
     * The two placeholders assigned in onCreate shimmer while the data loads and are hidden in
     * startMainActivityTasks.
     */
    private ShimmerFrameLayout mShimmerViewContainer, mShimmerViewContainer1, mShimmerViewContainer2;

    /**
     * Makes the toolbar the action bar. setupDrawer later attaches the drawer toggle to the same
     * toolbar field, so this must run first.
     */
    private void initToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are looked up right after setContentView. The tabs are linked to the pager here
        // although the pager gets its adapter only after the data arrives.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        Fabric.with(this, new Crashlytics());
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        mShimmerViewContainer = findViewById(R.id.shimmer_main_container);
        mShimmerViewContainer1 = findViewById(R.id.shimmer_1);
        mViewPager = findViewById(R.id.view_pager);
        tabLayout = findViewById(R.id.tabs);
        bannerSlider = findViewById(R.id.myslider);

        tabLayout.setupWithViewPager(mViewPager);

        Iconify.with(new FontAwesomeModule()).with(new IoniconsModule());

        pref = new PrefManager(this);

        // Resets the full-screen ad threshold to 0 each time the activity is created.
        pref.setFullScreenAdThreshold(0);

        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

        // Starts the count from zero so that the completion check in onResultReceived counts only
        // results from this load.
        catSize = 0;

        initToolbar();

        // Stores "en" as the current language on every launch; setTabTitles later compares the
        // stored language with "en".
        AppController.getInstance().getPrefManger().setCurrentLanguage("en");

        // Create channel to show notifications.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Notification channels exist only from API 26, hence the version check. The id and
            // name come from string resources. Creating a channel whose id already exists does not
            // add a second channel.
            String channelId = getString(R.string.default_notification_channel_id);
            String channelName = getString(R.string.default_notification_channel_name);
            NotificationManager notificationManager =
                    getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(new NotificationChannel(channelId,
                    channelName, NotificationManager.IMPORTANCE_LOW));
        }

        // Data accompanying a tapped notification message is available in the intent extras.
        if (getIntent().getExtras() != null) {
            for (String key : getIntent().getExtras().keySet()) {
                Object value = getIntent().getExtras().get(key);
            }
        }

        // Get token
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(@NonNull Task<InstanceIdResult> task) {
                        // On failure the error is logged and the token is not read, since
                        // getResult would not hold a usable value.
                        if (!task.isSuccessful()) {
                            Log.w(TAG, "getInstanceId failed", task.getException());
                            return;
                        }

                        // Get new Instance ID token
                        String token = task.getResult().getToken();

                        String msg = getString(R.string.msg_token_fmt, token);
                    }
                });

        // Subscribes this device to the "stickers" messaging topic so that messages sent to that
        // topic reach it.
        FirebaseMessaging.getInstance().subscribeToTopic("stickers")
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        String msg = getString(R.string.msg_subscribed);
                        if (!task.isSuccessful()) {
                            msg = getString(R.string.msg_subscribe_failed);
                        }
                    }
                });
        // Starts the load chain. Everything that needs the server data waits for onResultReceived
        // rather than running here.
        checkInternetConnection();

        // The window flags below are needed for the colour to take effect. Without
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS the window does not paint the status bar background.
        Window window = this.getWindow();

// clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

// add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

// finally change the color
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.grey_20));

        // Initialises the ads SDK with the app id from resources before any ad object is created.
        MobileAds.initialize(this, getString(R.string.admob_app_id));

        mInterstitialAd = new InterstitialAd(this);
        // set the ad unit ID
        mInterstitialAd.setAdUnitId(getString(R.string.full_ad_unit_id));

        // Each time an ad finishes loading, the listener calls requestNewInterstitial. A failed
        // load or a closed ad does nothing.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                requestNewInterstitial();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdClosed() {
            }

        });

    }

    /**
     * Runs a single connectivity check. With a connection it starts loadCategories. Without one it
     * shows a dialog whose Re-check button calls this method again, so the user can retry as often
     * as needed.
     */
    public void checkInternetConnection() {
        // get Internet status
        cd = new ConnectionDetector(getApplicationContext());
        isInternetPresent = cd.isConnectingToInternet();
        // check for Internet status
        if (isInternetPresent) {
            // Internet Connection is Present
            loadCategories();
        } else {
            // Internet connection is not present
            // Ask user to connect to Internet
            showAlertDialog(MainActivity.this, getString(R.string.no_internet),
                    getString(R.string.no_internet_message), false);
        }
    }

    /**
     * Exit finishes the activity. Re-check runs the check again, which opens a fresh dialog if the
     * device is still offline, and then cancels the current dialog. The status argument is not
     * read.
     */
    public void showAlertDialog(Context context, String title, String message,
                                Boolean status) {
        new AlertDialog.Builder(context, R.style.AlertDialogCustom_Destructive)
                .setPositiveButton("Exit", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        MainActivity.this.finish();
                    }
                })
                .setNegativeButton("Re-check", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        checkInternetConnection();
                        dialog.cancel();
                    }
                })
                .setTitle(title)
                .setMessage(message)
                .create()
                .show();
    }

    /**
     * Builds the navigation drawer once the data has loaded. Clicks are dispatched on the item
     * identifier, not its position, so the add order below can change without breaking the
     * handlers.
     */
    private void setupDrawer() {
        AccountHeader headerResult = new AccountHeaderBuilder()
                .withActivity(this)
                .withHeaderBackground(R.drawable.header_account)
                .build();

        //Now create your drawer and pass the AccountHeader.Result
        result = new DrawerBuilder()
                .withActivity(this)
                .withToolbar(toolbar)
                .withAccountHeader(headerResult)
                .withActionBarDrawerToggleAnimated(true)
                .withOnDrawerItemClickListener(new Drawer.OnDrawerItemClickListener() {
                    @Override
                    public boolean onItemClick(View view, int position, IDrawerItem drawerItem) {

                        // Identifier 1 (Home) moves the pager to position 1, which getItem fills
                        // with the home stickers fragment.
                        if (drawerItem.getIdentifier() == 1) {
                            mViewPager.setCurrentItem(1, true);
                        }

                        // Each remaining branch logs a select-content analytics event before it
                        // acts. Identifier 2 uses a custom bundle key instead of CONTENT_TYPE.
                        if (drawerItem.getIdentifier() == 2) {
                            Bundle bundle = new Bundle();
                            bundle.putString("sticker_requests", "StickerRequest Item Tapped");
                            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                            sendStickersRequest();
                        }

                        if (drawerItem.getIdentifier() == 3) {
                            Bundle bundle = new Bundle();
                            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Settings Drawer Item Tapped");
                            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                            startActivity(new Intent(MainActivity.this, SettingsPrefActivity.class));

                        }

                        if (drawerItem.getIdentifier() == 4) {
                            Bundle bundle = new Bundle();
                            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "About Drawer Item Tapped");
                            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                            startActivity(new Intent(MainActivity.this, ActivityAboutUs.class));
                        }

                        if (drawerItem.getIdentifier() == 5) {
                            Bundle bundle = new Bundle();
                            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Rating Drawer Item Tapped");
                            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                            rateApp();
                        }
                        if (drawerItem.getIdentifier() == 6) {
                            Bundle bundle = new Bundle();
                            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Other Apps Drawer Item Tapped");
                            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                            otherApps();
                        }
                        // Identifier 7 logs to both Answers and Firebase and then opens the
                        // how-to-use screen. Identifier 8 opens CCLicenseActivity without logging.
                        if (drawerItem.getIdentifier() == 7) {
                            Answers.getInstance().logCustom(new CustomEvent("Disclaimer Drawer Item Tapped"));
                            Bundle bundle = new Bundle();
                            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Disclaimer Drawer Item Tapped");
                            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                            openHowToUse();
                        }
                        if (drawerItem.getIdentifier() == 8) {
                            openDisclaimer();
                        }
                        // Returns false so the click is not reported as consumed to the drawer.
                        return false;
                    }
                })
                .build();

// create the item with the ..withIdentifier(_) which will later be used to identify the onClick events
        PrimaryDrawerItem item0 = new PrimaryDrawerItem().withIdentifier(1).withIcon(FontAwesome.Icon.faw_fort_awesome).withName("Home");
        PrimaryDrawerItem item1 = new PrimaryDrawerItem().withName("Request Stickers").withIdentifier(2).withSelectable(false).
                withIcon(FontAwesome.Icon.faw_envelope);
        PrimaryDrawerItem item2 = new PrimaryDrawerItem().withName("Settings").withIdentifier(3).withSelectable(false).
                withIcon(FontAwesome.Icon.faw_cog);
        PrimaryDrawerItem item3 = new PrimaryDrawerItem().withName("About Us").withIdentifier(4).withSelectable(false).
                withIcon(FontAwesome.Icon.faw_at);
        PrimaryDrawerItem item4 = new PrimaryDrawerItem().withName("Rate Us").withIdentifier(5).withSelectable(false).
                withIcon(FontAwesome.Icon.faw_thumbs_up);
        PrimaryDrawerItem item5 = new PrimaryDrawerItem().withName("Other Apps").withIdentifier(6).withSelectable(false).
                withIcon(FontAwesome.Icon.faw_google_play);
        PrimaryDrawerItem item6 = new PrimaryDrawerItem().withName("How to Use").withIdentifier(7).withSelectable(false).
                withIcon(FontAwesome.Icon.faw_question_circle);
        PrimaryDrawerItem item7 = new PrimaryDrawerItem().withName("DMCA Policy").withIdentifier(8).withSelectable(false).
                withIcon(FontAwesome.Icon.faw_creative_commons);

        // Display order comes from these calls: Home, Settings, About Us, Rate Us, Request
        // Stickers, How to Use, DMCA Policy, Other Apps.
        result.addItem(item0);
        result.addItem(item2);
        result.addItem(item3);
        result.addItem(item4);
        result.addItem(item1);
        result.addItem(item6);
        result.addItem(item7);
        result.addItem(item5);

        // Adds a sticky footer showing the version name. If the package lookup fails, the trace is
        // printed and no footer is added.
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = pInfo.versionName;
            PrimaryDrawerItem item = new PrimaryDrawerItem().withName("App Version " + version);
            result.addStickyFooterItem(item);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Selects Home by its identifier. exitApp's No button restores the same selection.
        result.setSelection(1L);
    }

    /**
     * Parses the banner JSON into Banner objects and keeps only those whose status equals
     * "active", ignoring case. The banners list must already exist, so startMainActivityTasks
     * creates it right before calling this.
     */
    private void getProductList() {
        String productList = getProductListFromRemoteConfig();
        Gson gson = new GsonBuilder().create();
        Type typeListingArray = new TypeToken<List<Banner>>() {
        }.getType();
        List<Banner> bannerArrayList = gson.fromJson(productList, typeListingArray);
        for (Banner banner : bannerArrayList) {
            if (banner.status.equalsIgnoreCase("active")) {
                banners.add(banner);
            }
        }
    }

    /**
     * The remote config value is preferred. Only a null value falls back to the bundled asset.
     */
    private String getProductListFromRemoteConfig() {
        String result = "";
        result = FirebaseWrapper.getInstance().getProductSearchListings();
        if (result == null) {
            result = loadJSONFromAsset();
        }
        return result;
    }

    /**
     * Reads the whole asset in a single read into a buffer sized by available() and decodes it as
     * UTF-8. Returns null if the asset cannot be opened or read.
     */
    private String loadJSONFromAsset() {
        String json = null;
        try {
            InputStream is = getAssets().open("banner_list.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    /**
     * Builds a request that registers one test device, loads the ad and then calls show on the
     * same object.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("FD3901C7BB067EAB9540F83529E41423").build();

        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.show();
    }

    private void openDisclaimer() {
        Intent i = new Intent(this, CCLicenseActivity.class);
        startActivity(i);
        // Replaces the default transition with a fade, as the other screen launches here do.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    private void openHowToUse() {
        Intent i = new Intent(this, ActivityHowToUse.class);
        startActivity(i);
    }

    /**
     * Starting the intent to rate app.
     */
    public void rateApp() {
        // Tries the store app's market scheme first. If no app can handle it, the
        // ActivityNotFoundException triggers the same request as a web URL.
        try {
            Intent rateIntent = rateIntentForUrl("market://details");
            startActivity(rateIntent);
        } catch (ActivityNotFoundException e) {
            Intent rateIntent = rateIntentForUrl("https://play.google.com/store/apps/details");
            startActivity(rateIntent);
        }
    }

    /**
     * Appends "?id=" and getPackageName() to the given base. NO_HISTORY keeps the store screen off
     * the back stack. MULTIPLE_TASK is combined with NEW_DOCUMENT on API 21 and up, and with
     * CLEAR_TASK on older versions, so the store opens in its own task.
     */
    private Intent rateIntentForUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("%s?id=%s", url, getPackageName())));
        int flags = Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            flags |= Intent.FLAG_ACTIVITY_NEW_DOCUMENT;
        } else {
            flags |= Intent.FLAG_ACTIVITY_CLEAR_TASK;
        }
        intent.addFlags(flags);
        return intent;
    }

    /**
     * Same fallback as rateApp: the market scheme first, then the web URL when no app handles it.
     */
    public void otherApps() {
        try {
            Intent rateIntent = browseIntentForUrl("market://developer");
            startActivity(rateIntent);
        } catch (ActivityNotFoundException e) {
            Intent rateIntent = browseIntentForUrl("https://play.google.com/store/apps/developer");
            startActivity(rateIntent);
        }
    }

    /**
     * Builds the same kind of view intent as rateIntentForUrl, but with a fixed developer id in
     * place of the package name.
     */
    private Intent browseIntentForUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("%s?id=%s", url, "Example+App+Studio")));
        int flags = Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            flags |= Intent.FLAG_ACTIVITY_NEW_DOCUMENT;
        } else {
            flags |= Intent.FLAG_ACTIVITY_CLEAR_TASK;
        }
        intent.addFlags(flags);
        return intent;
    }

    /**
     * Opens an email chooser for a sticker request. The body holds an OS, app version and device
     * footer. If the package lookup fails, the body stays null and the mail is sent without text.
     */
    public void sendStickersRequest() {
        String pkgName = null;
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String versionName = pInfo.versionName;
            pkgName = "\n\n-----------------------------\nPlease don't remove this information\n Device OS: Android \n Device OS version: " +
                    Build.VERSION.RELEASE + "\n App Version: " + versionName + "\n Device Brand: " + Build.BRAND +
                    "\n Device Model: " + Build.MODEL + "\n Device Manufacturer: " + Build.MANUFACTURER + "\n\n";

        } catch (PackageManager.NameNotFoundException e) {
            // the mail is sent without device information
        }
        Intent Email = new Intent(Intent.ACTION_SEND);
        // The "message/rfc822" type limits the chooser to apps that handle email.
        Email.setType("message/rfc822");
        Email.putExtra(Intent.EXTRA_EMAIL, new String[]{"requests@studio.example"});
        Email.putExtra(Intent.EXTRA_SUBJECT, "Sticker Pack request From Stickr App");
        Email.putExtra(Intent.EXTRA_TEXT, pkgName);
        startActivity(Intent.createChooser(Email, getString(R.string.choose_email_client)));
    }

    //Set the tab titles
    private void setTabTitles() {
        // Titles are indexed by pager position: 0 categories, 1 home, 2 garbage bin. These match
        // getItem.
        String[] tabTitles = {"Categories", "Home", "Garbage Bin"};

        // When the language is not English, each title is looked up in AppConst.languageMap using
        // the English title as the key.
        boolean isEnglish = pref.getCurrentLanguage().equalsIgnoreCase("en");

        // The loop is fixed at 3 to match the adapter's getCount. This method runs only after the
        // adapter is set, so all three tabs exist.
        for (int i = 0; i < 3; i++) {
            tabLayout.getTabAt(i).setText(isEnglish ? tabTitles[i] : AppConst.languageMap.get(tabTitles[i]));
        }
    }

    /**
     * Inflates the menu and wires up the search view. Submitting a query collapses and clears the
     * view, logs the search, and opens SearchStickersActivity with the query as an extra.
     */
    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);

        // Retrieve the SearchView and plug it into SearchManager
        final SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        MenuItem menuItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) menuItem.getActionView();
        SearchView.SearchAutoComplete searchEditText = searchView.findViewById(R.id.search_src_text);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // The view is collapsed and cleared before the new screen starts, so returning to
                // this activity shows an empty, closed search field.
                searchView.onActionViewCollapsed();
                searchView.setQuery("", false);
                searchView.clearFocus();
                MenuItem item = menu.findItem(R.id.action_search);
                item.collapseActionView();
                Answers.getInstance().logSearch(new SearchEvent()
                        .putQuery(s));
                Intent intent = new Intent(MainActivity.this, SearchStickersActivity.class);
                intent.putExtra(bundleSearchQuery, s);
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Returning false leaves text changes to the view's default handling.
                return false;
            }
        });
        // The searchable configuration is looked up for this activity's own component.
        SearchableInfo info = searchManager.getSearchableInfo(getComponentName());
        searchView.setSearchableInfo(info);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Asks for confirmation and then deletes the app cache directory recursively. The toast
     * appears whatever deleteDir returns, and any exception while building the dialog is
     * swallowed.
     */
    private void deleteCache() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogCustom_Destructive);
            builder.setTitle("Clear Cache?");
            builder.setMessage("Are you sure you want to clear the cache.");
            builder.setPositiveButton("Please Do It!", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    File dir = getCacheDir();
                    deleteDir(dir);
                    Toast.makeText(getApplicationContext(),
                            "Cache is cleared", Toast.LENGTH_SHORT).show();
                }
            });
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            AlertDialog alert = builder.show();
        } catch (Exception e) {
        }
    }

    /**
     * Deletes depth-first, because File.delete fails on a non-empty directory. It stops and
     * returns false at the first child that cannot be deleted. For cache/a/b.txt it deletes b.txt,
     * then a, then cache. Null or missing paths return false.
     */
    private boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
            return dir.delete();
        } else if (dir != null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }

    /**
     * Asks before leaving. Yes opens the home screen, finishes the activity and ends the process
     * with System.exit(0). No reselects Home in the drawer.
     */
    private void exitApp() {
        new AlertDialog.Builder(this, R.style.AlertDialogCustom_Destructive)
                .setTitle(R.string.exit_title)
                .setMessage(R.string.exit_message)
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        result.setSelection(1L);
                    }
                })
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Intent.ACTION_MAIN);
                        intent.addCategory(Intent.CATEGORY_HOME);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                        System.exit(0);
                    }
                })
                .create().show();

    }

    @Override
    public void onBackPressed() {
        if (exit) {

            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            System.exit(0);

        } else {
            Toast.makeText(this, "Press Back again to Exit.",
                    Toast.LENGTH_SHORT).show();
            exit = true;
            // The handler clears the flag after 3000 ms, so a second press after that counts as a
            // first press again.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    exit = false;
                }
            }, 3000);
        }
    }

    /**
     * Resets the static lists and builds the categories URL from the stored domain. The "All New"
     * placeholder has an empty id, which the category response later maps to the recently-added
     * URL. The task then queues the category request.
     */
    public void loadCategories() {
        wallCategories = new ArrayList<Category>();
        wallpaperList = new ArrayList<Post>();

        wallpaperList.clear();

        context = getApplicationContext();

        categoriesUrl = AppConst.URL_BLOG_CATEGORIES
                .replace("_DOMAIN_",
                        AppController.getInstance().getPrefManger().getDomainName());
        Category temp = new Category("", "All New", "15", "hello", null);
        wallCategories.add(temp);
        GETCATTASK task = new GETCATTASK();
        task.execute(categoriesUrl);
    }

    /**
     * Turns one response array into Posts and appends a single section to sections. The title is
     * "All New" when isFirst is true; otherwise it is the category of the last object, because cat
     * is overwritten on every pass. For objects in "Funny" then "Love", the title is "Love".
     */
    private void parseJsonArrayFeed(JSONArray response, boolean isFirst) {

        try {
            String cat = "";
            List<Post> wallpapers = new ArrayList<Post>();
            // Parsing json array response
            // loop through each json object
            for (int i = 0; i < response.length(); i++) {

                JSONObject obj = (JSONObject) response.get(i);
                Post wallpaper = new Post();
                wallpaper.setId(obj.getInt("id"));
                wallpaper.setName(obj.getString("title"));
                wallpaper.setCategory(obj.getString("category"));
                cat = (isFirst == true) ? "All New" : obj.getString("category");
                wallpaper.setDescription(obj.getString("content"));
                wallpaper.setImage(obj.isNull("featured_image_thumbnail_url") ? null : obj.getString("featured_image_thumbnail_url"));
                ArrayList<String> allImages = new ArrayList<String>();
                int max = 20;
                // Collects sticker_1 to sticker_20 and skips keys that are missing or null, since
                // isNull is true for both. The multi-image list is set only if at least one
                // sticker was found.
                for (int j = 1; j <= max; j++) {
                    if (!obj.isNull("sticker_" + j))
                        allImages.add(obj.getString("sticker_" + j));
                }
                if (allImages.size() > 0)
                    wallpaper.setMultiImages(allImages);
                wallpaper.setExtraField(obj.getString("identifier"));
                wallpapers.add(wallpaper);
                // Runs inside the loop, so the growing list is stored again after every object.
                AppController.getInstance().getPrefManger().storePosts(wallpapers);
            }
            // A JSONException on any object skips this part, so that response adds no section,
            // although the objects stored before the error stay in storage.
            SectionDataModel sectionDataModel = new SectionDataModel();
            sectionDataModel.setAllItemInSection((ArrayList<Post>) wallpapers);
            sectionDataModel.setTitle(cat);
            sections.add(sectionDataModel);

            AppController.getInstance().getPrefManger().storeSectionDataModel(sections);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResultReceived(JSONArray response, boolean isFirst) {
        Log.d(" onResultRecived Out: ", " hello");
        // Empty responses skip parsing, so they add no section, but they still advance catSize.
        if (response.length() == 0) {
            Log.d(" onResultRecived 0: ", "");
        } else {
            Log.d("onResultRecived in: ", (response.toString()).substring(0, 10));
            parseJsonArrayFeed(response, isFirst);
        }
        catSize++;
        // The page set starts once every response, empty or not, has been counted against the
        // number of stored categories. That number is also the length of catUrls.
        if (catSize == AppController.getInstance().getPrefManger().getCategories().size()) {
            startMainActivityTasks();
        }
    }

    /**
     * Builds the screen after all results are in. It configures the rating prompt, hides the
     * shimmer, reads the sections and categories back from storage, creates the drawer and the
     * pager, then fills the banner slider.
     */
    private void startMainActivityTasks() {

        // The rating prompt becomes due after 5 days from install and 5 launches, and is offered
        // again every 2 days after a reminder.
        AppRate.with(this)
                .setInstallDays((byte) 5)
                .setLaunchTimes((byte) 5)
                .setRemindInterval((byte) 2)
                .setRemindLaunchesNumber((byte) 0)
                .setDebug(false)
                .setOnClickButtonListener(new OnClickButtonListener() { // callback listener.
                    @Override
                    public void onClickButton(byte which) {
                        Log.d(MainActivity.class.getName(), Byte.toString(which));
                        String label = "";
                        // Switches on the text of the byte. For example, which = -2 gives "-2" and
                        // the label "No, Thanks". Any other code leaves the label empty, but the
                        // event is still logged.
                        switch (Byte.toString(which)) {
                            case "-1":
                                label = "Rate It Now";
                                break;
                            case "-2":
                                label = "No, Thanks";
                                break;
                            case "-3":
                                label = "Remind Me Later";
                                break;
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("rate_dialog_button", label);
                        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                    }
                })
                .monitor();

        // Show a dialog if meets conditions
        AppRate.showRateDialogIfMeetsConditions(this);

        mShimmerViewContainer.stopShimmer();
        mShimmerViewContainer.setVisibility(View.GONE);

        mShimmerViewContainer1.stopShimmer();
        mShimmerViewContainer1.setVisibility(View.GONE);

        banners = new ArrayList<>();

        sectionsList = (ArrayList<SectionDataModel>) AppController.getInstance().getPrefManger().getSectionDataModel();
        categoryList = AppController.getInstance().getPrefManger().getCategories();
        // Reads index 0 without a size check. The fetch that leads here starts only when the
        // stored category list is non-empty.
        Log.d(TAG, "onCreate: " + categoryList.get(0).getAllItemInSection());
        setupDrawer();

        adapter = new SimpleFragmentPagerAdapter(this, getSupportFragmentManager(), categoryList, isNotifyable, notificationPost);
        mViewPager.setAdapter(adapter);
        // A limit of 2 with three pages keeps all pages alive once they are created, so
        // mPageReferenceMap keeps all three entries.
        mViewPager.setOffscreenPageLimit(2);
        // Opens on the home page, matching the drawer's Home selection.
        mViewPager.setCurrentItem(1, true);

        // This listener moves the tabs with the pager, and the tab listener below moves the pager
        // with the tabs.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        setTabTitles();

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Moves the pager to the tapped tab. The garbage bin fragment fetched for position
                // 2 is not used further.
                mViewPager.setCurrentItem(tab.getPosition());
                if (tab.getPosition() != 0) {
                    if (tab.getPosition() == 2) {
                        WPFragmentGarbageBin fragment = (WPFragmentGarbageBin)
                                MainActivity.mPageReferenceMap.get(tab.getPosition());
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Runs after banners was recreated above, so each call starts from an empty list.
        getProductList();

        RequestOptions requestOptions = new RequestOptions();
        requestOptions.fitCenter();

        // Each active banner becomes one slide. The bundle carries the banner name and the pack id
        // for onSliderClick. A packId that is not numeric throws NumberFormatException in
        // parseInt.
        for (Banner banner : banners) {
            DefaultSliderView sliderView = new DefaultSliderView(this);
            sliderView
                    .image(banner.url)
                    .description(banner.bannerName)
                    .setRequestOption(requestOptions)
                    .setProgressBarVisible(true)
                    .setOnSliderClickListener(this);
            //add your extra information
            sliderView.bundle(new Bundle());
            sliderView.getBundle()
                    .putString("bannerName", banner.bannerName);
            sliderView.getBundle()
                    .putInt("packId", Integer.parseInt(banner.packId));
            bannerSlider.addSlider(sliderView);
        }

        bannerSlider.setPresetTransformer(SliderLayout.Transformer.Default);
        bannerSlider.setPresetIndicator(SliderLayout.PresetIndicators.Right_Bottom);
        bannerSlider.setCustomAnimation(new DescriptionAnimation());
        // Each slide stays for 7000 ms before the slider cycles.
        bannerSlider.setDuration(7000);
        bannerSlider.addOnPageChangeListener(this);
    }

    @Override
    protected void onStop() {
        // bannerSlider is found in onCreate, so the auto-cycle can be stopped even when the slides
        // were never built.
        bannerSlider.stopAutoCycle();
        super.onStop();
        active = false;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sets the static flag; onStop and onDestroy clear it again.
        this.active = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.active = false;
    }

    @Override
    public void onSliderClick(BaseSliderView slider) {
        // packId was stored as an int, so it is read with get and turned back into a String for
        // the details screen extra.
        String stickersId = slider.getBundle().get("packId").toString();
        String bannerName = slider.getBundle().getString("bannerName");

        Bundle bundle = new Bundle();
        bundle.putString("clicked_banner", bannerName);
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "sticker_pack");
        // Logs the tap as a share event carrying the banner name and a sticker_pack content type.
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SHARE, bundle);

        Intent i = new Intent(this, ActivityStickersDetailsExternal.class
        );

        i.putExtra("stickers_pack_identifier", stickersId);
        startActivity(i);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void onPageSelected(int position) {
        // Slider page changes are only logged.
        Log.d("Slider Demo", "Page Changed: " + position);
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    protected void onResume() {
        // Restarts both placeholders on every resume, including after startMainActivityTasks has
        // already hidden them.
        super.onResume();
        mShimmerViewContainer.startShimmer();
        mShimmerViewContainer1.startShimmer();
    }

    @Override
    protected void onPause() {
        // Stops the shimmer animation while the activity is not in the foreground.
        super.onPause();
        mShimmerViewContainer.stopShimmer();
        mShimmerViewContainer1.stopShimmer();

    }

    /**
     * Runs the category fetch. The real work happens in the Volley listener, which delivers its
     * results on the main thread, so it can start GetDataFromServer and touch activity state
     * directly.
     */
    class GETCATTASK extends AsyncTask<String, Void, JSONArray> {
        JSONArray jsonArray;

        public GETCATTASK() {
            super();
            jsonArray = new JSONArray();
        }

        @Override
        protected JSONArray doInBackground(String... url) {

            // This method only queues a Volley request and returns the empty array made in the
            // constructor. The categories are handled later in the Volley listener, so
            // onPostExecute never sees them. The request reads the field categoriesUrl, not the
            // url argument.
            JsonArrayRequest jsonReq = new JsonArrayRequest(categoriesUrl,
                    new Response.Listener<JSONArray>() {

                        @Override
                        public void onResponse(JSONArray response) {

                            // An object missing any of the four keys is skipped; the rest of the
                            // array is still read.
                            for (int i = 0; i < response.length(); i++) {
                                try {
                                    JSONObject obj = response.getJSONObject(i);
                                    String id = obj.getString(TAG_TERM_ID);
                                    String title = obj.getString(TAG_TERM_NAME);
                                    String countPhoto = obj.getString(TAG_COUNT);
                                    String desc = obj.getString("description");
                                    Category category = new Category();
                                    category.setId(id);
                                    category.setTitle(title);
                                    category.setPhotoNo(countPhoto);
                                    category.setDescription(desc);
                                    wallCategories.add(category);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            // Sorts by title, ignoring case, with the placeholder included, so
                            // "All New" is not guaranteed to be first. "All New" sorts before
                            // "Animals" but after "Aardvark", and position 0 of the pager uses
                            // whatever category is first.
                            Collections.sort(wallCategories, new Comparator<Category>() {
                                @Override
                                public int compare(final Category object1, final Category object2) {
                                    return object1.getTitle().compareToIgnoreCase(object2.getTitle());
                                }
                            });


                            // The sorted list is stored and then read back from storage below, so
                            // catUrls follows the stored order.
                            AppController.getInstance().getPrefManger().storeCategories(wallCategories);

                            latestPostsUrl = AppConst.URL_RECENTLY_ADDED
                                    .replace("_DOMAIN_", AppController.getInstance().getPrefManger().getDomainName());

                            // The URLs are built and the post fetch is started only when the
                            // stored list is non-empty; otherwise onResultReceived is never
                            // triggered by this load.
                            if (AppController.getInstance().getPrefManger().getCategories() != null &&
                                    AppController.getInstance().getPrefManger().getCategories().size() > 0) {
                                catUrls = new String[(AppController.getInstance().getPrefManger().getCategories().size())];

                                sections = new ArrayList<SectionDataModel>();
                                for (int i1 = 0; i1 < catUrls.length; i1++) {
                                    try {
                                        final String id = AppController.getInstance().getPrefManger().getCategories().get(i1).getId();
                                        // An empty id (the placeholder) maps to the recently-added
                                        // URL. Any other id replaces _CAT_ID_ in the category
                                        // template. For example, id "12" yields that template with
                                        // "12" in place of _CAT_ID_.
                                        if ("".equals(id)) {
                                            catUrls[i1] = latestPostsUrl;
                                        } else {
                                            String url = AppConst.URL_CATEGORY_POST.
                                                    replace("_DOMAIN_", AppController.getInstance().getPrefManger().getDomainName()).
                                                    replace("_CAT_ID_", id);
                                            catUrls[i1] = url;
                                        }
                                    } catch (Exception e) {

                                    }
                                }

                                // Prints each URL, split on commas, to standard output; nothing
                                // else uses this.
                                for (String url : catUrls) {
                                    for (String lasturl : url.split(",")) {
                                        System.out.println(lasturl);
                                    }

                                }
                                // The fetcher shares wallpaperList and sections with this activity
                                // and reports each result back through onResultReceived.
                                GetDataFromServer getDataFromServer = new GetDataFromServer(MainActivity.this, wallpaperList, sections);
                                getDataFromServer.execute(catUrls);
                            }
                        }
                    }, new Response.ErrorListener() {

                // Any network error for the category request closes the activity.
                @Override
                public void onErrorResponse(VolleyError error) {
                    finish();
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    HashMap<String, String> headers = new HashMap<String, String>();
                    headers.put("Content-Type", "application/json");
                    return headers;
                }
            };
            // Caching is disabled, so every load fetches the categories fresh.
            jsonReq.setShouldCache(false);
            // Adding request to volley request queue
            AppController.getInstance().addToRequestQueue(jsonReq);
            return jsonArray;
        }

        @Override
        protected void onPostExecute(final JSONArray response) {
            super.onPostExecute(response);
        }
    }

    /**
     * Serves three fixed pages: position 0 shows the first stored category, position 1 the home
     * stickers, position 2 the garbage bin. As a state pager adapter, it may destroy pages outside
     * the kept range and create them again through getItem.
     */
    public static class SimpleFragmentPagerAdapter extends FragmentStatePagerAdapter {
        boolean alreadyLoaded = false;
        Boolean isNotifyable;
        Post post;
        private List<Category> categoryList = new ArrayList<>();
        private Context mContext;

        public SimpleFragmentPagerAdapter(Context context, FragmentManager fm, List<Category> categories, Boolean isNotifyable, Post post) {
            super(fm);
            mContext = context;
            categoryList = categories;
            this.isNotifyable = isNotifyable;
            this.post = post;
        }

        @Override
        public Fragment getItem(int position) {
            // Create a new Fragment to be placed in the activity layout

            Fragment fragment;

            if (position == 0) {
                // Uses the first category after sorting, which is not necessarily the "All New"
                // placeholder.
                String catID = categoryList.get(0).getId();
                // By ID we can use the same fragment, nicely parametrized
                String catTitle = categoryList.get(0).getTitle();
                fragment = CategoryFragment.newInstance(catID, catTitle);
            } else if (position == 1) {
                fragment = WPFragmentHomeStickers.newInstance();
            } else {
                // Reads the stored sections and keeps the last one titled "garbage bin", ignoring
                // case. With no match, the fragment gets an empty SectionDataModel.
                ArrayList<SectionDataModel> sectionsList = (ArrayList<SectionDataModel>) AppController.getInstance().getPrefManger().getSectionDataModel();
                SectionDataModel sectionDataModel = new SectionDataModel();
                for (SectionDataModel section : sectionsList) {
                    if (section.getTitle().equalsIgnoreCase("garbage bin")) {
                        sectionDataModel = section;
                    }
                }
                fragment = WPFragmentGarbageBin.newInstance(sectionDataModel);
            }
            // Registers the fragment under its position; destroyItem removes it when the page is
            // torn down.
            mPageReferenceMap.put(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            // Fixed at 3 to match setTabTitles' loop and the three branches in getItem.
            return 3;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            mPageReferenceMap.remove(position);
        }

    }
}
