/*
 * Builds dash-joined labels for player, login and logout events and passes them to the shared
 * TrackingUtil instance. Each sender returns without sending when the context, the app account or
 * the account held by NativeVegaID is null. The public strings are category and action values, and
 * several have the same text as constants in TrackingUtil.
 */
package vn.com.mimenix.cliptv.utils;

import android.content.Context;
import android.util.Log;

import com.vn.fa.base.util.NetworkUtil;

import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.model.Account;
import vn.com.mimenix.clipvn.NativeVegaID;
import vn.com.mimenix.clipvn.object.VegaIDAccountObject;

public class GaCommon {
    public static String CATEGORY_LOGIN = "ANDROID ĐĂNG NHẬP";
    public static String CATEGORY_PLAYER = "ANDROID PLAYER";

    /**
     * Appears by its enum name, VOD or LIVE, when concatenated into the player label.
     */
    public enum TYPE_PLAYER {
        VOD, LIVE
    }

    public static String STREAMING_BEFORE_API = "LẤY LINK - TRƯỚC API";
    public static String STREAMING_AFTER_API = "LẤY LINK - SAU API";

    public static String RETRY_PLAYER = "LỖI - PLAYER";
    public static String START_RETRY = "BẮT ĐẦU RETRY";
    public static String FINISH_RETRY = "KẾT THÚC RETRY";

    public static String HIT_OUT_APP = "OUT TÀI KHOẢN";

    public static String LOGOUT_BEFORE_API = "LOGOUT - TRƯỚC API";
    public static String LOGOUT_AFTER_API = "LOGOUT - SAU API";

    public static String MANAGER_DEVICE_BEFORE_API = "QUẢN LÝ THIẾT BỊ  - TRƯỚC API";
    public static String MANAGER_DEVICE_AFTER_API = "QUẢN LÝ THIẾT BỊ  - SAU API";

    /**
     * The label joins build number, account id, network status text, player type and message with
     * dashes. For example, build B, id I, network text N and message M give B-I-N-LIVE-M. The app
     * account is checked for null but its fields are not used in this label.
     */
    public static void sendEventPlayer(final Context context, String action, TYPE_PLAYER typePlayer, String message) {
        final Account account = ClipApplication.account;
        VegaIDAccountObject vegaIDAccountObject = NativeVegaID.getInstance().mAccount;

        if (context == null) {
            return;
        }

        if (account == null) {
            return;
        }

        if (vegaIDAccountObject == null) {
            return;
        }
        String label = NativeVegaID.getInstance().build_number + "-" + vegaIDAccountObject.mId + "-" + NetworkUtil.getConnectivityStatusString(context) + "-" + typePlayer + "-" + message;
        TrackingUtil.getInstant(context).sendEvent(CATEGORY_PLAYER, action, label);
    }

    public static void sendEventPlayerVOD(final Context context, String action, String message) {
        sendEventPlayer(context, action, TYPE_PLAYER.VOD, message);
    }

    public static void sendEventPlayerLIVE(final Context context, String action, String message) {
        sendEventPlayer(context, action, TYPE_PLAYER.LIVE, message);
    }

    /**
     * Puts the app account's phone number after the build number, so the label reads
     * build-phone-id-network-message. Only the category and action are written to the local log.
     */
    public static void sendEventLogin(final Context context, String action, String message) {
        final Account account = ClipApplication.account;
        VegaIDAccountObject vegaIDAccountObject = NativeVegaID.getInstance().mAccount;

        if (context == null) {
            return;
        }

        if (account == null) {
            return;
        }

        if (vegaIDAccountObject == null) {
            return;
        }
        String label = NativeVegaID.getInstance().build_number + "-" + account.getPhone() + "-" + vegaIDAccountObject.mId + "-" + NetworkUtil.getConnectivityStatusString(context) + "-" + message;
        // The label carries account details, so it stays out of the log
        Log.e("GaCommon", "Category : => " + CATEGORY_LOGIN + "  ==== Action : " + action);
        TrackingUtil.getInstant(context).sendEvent(CATEGORY_LOGIN, action, label);
    }

    /**
     * Builds the same label under the same category as sendEventLogin, but takes both accounts as
     * parameters, so it does not depend on the values held by ClipApplication or NativeVegaID at
     * call time.
     */
    public static void sendEventLogout(final Context context, Account account, VegaIDAccountObject vegaIDAccountObject, String action, String message) {

        if (context == null) {
            return;
        }

        if (account == null) {
            return;
        }

        if (vegaIDAccountObject == null) {
            return;
        }
        String label = NativeVegaID.getInstance().build_number + "-" + account.getPhone() + "-" + vegaIDAccountObject.mId + "-" + NetworkUtil.getConnectivityStatusString(context) + "-" + message;
        // The label carries account details, so it stays out of the log
        Log.e("GaCommon", "Category : => " + CATEGORY_LOGIN + "  ==== Action : " + action);
        TrackingUtil.getInstant(context).sendEvent(CATEGORY_LOGIN, action, label);
    }

}
