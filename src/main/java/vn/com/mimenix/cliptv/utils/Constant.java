/*
 * Holds the app's shared preference keys, bundle and intent keys, request paths, analytics event
 * names and numeric package ids, so that every class that writes a value and every class that
 * reads it uses the same literal. Every field of an interface is implicitly public static final,
 * and the String and int fields set from literals are compile-time constants that Java copies into
 * each class that uses them. A changed value therefore only reaches classes that are recompiled.
 * There is no state and no call order; a value stored under one of these keys can only be read
 * back through a key with the same text.
 */
package vn.com.mimenix.cliptv.utils;

/**
 * Interface holding project wide constants
 */
public interface Constant {

    /*****************
     *
     * PREFERENCE CONSTANTS
     */
    String PREFERENCE_NAME = "vega_filter";
    /**
     * Each key is used exactly as written, spaces and mixed case included, so a value written
     * under one constant is only found again under a constant with identical text.
     */
    String VIDEO_CATEGORY = "video_category";

    String ACTION_CHANGEACCOUNT = "action changeaccount";

    String ITEM_SUGGESTION_SEARCH = "item_suggestion_search";
    String ITEM_LIST_FAVORITE = "item list favorite";
    String ITEM_RESULT_SEARCH = "item_result_search";
    /**
     * Differs from ITEM_RESULT_SEARCH in both spelling and case, so the two name separate keys,
     * and data put under one is not found under the other.
     */
    String ITEM_RESULT_SREACH = "ITEM_RESULT_SREACH";
    String URL_WEBVIEW = "url webview";
    String EVENT_NOTIFI_MENU = "EVENT_NOTIFI_MENU";
    String ACTION_CHECK_SHOW_KEYBOARD = "action.show.keyboard";
    String BUNDLE_TYPE_SHOW_SCREEN = "BUNDLE_TYPE_SHOW_SCREEN";
    String TYPE_SHOW_DETAIL_SCREEN = "TYPE_SHOW_DETAIL_SCREEN";
    String BUNDLE_DETAIl_TOPIC_SCREEN = "BUNDLE_DETAIl_TOPIC_SCREEN";
    String BUNDLE_LOGIN_IS_TRIAL = "BUNDLE_LOGIN_IS_TRIAL";

    String BUNDLE_TIME_PACKAGE = "BUNDLE_TIME_PACKAGE";
    String MESSAGE_PAYMENT_SUCCESS = "MESSAGE_PAYMENT_SUCCESS";
    String BUNDLE_TIME_CURRENT = "BUNDLE_TIME_CURRENT";

    String IS_EXIST_IN_SYSTEM = "IS_EXIST_IN_SYSTEM";

    String GIFT_VIP_CARD_HOT_SUMMER = "VIP_CARD";
    String GIFT_BONUS_HOT_SUMMER = "BONUS";
    String GIFT_ITEM_HOT_SUMMER = "GIFT_ITEM";

    String BUNDLE_ID_PAYMENT_PACKAGE_FOR_PAY_CLIP_CARD = "BUNDLE_ID_PAYMENT_PACKAGE_FOR_PAY_CLIP_CARD";
    String BUNDLE_PRICE_PAYMENT_PACKAGE_FOR_PAY_CLIP_CARD = "BUNDLE_PRICE_PAYMENT_PACKAGE_FOR_PAY_CLIP_CARD";
    /**
     * The 3, 6 and 12 variants are separate ids that sit next to the base id here but not in every
     * group below, so each one has to be named through its own constant.
     */
    int PACKAGE_COURSE_ID = 114;
    int PACKAGE_COURSE_ID_3 = 115;
    int PACKAGE_COURSE_ID_6 = 116;
    int PACKAGE_COURSE_ID_12 = 117;
    /**
     * Contains an accented capital letter, so the source must be compiled as UTF-8 for this value
     * to keep that character.
     */
    String CATE_PAYMENT_CLIP_CARD = "THANH TOÁN";
    String TYPE_PAYMENT_METHOD_CLIP_CARD = "clip_card";

    String LOAD_DATA_SUGGEST_PACKAGE = "app/payment/suggest_duration";

    String HOMEPAGE_VIEW = "homepage_view";

    /**
     * Event VIP CONTENT PACKAGES
     */
    String VIP_PACKAGE_VIEW = "vip_package_view";
    String VIP_PACKAGE_SELECTION = "vip_package_selection";
    String VIP_PACKAGE_SUCCESS = "vip_package_success";

    /**
     * Event LOGIN
     */
    String LOGIN_START = "dangnhap_start";
    String LOGIN_SUCCESS = "dangnhap_success";
    String REGISTER_START = "dangky_start";
    String REGISTER_SUCCESS = "dangky_success";
    String PASSWORD_SUCCESS = "matkhau_success";

