/*
 * Sends Google Analytics event hits through one shared Tracker and builds dash-joined labels from
 * account and session data. getInstant creates the Tracker only when the ga_id resource is
 * non-empty, and it also turns on automatic activity reports for the application. sendEvent is the
 * one path used by all the instance helpers, most of which fix a category and prefix the action
 * with Click_. The static getLabel overloads and sendEventPlayer need no instance, and
 * sendEventPlayer sends through GASend instead of this class's Tracker.
 */
package vn.com.mimenix.cliptv.utils;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.vega.fabricgagcm.GAUtil;
import com.vn.fa.base.util.NetworkUtil;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.model.Account;
import vn.com.mimenix.cliptvsdk.model.SDKAccountObject;
import vn.com.mimenix.cliptvsdk.util.GASend;
import vn.com.mimenix.cliptvsdk.util.PreferenceUtil;
import vn.com.mimenix.clipvn.NativeVegaID;

public class TrackingUtil {
    /**
     * Volatile, so a thread that reads a non-null value also sees the fields that were set before
     * the instance was published.
     */
    private static volatile TrackingUtil instant;
    public static final String PLAYER_CATEGORY = "ANDROID PLAYER";

    public static final String MANAGER_DEVICE_BEFORE_API_ACTION = "QUẢN LÝ THIẾT BỊ  - TRƯỚC API";
    public static final String MANAGER_DEVICE_AFTER_API_ACTION = "QUẢN LÝ THIẾT BỊ  - SAU API";

    public static final String OUT_ACCOUNT_ACTION = "OUT TÀI KHOẢN";

    public static final String GET_LINK_STREAMING_BEFORE_API_ACTION = "LẤY LINK - TRƯỚC API";
    public static final String GET_LINK_STREAMING_AFTER_API_ACTION = "LẤY LINK - SAU API";

    public static final String ERROR_PLAY_LINK_STREAMING_CASTLAB_ACTION = "LỖI";

    public static final String LOGOUT_BEFORE_API_ACTION = "LOGOUT - TRƯỚC API";
    public static final String LOGOUT_AFTER_API_ACTION = "LOGOUT - SAU API";

    public static final String SIGN_WRONG_ACTION = "HASH KEY SAI";

    public static final String PUSH_NOTIFICATION_ACTION = "PUSH NOTIFICATION";
    public static final String BACK_WELCOME_ACTION = "VỀ WELCOME";

    public static final String API_CLIP_403_BEFORE_ACTION = "PARAM BEFORE";
    public static final String API_CLIP_403_AFTER_ACTION = "PARAM AFTER";

    public static final String CLEAR_DATA_SDK_ACTION = "CLEAR DATA SDK";

    protected Tracker tracker;
    protected boolean isGaEnable = false;

    /**
     * Builds the object in a local variable and assigns the shared field only after isGaEnable and
     * tracker are set, so no thread can see a half-built instance. The lock is GAUtil.class, so
     * other code that locks on that class contends with this. The application context must be an
     * Application, or the cast throws.
     */
    public static TrackingUtil getInstant(Context context) {
        if (instant == null) {
            synchronized (GAUtil.class) {
                if (instant == null) {
                    TrackingUtil created = new TrackingUtil();
                    // Evaluated once, so an empty ga_id keeps tracking off for the life of the
                    // process and tracker stays null.
                    created.isGaEnable = !TextUtils.isEmpty(context.getString(R.string.ga_id));
                    if (created.isGaEnable) {
                        GoogleAnalytics analytics = GoogleAnalytics.getInstance(context.getApplicationContext());
                        analytics.enableAutoActivityReports(((Application) context.getApplicationContext()));
                        created.tracker = analytics
                                .newTracker(context.getString(R.string.ga_id));
                    }
                    instant = created;
                }
            }
        }
        return instant;
    }

