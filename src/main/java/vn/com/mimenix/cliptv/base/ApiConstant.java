/*
 * Holds server endpoint paths as string constants. Each is a relative path with no host and no
 * leading slash. Most sit under app/, but a few use other roots. Constants containing {id} are
 * templates rather than literal paths.
 */
package vn.com.mimenix.cliptv.base;

/**
 * Interface fields are implicitly public, static and final, so each path is a compile-time
 * constant reachable as ApiConstant.NAME or directly by any implementer.
 */
public interface ApiConstant {

    String API_SPLASH_SCREEN = "app/splash_screen";
    String API_FINGERPRINTING = "app/check_finger_printing_kplus";
    String API_CLIP_DETAIL = "app/clip";
    String API_NOTIFY_REQUEST= "app/notify";
    String API_UPDATE_STATUS_NOTIFY= "app/notify/update";
    String API_GET_COUNT_NOTIFY= "app/notify/count";
    String API_NOTIFY_DETAIL = "app/notify/view";
    String API_FILM_DETAIL = "app/film";
    /**
     * {id} is a placeholder left in the string and has to be replaced by an identifier. For
     * example, id 42 turns app/film/{id}/seasons into app/film/42/seasons; the same holds for
     * every other constant containing {id}.
     */
    String API_FILM_SERIES_SEASON = "app/film/{id}/seasons";
    String API_FAVORITE = "app/favorite/lists";
    String API_FAVORITE_LAST = "app/favorite/last_item";
    String API_MENU_COMTENTS = "app/menu/{id}/contents";
    String API_SLIDER = "app/slider/get_by_category";
    String API_HOME = "app/home";
    String API_STREAMS_CHANNEL = "app/get_streams";
    String API_STREAMS_CHECK_RULE = "app/get_streams/check_rule";
    /**
     * The logout paths do not share a single prefix: three sit under app/account, while
     * API_LOG_OUT_CLPTV is account/logout_cliptv with no app/ segment.
     */
    String API_LOG_OUT = "app/account/logout";
    String API_LOG_OUT_CLPTV = "account/logout_cliptv";
    String API_LOG_OUT_K_PLUS = "app/account/logout_kplus";
    String API_LOGOUT_OTHERS = "app/account/logout_others";
    String API_LIST_DEVICES = "app/account/online_lists";
    String API_UPDATE_PROFILE = "app/profile/update_profile";
    String API_CHANGE_AVATAR = "app/profile/change_avatar";
    String API_CHANGE_PHONE = "app/profile/change_new_mobile";
    String API_CHANGE_PHONE_CONFIRM = "app/profile/verify_new_mobile_otp";
    String API_LOGIN_QRCODE = "app/account/login_qrcode";
    /**
     * API_PROFILE is the bare app/account path, which is also the leading part of many other
     * account paths, so a prefix match on it also matches those.
     */
    String API_PROFILE = "app/account";
    String API_WATCHED_HISTORY = "app/history";
    String API_FIlTER = "app/film/filter";
    String API_FIlTER_DETAI = "app/film/get_list_film";
    String API_FIlTER_NEWS = "app/clip/filter";
    String API_FIlTER_NEWS_DETAI = "app/clip/get_list_clip";
    String API_VOTE = "app/rating";
    String API_SUGGEST_FILM = "app/film/may_be_enjoy";
    String API_RECOMMENTDATION = "app/home/recommendation";
    String API_AUTHEN_CHECK_TRAIL_SUBSCRIBE = "app/account/trial_subscribe";
    /**
     * config_token, like msisdn in API_DETECT_NETWORK, is a single-segment path outside the app/
     * tree.
     */
    String API_CHECK_AUTOLOGIN_FLAG = "config_token";
    String API_GET_LIST_HISTORY_BONUS =  "app/add_point_history";
    String API_EXTEND_STREAMS = "app/extend_streams";
    String API_DECODE_MBF = "app/decode_by_code_mbf";
    String API_DETECT_NETWORK = "msisdn";
    String API_SEND_REPORT = "app/trouble_report/make";
    String API_GET_LIST_REPORT = "app/trouble_report/lists";
    /**
     * Sits under app/search_history, as do API_SEARCH_HISTORY, API_DELETE_HISTORY_ALL and
     * API_HISTORY_DELETE, while API_SEARCH uses the separate app/search path.
     */
    String API_POST_SEARCH_HISTORY = "app/search_history/log_history";
    String API_HISTORY_TRANSACTION = "app/transaction_histories";
    String API_CHANGE_VIP_PACKAGE_CONFIRM = "app/account/package_change";
    String API_ACCOUNT_PAYMENT = "app/account/package_action";
    String API_CHECK_VOTE="app/vote/check";
    String API_KOL_LIST="app/kol/list";
    String API_KOL_MEMBER_LIST="app/kol/member-list";
    String API_KOL_ALL_CLIP="app/kol/all-clip/{id}";
    String API_KOL_DETAIL="app/kol/{id}";
    String API_HISTORY_STRACK="app/history/track";
    String API_HISTORY_VIEW_COUNT_KOL="app/history/view-count";
    String API_SEASON_OF_PROGRAM="app/show/{id}/seasons";
    String API_LIVE_CHANNEL_DETAIL="app/live_channel";
    String API_LIVE_CHANNEL_SCHEDULE_DETAIL="app/live_channel_schedule";
    /**
     * Extends the app/live_channel_schedule path of the constant above with a further segment, so
     * the two name different endpoints.
     */
    String API_LIVE_CHANNEL_SCHEDULE_DETAIL1 = "app/live_channel_schedule/get_broadcast_by_live_channel";
    String API_GET_TIME_SCHEDULES="app/live_channel/{id}/schedule_days";
    String API_GET_TVPROGRAM_IN_DAY="app/live_channel_schedule/lists";
    String API_CLIP_RELATE = "app/clip/{id}/relate";
    String API_CONTEN_SEASON_FILM = "app/lists/{id}/clips";
    String API_SEARCH = "app/search";
    String API_SEARCH_HISTORY = "app/search_history";
    String API_DELETE_HISTORY_ALL = "app/search_history/delete_all";
    String API_SHOW_DETAIL = "app/show";
    String API_GET_STATUS_PAYMENT = "app/info/status";
    String API_LIST_PACKGE_PAYMENT = "app/package";
    String API_LIST_PAYMENT_METHODS = "app/payment/methods";
    String API_HOT_SEARCH = "app/hot_search";
    String API_GET_INFORMATION_CHANGE_VIP_PACKAGE = "app/payment/change_package_confirm";
    String API_LOGIN = "app/account/auth";
    String API_HOME_TOPIC = "app/homepage/topic";
    String API_HOME_TOPIC_DETAIL = "app/topic/{id}";
    String API_SUB_VOD = "app/sub_vod";
    String API_SUB_MENU = "app/menu/{id}/subs";