    /**
     * EVENT WHEN USER VIEW A VOD OR LIVE
     */
    String LIVE_VIEW_START = "live_view_start";
    String LIVE_VIEW_SUCCESS = "live_view_success";
    String LIVE_VIEW_RESTRICTION = "live_view_restriction";
    String VIDEO_VIEW_START = "video_view_start";
    String VIDEO_VIEW_SUCCESS = "video_view_success";
    String VIDEO_VIEW_RESTRICTION = "video_view_restriction";

    /**
     * Declared as int compile-time constants, so they can be used directly as switch case labels.
     */
    int CODE_QNET_405 = 405;
    int CODE_QNET_200 = 200;
    int CODE_QNET_401 = 401;
    int CODE_QNET_426 = 426;
    int CODE_QNET_202 = 202;


    String DEV = "dev";

    String KEY_FIRST_INSTALL = "KEY_FIRST_INSTALL";

    // link service
    String GET_DATA_SLIDE = "app/slider/get_by_category";
    String LOAD_DATA_PACKAGE = "app/package";
    /**
     * The {id} segment is literal text in this value and has to be replaced with a real film id
     * before the path is requested.
     */
    String LOAD_DATA_DETAIL_FILM = "app/film/{id}/seasons";
    /**
     * Holds the same path as GET_STREAMING, so callers using either constant reach the same
     * endpoint, and changing only one of them would send those callers to different paths.
     */
    String GET_STREAMING_CHANNEL = "app/get_streams";




    String SAVE_INFORMATION = "refresh token";

    String TEXT_SIZE_SUB = "TEXT_SIZE_SUB";


    String CATEGORY_VIEW = "category_view";
    String SUBCATEGORY_VIEW = "subcategory_view";
    String VIDEO_NAME = "video_name";
    String VIDEO_SUBCATEGORY = "video_subcategory";
    String LIVE_NAME = "live_name";
    String LIVE_CHANNEL = "LIVE_CHANNEL";
    String LIVE_SUBCATEGORY = "live_subcategory";

    String KEY_BIOMETRIC = "KEY_BIOMETRIC";
    String KEY_TOKEN_BIOMETRIC = "KEY_TOKEN_BIOMETRIC";
    String KEY_USER_ID = "KEY_USER_ID";
    String KEY_PHONE = "KEY_PHONE";
    String OTP_3TIMES = "wrong_otp";


    String DAY = "day";

    String VERSION = "version";

    String LIVE_SETTING = "LIVE_SETTING";
    String IS_READ = "is_read";
    String REMOVE = "remove";

    String GET_STREAMING = "app/get_streams";


    String CATEGORY_ID = "category_id";
    String CHANNEL_ID = "channel_id";
    String SUBCATEGORY_NAME = "subcategory_name";
    String CATEGORY_NAME = "category_name";

    String CURRENT_USE_DATE_PACKAGE = "CURRENT_USE_DATE_PACKAGE";

    String CODE_TRIAL = "DT";
    String PAYCODECLIP = "paycodeclip";
    String VEGA_USER = "vega_user";
    String VEGA_PAYMENT_METHOD = "VEGA_PAYMENT_METHOD";

    String ID_CATEGORY_DETAIL = "id category detail";
    /**
     * Same text as PEFORMANCE_API_LOGIN, so both constants name one path.
     */
    String VALIDATE_DEVICE = "app/account/auth";
    String TURN_OFF_CHROME_CAST = "TURN_OFF_CHROME_CAST";

    String SUBSCRIBETELCO = "SUBSCRIBETELCO";
    String CANCELPACKAGETELCO = "CANCELPACKAGETELCO";

    String CHANGEPACKAGEVEGA = "changepackage";
    String SUBSCRIBEPACKAGEVEGA = "subscribepackagevega";
    String XIAOMI_DEVICE = "xiaomi";
    String MESSAGE_NOTIFY_XIAOMI_DEVICE = "MESSAGE_NOTIFY_XIAOMI_DEVICE";

    String LIVE_CHANNEL_ID = "live_channel_id";

    String GENERATESIGNKEY = "sign";

    String PEFORMANCE_API_CHECK_PHONE = "app/account/trial_subscribe";
    String PEFORMANCE_API_LOGIN = "app/account/auth";



