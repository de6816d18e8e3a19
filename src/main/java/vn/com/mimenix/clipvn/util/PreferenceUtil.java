package vn.com.mimenix.clipvn.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import vn.com.mimenix.clipvn.object.AccountPassObject;
import vn.com.mimenix.clipvn.object.VegaIDAccountObject;

/**
 * What the library keeps between runs, in one private preferences file: the account and its
 * tokens, the login type, the device login, the floating button position and the Google Play
 * purchase still waiting for the server's confirmation. The calls without a context use the
 * application context that restoreIntent keeps at start.
 */
public class PreferenceUtil {
    private static final String FILE = "vegaid_sdk";
    private static final String ACCOUNT = "account_information";
    private static final String ACCESS_TOKEN = "remember_access_token";
    private static final String REFRESH_TOKEN = "remember_refresh_token";
    private static final String LOGIN_TYPE = "login_type";
    private static final String USERNAME_LOGIN = "username_login";
    private static final String PASS_DEVICE = "pass_device";
    private static final String USER_DEVICE = "user_device";
    private static final String FLOATING_X = "floating_x";
    private static final String FLOATING_Y = "floating_y";
    private static final String ORDER_ID = "billing_order_id";
    private static final String PRODUCT_ID = "billing_product_id";
    private static final String ACCOUNT_NAME = "billing_account_name";
    private static final String ACCOUNT_ID = "billing_account_id";
    private static final String SIGNATURE = "billing_signature";
    private static final String PURCHASE_DATA = "billing_purchase_data";
    private static final String CONFIRM = "billing_confirm_";
    private static final String INTENT_REQUEST = "intent_request_code";
    private static final String INTENT_RESULT = "intent_result_code";
    private static final String INTENT_DATA = "intent_data";

    private static Context appContext;

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    private static void put(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    /**
     * Keeps the application context for the calls that take none.
     */
    public static void restoreIntent(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * Keeps the result of the billing screen (request code, result code and its data) until the
     * purchase is confirmed; saveIntent(0, 0, null) clears it. Does nothing before restoreIntent.
     */
    public static void saveIntent(int requestCode, int resultCode, Intent data) {
        if (appContext == null) return;
        prefs(appContext).edit().putInt(INTENT_REQUEST, requestCode).putInt(INTENT_RESULT, resultCode)
                .putString(INTENT_DATA, data == null ? "" : data.toUri(0)).apply();
    }

    public static void saveAccountInformation(Context context, String account) {
        put(context, ACCOUNT, account);
    }

    /**
     * null when nothing is stored or the stored text is not an account.
     */
    public static VegaIDAccountObject getAccountInformation(Context context) {
        String account = prefs(context).getString(ACCOUNT, "");
        if (account.isEmpty()) return null;
        try {
            return new Gson().fromJson(account, VegaIDAccountObject.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void saveRememberToken(Context context, VegaIDAccountObject account) {
        prefs(context).edit().putString(ACCESS_TOKEN, account.mAccess_Token)
                .putString(REFRESH_TOKEN, account.mRefresh_Token).apply();
    }

    public static void saveRefreshToken(Context context, String refreshToken) {
        put(context, REFRESH_TOKEN, refreshToken);
    }

    /**
     * "" when no token is stored; the refresh token getter does the same.
     */
    public static String getRememberAccessToken(Context context) {
        return prefs(context).getString(ACCESS_TOKEN, "");
    }

    public static String getRememberRefreshToken(Context context) {
        return prefs(context).getString(REFRESH_TOKEN, "");
    }

    /**
     * Forgets both tokens (log out, expired session), so hasLogin answers false.
     */
    public static void removeRememberToken(Context context) {
        prefs(context).edit().remove(ACCESS_TOKEN).remove(REFRESH_TOKEN).apply();
    }

    public static void saveLoginType(Context context, int type) {
        prefs(context).edit().putInt(LOGIN_TYPE, type).apply();
    }

    /**
     * 0 until a login type has been saved.
     */
    public static int getLoginType(Context context) {
        return prefs(context).getInt(LOGIN_TYPE, 0);
    }

    public static void saveUserLogin(Context context, String username) {
        put(context, USERNAME_LOGIN, username);
    }

    public static String getUsernameLogin(Context context) {
        return prefs(context).getString(USERNAME_LOGIN, "");
    }

    /**
     * The account made for this device and its password hash, for the quick login.
     */
    public static void savePassDevice(Context context, String username, String passMd5) {
        prefs(context).edit().putString(USER_DEVICE, username).putString(PASS_DEVICE, passMd5).apply();
    }

    public static String getPassDevice(Context context) {
        return prefs(context).getString(PASS_DEVICE, "");
    }

    public static void removePassDevice(Context context) {
        prefs(context).edit().remove(USER_DEVICE).remove(PASS_DEVICE).apply();
    }

    /**
     * Stores the device account with its password hash: the account as the current one and the
     * pair for the quick login.
     */
    public static void saveRememberPassword(Context context, AccountPassObject account, String passMd5) {
        saveAccountInformation(context, new Gson().toJson(account));
        saveRememberToken(context, account);
        savePassDevice(context, account.mName, passMd5);
    }

    public static void saveFloating(Context context, float x, float y) {
        prefs(context).edit().putFloat(FLOATING_X, x).putFloat(FLOATING_Y, y).apply();
    }

    public static float getFloatingX(Context context) {
        return prefs(context).getFloat(FLOATING_X, 0);
    }

    public static float getFloatingY(Context context) {
        return prefs(context).getFloat(FLOATING_Y, 0);
    }

    /**
     * The Google Play order under way; empty strings clear it. Does nothing before restoreIntent.
     */
    public static void setOrderIDBillingGoogle(String orderId, String productId, String accountName, String accountId) {
        if (appContext == null) return;
        prefs(appContext).edit().putString(ORDER_ID, orderId).putString(PRODUCT_ID, productId)
                .putString(ACCOUNT_NAME, accountName).putString(ACCOUNT_ID, accountId).apply();
    }

    public static String getOrderIDBillingGoogle(Context context) {
        return prefs(context).getString(ORDER_ID, "");
    }

    public static String getProductID(Context context) {
        return prefs(context).getString(PRODUCT_ID, "");
    }

    public static String getAccountID(Context context) {
        return prefs(context).getString(ACCOUNT_ID, "");
    }

    /**
     * Signature and data of the last purchase Google Play returned; empty strings clear them.
     */
    public static void saveDataBilling(String signature, String purchaseData) {
        if (appContext == null) return;
        prefs(appContext).edit().putString(SIGNATURE, signature).putString(PURCHASE_DATA, purchaseData).apply();
    }

    /**
     * A purchase that the server has still to confirm: order, product, account name, signature and
     * purchase data; empty strings clear it.
     */
    public static void saveDataToConfirmGooglePlay(String orderId, String productId, String accountName, String signature, String purchaseData) {
        if (appContext == null) return;
        prefs(appContext).edit().putString(CONFIRM + "order", orderId).putString(CONFIRM + "product", productId)
                .putString(CONFIRM + "account", accountName).putString(CONFIRM + "signature", signature)
                .putString(CONFIRM + "data", purchaseData).apply();
    }
}
