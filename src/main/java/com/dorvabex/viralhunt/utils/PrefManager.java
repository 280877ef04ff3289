/*
 * Wraps one SharedPreferences file with typed getters and setters for flags, counters, settings
 * and cached lists. Each setter puts a fresh editor into the shared editor field, writes one key
 * and commits synchronously, so the value is on disk when the call returns. Getters read with a
 * default, some of them from AppConst. Lists of categories, posts and sections are cached as Gson
 * JSON arrays and decoded on read, and the read returns null when nothing was stored.
 */
package com.dorvabex.viralhunt.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorvabex.viralhunt.activities.Post;
import com.dorvabex.viralhunt.configs.AppConst;
import com.dorvabex.viralhunt.model.Category;
import com.dorvabex.viralhunt.model.SectionDataModel;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PrefManager {
    // LogCat tag
    private static final String TAG = PrefManager.class.getSimpleName();
    // Shared pref mode
    int PRIVATE_MODE = 0;
    /**
     * Used only by the constructor to open the preferences.
     */
    Context _context;
    // Shared Preferences
    SharedPreferences pref;
    // Editor for Shared preferences
    SharedPreferences.Editor editor;
    // Shared preferences file name
    private static final String PREF_NAME = "StickrApp";

    private static final String STICKER_PACK_CATEGORY = "stickerPacksCategory";
    private static final String HINT_INFO_SHOWN = "hintInfoShown1";
    private static final String HINT_SAVE_W_SHOWN = "hintSaveWallpaperShown1";
    private static final String HINT_SET_W_SHOWN = "hintSetWallpaperShown1";

    private static final String IS_FIRST_TIME_LAUNCH = "isFirstTimeLaunch1";
    private static final String IS_NOTIF_ACTIVE = "isNotificationActive";
    private static final String KEY_NO_OF_COLUMNS = "no_of_columns";
    private static final String KEY_DOMAIN_NAME = "domain_name";
    private static final String KEY_GALLERY_NAME = "gallery_name";
    // Albums (categories)
    private static final String KEY_ALBUMS = "albums";
    // Home posts
    private static final String KEY_POSTS = "posts";
    // Favorite English posts
    private static final String KEY_FAV_POSTS_EN = "fav_posts_english";
    // fav hindi posts
    private static final String KEY_FAV_POSTS_HINDI = "fav_posts_hindi";


    private static final String LANGUAGE_SELECTED = "selectedLanguage";
    private static final String MENU_SELECTED = "selected";
    private static final String KEY_SECTIONS = "keySections";

    private static final String AD_THRESHOLD = "adThreshold";
    private static final String APP_LAUNCHED = "appLaunched";
    private static final String KEY_NOTIFICATIONS_STATUS = "notificationStatus";

    public PrefManager(Context context) {
        this._context = context;
        // All keys live in the file named by PREF_NAME, so every PrefManager instance reads and
        // writes the same data.
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
    }

    public void setFirstTimeLaunch(Boolean isFirstTime) {
        editor = pref.edit();
        editor.putBoolean(IS_FIRST_TIME_LAUNCH, isFirstTime);
        editor.commit();
    }

    public boolean isFirstTimeLaunch() {
        // Defaults to true, so a fresh install counts as a first launch until
        // setFirstTimeLaunch(false) is committed.
        return pref.getBoolean(IS_FIRST_TIME_LAUNCH, true);
    }

    public void setIsNotificationActive(boolean isActive) {
        editor = pref.edit();
        editor.putBoolean(IS_NOTIF_ACTIVE, isActive);
        editor.commit();
    }

    public boolean isNotificationActive() {
        return pref.getBoolean(IS_NOTIF_ACTIVE, false);
    }

    public boolean isHintInfoShown() {
        return pref.getBoolean(HINT_INFO_SHOWN, false);
    }

    public void setHintInfoShown(boolean isShown) {
        editor = pref.edit();
        editor.putBoolean(HINT_INFO_SHOWN, isShown);
        editor.commit();
    }

    public boolean isHintSetWallpaperShown() {
        return pref.getBoolean(HINT_SET_W_SHOWN, false);
    }

    public void setHintSetWallpaperShown(boolean isShown) {
        editor = pref.edit();
        editor.putBoolean(HINT_SET_W_SHOWN, isShown);
        editor.commit();
    }

    public boolean isHintSaveWallpaperShown() {
        return pref.getBoolean(HINT_SAVE_W_SHOWN, false);
    }

    public void setHintSaveWallpaperShown(boolean isShown) {
        editor = pref.edit();
        editor.putBoolean(HINT_SAVE_W_SHOWN, isShown);
        editor.commit();
    }

    public void setStickerPackCategory(String category) {
        editor = pref.edit();
        editor.putString(STICKER_PACK_CATEGORY, category);
        editor.commit();
    }

    public String getStickerPackCategory() {
        // Returns a fixed placeholder category name when none has been saved.
        return pref.getString(STICKER_PACK_CATEGORY, "garbage-bin");
    }
    public void setNotificationStatus(Boolean status) {
        editor = pref.edit();
        editor.putBoolean(KEY_NOTIFICATIONS_STATUS, status);
        editor.commit();
    }

    public Boolean getNotificationStatus() {
        // The default comes from AppConst, and the primitive result is autoboxed, so it is never
        // null.
        return pref.getBoolean(KEY_NOTIFICATIONS_STATUS,AppConst.NOTIFICATIONS_STATUS);
    }

    public void setMenuItemSelected(int pos) {
        editor = pref.edit();
        editor.putInt(MENU_SELECTED, pos);
        editor.commit();
    }

    public int getMenuItemSelected() {
        return pref.getInt(MENU_SELECTED, AppConst.MENU_SELECTED_VALUE);
    }


    public void  setCurrentLanguage(String language) {
        editor=  pref.edit();
        editor.putString(LANGUAGE_SELECTED, language);
        editor.commit();
        // language must not be null, because equals is called on it. The language is committed
        // before setDomainName runs, as two separate commits.
        if (language.equals("en")) {
            setDomainName("http://api.example/api");
        } else {
            setDomainName("http://api.example/api");//hindi
        }
    }


    public String getCurrentLanguage() {
        return pref.getString(LANGUAGE_SELECTED, "en");
    }

    public void setAppLaunchNumber(int appLaunched) {
        editor = pref.edit();
        // Stores the value passed in plus one, so callers pass the current count: passing a
        // getAppLaunchNumber() of 3 saves 4.
        editor.putInt(APP_LAUNCHED, appLaunched + 1);
        editor.commit();
    }

    public int getAppLaunchNumber() {
        return pref.getInt(APP_LAUNCHED, AppConst.APP_LAUNCH_NUM);
    }

    public void setFullScreenAdThreshold(int adThreshold) {
        editor = pref.edit();
        // Works like the launch counter, so a threshold of 2 passed in is saved as 3.
        editor.putInt(AD_THRESHOLD, adThreshold + 1);
        editor.commit();
    }

    public int getFullScreenAdThreshold() {
        return pref.getInt(AD_THRESHOLD, AppConst.AD_ACTIVATION_NUM);
    }

    public void setDomainName(String domainName) {
        editor = pref.edit();
        editor.putString(KEY_DOMAIN_NAME, domainName);
        editor.commit();
    }

    public String getDomainName() {
        // The result depends only on the current language. The value that setDomainName saves
        // under KEY_DOMAIN_NAME is not read here.
        String lang = this.getCurrentLanguage();
        if (lang.equals("en")) {
            return "http://api.example/api";
        } else {
            return "http://api.example/api";
        }
    }

    public void setNoOfGridColumns(int noOfColumns) {
        editor = pref.edit();
        editor.putInt(KEY_NO_OF_COLUMNS, noOfColumns);
        editor.commit();
    }

    public int getNoOfGridColumns() {
        return pref.getInt(KEY_NO_OF_COLUMNS, AppConst.NUM_OF_COLUMNS);
    }

    public void setGalleryName(String galleryName) {
        editor = pref.edit();
        editor.putString(KEY_GALLERY_NAME, galleryName);
        editor.commit();
    }

    public String getGalleryName() {
        return pref.getString(KEY_GALLERY_NAME, "Stickr App");

    }

    public void storeCategories(List<Category> categories) {
        editor = pref.edit();
        Gson gson = new Gson();
        // Overwrites any earlier cache, and getCategories reads the same key back.
        String json = gson.toJson(categories);
        editor.putString(KEY_ALBUMS, json);
        editor.commit();
    }

    public void storePosts(List<Post> posts) {
        editor = pref.edit();
        Gson gson = new Gson();
        String json = gson.toJson(posts);
        editor.putString(KEY_POSTS, json);
        editor.commit();
    }

    public List<Category> getCategories() {
        Gson gson = new Gson();
        // A missing key gives null rather than an empty list, so callers must check for null.
        if (pref.contains(KEY_ALBUMS)) {
            String jsonPreferences = pref.getString(KEY_ALBUMS, null);
            // Gson decodes the JSON into an array, and copying it into an ArrayList gives the
            // caller a list it can change and grow.
            List<Category> categories = Arrays.asList(gson.fromJson(jsonPreferences, Category[].class));
            List<Category> albumsList = new ArrayList<>(categories);

            // The list is sorted by title, ignoring case, on every read, so "beta" and "Alpha"
            // come back as Alpha then beta. Every stored title must be non-null, or compare
            // throws.
            Collections.sort(albumsList, new Comparator<Category>() {
                @Override
                public int compare(Category c1, Category c2) {
                    return c1.getTitle().compareToIgnoreCase(c2.getTitle());
                }
            });
            return albumsList;
        }
        return null;
    }


    public List<Post> getPosts() {
        Gson gson = new Gson();
        if (pref.contains(KEY_POSTS)) {
            String jsonPreferences = pref.getString(KEY_POSTS, null);
            // Posts keep their stored order and are copied into a mutable ArrayList. The method
            // returns null when nothing was saved.
            List<Post> posts = Arrays.asList(gson.fromJson(jsonPreferences, Post[].class));
            return new ArrayList<>(posts);
        }
        return null;
    }


    public void storeSectionDataModel(List<SectionDataModel> sectionDataModels) {
        editor = pref.edit();
        Gson gson = new Gson();
        // Section models are stored the same way as categories, but getSectionDataModel returns
        // them unsorted.
        String json = gson.toJson(sectionDataModels);
        editor.putString(KEY_SECTIONS, json);
        editor.commit();
    }

    public List<SectionDataModel> getSectionDataModel() {
        Gson gson = new Gson();
        if (pref.contains(KEY_SECTIONS)) {
            String jsonPreferences = pref.getString(KEY_SECTIONS, null);
            List<SectionDataModel> sectionDataModels = Arrays.asList(gson.fromJson(jsonPreferences, SectionDataModel[].class));
            return new ArrayList<>(sectionDataModels);
        }
        return null;
    }

}
