/*
 * Holds the app's fixed settings and lookup tables as static members: flags and counts, REST
 * endpoint templates with underscore-delimited tokens to fill in, a category-name-to-cover-image
 * map, twelve card background drawables and an English-to-Hindi label map. Both maps are filled by
 * static initializer blocks that run once when the class is first loaded, so they are complete
 * before any code can read them. The maps are public and not final, so any caller can change their
 * contents for the whole process.
 */
package com.dorvabex.viralhunt.configs;

import com.dorvabex.viralhunt.R;

import java.util.HashMap;

public class AppConst {

    public static final Boolean NOTIFICATIONS_STATUS = true;
    public static final int NUM_OF_COLUMNS = 2;
    public static final String PICASA_USER = "sample_gallery_user";
    public static final String SDCARD_DIR_NAME = "Stickr App";
    public static final String SELECTED_LANGUAGE = "en";

    public static final int APP_LAUNCH_NUM = 1;
    public static final int AD_ACTIVATION_NUM = 1;

    public static final int MENU_SELECTED_VALUE = -1;
    /**
     * FirebaseRemoteConfigController passes this to setMinimumFetchIntervalInSeconds, so it counts
     * seconds: 600 means a fetch is served from cache unless the last one is at least 10 minutes
     * old.
     */
    public static final int REMOTE_CONFIG_REFRESH_TIME = 600;

    public static final String SHARED_PREF = "stickr_firebase";
    public static final String REGISTRATION_COMPLETE = "registrationComplete";
    public static final String PUSH_NOTIFICATION = "pushNotification";
    public static final String TOPIC_GLOBAL = "global";

    /**
     * These are base addresses for the _DOMAIN_ token below; both hold the same value, so
     * substituting either one yields identical request URLs.
     */
    public static final String _DOMAIN_NAME_ = "http://app-backend.example/api";
    public static final String _DOMAIN_NAME_HINDI_ = "http://app-backend.example/api";

    // "_DOMAIN_" is a placeholder to be replaced with the domain name
    public static final String URL_REGISTER_DEVICE = "_DOMAIN_/wp-json/thorfcmapi/v2/register";
    /**
     * The other tokens (_SEARCH_KEYWORD_, _CAT_ID_, _TAG_ID_, _STORY_ID_) follow the same pattern;
     * a URL used with a token left in place sends the literal token text to the server.
     */
    public static final String URL_RECENTLY_ADDED = "_DOMAIN_/wp-json/wp/v2/posts?per_page=5";
    /**
     * Ends with a slash and has no token, so the user id goes at the end.
     */
    public static final String URL_AUTHOR = "_DOMAIN_/wp-json/wp/v2/users/";
    public static final String URL_SEARCH_RESULT = "_DOMAIN_/wp-json/wp/v2/posts?search=_SEARCH_KEYWORD_";
    /**
     * per_page=100 asks for up to 100 entries in one response, so any beyond that are not part of
     * this single request.
     */
    public static final String URL_BLOG_CATEGORIES = "_DOMAIN_/wp-json/wp/v2/categories?per_page=100";
    public static final String URL_BLOG_TAGS = "_DOMAIN_/wp-json/wp/v2/tags?per_page=100";
    /**
     * Category listings are limited to 15 posts per request, while URL_TAG_POSTS gives no per_page
     * and gets the server's default page size.
     */
    public static final String URL_CATEGORY_POST = "_DOMAIN_/wp-json/wp/v2/posts?per_page=15&categories=_CAT_ID_";
    public static final String URL_TAG_POSTS = "_DOMAIN_/wp-json/wp/v2/posts?tags=_TAG_ID_";
    public static final String URL_STORY_PAGE = "_DOMAIN_/wp-json/wp/v2/posts/_STORY_ID_/";
    public static final String URL_COMMENTS_LIST_PAGE = "_DOMAIN_/wp-json/wp/v2/comments?post=_STORY_ID_";
    /**
     * Ends at '?' with no parameters, so query parameters are appended directly after it.
     */
    public static final String URL_RECENTLY_ADDED_SHUFFLE = "_DOMAIN_/wp-json/wp/v2/posts?";

    /**
     * Maps a category display name to its cover image URL. Keys must match exactly, including
     * case, spaces and punctuation such as '#' and the apostrophe in "Season's Greetings";
     * HashMap.get returns null for a name that is not listed.
     */
    public static HashMap<String, String> map = new HashMap<>();