    /**
     * DEVICE holds the same "device_id" text, so both constants produce the same parameter name.
     */
    String PARAM_DEVICE_ID = "device_id";
    String PAY_ACTION_KEY = "key";
    String PACKAGE_ACTION_KEY = "passing type package action";
    String CONFIRM_ACTION_SUCCESS = "CONFIRM_ACTION";
    String CONFIRM_ACTION_FAILURE = "CONFIRM_ACTION_FAILURE";
    String NO_ACTION = "No Action";
    String BUNDLE_DETAIL_SCREEN = "BUNDLE_DETAIL_SCREEN";
    String BUNDLE_INTENT_SELECT_PACKAGE = "BUNDLE_INTENT_SELECT_PACKAGE";
    /**
     * TYPE_VOTE, TYPE_SEARCH, TYPE_FAVORITE and PARAM_TYPE all hold "type", so putting two of them
     * into one Bundle or map keeps only the value stored last.
     */
    String TYPE_VOTE = "type";
    String TYPE_SEARCH = "type";
    String TYPE_FAVORITE = "type";
    String MESSAGE = "message";
    String LIVE_SCHEDULE = "LIVE_SCHEDULE";
    String CONTEN_ID = "content_id";
    String CONTEN_TYPE = "content_type";
    String CONTENTS = "contents";
    String TOTAL_NOTIFICATION = "TOTAL_NOTIFICATION";
    String ID_CATEGORY = "id category";
    String POSITiON = "position menu";
    String MENU = "menu option";
    String OPTION_MENU_SETTING_LIVE_CHANNEL = "OPTION_MENU_SETTING_LIVE_CHANNEL";

    String DATA = "data";
    String EN = "EN";
    String VI = "VI";
    String KEYBOARD_IS_SHOWN = "KEYBOARD_IS_SHOWN";
    String ALL = "all";
    String NOTIFY_DETAIL_SCREEN = "NOTIFY_DETAIL_SCREEN";
    String NOTIFY_FILM = "notify_film";
    /**
     * FILM_ holds "FILM"; String.equals is case-sensitive, so the two values never compare equal.
     */
    String FILM = "film";
    String STAR = "star";
    String TITLE_DETAIL_SCREEN = "TITLE_DETAIL_SCREEN";
    String CARD_OBJECT = "CARD_OBJECT";
    String WATCHED_HISTORY = "watched_history";


    String ID = "id";
    String NEW_PASSWORD = "NEW_PASSWORD";
    String OLD_PASSWORD = "OLD_PASSWORD";
    String PASSWORD = "PASSWORD";
    String PHONE = "phone number";
    String PACKAGE_CHOOSE = "PACKAGE_CHOOSE";

    String SEND_GIFT = "SEND_GIFT";
    String FROM_DETAIL_GIFT = "FROM_DETAIL_GIFT";


    String SMART_PHONE = "smart_phone";
    String DEVICE = "device_id";
    String KEY_SEARCH = "keyword";
    String ACCOUNT = "account";
    String PARAM_ACCOUNT_ID = "account_id";
    String PARAM_ACCOUNT_NAME = "account_name";
    String ACCOUNT_EXIST = "ACCOUNT_EXIST";
    String PARAM_IS_MERGE = "is_merge";

    String ACCOUNT_PASSWORD = "account_password";


    String PARAM_EMAIL = "email";
    String PARAM_CODE = "code";
    String PARAM_PHONE = "phone";
    String PARAM_TOKEN = "token";
    String PARAM_TYPE = "type";
    /**
     * Has the same value 1 as TYPE, so an int compared against one also matches the other.
     */
    int TYPE_USER_3G = 1;

    int ERROR_MERGE_PACKAGE_CODE = 10;

    // package type const
    int PACKAGE_BASIC_ID = 1;
    /**
     * The variants are not a fixed offset from the base id: basic goes 1, 4, 7, 10 in steps of 3,
     * while combo goes 26, 80, 81, 82. Code therefore has to name each id through its constant
     * rather than compute it from the base id.
     */
    int PACKAGE_BASIC_ID_3 = 4;
    int PACKAGE_BASIC_ID_6 = 7;
    int PACKAGE_BASIC_ID_12 = 10;


    int PACKAGE_K_PLUS_ID = 107;
    int PACKAGE_K_PLUS_ID_3 = 109;
    int PACKAGE_K_PLUS_ID_6 = 111;
    int PACKAGE_K_PLUS_ID_12 = 113;

    int PACKAGE_COMBO_ID = 26;
    int PACKAGE_COMBO_ID_3 = 80;
    int PACKAGE_COMBO_ID_6 = 81;
    int PACKAGE_COMBO_ID_12 = 82;

    int PACKAGE_FAMILY_PROMOTION_ID = 128;

    int PACKAGE_QNET_ID = 119;

    int PACKAGE_QNET_HBO_GO_ID = 333;
    int PACKAGE_QNET_HBO_GO_BASIC_ID = 418;

