/*
 * Maps named API endpoints to relative URL paths and builds requests for them on top of
 * VegaRequestFactory. A caller gets the shared factory from getInstance, or a separate uncached
 * one from getNewInstance. It then picks a DemoRequestType constant and calls getRequest, which
 * creates a BaseRequest whose path is that constant's text. The only shared state is the static
 * volatile field that holds the lazily created singleton.
 */
package vn.com.mimenix.cliptv.api;

import com.vn.fa.base.VegaRequestFactory;
import com.vn.fa.base.data.net.FaRequest;

public class ClipRequestFactory extends VegaRequestFactory {
    /**
     * Stays null until the first getInstance call and is never reset afterwards. It is volatile so
     * that a thread passing the unlocked null check in getInstance sees a fully constructed
     * factory, not a partly published one.
     */
    static volatile ClipRequestFactory vegaRequestFactory = null;

    /**
     * Each constant holds one endpoint path relative to whatever base the request uses. The
     * constant name is only a lookup key and is never sent, so renaming a constant leaves the
     * request unchanged while editing its string changes the endpoint.
     */
    public enum DemoRequestType {

        HOME_REQUEST("app/home"),
        HOME_LEAGUES_REQUEST("app/leagues"),
        HOME_MATCH_REQUEST("app/matches"),

        HOME_REQUEST_TOPIC("app/homepage/topic"),
        /**
         * Paths holding {id} are returned by getRequest exactly as written. For
         * HOME_REQUEST_TOPIC_DETAIL the request path is literally "app/topic/{id}", so getRequest
         * itself fills in no id.
         */
        HOME_REQUEST_TOPIC_DETAIL("app/topic/{id}"),
        FILM_REQUEST_TOPIC_DETAIL("app/topic_detail/{id}"),
        AUTHEN_CHECK_TRAIL_SUBSCRIBE("app/account/trial_subscribe"),

        SEARCH_REQUEST("app/search"),
        SEARCH__SUGGET_REQUEST("app/search/prefix"),
        HOT_SEARCH("app/hot_search"),
        GET_HISTORY("app/search_history"),
        POST_HISTORY("app/search_history/log_history"),
        DELETE_HISTORY("app/search_history/delete/{id}"),
        DELETE_HISTORY_ALL("app/search_history/delete_all"),

        FIlTER_REQUEST("app/film/filter"),
        FIlTER_DETAI_REQUEST("app/film/get_list_film"),

        FIlTER_NEWS("app/clip/filter"),
        FIlTER_NEWS_DETAI("app/clip/get_list_clip"),

        WATCHED_HISTORY_REQUEST("app/history"),
        FAVORITE_REQUEST("app/favorite/lists"),
        FAVORITE_LAST_REQUEST("app/favorite/last_item"),

        /**
         * Not every path starts with "app/". For example, RANDOM_KEY_REQUEST yields
         * "auth/get_random_key", and CHECK_AUTOLOGIN_FLAG and LOGIN_DETECT_NETWORK yield
         * single-segment paths.
         */
        RANDOM_KEY_REQUEST("auth/get_random_key"),
        VALIDATE_DEVICE_REQUEST("auth/validate"),
        LOGIN_REQUEST("app/account/auth"),
        LOGIN_HISTORY("app/account/login_history"),
        HISTORY_TRANSACTION("app/transaction_histories"),
        LIST_PACKGE_PAYMENT("app/package"),
        LOG_OUT_REQUEST("app/account/logout"),
        LOG_OUT_K_PLUS_REQUEST("app/account/logout_kplus"),
        LOG_OUT_CLIPTV_REQUEST("account/logout_cliptv"),
        SUGGEST_PAYMENT("app/payment/suggest_duration"),
        CHECK_PROMOTION("app/payment/check_promotion"),
        LIST_PAYMENT_METHODS("app/payment/methods"),
        PROFILE("app/account"),
        LOGIN_QR("app/account/login_qrcode"),

