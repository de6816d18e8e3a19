/*
 * Static helpers shared across the app: account and package checks that read the global
 * ClipApplication.account, formatting and masking of money, phone numbers, emails, durations and
 * dates, device identifiers and network addresses with fallbacks, keyboard, password-field, dialog
 * and image helpers, and analytics logging through Firebase Analytics and the Facebook
 * AppEventsLogger. The methods are largely independent of one another. The shared state they touch
 * is ClipApplication.account and the public static fields below. The account checks return false
 * while account is null, so they mean something only once an account has been set. getImei and
 * getDeviceId both fall back to getMacAddr.
 */
package vn.com.mimenix.cliptv.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.hardware.fingerprint.FingerprintManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.util.SparseLongArray;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import com.google.gson.Gson;
import com.vn.fa.base.model.VegaObject;
import com.vn.fa.base.ui.FaActivity;
import com.vn.fa.net.RequestLoader;

import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Currency;
import java.util.List;
import java.util.Map;
import java.util.Locale;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.base.Const;
import vn.com.mimenix.cliptv.firebase.deeplink.FirebaseDeepLink;
import vn.com.mimenix.cliptv.model.Account;
import vn.com.mimenix.cliptv.model.ContentHisDuration;
import vn.com.mimenix.cliptv.model.ObjectID;
import vn.com.mimenix.cliptv.model.PaymentMethod;
import vn.com.mimenix.cliptv.model.PaymentPackage;
import vn.com.mimenix.cliptv.model.Program;
import vn.com.mimenix.cliptvsdk.model.SDKAccountObject;
import vn.com.mimenix.cliptvsdk.util.SDKUtils;
import vn.com.mimenix.clipvn.NativeVegaID;
import vn.com.mimenix.clipvn.object.VegaIDAccountObject;

public class Utils {
    /**
     * Public and non-final, so any class can read or reassign these values at run time.
     */
    public static String EXTRA_MSG     = "extra_msg";
    public static String LogTag        = "devtest";
    public static String uniq          = "";
    public static String TOTAL_RATE    = "";