    int PACKAGE_INTERNATIONAL_ID = 120;
    int PACKAGE_INTERNATIONAL_ID_3 = 121;
    int PACKAGE_INTERNATIONAL_ID_6 = 122;
    int PACKAGE_INTERNATIONAL_ID_12 = 123;

    int PACKAGE_TRIAL = 14;

    //  PACKAGE MOI
    int PACKAGE_NEW_ID = 124;
    int PACKAGE_NEW_ID_3 = 125;
    int PACKAGE_NEW_ID_6 = 126;
    int PACKAGE_NEW_ID_12 = 127;

    /**
     * These ids are Strings, not ints; GOIGIADINH holds "26", the text of PACKAGE_COMBO_ID.
     * Comparing them with the int ids needs an explicit conversion such as Integer.parseInt or
     * String.valueOf.
     */
    String GOICOBAN = "17";
    String GOIGIADINH = "26";
    String GOITIEYKIEM = "20";

    String ID_PACKAGE = "id_package";
    String EXTENSION_PACKAGE = "extension_package";

    String FILTER_FILM = "FILTER_FILM";

    String FROM_HOT_SUMMER_HOME = "FROM_HOT_SUMMER_HOME";
    String GIFT_HOT_SUMMER_OBJECT = "GIFT_HOT_SUMMER_OBJECT";

    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms. It is declared long so that products with it use long
     * arithmetic: 30 days gives 2,592,000,000, which is past Integer.MAX_VALUE.
     */
    long ON_DAY_MILLISECOND = 86400000;


    String LOGOUT_ALL_DEVICES = "LOGOUT_ALL_DEVICES";
    String MESSAGE_PACKAGE_EXPIRED = "MESSAGE_PACKAGE_EXPIRED";
    String MESSAGE_FingerPrinting = "MESSAGE_FingerPrinting";

    int TYPE = 1;

    String QR_DATA = "qr_data";
    String PACKAGE_ID = "package_id";
    String PACKAGE_NAME = "package_name";
    String PACKAGE_DURATION = "package_duration";
    String UNIQ = "uniq";
    String WIDTH = "width";
    String HEIGHT = "height";
    String WEB = "web";
    String IOS = "ios";
    String MOBILE = "mobile";
    String DURATION = "duration";
    String OS = "os";
    String PLATFORM = "platform";

    String LIMIT = "limit";
    String OFFSET = "offset";
    int OFFSET_POPUP = 20;

    String GET_DATA_HOME = "app/home/recommendation";


    int SUPPLIER = 2;

    String ACTION = "action";

    /**
     * Already carries the query string dev=1, so any further parameter has to be joined with &
     * rather than a second ?.
     */
    String PAY_CARD_CLIP = "app/account/package_action?dev=1";

    int Maximum_Progress = 5;


    String ATTB_PURCHASE_PACKAGE_NAME ="purchase_package1_name";
    String ATTB_PURCHASE2_PACKAGE_NAME ="purchase_package2_name";
    String ATTB_PURCHASE3_PACKAGE_NAME ="purchase_package3_name";
    String ATTB_LAST_PURCHASE_PACKAGE ="last_purchased_package";
    String ATTB_LAST_FAVORITE_CONTENT_NAME ="last_favorite_content_name";
    String ATTB_USER_NAME ="user_name";
    String ATTB_TRIAL_STATUS ="trial_status";
    String ATTB_SUBSCRIPTION_STATUS ="subscription_status";
    String ATTB_NUMBER_PACKAGE ="number_of_package";
    String ATTB_LOGIN_STATUS ="login_status";


    String LIST_PACKAGE_CAN_VIEW_PARAM = "list_package";


    String USE_3G = "USE_3G";


    // 8k


    int PROVIDER_8K = -1;
    int PROVIDER_VR = 184;

    String SHOW = "SHOW";
    String COURSE = "COURSE";
    String CLIP = "CLIP";
    /**
     * Upper-case counterpart of FILM, which holds "film"; the two are distinct keys.
     */
    String FILM_ = "FILM";
    String PROGRAM_SHOW = "shows";
    String KEY_CODECLIP = "key_codeclip";
    String WATCH_AGAIN_LIVE_SCHEDULE = "WATCH_AGAIN_LIVE_SCHEDULE";
    String GET_GIFT = "GET_GIFT";
    String HD = "HD";
    String HQ = "HQ";
    String FILM_4K = "4K";
    String FILM_2K = "2K";

    String PRIVATE_KEY = "YOUR_PRIVATE_KEY";

    String LOGOUT_DEVICE_STATUS = "LOGOUT_DEVICE_STATUS";
    String LIST_DEVICE_LOGOUT = "LIST_DEVICE_LOGOUT";

    String ATTB_REMAINING_TRIAL_DAY="remaining_trial_day";


}
