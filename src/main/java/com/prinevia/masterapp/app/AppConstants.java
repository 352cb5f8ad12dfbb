/*
 * Holds string and int constants shared across the app: remote keyword names, preference and
 * intent extra keys, network labels, and the level status values. The application list screen uses
 * OPEN, CLOSE, SUCCESS and FAIL as level states. It matches SUCCESS and FAIL against server
 * messages with equals, so their spelling and case must match what the server sends. It passes
 * OBJECT, POSITION, STATUS and LEVEL as extras when it opens a task, and reads IS_WALLET from the
 * returned result.
 */
package com.prinevia.masterapp.app;

public class AppConstants {

    //KAdsGoogleBottomBannerApp
    public static final String KEYWORD_GOOGLE_BANNER_BOTTOM = "KAdsGoogleBottomBannerApp";

    public static final String KEYWORD_GOOGLE_BANNER_TOP = "KAdsGoogleTopBannerApp";

    //KAdsGoogleInterstitialApp
    public static final String KEYWORD_GOOGLE_FULLSCREEN = "KAdsGoogleInterstitialApp";

    /**
     * Its keyword value differs in style from the other K-prefixed keys, so it must be kept
     * exactly as written.
     */
    public static final String KEYWORD_IS_GOOGLE_ADS = "Isadg";

    public static final String KEYWORD_GOOGLE_FULLSCREEN_VIDEO = "KAdsGoogleInterstitialVideo";

    public static final String KEYWORD_FB_BANNER_BOTTOM = "KAdsFBBottomBannerApp";

    public static final String KEYWORD_FB_FULLSCREEN = "KAdsFBInterstitial";

    public static final String KEYWORD_GOOGLE_FULLSCREEN_INTERVAL = "KAdsInterstitialIntervalInSecond";

    public static final String KEYWORD_VERSION = "KVersion";

    public static final String KEYWORD_CURRENT_VERSION = "KAndroidCurrentVersion";

    public static final String KEYWORD_HARD_UPDATE_VERSION = "KAndroidHardUpdate";

    public static final String KEYWORD_SHARE = "KAndroidShare";

    public static final String KEYWORD_JOIN_TELEGRAM = "KJoinTelegram";

    public static final String KEYWORD_JOIN_YOUTUBE = "KJoinYoutube";

    public static final String KEYWORD_TASK_START_TIME = "KAdsTaskStartCountDownTimer";

    public static final String KEYWORD_TASK_END_TIME = "KAdsTaskEndCountDownTimer";

    /**
     * Its value differs in style from the other keyword keys, so it must be kept exactly as
     * written.
     */
    public static final String KEYWORD_PACKAGE_SIZE="ketboard_package_size";

    public static final String NOTIFICATION = "my_key";

    public static final String MASTER_PREF = "master_pref";

    public static final String NO_NETWORK = "no_network";

    public static final String MOBILE_DATA = "mobile_data";

    /**
     * Like the other keys here, its value must not change while stored data or peers still use the
     * old string.
     */
    public static final String IS_IMP_COMP = "isImpComp";

    public static final String WIFI = "wifi";

    /**
     * When the task screen returns this extra as true, the list screen skips its reload.
     */
    public static final String IS_WALLET = "is_wallet";

    /**
     * POSITION, OBJECT, STATUS and LEVEL name the extras that carry the tapped row, the full
     * response, the level status and the level name into the task screen.
     */
    public static final String POSITION = "position";

    public static final String OBJECT = "object";

    public static final int REQUEST_CODE = 123;

    /**
     * OPEN and CLOSE exist only on the client, as lock states for levels the server has not yet
     * marked.
     */
    public static final String OPEN = "OPEN";

    public static final String CLOSE = "CLOSE";

    /**
     * Compared with equals against each server message, so a difference in case leaves a level
     * treated as not finished.
     */
    public static final String SUCCESS = "SUCCESS";

    public static final String FAIL = "FAIL";

    public static final String CODE = "code";

    public static final String STATUS = "status";

    public static final String LEVEL = "level";

    public static final String SKU_NAME = "DATA_RECOVERY";

    public static final String TOPIC_NAME = "drecovery";

    public static final String FONT_FAMILY = "truenorg.otf";
}