        GET_COUNT_NOTIFY_REQUEST("app/notify/count"),
        GET_NOTIFY_REQUEST("app/notify"),
        GET_NOTIFY_DETAIL_REQUEST("app/notify/view"),
        UPDATE_STATUS_NOTIFY_REQUEST("app/notify/update"),

        SLIDER_REQUEST("app/slider/get_by_category"),
        RECOMMENTDATION_REQUEST("app/home/recommendation"),
        ADD_LIVE_CHANNEL_FAVARITE_REQUEST("app/favorite/make"),

        LIVE_CHANNEL_DETAIL("app/live_channel"),
        LIVE_CHANNEL_SCHEDULE_DETAIL("app/live_channel_schedule"),
        LIVE_OPEN_APP_LOG("app/open_app_log"),
        LIVE_CHANNEL_SCHEDULE_DETAIL1("app/live_channel_schedule/get_broadcast_by_live_channel"),

        FINGERPRINTING_REQUEST("app/check_finger_printing_kplus"),
        GET_STREAMS_CHANNEL("app/get_streams"),
        CHECK_ON_OFF_KPLUS("app/check_on_off_kplus"),
        GET_STREAMS_RULE("app/get_streams/check_rule"),

        CLIP_DETAIL_REQUEST("app/clip"),
        HISTORY_STRACK_REQUEST("app/history/track"),
        HISTORY_VIEW_COUNT_KOL_REQUEST("app/history/view-count"),
        GET_FILM_DETAIL_REQUEST("app/film"),
        GET_ACTOR_DETAIL_REQUEST("app/actor/detail"),
        POST_RATE("app/rating"),

        UPDATE_PROFILE("app/profile/update_profile"),
        CHANGE_AVATAR("app/profile/change_avatar"),
        CHANGE_PHONE("app/profile/change_new_mobile"),
        CHANGE_PHONE_CONFIRM("app/profile/verify_new_mobile_otp"),
        GET_DELETE_ACCOUNT("app/ssa/get_otp_to_delete_account"),
        POST_DELETE_ACCOUNT("app/ssa/send_otp_to_delete_account"),


        LOGIN_BY_BIOMETRICS("app/account/login_by_biometrics"),
        GET_BIOMETRICS_TOKEN("app/account/toggle_biometrics"),
        POST_DECODE_MBF("app/decode_by_code_mbf"),
        GET_SHOW_DETAIL_REQUEST("app/show"),
        MENU_COMTENTS_REQUEST("app/menu/{id}/contents"),
        SUB_MENU_REQUEST("app/menu/{id}/subs"),

        FILM_SERIES_SEASON_REQUEST("app/film/{id}/seasons"),
        CONTEN_SEASON_FILM_REQUEST("app/lists/{id}/clips"),
        GET_HISDURATION("app/history/exists"),
        CHANNEL_REQUEST("app/live_channel/features"),
        HOT_CHANNEL_REQUEST("app/live_channel_schedule/features"),
        LIVE_TV_MENU_BY_PROVIDER_REQUEST("app/menu/live_follow_provider/subs"),

        GET_STATUS_PAYMENT_REQUEST("app/info/status"),
        GET_LIST_COLLECTION_DETAIL_REQUEST("app/collection/detail"),
        REGISTER_PUSH_NOTIFYCATION_REQUEST("app/device/subscribe"),
        CHECK_PUSH_NITIFYCATION_REQUEST("app/device/exist"),
        CHECK_FORECE_UPDATE_REQUEST("app/info/force_update"),
        ACCOUNT_PAYMENT_REQUEST("app/account/package_action"),
        SUGGEST_FILM_REQUEST("app/film/may_be_enjoy"),
        SEASON_OF_PROGRAM("app/show/{id}/seasons"),
        REMOVE_WATCH_HISTORY_REQUEST("app/history/remove"),
        CLIP_RELATE_REQUEST("app/clip/{id}/relate"),