    String API_GET_MAIN_MENU = "app/menu/main";

    String API_LIVE_TV_MENU_BY_PROVIDER = "app/menu/live_follow_provider/subs";
    String API_LEAGUES = "app/leagues";
    String API_FILM_TOPIC_DETAIL = "app/topic_detail/{id}";
    String API_PACKAGE_DETAIL = "app/package/{id}";
    String API_CHECK_FORECE_UPDATE = "app/info/force_update";
    String API_CHANNEL = "app/live_channel/features";
    String API_HOT_CHANNEL = "app/live_channel_schedule/features";
    String API_ACTOR = "app/actor/detail";
    String API_HISTORY_DELETE = "app/search_history/delete/{id}";
    String API_PACKAGE_USER = "app/package-lists";
    String API_GET_PROGRAM_SUGGEST = "app/show/may_be_enjoy";
    /**
     * This is the only constant whose name lacks the API_ prefix, so a search for API_ names
     * misses it.
     */
    String VERIFY_TOKEN_CODE = "app/account/verify-token-code";
    String API_LOGIN_HISTORY = "app/account/login_history";
    String API_CHECK_PUSH_NITIFYCATION = "app/device/exist";
    String API_REGISTER_PUSH_NOTIFYCATION = "app/device/subscribe";
    String API_CHECK_PROMOTION = "app/payment/check_promotion";
    String API_SUGGEST_PAYMENT = "app/payment/suggest_duration";
    String API_SUGGEST_DURATION_KOL_DETAIL = "app/payment/suggest_duration_kol";
    String API_SEARCH_SUGGEST = "app/search/prefix";
    String API_ON_OFF_KPLUS = "app/check_on_off_kplus";
    String API_HOT_SUMMER_RULE = "app/game/policy";
    String API_CHECK_EVENT_GIFT_CODE = "app/game/check";
    String API_RECEIVE_GIFT_CODE = "app/game/promotion_check";
    String API_HOT_SUMMER_GAME_INFO = "app/game/info";
    String API_HOT_SUMMER_HISTORY_GIFT = "app/game/log_gift_history";
    String API_HOT_SUMMER_RESULT = "app/game/result";
    /**
     * These two are the only constants under auth/ rather than app/.
     */
    String API_RANDOM_KEY = "auth/get_random_key";
    String API_VALIDATE_DEVICE = "auth/validate";
    /**
     * These two are the only constants under app/ssa/.
     */
    String API_GET_OTP_DELETE_ACCOUNT = "app/ssa/get_otp_to_delete_account";
    String API_SEND_OTP_DELETE_ACCOUNT = "app/ssa/send_otp_to_delete_account";
    String API_GET_HISDURATION = "app/history/exists";
    String API_GET_LIVE_CHANNEL_SHEDULE_RECORDS = "app/live_channel_schedule/records";
    String API_GET_LIST_COLLECTION_DETAIL = "app/collection/detail";
    String API_REMOVE_WATCH_HISTORY= "app/history/remove";
    String API_OPEN_APP_LOG= "app/open_app_log";
    String API_GET_BIOMETRICS= "app/account/toggle_biometrics";
    String API_LOGIN_BY_BIOMETRICS= "app/account/login_by_biometrics";
    String API_GET_LIVE_CHANNEL_SHEDULE_RECORDS_DAY= "app/live_channel_schedule/record_days";



}