    static {
        map.put("Others", "http://media-host-one.example/wallpapersapp/categories/others_amoled.jpg");
        map.put("Uncategorized", "http://media-host-one.example/wallpapersapp/categories/uncategorized.jpg");
        map.put("#Hashtags", "http://media-host-one.example/wallpapersapp/categories/hashtags.jpg");
        map.put("Search", "http://media-host-one.example/wallpapersapp/categories/search_amoled.jpg");

        map.put("Favorite", "http://media-host-two.example/categories/favorites.jpg");
        map.put("Just For Laughs", "http://media-host-two.example/categories/just_for_laughs.jpg");
        map.put("Entertainment", "http://media-host-two.example/categories/entertainment.jpg");
        map.put("Good Evening", "http://media-host-two.example/categories/good_evening.jpg");
        map.put("Good Morning", "http://media-host-two.example/categories/good_morning.jpg");
        map.put("Good Afternoon", "http://media-host-two.example/categories/good_afternoon.jpg");
        map.put("Good Night", "http://media-host-two.example/categories/good_night.jpg");
        map.put("Interesting Facts", "http://media-host-two.example/categories/interesting_facts.jpg");
        map.put("Lifestyle", "http://media-host-two.example/categories/lifestyle.jpg");
        map.put("Motivational", "http://media-host-two.example/categories/motivational.jpg");
        map.put("Religious", "http://media-host-two.example/categories/religious.jpg");
        map.put("Fashion", "http://media-host-two.example/categories/fashion.jpg");
        map.put("Beauty", "http://media-host-two.example/categories/beauty.jpg");
        map.put("Relationships", "http://media-host-two.example/categories/relationships.jpg");
        map.put("Health", "http://media-host-two.example/categories/health.jpg");
        map.put("Poems", "http://media-host-two.example/categories/poems.jpg");
        map.put("Anniversary", "http://media-host-two.example/categories/anniversary.jpg");
        map.put("Fathers Day", "http://media-host-two.example/categories/fathers_day.jpg");
        map.put("Mothers Day", "http://media-host-two.example/categories/mothers_day.jpg");
        map.put("New Year", "http://media-host-two.example/categories/new_year.jpg");
        map.put("Holidays", "http://media-host-two.example/categories/holidays.jpg");
        map.put("Valentines Day", "http://media-host-two.example/categories/valentines_day.jpg");

        // Several names share one image: Cool Lingo Packs reuses the Lifestyle picture, Festivals
        // reuses Season's Greetings and Just Arrived reuses All New. A second put with an existing
        // key would replace the earlier URL, since a HashMap keeps one value per key.
        map.put("Cool Lingo Packs", "http://media-host-two.example/categories/lifestyle.jpg");
        map.put("Love Packs", "http://media-host-two.example/categories/romantic.jpg");
        map.put("Garbage Bin", "http://storage.googleapis.com/app-assets-bucket/images/garbage-bin.jpg");
        map.put("Daily Talk", "http://storage.googleapis.com/app-assets-bucket/images/daily-talk.jpg");
        map.put("Romantic", "http://storage.googleapis.com/app-assets-bucket/images/romantic.jpg");
        map.put("Season's Greetings", "http://storage.googleapis.com/app-assets-bucket/images/seasons-greetings.jpg");
        map.put("Festivals", "http://storage.googleapis.com/app-assets-bucket/images/seasons-greetings.jpg");
        map.put("Wishes", "http://storage.googleapis.com/app-assets-bucket/images/wishes.jpg");
        map.put("Miscellaneous", "http://storage.googleapis.com/app-assets-bucket/images/miscellaneous.jpg");
        map.put("All New", "http://storage.googleapis.com/app-assets-bucket/images/all-new.jpg");
        map.put("Just Arrived", "http://storage.googleapis.com/app-assets-bucket/images/all-new.jpg");

    }

    /**
     * Twelve background drawable resource ids with valid indices 0 to 11; reading index 12 or
     * above throws ArrayIndexOutOfBoundsException.
     */
    public static int[] drawablesArray = {R.drawable.item_sticker_bg_1, R.drawable.item_sticker_bg_2, R.drawable.item_sticker_bg_3,
            R.drawable.item_sticker_bg_4, R.drawable.item_sticker_bg_5, R.drawable.item_sticker_bg_6, R.drawable.item_sticker_bg_7,
            R.drawable.item_sticker_bg_8, R.drawable.item_sticker_bg_9, R.drawable.item_sticker_bg_10, R.drawable.item_sticker_bg_11,
            R.drawable.item_sticker_bg_12};

    /**
     * Maps an English label to its Hindi display text. Its keys are separate from those in map:
     * this one uses "HashTags" where map uses "#Hashtags", and button labels such as "WHATSAPP"
     * are upper case, so a lookup must use the exact spelling stored here.
     */
    public static HashMap<String, String> languageMap = new HashMap<>();

    static {
        languageMap.put("Garbage Bin", "हंसी के फुहारे");
        languageMap.put("Celebrities", "मनोरंजन");
        languageMap.put("Wishes", "गुड मॉर्निंग");
        languageMap.put("Good Evening", "गुड इवनिंग");
        languageMap.put("Good Night", "गुड नाईट");
        languageMap.put("Bollywood", "प्रेरणादायक");
        languageMap.put("New Year", "लाइफ स्टाइल");
        languageMap.put("Love", "इश्\u0958 मुहब्बत");
        languageMap.put("Festivals", "त्यौहार");
        languageMap.put("Home", "होम");
        languageMap.put("Categories", "श्रेणियाँ");
        languageMap.put("Timeline", "टाइम लाइन");
        languageMap.put("HashTags", "हैशटैग ");
        languageMap.put("Trending", "ट्रेंडिंग");
        languageMap.put("Change Language", "भाषा बदलें");
        languageMap.put("Clear Cache", "कैशे क्लीन करें");
        languageMap.put("License Info", "लाइसेंस जानकारी");
        languageMap.put("Favorite List", "पसंदीदा सूची");
        languageMap.put("Settings", "सेटिंग्स");
        languageMap.put("Bookmarks", "बुकमार्क");
        languageMap.put("Other Apps", "अन्य ऍप्स");
        languageMap.put("Rate Us", "ऍप को रेट करें");
        languageMap.put("About Us", "हमारे विषय में");
        languageMap.put("Exit", "क्विट ऍप");
        languageMap.put("WHATSAPP", "व्हाट्सएप्प");
        languageMap.put("SHARE", "शेयर करें");
        languageMap.put("SAVE", "सेव करें");
        languageMap.put("COPY TEXT", "कॉपी करें");
        languageMap.put("COPY LINK", "कॉपी लिंक");
        languageMap.put("Report", "रिपोर्ट करें");
        languageMap.put("Freshly Brewed", "एकदम ता\u095bा");
        languageMap.put("Browse", "ब्राउज\u093c करें");
        languageMap.put("Search in Categories", "श्रेणियों में सर्च करें");
        languageMap.put("App Version", "ऍप संस्करण");
        languageMap.put("Search Results", "सर्च रिजल्ट्स");
    }
}
