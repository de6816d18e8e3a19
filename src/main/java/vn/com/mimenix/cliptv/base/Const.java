/*
 * Holds app-wide keys and codes: bundle and extra keys, video event names, request parameter
 * names, response codes, ad and package ids, and content menu ids. Fields declared final with a
 * literal value are compile-time constants copied into the classes that read them, so changing one
 * means rebuilding those classes. The non-final statics are ordinary fields that any code can
 * reassign at run time.
 */
package vn.com.mimenix.cliptv.base;

public class Const {

    public static final String PRIVATE_KEY = "YOUR_PRIVATE_KEY";
    public static final String VEGA_USER = "vega_user";
    /**
     * Mutable, unlike the final content ids further down.
     */
    public static int NEWS_ID = 300;
    public static String CLIP = "CLIP";
    public static String POSITION = "POSITION";
    public static String DATA = "DATA";
    public static String URL = "URL";

    /**
     * Bundle keys are matched by exact string, spaces included, so the reader must use the same
     * constant as the writer.
     */
    public static String BUNDLE_HOME = "BUNDLE_HOME";
    public static final String BUNDLE_PACKAGE_PAYMENT = "BUNDLE_PACKAGE_PAYMENT";
    public static String BUNDLE_TIME_PACKAGE = "BUNDLE_TIME_PACKAGE";
    public static String BUNDLE_MEDIA_TYPE = "BUNDLE_MEDIA_TYPE";
    public static String BUNDLE_FAVORITE = "BUNDLE_FAVORITE";
    public static String BUNDLE_COLLECTION_ID = "BUNDLE COLLECTION LIST ID";
    public static String BUNDLE_COLLECTION_DATA = "BUNDLE COLLECTION DATA PASSING";
    public static String BUNDLE_LIST_SUB_COLLECTION = "BUNDLE LIST SUB COLLECTION";
    public static String BUNDLE_MENU_HOME_DATA = "BUNDLE HOME MENU DATA";
    public static String BUNDLE_MENU_HOME_TITLE = "BUNDLE HOME MENU TITLE";
    public static String BUNDLE_LIST_DATA_WITH_SHOW = "BUNLDE TO SHOW LIST DATA WITH SLIDE ITEM HEADER";
    public static final String BUNDLE_CARD = "BUNDER_CARD";
    public static final String BUNDLE_CLIP = "BUNDLE_CLIP";
    public static final String BUNDLE_SHOW_ALL_SECSION_FILM = "BUNDLE_SHOW_ALL_SECSION_FILM";
    public static String BUNDLE_TITLE_SEASON_SHOW = "BUNDLE_TITLE_SEASON_SHOW";
    public static String BUNDLE_ID_FILM_OF_SEASON = "BUNDLE_ID_FILM_OF_SEASON";
    /**
     * Each event name is used exactly as its string is written, whatever the field is called.
     */
    public static String VIDEO_LOAD = "video_load";
    public static String VIDEO_START = "video_start";
    public static String VIDEO_PAUSE = "video_pause";
    public static String VIDEO_COUNTINUE = "video_countinue";
    public static String VIDEO_END = "video_end";
    public static String VIDEO_AGE_LIMIT = "video_age_limit";
    // token code
    public static String TOKEN_CODE = "token_code";
    public static String LIST_PACKAGE_CAN_VIEW = "LIST_PACKAGE_CAN_VIEW";
    /**
     * Package ids kept as mutable ints: 0, 14 and 26.
     */
    public static int ZERO_PACKAGE = 0;
    public static int TRIAL_PACKAGE = 14;
    public static int FAMILY_PACKAGE = 26;
    /**
     * 1306: pre-roll ad ID
     **/
    public static int PRE_ROLL_AD = 1306;
    /**
     * 1783: pre-roll ad ID for Live
     **/
    public static int PRE_ROLL_AD_LIVE = 1783;
    /**
     * 1307: mid-roll ad ID
     **/
    public static int MID_ROLL_AD = 1307;
    /**
     * 1308: post-roll ad ID
     **/
    public static int POST_ROLL_AD = 1308;
    public static String BONUS_EXPIRED = "bonus_expired";
    public static String TRIAL_EXPIRED = "trial_expired";
    public static String IS_PLAYING = "IS_PLAYING";
    public static String TYPE_COURSE = "course";
    public static String ACTION_SHOW_CONTENT_FROM_NOTIFICATION = "action.notification.category.CONTENT";
    public static String ACTION_SEND_SUB_CATEGORY = "action.notification.get.SUBID";
    public static String CATEGORY_ID_NOTIFICATION = "CATEGORY_ID_NOTIFICATION";
    public static String SUB_ID_NOTIFICATION = "SUB_ID_NOTIFICATION";
    public static String SHOW_NEWS = "Show_news";
    public static String SHOW = "SHOW";
    public static String TYPE_K = "k+";
    public static String TYPE_PLAY_PLAYER = "TYPE_PLAY_PLAYER";
    public static String IS_KOL = "IS_KOL";
    public static String IS_NEWS = "IS_NEWS";
    public static String KOL_OBJECT = "KOL_OBJECT";
    public static String POPUP_CONTENT_CONTENT = "POPUP_CONTENT_CONTENT";
    public static String TYPE_LIST_ID = "TYPE LIST ID";
    public static String GOOGLEPLAYSERVICE_PACKAGE = "com.google.android.gms";
    public static String GENRE = "genre";
    public static String SERIES_FILM = "SeriesFilm";
    /**
     * Content names are paired with numeric ids; the ids are final and inlined, while the names
     * are mutable.
     */
    public static final int ID_SERIES_FILM = 256;
    public static String SINGLE_FILM = "SingleFilm";
    public static final int ID_SINGLE_FILM = 8;
    public static final int ID_HBO_GO = 313;
    public static final int ID_KID_FILM = 340;
    public static final int ID_COURSE = 308;
    public static final int ID_CARTOON_FILM = 341;
    public static final int ID_KID_MODE_MENU_FILM = 339;
    public static final int ID_SPORT = 368;
    public static final String KEY_ACTOR_DETAIL = "key_actor_detail_obj";
    public static String CATEGORY = "category";
    public static final String PLAY_CONTINUDE = "PLAY_CONTINUDE";
    public static String ACCESS_TOKEN = "access_token";
    public static String ACCOUNT_ID = "account_id";
    public static final String RECOVERY_MODE = "RECOVERY_MODE";