    /**
     * Any exception thrown while building or sending is printed and swallowed, so a failed hit
     * never reaches the caller.
     */
    public void sendEvent(String category, String action, String label) {
        try {
            if (isGaEnable) {
                tracker.send(new HitBuilders.EventBuilder()
                        .setCategory(category)
                        .setAction(action)
                        .setLabel(label)
                        .build());
                // Labels may carry tokens, so they stay out of the log
                Log.e("GaTracking", category + " - " + action);
            } else {
                Log.e("GaTracking", "not enable Ga Tracking");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns an empty string when either shared account is null. Otherwise it joins build number,
     * phone, SDK account id, network class, stored access token, stored refresh token and message
     * with dashes.
     */
    public static String getLabel(Context context, String message) {
        final SDKAccountObject accountObject = ClipApplication.accountSDK;
        final Account account = ClipApplication.account;

        if (accountObject == null || account == null) {
            return "";
        }

        return NativeVegaID.getInstance().build_number + "-" + account.getPhone() + "-" + accountObject.mAccountId + "-" + NetworkUtil.getNetworkClass(context) + "-" + PreferenceUtil.getAccessToken(context) + "-" + PreferenceUtil.getRefreshToken(context) + "-" + message;
    }

    /**
     * Uses the same layout as the overload above, but every part comes from the arguments, so a
     * null argument appears as the text null.
     */
    public static String getLabel(Context context, String acessToken, String refreshToken, String phone, String accountID, String message) {
        return NativeVegaID.getInstance().build_number + "-" + phone + "-" + accountID + "-" + NetworkUtil.getNetworkClass(context) + "-" + acessToken + "-" + refreshToken + "-" + message;
    }

    /**
     * Bypasses this class's Tracker and isGaEnable flag by handing the application instance to
     * GASend.
     */
    public static void sendEventPlayer(String action, String label) {
        GASend.send(ClipApplication.getInstance(), PLAYER_CATEGORY, action, label);
    }

    /**
     * String.valueOf turns a null token into the text null, so this helper and those that use it
     * never pass a null label.
     */
    public void sendMenuClick(String statusToken) {
        sendEvent("Home", "Click_Menu", String.valueOf(statusToken));
    }

    /**
     * Prefixes the action with Click_, so action Movie becomes Click_Movie under category Home.
     */
    public void sendHomeClick(String action, String statusToken) {
        sendEvent("Home", "Click_" + action, String.valueOf(statusToken));
    }

    public void sendMenuHomeClick(String category, String action, String statusToken) {
        sendEvent(String.valueOf(category), "Click_" + action, String.valueOf(statusToken));
    }

    public void sendChannelClick(String action, String statusToken) {
        sendEvent("Truyền Hình", "Click_" + action, String.valueOf(statusToken));
    }

    public void sendSearchClick() {
        sendEvent("Search", "Click_Search", "");
    }

    public void sendSearchSuggestClick(String statusToken) {
        sendEvent("Search", "Click_Suggestion", String.valueOf(statusToken));
    }

    public void sendAccountClick(String statusToken) {
        sendEvent("Home", "Click_Member", String.valueOf(statusToken));
    }

    public void sendLogin(String action, String message) {
        sendEvent("Login", String.valueOf(action), String.valueOf(message));
    }

    public void sendFavoriteClick(String category, String action, String statusToken) {
        sendEvent(String.valueOf(category), "Click_" + action, String.valueOf(statusToken));
    }

    public void sendDetailMenu(String category, String action, String statusToken) {
        sendEvent(String.valueOf(category), String.valueOf(action), String.valueOf(statusToken));
    }

    /**
     * Appends the clip id to the action, so action Open with clip 42 gives Open_42.
     */
    public void sendDetailClip(String action, int clipId, String statusToken) {
        sendEvent("Detail", action + "_" + String.valueOf(clipId), String.valueOf(statusToken));
    }

    public void sendPlayerClip(String action, int clipId, String statusToken) {
        sendEvent("Player", action + "_" + String.valueOf(clipId), String.valueOf(statusToken));
    }

    public void sendNotificationClick(String statusToken) {
        sendEvent("Notification", "Click_Notification", String.valueOf(statusToken));
    }

    public void sendFilterFilmClick(String statusToken) {
        sendEvent("Film", "Click_Filter_Film", String.valueOf(statusToken));
    }

    /**
     * Unlike the helpers above, this method and the two below pass action and token unchanged, so
     * a null token stays null.
     */
    public void sendVODPlayerClip(String action, String statusToken) {
        sendEvent("Xem VOD", action, statusToken);
    }


    public void sendLivePlayerClip(String action, String statusToken) {
        sendEvent("Xem LIVE", action, statusToken);
    }

    public void sendTrangInfoEnventaaa(String action, String statusToken) {
        sendEvent("Trang info", action, statusToken);

    }

}
