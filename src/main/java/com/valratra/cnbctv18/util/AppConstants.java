/*
 * Holds the string keys, type names and a few numbers that other code compares against or uses as
 * keys for stored and passed data. Most fields are final constants, but several are plain public
 * statics that any code can reassign at run time, so they act as shared global state rather than
 * fixed values. In the code shown, Utils reads ADS_OBJECT and MICROSITENAME, and PrefrenceHelper
 * stores under ALL_DEVICE_INSTRUCTION_LIST.
 */
package com.valratra.cnbctv18.util;

public class AppConstants {

    /**
     * Not final, like the other fields here without that modifier: any code may reassign it, and
     * every later reader sees the new value.
     */
    public static String CONTACTUS = "contact_us";
    public static String PRIVACY_POLICY = "privacy_policy";
    public static String ABOUTUS = "about_us";
    public static String PANCAKE = "Pancake";
    public static String ARTICLE_OBJECT_LIST = "article_object_list";
    public static int AD_ID = 999;
    /**
     * Mutable global that starts as the empty string until some code assigns it.
     */
    public static String SELECTED_DRAWER_ITEM_NAME = "";
    /**
     * These four image heights start at 0 and are non-final, so they hold a real height only once
     * some code assigns one; a reader that runs first gets 0.
     */
    public static int CONSUMPTION_IMG_HEIGHT = 0;
    public static int ANCHOR_CONSUMP_IMG_HEIGHT = 0;
    public static int HOME_IMG_HEIGHT = 0;
    public static int PHOTO_IMG_HEIGHT = 0;

    public static final String COMING_FROM_PANCAKE = "comingFromPancake";

    public static final String SHOWS = "show";
    public static final String LISTING = "Listing";
    public static final String ANCHORHUB = "anchor";

    public static final String PHOTO = "photo";
    /**
     * Holds the same string as ADTYPE_VIDEO, so a comparison against one also matches the other.
     */
    public static final String VIDEO = "video";
    public static final String GAMEPAGE = "game_page";

    public static final String DIMEN_NOTIFICATION = "notification_hub";
    public static final String DIMEN_HOME = "Home";
    public static final String DIMEN_NOTIF = "notificationhub";
    /**
     * Holds the same string as APP_INDEX_QUIZ, so the two cannot be told apart by value.
     */
    public static final String DIMEN_QUIZ = "quiz";
    public static final String DIMEN_WEBPAGE = "weburl";
    public static final String DIMEN_GAME_PAGE = "gamepage";
    public static final String DIMEN_PODCAST = "podcast";
    public static final String DIMEN_CONFIG = "config";
    public static final String DIMEN_SUBSCRIBE = "subscribe";
    public static final String DIMEN_FAVOURITE = "Favourites";
    public static final String DIMEN_SETTINGS_NOTIF = "notification";

    public static final String external_webpage = "external";
    public static final String internal_webpage = "internal";

    public static final String OBJ_CAT_NAME = "obj_cat_name";
    public static final String OBJ_ID = "obj_id";
    public static final String OBJ_TITLE = "obj_title";
    public static final String OBJ_CONTENT_TYPE = "obj_content_type";

    public static final String PHOTOGALLERY = "photogallery";

    public static final String ADTYPE_BANNER_NORMAL = "banner_ad";
    /**
     * Same string as APP_INDEX_LIVETV, but different from LIVETV, which has an underscore.
     */
    public static final String ADTYPE_LIVETV = "livetv";
    public static final String ADTYPE_BANNER_SQUARE = "banner_rect";
    public static final String TRENDING_TICKER_AD = "trending_ticker_ad";
    public static final String ANCHORBANNER = "AnchorBanner";

    public static final String AD_TOP = "top";
    public static final String AD_BOTTOM = "bottom";
    public static final String AD_INTERSTITIAL = "interstitial";
    public static final String AD_HOME = "home_ad";

    public static String ADVERTISEMENTS = "advertisements";

    public static String TABMENU= "Tabmenu";

    public static final String HORIZONTAL = "horizontal";
    public static final String VERTICAL = "vertical";

    public static final String ARTICLE = "news";

    public static final String LIVETV = "live_tv";

    public static String SETTING = "setting";
    public static final String ALLOW_NOTIFICATIONS="ALLOW_NOTIFICATIONS";
    /**
     * The stored key is "ALLOW_SUBSCRIPTION", not the field name, so stored data must be looked up
     * by this value.
     */
    public static final String ALLOW_EMAIL_SUBSCRIPTION="ALLOW_SUBSCRIPTION";
    public static String UPDATE_APP_TIMESTAMP="UPDATE_APP_TIMESTAMP";
    /**
     * PrefrenceHelper writes and reads the JSON form of the device instruction list under this
     * key.
     */
    public static final String ALL_DEVICE_INSTRUCTION_LIST = "ALL_DEVICE_INSTRUCTION_LIST";
    /**
     * Mutable global that starts empty and changes only when some code assigns it.
     */
    public static String FROM_DEVICE_HELP_POP_TOSETTING="";


    public static String TRENDINGTICKER="trending_ticker";
    public static String TRENDINGTICKER_ITEM_NIFTY="trending_ticker_nifty";

    public static String BREAKING_NEWS="breaking_news";
    /**
     * Holds the same string as TRENDINGTICKER, and BREAKING_NEWS_ITEMS the same as BREAKING_NEWS,
     * so each pair names one key twice.
     */
    public static String TRENDINGTICKER_ITEMS="trending_ticker";
    public static final String BREAKING_NEWS_ITEMS="breaking_news";
    public static String LAUNCH_PARTNERS="launch_partner";

    public static final String ADTYPE_NATIVE_COMMON = "native_common";
    public static final String ADTYPE_NATIVE_INSTALL = "native_app_install";
    public static final String ADTYPE_NATIVE_CONTENT = "native_content_only";
    public static final String ADTYPE_NATIVE_IMAGE = "native_content_with_image";
    public static final String ADTYPE_VIDEO = "video";
    public static final String ADTYPE_CUSTOM_AD = "custom_ad";
    /**
     * Utils reads the JSON ad configuration from the "appdata" preferences under this key.
     */
    public static final String ADS_OBJECT = "AdsObject";

    public static final String APP_INDEX_QUIZ = "quiz";
    public static final String APP_INDEX_CONSUMPTION = "consumption";
    public static final String APP_INDEX_SHOWS = "shows";
    public static final String APP_INDEX_LIVETV = "livetv";
    public static final String APP_INDEX_CROSSWORD = "crossword";


    public static final String CONSUMPTION_DATE = "consumption_date";
    public static final String CONSUMPTION_COUNT = "consumption_count";

    public static final String HOME_COUNT = "home_count";
    public static final String HOME_DATE = "home_date";


    // stock market data

    public static final String STOCKDATA_CURRENCIES="rupee";
    public static final String STOCKDATA_GLOBAL_MARKET="global_indices";
    public static final String STOCKDATA_MARKET_ACTION="sectoral_indices";
    public static final String STOCKDATA_COMMODITIES="commodities";

    /**
     * Utils uses this as the intent extra key for the micro site name passed to WebActivity.
     */
    public static String MICROSITENAME="microSiteName";
    public static String MICROSITEURL="microSiteUrl";

    public static String STOCKWIDGET="stock_widget";

    public static final String EXPIRED_STATUS = "ExpiredStatus";
    public static final String EXPIRED_DATE = "ExpiredDate";
    public static final String DEVICE_MANUFACTURER = "device_manufacturer";

    public static String SEARCH = "search";
    public static String SEARCH_EVERYTHING = "search_everything";

    public static final String EMAIL = "email";
}