    public static String CHANGE_VIP_PACKAGE_STATUS = "CHANGE_VIP_PACKAGE_STATUS";

    // parameter send update package
    public static String PARAM_CONTENT_ID = "content_id";
    public static String PARAM_CURRENT_PACKAGE_ID = "current_package_id";
    public static String PARAM_CONTENT_TYPE = "content_type";
    public static String PARAM_NEW_PACKAGE_ID = "new_package_id";
    public static String PARAM_REASON = "reason";
    public static String FILM_ID = "FILM_ID";
    // Code request
    public static final int CODE_OK = 0;
    /**
     * Only the final codes here can serve as switch case labels. Non-final ones such as 401, 402,
     * 412, 1002 and 111 have to be compared with if, because a case needs a constant.
     */
    public static int CODE_SIGN_FAIL = 402;
    public static int CODE_REFRESH_TOKEN = 401;
    public static final int CODE_REQUIRE_LOGIN = 403;
    public static final int CODE_NEED_REGISTER_PACKAGE = 405;
    public static final int CODE_NEED_EXTENDS_PACKAGE = 406;
    public static int ERROR_1002 = 1002;
    public static final int CODE_ERR_OTHER_IP = 407;
    public static final int CODE_CONTENT_VOD = 409;
    public static final int CODE_NEED_UPGRADE_PACKAGE = 411;
    public static final int CODE_ERR_NUMBER_OF_DEVICE_NOT_ALLOWED = 110;
    public static int REQUEST_KICK_LOGIN_OTP = 412;
    public static int ERROR_111 = 111;
    /**
     * Final upper bound of 6 items.
     */
    public static final int MAX_ITEM_POPUP = 6;
    //type reason send report
    public static final int RULE_LESS_THAN_TEN = 0;
    /**
     * The four rule values run consecutively from 0 to 3, so they can index a four-element array.
     */
    public static final int RULE_LESS_THAN_THIRTY = 1;
    public static final int RULE_LESS_THAN_FIFTY = 2;
    public static final int RULE_GREATER_THAN_FIFTY = 3;

    /**
     * Extra keys for an error's message, code, button text and button visibility.
     */
    public static final String MESSAGE_ERROR = "MESSAGE_ERROR";
    public static final String CODE_ERROR = "CODE_ERROR";
    public static final String MESSAGE_BUTTON = "MESSAGE_BUTTON";
    public static final String SHOW_BUTTON = "SHOW_BUTTON";
    public static final String BUNDLE_RESULT_SEARCH_DETAIL = "BUNDLE RESULT SEARCH DETAIL";
    public static String DATA_ERROR_API_STREAMS = "DATA_ERROR_API_STREAMS";
    public static String MESSAGE_ERROR_API_STREAMS = "MESSAGE_ERROR_API_STREAMS";
    public static String BUNDLE_POSITION = "BUNDLE_POSITION";
    public static String BUNDLE_SHOW_CONTROLLER = "BUNDLE_SHOW_CONTROLLER";
    public static final String CHANNEL_ID = "CHANNEL_ID";

    /**
     * These season keys are final compile-time constants, unlike BUNDLE_TITLE_SEASON_SHOW and
     * BUNDLE_ID_FILM_OF_SEASON above.
     */
    public static final String BUNDLE_ID_SEASON_SHOW = "BUNDLE_ID_SEASON_SHOW";
    public static final String BUNDLE_ID_SEASON_FILM = "BUNDLE_ID_SEASON_FILM";
    public static final String ID_SESON_DETAIL_SELECT = "ID_SESON_DETAIL_SELECT";
}