    // Only this app's broadcasts reach the receiver: Android honours RECEIVER_NOT_EXPORTED from
    // API 33; before it, senders need the app's own signature permission (manifest).
    public static void registerReceiverNotExported(Context context, android.content.BroadcastReceiver receiver, android.content.IntentFilter filter) {
        // RECEIVER_NOT_EXPORTED is passed only on API 33 and later; older releases take the
        // permission-based overload instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            // The permission name is the package name plus a fixed suffix, so for package a.b it
            // becomes a.b.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION. The null scheduler makes
            // onReceive run on the main thread.
            context.registerReceiver(receiver, filter, context.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
    }

    /**
     * Glide target for into(): once the bitmap has loaded, it wraps the bitmap in a
     * RoundedBitmapDrawable whose corner radius is given in pixels and sets that drawable on the
     * ImageView, replacing the plain bitmap.
     */
    public static BitmapImageViewTarget getRoundedImageTarget(final Context context, final ImageView imageView, final float radius) {
        return new BitmapImageViewTarget(imageView) {
            @Override
            protected void setResource(final Bitmap resource) {
                RoundedBitmapDrawable circularBitmapDrawable =
                        RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                circularBitmapDrawable.setCornerRadius(radius);
                imageView.setImageDrawable(circularBitmapDrawable);
            }
        };
    }

    /**
     * Settings.canDrawOverlays exists from API 23, so callers must not run this on older releases.
     */
    public static boolean canDrawOverlays(Context context) {
        return Settings.canDrawOverlays(context);
    }


    /**
     * Every character of aDelim is a separate delimiter, not a substring or a regex, and empty
     * fields are kept. With delimiter "," the input "a,,b" gives ["a","","b"] and "a," gives
     * ["a",""], unlike String.split, which drops trailing empties. An empty input returns a
     * zero-length array, while "," alone returns ["",""].
     */
    public static String[] stringSplit(String strLine, String aDelim){

        if(strLine.length() == 0)
            return new String[0];

        StringBuffer sb = new StringBuffer();
        Vector<String> v = new Vector<String>();

        char[] chars = strLine.toCharArray();

        for(int i = 0; i < chars.length; i++){

            if(aDelim.indexOf(chars[i]) != -1){

                // A delimiter closes the current field and clears the buffer for the next one,
                // even when the field is empty.
                v.addElement(sb.toString());
                sb.setLength(0);

            }else{
                sb.append(chars[i]);
            }

        }

        // The loop flushes only when it meets a delimiter, so the text after the last delimiter
        // has to be added here.
        v.addElement(sb.toString());

        String[] rslt = new String[ v.size() ];

        for(int i = 0; i < rslt.length; i++){
            rslt[i] = v.elementAt(i);
        }

        return rslt;
    }

    public static int  dpToPx(Context context, int dp) {
        Resources r = context.getResources();
        // Multiplies dp by the display density, and the int cast truncates toward zero: 10dp at
        // density 2.75 gives 27.5, which becomes 27.
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
        return px;
    }

    /**
     * A user counts as VIP when a package exists, its id is non-zero and it has no warning type.
     * Unlike checkVip, this ignores the is_vip flag and both timestamps.
     */
    public static boolean isUserVip() {
        if (ClipApplication.account == null) return false;
        PaymentPackage paymentPackage = ClipApplication.account.getCurrentPackage();
        if(paymentPackage == null){
            return  false;
        }
        if (paymentPackage.getId() == 0) return false;
        return paymentPackage.getWarningType() == null || paymentPackage.getWarningType().isEmpty();
    }

    /**
     * Stricter VIP test that needs the account's is_vip flag as well as a valid package.
     */
    public static boolean checkVip () {
        if (ClipApplication.account == null) {
            return false;
        }

        if (!ClipApplication.account.isIs_vip()) {
            return false;
        }

        // Package ids 0 and 14 are excluded. Expiry is judged by comparing the account's own sys
        // and expired timestamps, not the device clock.
        if (ClipApplication.account.isIs_vip()
                && ClipApplication.account.getCurrentPackage().getId() != 0
                && ClipApplication.account.getCurrentPackage().getId() != 14
                && ClipApplication.account.getSys_timestamp() < ClipApplication.account.getExpired_timestamp()) {

            return true;
        }

        return false;
    }

    /**
     * Turns the two-character sequence backslash-n into a real newline, so a backslash, an n and a
     * b between "a" and "b" render as two lines. Null or empty input gives "".
     */
    public static String replaceString(String value) {
        if(  value == null ||  value.isEmpty()){
            return "";
        }
        return value.replace("\\n","\n");
    }

    /**
     * Trial when the id equals Const.TRIAL_PACKAGE or the type is exactly "trial". This comparison
     * is case-sensitive, whereas the no-argument overload lowercases first, so a type of "Trial"
     * counts only there. When the id already matches, getType is not called.
     */
    public static boolean isTrialUser(Account account) {
        if (account == null) return false;
        PaymentPackage paymentPackage = account.getCurrentPackage();

        return ((paymentPackage.getId() == Const.TRIAL_PACKAGE) || paymentPackage.getType().equals("trial"));
    }

    public static boolean isTrialUser() {
        if (ClipApplication.account == null) return false;
        PaymentPackage paymentPackage = ClipApplication.account.getCurrentPackage();
        // Lowercasing the type makes "TRIAL" and "Trial" match as well.
        return paymentPackage.getId() == Const.TRIAL_PACKAGE || paymentPackage.getType().toLowerCase().equals("trial");
    }

    public static boolean isFamilyUser() {
        if (ClipApplication.account == null) return false;
        // Compares the current package id with Const.FAMILY_PACKAGE; Const.ZERO_PACKAGE is checked
        // the same way below.
        return ClipApplication.account.getCurrentPackage().getId() == Const.FAMILY_PACKAGE;
    }
    public static boolean isPackageZero() {
        if (ClipApplication.account == null) return false;
        return ClipApplication.account.getCurrentPackage().getId() == Const.ZERO_PACKAGE;
    }

    /**
     * Telco means a real package (id not 0) that is not flagged as OTT. The no-argument overload
     * applies the same rule to the global account and also returns false when there is no package.
     */
    public static boolean isTelcoUser(Account account) {
        if (account == null) return  false;
        PaymentPackage paymentPackage = account.getCurrentPackage();
        if (paymentPackage.getId() == 0) return false;
        if(!paymentPackage.isOTT()) return true;
        return false;
    }

    public static boolean isTelcoUser() {
        if (ClipApplication.account == null) return false;
        PaymentPackage paymentPackage = ClipApplication.account.getCurrentPackage();
        if(paymentPackage == null){
            return  false;
        }
        return paymentPackage.getId() != 0 && !paymentPackage.isOTT();
    }

    /**
     * setFilters replaces every existing filter, including any maxLength set in XML, with these
     * two.
     */
    public static void setCharInputPassword(EditText editText) {
        editText.setFilters(new InputFilter[]{
                new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        // An edit is dropped only when its whole inserted text is contained in "
                        // ", that is a single typed space or an empty insert. A pasted "a b" is
                        // not blocked, because " " does not contain "a b".
                        if (source != null && " ".contains("" + source)) {
                            return "";
                        }
                        return null;
                    }
                },
                new InputFilter.LengthFilter(20)
        });
    }

    /**
     * eyeView has to be an ImageView, because each click casts it in order to swap the icon.
     */
    public static void setStatePassword(final EditText view, final View eyeView) {
        if (view == null) return;
        if (eyeView == null) return;
        eyeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (view.getTransformationMethod() instanceof PasswordTransformationMethod) {
                    // A null transformation shows the text as typed; the open-eye icon is then set
                    // to match.
                    view.setTransformationMethod(null);
                    // Puts the cursor back at the end of the text after the transformation
                    // changes.
                    view.setSelection(view.getText().toString().length());
                    ((ImageView) eyeView).setImageResource(R.drawable.ic_eyes_show_pass);
                } else {
                    view.setTransformationMethod(new PasswordTransformationMethod());
                    view.setSelection(view.getText().toString().length());
                    ((ImageView) eyeView).setImageResource(R.drawable.ic_eyes_clip_open);
                }
            }
        });
    }

    /**
     * Numbers of 10 or more characters lose their last four to "****", so "0912345678" becomes
     * "091234****". Shorter numbers come back unchanged.
     */
    public static String hidePhoneNumber(String phone) {
        if (phone == null || phone.isEmpty()) return "";

        if(phone.length() >= 10) {
            return phone.substring(0, phone.length() - 4) + "****";
        }

        return phone;
    }

    /**
     * The number is valid when it contains any prefix from the phone_header array anywhere in it,
     * since the test uses contains and not startsWith. An empty array accepts every number.
     */
    public static boolean isValidatePhoneNumber(String phoneNumber){

        String[] listPrefixPhone = ClipApplication.getInstance().getResources().getStringArray(R.array.phone_header);

        if( listPrefixPhone.length == 0){
            return Boolean.TRUE;
        }
        int i = 0;
        for(String item: listPrefixPhone){
            if(phoneNumber.contains(item)){
                break;
            }
            i++;
        }
        // i reaches the array length only when the loop finished without a break, meaning no
        // prefix matched.
        return  (i != listPrefixPhone.length);
    }


    public static void setFocusPlayer(Context context) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        // The listener does nothing, so later focus loss or ducking is ignored, and the result of
        // the request is not checked.
        AudioManager.OnAudioFocusChangeListener afChangeListener = new AudioManager.OnAudioFocusChangeListener() {
            public void onAudioFocusChange(int focusChange) {

            }
        };
        // Request audio focus for playback
        am.requestAudioFocus(afChangeListener,
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN);
    }

    /**
     * When the whole description is exactly one justify-styled paragraph, its inner HTML is
     * returned raw. Any other input is reduced to plain text by Html.fromHtml.
     */
    public static String convertDescriptionToString(String description) {
        String pattern = "<p style=\"text-align: justify;\">(.*)</p>";
        // DOTALL lets (.*) span newlines, and the greedy group runs to the last "</p>". Two styled
        // paragraphs A and B therefore still match, and the group is "A</p><p style=...>B" with
        // the inner tags kept.
        final Matcher matcher = Pattern.compile(pattern, Pattern.DOTALL).matcher(description);
        if (matcher.matches()) {
            return matcher.group(1);
        } else {
            return Html.fromHtml(description).toString();
        }
    }
    /**
     * Groups digits with dots, building the string from the lowest three digits upward. For
     * 1234567 the steps give ".567", then ".234.567", then "1.234.567". 1000 becomes "1.000", and
     * 0 or any negative number gives "".
     */
    public static String showCurrency(int number) {
        String str = "";
        while (number >= 1) {
            int thousands = number / 1000;
            if (thousands >= 1) {
                // Groups below the top one are zero-padded to three digits, so 1005 gives ".005"
                // and not ".5".
                str = String.format(Locale.US, ".%03d", number % 1000) + str;
            } else {
                str = number % 1000 + str;
            }
            number = number / 1000;
        }
        return str;
    }


    /**
     * Logs the standard begin_checkout event with currency VND and the amount converted to a
     * double.
     */
    public static void sendEventCheckOut(int value, Context context) {
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        if(mFirebaseAnalytics == null) return;
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.CURRENCY,"VND");
        params.putDouble(FirebaseAnalytics.Param.VALUE, value);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.BEGIN_CHECKOUT, params);
    }

    /**
     * Logs the standard sign_up event with the caller's string under a custom "sign_up" parameter.
     */
    public static void sendEventSignUp(String sign_up, Context context) {
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        if(mFirebaseAnalytics == null) return;
        Bundle params = new Bundle();
        params.putString("sign_up",sign_up);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SIGN_UP, params);
    }

    public static void sendEventPurchase(int value, Context context) {
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        if(mFirebaseAnalytics == null) return;
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.CURRENCY,"VND");
        params.putDouble(FirebaseAnalytics.Param.VALUE, value);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.PURCHASE, params);
    }

    /**
     * Reports a purchase through AppEventsLogger. The amount goes in as a BigDecimal in VND, and
     * the id, name and amount as a string travel with it as extra parameters.
     */
    public static void sendEventPurchase(String id ,String name, int value, Context context) {
        AppEventsLogger logger = AppEventsLogger.newLogger(context);
        Log.e("PUS","PUS");
        if(logger == null ) return;
            Bundle params = new Bundle();
            params.putString("fb_content_type","product");
            params.putString("fb_content_id",id);
            params.putString("content_name",name);
            params.putString("value",value +"");
            params.putString("fb_currency","VND");
            Log.e("PUS",params.toString());

            logger.logPurchase(BigDecimal.valueOf(value),
                    Currency.getInstance("VND"),
                    params);
    }

    public static void trackEvent(Context context, String eventName, Bundle params, Double valueToSum ) {
        // A new logger is created on every call. This overload adds valueToSum to the event.
        AppEventsLogger.newLogger(context).logEvent(eventName, valueToSum, params);
    }
    public static void trackEvent(Context context, String eventName, Bundle params ) {
        AppEventsLogger.newLogger(context).logEvent(eventName, params);
    }

    /**
     * Copies the SDK account into a VegaIDAccountObject, installs it as NativeVegaID's current
     * account (replacing any previous one) and stores it through saveRememberToken. A null
     * argument leaves all of this state untouched.
     */
    public static void convertAccount(SDKAccountObject data) {
        if(data == null) return;
        VegaIDAccountObject vegaIDAccountObject = new VegaIDAccountObject();
        vegaIDAccountObject.mFullName = data.mFullName;
        vegaIDAccountObject.mId = data.mAccountId;
        vegaIDAccountObject.mName = data.mName;
        vegaIDAccountObject.mEmail = data.email;
        vegaIDAccountObject.mMobile = data.phone;
        vegaIDAccountObject.mAvatar = data.mAvatar;
        vegaIDAccountObject.mAccess_Token = data.mAccessToken;
        vegaIDAccountObject.mRefresh_Token =  data.mRefreshToken;
        vegaIDAccountObject.mIdentity_Card = data.mIdentityCard;
        vegaIDAccountObject.mIs_Verify = data.mIsVerify;
        vegaIDAccountObject.mVerify_Mobile_Status = data.mVerifyMobileStatus;
        vegaIDAccountObject.mVerify_Email_Status = data.mVerifyEmailStatus;
        vegaIDAccountObject.mAddress = data.address;
        vegaIDAccountObject.mIdentity_card_loc = data.mIdentity_card_loc;
        vegaIDAccountObject.mIdentity_card_date = data.mIdentity_card_date;
        vegaIDAccountObject.mAddress = data.address;
        vegaIDAccountObject.mBirdthday = data.mBirdthday;
        NativeVegaID.getInstance().mAccount = vegaIDAccountObject;
        vn.com.mimenix.clipvn.util.PreferenceUtil.saveRememberToken(ClipApplication.getInstance(), vegaIDAccountObject);
    }

    /**
     * The reverse mapping covers only the fields set here. Email, identity-card and verification
     * fields keep whatever SDKAccountObject starts with.
     */
    public static SDKAccountObject convertAccountToSDKAccountObject(Account account) {
            SDKAccountObject accountObject = new SDKAccountObject();
            accountObject.mFullName = account.getFullname();
            accountObject.mAccountId = account.getVegaAccountId();
            accountObject.mName =  account.getAccount_name();
            accountObject.phone = account.getPhone();
            accountObject.mAvatar = account.getAvatar();
            accountObject.mAccessToken = account.getAccess_token();
            accountObject.mRefreshToken =  account.getRefresh_token();
            accountObject.address = account.getAddress();
            accountObject.mBirdthday = account.getBirthday();

        return accountObject;
    }


    public static String showEmail(String mail){
        if(mail.isEmpty())
            return mail;

        String[] name_mail =  mail.split("@");
        char[] name = name_mail[0].toCharArray();

        if(name.length < 4){
            return mail;
        }

        String name_result = "";
        for (int i = 0 ; i < name.length; i++){
            if(name.length > 4){
                if (i <  name.length - 3)
                    name_result+="*";
                else
                    name_result+= ""+name[i];
            }
        }
        return name_result+"@"+name_mail[1];
    }


    /**
     * Masks every character except the last count+1. For "0912345678" with count 3, indices 0 to 5
     * are starred, giving "******5678". A count of at least length-1 masks nothing.
     */
    public static String showPhoneNumber(String phone ,int count){
        char[] name = phone.toCharArray();
        String name_result = "";
        for (int i = 0 ; i < name.length; i++){
            if (i <  name.length - count - 1)
                name_result+="*";
            else
                name_result+= ""+name[i];
        }
        return name_result;
    }


    /**
     * Joins the six fields with "|" in a fixed order and takes the MD5 through SDKUtils. The
     * receiving side must build the same string, so the order and separator matter. A null field
     * appears as the text "null".
     */
    public static String generateSignKey(String cmid, String vmei, String providerId, String packageCode,
                                         String viewingType, String tid){
        String strConvert = cmid + "|"
                + vmei + "|"
                + providerId + "|"
                + packageCode + "|"
                + viewingType + "|"
                + tid;
        return SDKUtils.MD5(strConvert);
    }


    /**
     * Returns "" when READ_PHONE_STATE is not granted. Otherwise it tries the device id, then the
     * SIM serial, then ANDROID_ID, each used only if the one before is empty. If the result is
     * still null, or any of these calls throws, it falls back to getMacAddr.
     */
    @SuppressLint("WrongConstant")
    public static String getImei(Context context) {
        String deviceId = null;
        try {
            final TelephonyManager telephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return "";
            }
            deviceId = telephonyManager.getDeviceId();
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = telephonyManager.getSimSerialNumber();
                if (TextUtils.isEmpty(deviceId)) {
                    deviceId = Settings.Secure.getString(context.getContentResolver(),
                            Settings.Secure.ANDROID_ID);
                }
            }
            Log.e("DeviceID", "=> " + deviceId);
            if(deviceId == null){
                return getMacAddr();
            }
            return deviceId;
        }catch (Exception exception){
            return getMacAddr();
        }
    }

    /**
     * Mobile is reported before Wi-Fi, so a device connected to both reports mobile. A device with
     * no mobile network info returns -1 before Wi-Fi is checked at all.
     */
    public static int getDataConnectionType(Context context) {
        ConnectivityManager
                connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if(connectivityManager== null ){
            return -1;
        }

        if(connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) == null){
            return -1;
        }

        if (connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).isConnected()) {
            return ConnectivityManager.TYPE_MOBILE;
        }
        if (connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected()) {
            return ConnectivityManager.TYPE_WIFI;
        }
        return -1;
    }

    /**
     * Uses ANDROID_ID and falls back to getMacAddr when that is null or reading it throws.
     */
    @SuppressLint("WrongConstant")
    public static String getDeviceId(Context context) {
        try {
            String deviceId = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            if(deviceId == null){
                return  getMacAddr();
            }
            return deviceId;
        }catch (Exception exception){
            return  getMacAddr();
        }
    }

    public static String getMacAddr() {
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                // Only the interface named wlan0 is read; every other interface is skipped.
                if (!nif.getName().equalsIgnoreCase("wlan0")) continue;

                byte[] macBytes = nif.getHardwareAddress();
                // wlan0 without a readable hardware address gives "", which is different from the
                // fixed default returned when wlan0 is missing.
                if (macBytes == null) {
                    return "";
                }

                StringBuilder res1 = new StringBuilder();
                for (byte b : macBytes) {
                    // Bytes are written as hex without zero padding, so the bytes 0x02 and 0x0A
                    // give "2:a" and not "02:0a".
                    res1.append(Integer.toHexString(b & 0xFF) + ":");
                }

                if (res1.length() > 0) {
                    // Removes the trailing colon added after the last byte.
                    res1.deleteCharAt(res1.length() - 1);
                }
                return res1.toString();
            }
        } catch (Exception ex) {
        }
        return "02:00:00:00:00:00";
    }

    /**
     * Reads the hidden SystemProperties.get by reflection. It tries four property keys in turn,
     * then Build.SERIAL, and keeps the first non-empty value. A reflection failure, or any other
     * exception, leaves the result null.
     */
    public static String getSerialNumber() {
        String serial = null;

        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);

            // get is static, so the receiver passed to invoke is ignored.
            String value = (String) get.invoke(c, "gsm.sn1");
            if (value.equals(""))
                value = (String) get.invoke(c, "ril.serialnumber");
            if (value.equals(""))
                value = (String) get.invoke(c, "ro.serialno");
            if (value.equals(""))
                value = (String) get.invoke(c, "sys.serialnumber");
            if (value.equals(""))
                value = Build.SERIAL;

            // If none of the methods above worked, serial stays null
            if (!value.equals(""))
                serial = value;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return serial;
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view == null) {
            // With nothing focused, a new unattached View stands in so a window token can still be
            // passed, although that token is null.
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Acts only on ACTION_DOWN. When the raw touch point falls outside every view in listView, it
     * clears the current focus and hides the keyboard. A touch inside any listed view, or an empty
     * list, leaves everything alone.
     */
    public static void checkHideKeyboard( FaActivity faActivity, MotionEvent ev, ArrayList<View> listView) {
        if(faActivity == null) return;
        if(ev.getAction() != MotionEvent.ACTION_DOWN )    return;
        View v = faActivity.getCurrentFocus();
        if (v == null || listView.isEmpty()) return;
            int i = 0;
            for (i = 0 ; i < listView.size(); i ++){
                if(isViewContains(listView.get(i),(int) ev.getRawX(), (int) ev.getRawY())){
                    break;
                }
            }
        // i equals the list size only when no view contained the touch point.
        if (i == listView.size()) {
            v.clearFocus();
            InputMethodManager imm = (InputMethodManager)faActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }


    /**
     * Reads the default display's metrics through WindowManager. getScreenHeightInPixels below
     * does the same for height.
     */
    public static int getScreenWidthInPixels(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }


    public static int getScreenHeightInPixels(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }
    
    /**
     * Works in screen coordinates with inclusive edges. A view at (100,200) sized 50x40 contains
     * the raw point (150,240) but not (151,240). Any exception counts as outside.
     */
    private static boolean isViewContains(View view, int rx, int ry) {
        try {
            int[] l = new int[2];
            view.getLocationOnScreen(l);
            int x = l[0];
            int y = l[1];
            int w = view.getWidth();
            int h = view.getHeight();

            if (rx < x || rx > x + w || ry < y || ry > y + h) {
                return false;
            }
        } catch(Exception e) {
            Log.e("exception", e.toString());
            return false;
        }

        return true;
    }


    /**
     * Wraps each id, as a string, in a ContentHisDuration, serialises it with Gson and joins the
     * results into a JSON array. Ids 5 and 7 become "[{...},{...}]", with the field names set by
     * ContentHisDuration. A null or empty list gives "".
     */
    public static <T extends ObjectID> String ConvertJsonToString(List<T> objects){

        if(objects == null ||
               objects.size() == 0){
            return "";
        }

        String his       = "";
        String jsontring = "";
        for(T ob : objects) {
            ContentHisDuration contentHis = new ContentHisDuration(String.valueOf(ob.getId()));
            Gson gson = new Gson();

            String json = gson.toJson(contentHis);

            if(json.length() > 0) {
                his += json + ",";
            }

        }

        if(his.length() > 0) {
            // Drops the trailing comma after the last element before adding the brackets.
            jsontring =   "[" + his.substring(0, his.length() - 1) + "]";
        }

        return jsontring;
    }

    /**
     * Same serialisation as ConvertJsonToString, for Program lists.
     */
    public static String ConvertJsonToStringProgram(List<Program> objects){

        if(objects == null ||
               objects.size() == 0){
            return "";
        }

        String his       = "";
        String jsontring = "";
        for(Program ob : objects) {
            ContentHisDuration contentHis = new ContentHisDuration(String.valueOf(ob.getId()));
            Gson gson = new Gson();

            String json = gson.toJson(contentHis);

            if(json.length() > 0) {
                his += json + ",";
            }

        }

        if(his.length() > 0) {
            jsontring =   "[" + his.substring(0, his.length() - 1) + "]";
        }

        return jsontring;
    }
    
    public static void checkSizeScreen(Context context) {
        String msg = " Screen size: ";
        // SCREENLAYOUT_SIZE_MASK isolates the size bits from the other screenLayout flags, so the
        // switch compares only the size class.
        int screenSizeType = (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK);
        switch (screenSizeType) {
            case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                msg += "Xlarge screen";
                break;
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                msg += "Large screen";
                break;
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                msg += "Normal screen";
                break;
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
                msg += "Small screen";
                break;
            default:
                msg += "Screen size is neither large, normal or small";
        }
        Log.d("DEVICE", msg);
    }

    public static void showDensityName(Context context) {
        // Logs the density bucket name chosen by getDensity.
        String densityName = getDensity(context);
        Log.d("DEVICE", " Density: " + densityName);

    }

    /**
     * @return the density bucket name
     */
    private static String getDensity(Context context) {
        String densityBucket = "xxxhdpi";
        // Each branch below overwrites the initial value. A density of 2.625 falls into xhdpi
        // because it is at least 2.0 but below 3.0.
        double density = context.getResources().getDisplayMetrics().density;

        // anything below mdpi falls into ldpi
        if (density >= 4.0) {
            densityBucket = "xxxhdpi";
        } else if (density >= 3.0) {
            densityBucket = "xxhdpi";
        } else if (density >= 2.0) {
            densityBucket = "xhdpi";
        } else if (density >= 1.5) {
            densityBucket = "hdpi";
        } else if (density >= 1.0) {
            densityBucket = "mdpi";
        } else {
            densityBucket = "ldpi";
        }
        return densityBucket;
    }

    /**
     * Recurses through getBaseContext until it finds an Activity or a context that is not a
     * wrapper. A view's ContextThemeWrapper around an Activity yields that Activity. The
     * Application's base context is not an Activity, so application contexts end in null.
     */
    public static Activity scanForActivity(Context cont) {
        if (cont == null)
            return null;
        else if (cont instanceof Activity)
            return (Activity)cont;
        else if (cont instanceof ContextWrapper)
            return scanForActivity(((ContextWrapper)cont).getBaseContext());
        return null;
    }


    /**
     * The builder chain describes a PaymentMethods call on the app's API, with cont as container.
     * callBack receives the payment-method list wrapped in a VegaObject.
     */
    public static void getListPaymentMethods(Context cont, RequestLoader.CallBack<VegaObject<ArrayList<PaymentMethod>>> callBack){

        new RequestLoader.Builder()
                .api(ClipApplication.getApi().PaymentMethods())
                .callback(callBack)
                .container(cont)
                .build();
    }

    /**
     * Takes the text before the first space of the account's expiry time and reformats it from
     * yyyy-MM-dd to dd/MM/yyyy. A null expiry throws and is caught, which returns the raw value.
     * An unparsable date yields "" from formatDate rather than an exception.
     */
    public static String formetDatTime() {
        if (ClipApplication.account == null) return null;

        String expired = ClipApplication.account.getExpired_time();

        try {
            String[] arr = expired.split(" ");
            String date = arr[0];
            String format = formatDate(date);
            return format;
        } catch (Exception ex) {
            return ClipApplication.account.getExpired_time();
        }
    }

    /**
     * The ParseException is caught inside, so callers get "" for unparsable input. parse reads
     * from the start and ignores trailing text, so a value that still has a time after the date
     * parses too.
     */
    public static String formatDate(String timeStamp) throws ParseException {
        SimpleDateFormat outputFormat = new SimpleDateFormat("dd/MM/yyyy");
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
        String date = "";
        try {
            date = outputFormat.format(inputFormat.parse(timeStamp));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }


    /**
     * Shortens the URL into a dynamic link asynchronously, then shares it with ACTION_SEND as
     * text/plain. If shortening fails, the original URL is shared instead. The listener is tied to
     * the activity, so it does not run once the activity has stopped. An empty URL shows a failure
     * toast.
     */
    public static void convertAndShareLink(Activity activity, String url) {

        if(activity == null) return;
        if(!url.isEmpty()) {
            FirebaseDeepLink.buildDeepLink(Uri.parse(url))
                    .addOnCompleteListener(activity, new OnCompleteListener<ShortDynamicLink>() {

                        @Override
                        public void onComplete(@NonNull Task<ShortDynamicLink> task) {
                            try {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_SEND);
                                if (task.isSuccessful()) {
                                    Uri mInvitationUrl = task.getResult().getShortLink();
                                    Uri flowchartLink = task.getResult().getPreviewLink();
                                    intent.putExtra(Intent.EXTRA_TEXT, mInvitationUrl.toString());
                                } else {
                                    intent.putExtra(Intent.EXTRA_TEXT, url);
                                }
                                intent.setType("text/plain");
                                // No chooser is used. When no app handles the intent, the
                                // ActivityNotFoundException is caught and only printed.
                                activity.startActivity(intent);
                            } catch (ActivityNotFoundException ex) {
                                ex.printStackTrace();
                            }
                        }
                    });
        }else{
            Toast.makeText(activity, "Share thất bại",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The context must be able to host a Dialog, normally an Activity. The message is rendered as
     * HTML, and the dialog can be dismissed by the cancel button, the back key or a touch outside.
     */
    public static void showDialogUpdateVersion( String message, final Context context) {
        if(context == null) return;
        final Dialog dialog = new Dialog(context, R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_update_version);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        Button cancelButton = (Button) dialog.findViewById(R.id.btn_force_close);
        Button updateButton = (Button) dialog.findViewById(R.id.btn_force_update);
        TextView tvMessage = (TextView) dialog.findViewById(R.id.tv_message);
        tvMessage.setText(Html.fromHtml(message));
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(context ==  null ) return;
                dialog.dismiss();
            }
        });

        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if(context ==  null ) return;
                    // Opens the store listing through a market: URI. When no app can handle it,
                    // the catch below dismisses the dialog instead.
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=vn.com.mimenix.clipvn")));
                    dialog.dismiss();
                } catch (Exception e) {
                    if(context ==  null ) return;
                    if (dialog.isShowing()) dialog.dismiss();
                }
            }
        });
        dialog.show();
    }
    public static void showSoftKeyboard(final Context context, final EditText editText) {
        if(editText == null) return;
        if(context == null) return;
        // new Handler() binds to the calling thread's Looper, so this must be called from a thread
        // that has one, normally the main thread. The keyboard request runs 200 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(editText == null) return;
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                if(imm == null) return;
                imm.showSoftInput(editText, 0);
            }
        }, 200);
    }
    public static void hideSoftKeyboard(Context context , EditText editText) {
        if(editText == null || context == null) return;
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public static boolean isNotNullOrEmpty(Object object) {
        return !isNullOrEmpty(object);
    }

    /**
     * Null counts as empty, as do empty strings, spannables, arrays, collections, maps and the
     * sparse containers checked below. Any other non-null object is never empty, and a string of
     * spaces is not empty here, unlike in isEmpty(String).
     */
    @SuppressWarnings("rawtypes")
    public static boolean isNullOrEmpty(final Object object) {
        if (object == null) return true;
        if (object instanceof SpannableStringBuilder) {
            if (object.toString().length() == 0) {
                return true;
            }
        }
        if (object instanceof SpannableString) {
            if (object.toString().length() == 0) {
                return true;
            }
        }
        if (object instanceof String) {
            if (object.toString().length() == 0) {
                return true;
            }
        }
        // isArray covers primitive arrays too, which Array.getLength can measure.
        if (object.getClass().isArray()) {
            if (Array.getLength(object) == 0) {
                return true;
            }
        }
        if (object instanceof Collection) {
            if (((Collection) object).isEmpty()) {
                return true;
            }
        }
        if (object instanceof Map) {
            if (((Map) object).isEmpty()) {
                return true;
            }
        }
        if (object instanceof SparseArray) {
            if (((SparseArray) object).size() == 0) {
                return true;
            }
        }
        if (object instanceof SparseBooleanArray) {
            if (((SparseBooleanArray) object).size() == 0) {
                return true;
            }
        }
        if (object instanceof SparseIntArray) {
            if (((SparseIntArray) object).size() == 0) {
                return true;
            }
        }
        if (object instanceof SparseLongArray) {
            if (((SparseLongArray) object).size() == 0) {
                return true;
            }
        }
        return false;
    }


    /**
     * position is in seconds. At most 60 whole minutes gives mm:ss, so 125 becomes "02:05". More
     * gives h:mm:ss, so 3725 (62 minutes) becomes "1:02:05".
     */
    public static String calculateDurations(long position){
        long hours     = position / 3600;
        long minutes   = (position % 3600) / 60;
        long second    = position % 60;
        long minute    = position / 60;

        String str;
        if (minute > 60) {
            str = String.format("%d:%02d:%02d", hours, minutes, second);
        } else {
            str = String.format("%02d:%02d", minutes, second);
        }

        return  str;
    }

    /**
     * Whitespace-only strings count as empty because of the trim.
     */
    public static boolean isEmpty(String str) {
        if (str == null) return true;
        return str.trim().length() == 0;
    }

    public static String getIpWifi(Context context) {
        final WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        final WifiInfo connectionInfo = wifiManager.getConnectionInfo();
        final int ipAddress = connectionInfo.getIpAddress();
        String ip = Formatter.formatIpAddress(ipAddress);
        return ip;
    }

    /**
     * Returns the first non-loopback address in interface enumeration order. That may be IPv6, or
     * a Wi-Fi address rather than a mobile one. It gives "" when there is none or enumeration
     * throws.
     */
    public static String getMobileIPAddress() {
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                List<InetAddress> addrs = Collections.list(intf.getInetAddresses());
                for (InetAddress addr : addrs) {
                    if (!addr.isLoopbackAddress()) {
                        return addr.getHostAddress();
                    }
                }
            }
        } catch (Exception ignored) {

        }
        return "";
    }

    /**
     * True only when the fingerprint service exists, the hardware is detected and at least one
     * fingerprint is enrolled. Any failed check, or a null context, returns false.
     */
    public static boolean checkFingerprint(Context context) {
        if(context == null){
            return false;
        }
        FingerprintManager fingerprintManager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
        if(fingerprintManager == null){
            return false;
        }
        if (!fingerprintManager.isHardwareDetected()) {
            return false;
        }
        if (!fingerprintManager.hasEnrolledFingerprints()) {
            return false;
        }
        return true;

    }

}
