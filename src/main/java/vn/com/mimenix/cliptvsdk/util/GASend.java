/*
 * Static entry points for analytics events. Each call hands the category, action and label to the
 * GaUtilSDKNew singleton, which sends them or skips them when tracking is off, and then logs the
 * label and action at error level. The label strings below are public static but not final, so any
 * caller can reassign them.
 */
package vn.com.mimenix.cliptvsdk.util;

import android.content.Context;
import android.util.Log;

public class GASend {
    public static String CATEGORY_LOGIN = "ANDROID ĐĂNG NHẬP";

    public static String ACTION_GET_INFORMATION = "SDK LẤY THÔNG TIN";
    public static String ACTION_GET_FLAG_BEFORE_API = "CỜ SERVER - TRƯỚC API";
    public static String ACTION_GET_FLAG_AFTER_API = "CỜ SERVER - SAU API";

    public static String ACTION_LOGIN_CLIP_BEFORE_API = "ĐĂNG NHẬP CLIP - TRƯỚC API";
    public static String ACTION_LOGIN_CLIP_AFTER_API = "ĐĂNG NHẬP CLIP - SAU API";

    public static String ACTION_REFRESH_TOKEN_BEFORE_API = "SDK LẤY LẠI ACCESS TOKEN - TRƯỚC API";
    public static String ACTION_REFRESH_TOKEN_AFTER_API = "SDK LẤY LẠI ACCESS TOKEN - SAU API";

    public static String ACTION_AUTOLOGIN_BEFORE_API = "SDK ĐĂNG NHẬP TỰ ĐỘNG - TRƯỚC API";
    public static String ACTION_AUTOLOGIN_AFTER_API = "SDK ĐĂNG NHẬP TỰ ĐỘNG - SAU API";

    public static String ACTION_INPUT_PHONE_BEFORE_API = "SDK NHẬP ĐIỆN THOẠI - TRƯỚC API";
    public static String ACTION_INPUT_PHONE_AFTER_API = "SDK NHẬP ĐIỆN THOẠI - SAU API";

    public static String ACTION_AUTOLOGIN_CLIP_BEFORE_API = "ĐĂNG NHẬP CLIP TỰ ĐỘNG - TRƯỚC API";
    public static String ACTION_AUTOLOGIN_CLIP_AFTER_API = "ĐĂNG NHẬP CLIP TỰ ĐỘNG - SAU API";

    public static String ACTION_INPUT_OTP_BEFORE_API = "SDK NHẬP MÃ OTP - TRƯỚC API";
    public static String ACTION_INPUT_OTP_AFTER_API = "SDK NHẬP MÃ OTP - SAU API";

    /**
     * The category is passed through as given, because GaUtilSDKNew.sendEvent upper-cases all
     * three parts itself.
     */
    public static void send(Context context, String category, String action, String label) {
        GaUtilSDKNew.getInstant(context).sendEvent(category, action, label);
        Log.e("GASEND", "==> label : " + label + " === action : " + action);
    }

    /**
     * The category is always CATEGORY_LOGIN. A null action throws NullPointerException at
     * toUpperCase, before the call reaches the try block in sendEvent.
     */
    public static void sendEventLogin(Context context, String action, String label){
        String upperAction = action.toUpperCase();
        GaUtilSDKNew.getInstant(context).sendEvent(CATEGORY_LOGIN, upperAction, label);
        // The log shows the action as passed in, not the upper-cased copy that was sent.
        Log.e("GASEND", "==> label : " + label + " === action : " + action);
    }
}