        GET_LIVE_CHANNEL_SHEDULE_RECORDS("app/live_channel_schedule/records"),
        GET_LIVE_CHANNEL_SHEDULE_RECORDS_DAY("app/live_channel_schedule/record_days"),
        GET_TVPROGRAM_IN_DAY_REQUEST("app/live_channel_schedule/lists"),
        GET_TIME_SCHEDULES_REQUEST("app/live_channel/{id}/schedule_days"),
        GET_MAIN_MENU_REQUEST("app/menu/main"),
        LOGOUT_OTHERS("app/account/logout_others"),
        GET_LIST_DEVICE("app/account/online_lists"),
        EXTEND_STREAMS("app/extend_streams"),
        HOT_SUMMER_RULE("app/game/policy"),
        GAME_INFO_HOT_SUMMER("app/game/info"),
        RESULT_SPIN_HOT_SUMMER("app/game/result"),
        HISTORY_GIFT_HOT_SUMMER("app/game/log_gift_history"),
        RECEIVE_GIFT_CODE("app/game/promotion_check"),
        CHECK_EVENT_GIFT_CODE("app/game/check"),
        CHECK_AUTOLOGIN_FLAG("config_token"),
        GET_INFORMATION_CHANGE_VIP_PACKAGE("app/payment/change_package_confirm"),
        CHANGE_VIP_PACKAGE_CONFIRM("app/account/package_change"),
        REPORT_LIST("app/trouble_report/lists"),
        SEND_REPORT("app/trouble_report/make"),
        GET_LIST_HISTORY_BONUS("app/add_point_history"),

        SEND_SUB_VOD("app/sub_vod"),

        REQUEST_VERIFY_TOKEN_CODE("app/account/verify-token-code"),

        LOGIN_DETECT_NETWORK("msisdn"),
        GET_PACKAGE_DETAIL("app/package/{id}"),

        GET_KOL_MEMBER_LIST("app/kol/member-list"),
        GET_KOL_LIST("app/kol/list"),
        GET_KOL_DETAIL("app/kol/{id}"),
        GET_KOL_ALL_CLIP("app/kol/all-clip/{id}"),
        GET_PACKAGE_USER("app/package-lists"),

        GET_SPLASH_SCREEN("app/splash_screen"),

        GET_SUGGEST_DURATION_KOL_DETAIL("app/payment/suggest_duration_kol")
        ;


        /**
         * Set once by the constructor and never reassigned, so each constant always maps to the
         * same path.
         */
        private String text;

        DemoRequestType(String text) {
            this.text = text;
        }

        /**
         * getRequest builds the path through toString, so this override is what turns a constant
         * into its path. Without it, toString would return the constant name, such as
         * "HOME_REQUEST", instead of "app/home".
         */
        @Override
        public String toString() {
            return text;
        }
    }


    /**
     * Uses double-checked locking. The lock is taken only while the field is still null, so later
     * calls return the cached factory without synchronizing.
     */
    public static ClipRequestFactory getInstance() {
        if (vegaRequestFactory == null) {
            // Locks on the superclass's Class object, so this block and getNewInstance share a
            // single monitor.
            synchronized (VegaRequestFactory.class) {
                // The second check runs under the lock so that two threads that both saw null in
                // the first check create only one factory. The later thread finds the field
                // already set.
                if (vegaRequestFactory == null) {
                    vegaRequestFactory = new ClipRequestFactory();
                }
            }
        }
        return vegaRequestFactory;
    }

    /**
     * Returns a new factory on every call and neither reads nor updates the cached singleton. A
     * factory from here is therefore never the one getInstance returns.
     */
    public static ClipRequestFactory getNewInstance() {
        synchronized (VegaRequestFactory.class) {
            return new ClipRequestFactory();
        }
    }


    @Override
    public void init() {

    }
    // Methods related to api
    public FaRequest getRequest(DemoRequestType demoRequestType) {
        // Creates a fresh BaseRequest on each call rather than reusing one, and sets its path to
        // the enum's toString value. For example, SEARCH_REQUEST gives a request whose path is
        // "app/search".
        return new BaseRequest()
                .path(demoRequestType.toString());

    }
}
