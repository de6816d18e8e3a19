/*
 * Wraps the SDK's account and payment calls as static helpers. Each one builds a signed
 * form-parameter map, sends it through a RequestAPI made by ApiService.Builder, and reports the
 * outcome to a caller-supplied listener. Most flows first fetch a salt with getSalt and chain the
 * real call with flatMap, so it starts only once the salt arrives and folds that salt into its
 * signature. Successful logins, registrations, resets and token refreshes write the account into
 * SDKClipTV's shared mAccount and into PreferenceUtil, and later calls read the access and refresh
 * tokens back from PreferenceUtil when building parameters. Calls that get
 * Constant.ACCESS_TOKEN_EXPIRED run refreshToken and, when it succeeds, repeat themselves with the
 * same arguments.
 */
package vn.com.mimenix.cliptvsdk.control;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;
import com.vn.fa.base.model.VegaObject;
import com.vn.fa.base.util.LogUtil;
import com.vn.fa.base.util.NetworkUtil;
import com.vn.fa.base.util.SharedPrefsUtils;
import com.vn.fa.net.ApiService;
import com.vn.fa.net.RequestLoader;

import io.reactivex.Observable;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

import org.json.JSONObject;

import vn.com.mimenix.cliptvsdk.R;
import vn.com.mimenix.cliptvsdk.SDKClipTV;
import vn.com.mimenix.cliptvsdk.activity.SDKHomeActivity;
import vn.com.mimenix.cliptvsdk.api.RequestAPI;
import vn.com.mimenix.cliptvsdk.callback.OnCancelLoginInSelectedDeviceListener;
import vn.com.mimenix.cliptvsdk.callback.SDKAddPackageListener;
import vn.com.mimenix.cliptvsdk.callback.SDKChangePhoneListener;
import vn.com.mimenix.cliptvsdk.callback.SDKConfirmLoginListener;
import vn.com.mimenix.cliptvsdk.callback.SDKLoginByPhoneListener;
import vn.com.mimenix.cliptvsdk.callback.SDKLoginListener;
import vn.com.mimenix.cliptvsdk.callback.SDKOnCheckPhoneExistInVegaIDListener;
import vn.com.mimenix.cliptvsdk.callback.SDKOnResultRequestListener;
import vn.com.mimenix.cliptvsdk.callback.SDKRefreshTokenListener;
import vn.com.mimenix.cliptvsdk.model.SDKAccountObject;
import vn.com.mimenix.cliptvsdk.model.SDKCardObject;
import vn.com.mimenix.cliptvsdk.util.Constant;
import vn.com.mimenix.cliptvsdk.util.GASend;
import vn.com.mimenix.cliptvsdk.util.PreferenceUtil;
import vn.com.mimenix.cliptvsdk.util.SDKUtils;
import vn.com.mimenix.cliptvsdk.util.TransferData;

/**
 * Apart from getHashKey every member is static and there are no fields, so all session state lives
 * in SDKClipTV.getInstance().mAccount, PreferenceUtil and SharedPrefsUtils. Each request method
 * builds a fresh RequestAPI per call, and results arrive later through RequestLoader callbacks, so
 * none of the public request methods returns a value and code after such a call cannot rely on its
 * outcome.
 */
public class SDKHelper {

    public enum SDKProductType {
        // Gói cước
        GOICUOC,
        // Sách báo
        SACHBAO,
        // Tạp chí
        TAPCHI,
        // Truyện tranh
        TRUYENTRANH,
        // Vật phẩm
        VATPHAM,
        // Video
        VIDEO,
        // Audio
        AUDIO
    }

    /**
     * getItemAddCard turns each constant into a numeric code through an explicit switch, not
     * through ordinal(), so reordering or inserting constants here does not change the codes
     * already sent for existing values.
     */
    public enum SDKCardType {
        // Thẻ Viettel
        VIETTEL,
        // Thẻ Mobiphone
        RALRERIO,
        // Thẻ Vinaphone
        VINAPHONE,
        // Thẻ Vcoin
        VCOIN,
        // Vietnam Mobile
        VIETNAMMOBILE,
        // SFone
        SFONE,
        // Gate
        GATE,
        // Megacard
        MEGACARD,
        // BiT
        BIT,
        // VegaCARD
        VEGACARD
    }

    /**
     * Buys a product by Visa. It fetches a salt keyed by the account name from one service, then
     * posts getItemAddVisa to a second, payment service signed with that salt. The listener always
     * gets exactly one onResult call: the server's code, message and data, or a fixed error.
     */
    public static void SDKAddPackageByVisa(final Context ctx, String productId, int price,
                                           SDKAccountObject account, final SDKAddPackageListener onListener){
        // A null account, or a null or empty name, fails at once with -999 and the not-logged-in
        // text, before any service is built or request sent.
        if(account == null || account.mName == null || account.mName.isEmpty()){
            onListener.onResult(-999, ctx.getString(R.string.not_login), "");
            return;
        }
        // api lấy salt
        RequestAPI apiReqOtp = new ApiService.Builder().baseUrl("https://id-api.example/")
                .logging(true)
                .build()
                .create(RequestAPI.class);
        // api payment
        RequestAPI apiPayment = new ApiService.Builder().baseUrl("https://pay-api.example/")
                .logging(true)
                .build()
                .create(RequestAPI.class);
        // tạo request lấy salt trước
        Observable<VegaObject<String>> getSaltObservable = apiReqOtp.getSalt(getItemSalt(ctx, account.mName));
        // có salt rồi mới gọi addVisa
        Observable<VegaObject<String>> mObservable = getSaltObservable
                .flatMap(vegaResponse -> {
                    // vegaResponse.getData() is the salt. If the salt call fails, this lambda
                    // never runs and onError receives that failure, so no payment request goes out
                    // without a salt.
                    return apiPayment.addVisa(getItemAddVisa(ctx, price, account, productId, vegaResponse.getData()));
                });
        // The combined observable is handed to RequestLoader with the caller's context as
        // container; results come back only through the callback below.
        new RequestLoader.Builder()
                .api(mObservable)
                .callback(new RequestLoader.CallBack<VegaObject<String>>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failure in either chained call, transport or otherwise, is reported
                        // the same way: -404, the connect-error string, and an empty string rather
                        // than null as data.
                        onListener.onResult(-404, ctx.getString(R.string.error_to_connect_server), "");
                    }

                    @Override
                    public void onFinish(VegaObject<String> result) {
                        // Code, message and data pass through unchanged, so telling success from
                        // failure is left to the listener, which must check the code.
                        onListener.onResult(result.getCode(), result.getMessage(), result.getData());
                    }
                })
                .container(ctx)
                .build();
    }

    /**
     * Logs, at error level under the tag "KeyHash:", a Base64 SHA digest of each signing
     * certificate of the package named here, which need not be the running app. It is an instance
     * method while the rest are static, so it needs an SDKHelper object. If the package is not
     * installed or the digest algorithm is unavailable, the exception is caught and nothing is
     * logged.
     */
    public void getHashKey(Activity context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo("vn.com.mimenix.clipvn",
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                // One MessageDigest per signature, so a package signed with several certificates
                // logs one line per certificate.
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.e("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
        }
    }

    /**
     * Builds the salt request for an identity, a phone number or a username depending on the
     * caller. A null context returns null, and a null identity is replaced by an empty string
     * before encoding. The data field carries the true-flag getData form, and the sign comes from
     * getSignCurrentimeBefore over the identity and the request time.
     */
    private static HashMap<String, String> getItemSalt(Context context, String phone) {
        if (context == null) return null;
        phone = phone == null ? "" : phone;
        // The time is read once and used both for the signature and for request_time, so the two
        // always agree; calling getCurrentTime twice could give a signature over a different time
        // than the one sent.
        String requestTime = SDKUtils.getCurrentTime();
        HashMap<String, String> attrs = new HashMap<>();
        attrs.put("client_key", context.getString(R.string.client_key));
        attrs.put("data", SDKUtils.getData(context, phone, true));
        attrs.put("sign", SDKUtils.getSignCurrentimeBefore(context, phone, requestTime));
        attrs.put("request_time", requestTime);
        attrs.put("mode", "client");
        return attrs;
    }

    /**
     * Parameters for getOtp in SDKLoginByPhone. The sign covers the false-flag getData form of the
     * phone, then '|', then the salt, while the data field carries the true-flag form; the salt is
     * never sent as its own field, only through the signature. Unlike getItemSalt it has no null
     * checks.
     */
    private static HashMap<String, String> getItemAuthen(Context context, String phone, String salt){
        String requestTime = SDKUtils.getCurrentTime();
        // With phone p1 the signed text is getData(ctx, "p1", false) + "|" + salt, signed together
        // with requestTime.
        String data = SDKUtils.getData(context, phone, false) + "|" + salt;
        HashMap<String, String> attrs = new HashMap<>();
        attrs.put("client_key", context.getString(R.string.client_key));
        attrs.put("data", SDKUtils.getData(context, phone, true));
        attrs.put("sign", SDKUtils.getSign(context, data, requestTime));
        attrs.put("request_time", requestTime);
        attrs.put("mode", "client");
        return attrs;
    }

    /**
     * Parameters for confirm in SDKConfirmLogin. Phone and OTP joined by '|' form the payload, so
     * "p1" and "1234" give "p1|1234", and the signed text is that payload's false-flag encoding
     * plus '|' plus the salt. The remaining keys add device, partner, campaign and platform
     * identifiers from string resources; only data, sign and request_time depend on the arguments.
     */
    private static HashMap<String, String> getItemConfirm(Context context, String phone, String otp, String salt) {
        HashMap<String, String> attrs = new HashMap<>();
        String requestTime = SDKUtils.getCurrentTime();
        String data = SDKUtils.getData(context, phone + "|" + otp, false) + "|" + salt;
        attrs.put("client_key", context.getString(R.string.client_key));
        attrs.put("data", SDKUtils.getData(context, phone + "|" + otp, true));
        attrs.put("sign", SDKUtils.getSign(context, data, requestTime));
        attrs.put("request_time", requestTime);
        attrs.put("DeviceId", SDKUtils.getDeviceId(context));
        attrs.put("PartnerId", context.getString(R.string.partnerid));
        attrs.put("Refcode", context.getString(R.string.refcode));
        attrs.put("AppId", context.getString(R.string.appid));
        attrs.put("MerchanrId", context.getString(R.string.merchantid));
        attrs.put("Ads_CampaignId", context.getString(R.string.ads_campaignid));
        attrs.put("Ads_ChannelId", context.getString(R.string.ads_channelid));
        attrs.put("Platform", context.getString(R.string.platform));
        attrs.put("IosVersion", context.getString(R.string.iosversion));
        attrs.put("mode", "client");
        return attrs;
    }

    /**
     * Payment parameters for addVisa. The payload is the price and account name joined by '|', so
     * 50000 for "user1" gives "50000|user1", signed with the salt appended as in the login
     * builders. The access token is read from PreferenceUtil at build time, and the product id
     * goes out as roleId, with ServerId "0" and empty roleName and ext_game.
     */
    private static HashMap<String, String> getItemAddVisa(Context context, int price, SDKAccountObject account, String productId, String salt){
        HashMap<String, String> attrs = new HashMap<>();
        String data2 = price + "|" + account.mName;
        String requestTime = SDKUtils.getCurrentTime();
        String data = SDKUtils.getData(context, data2, false) + "|" + salt;
        attrs.put("client_key", context.getString(R.string.client_key));
        attrs.put("access_token", PreferenceUtil.getAccessToken(context));
        attrs.put("data", SDKUtils.getData(context, data2, true));
        attrs.put("sign", SDKUtils.getSign(context, data, requestTime));
        attrs.put("request_time", requestTime);
        attrs.put("DeviceId", SDKUtils.getDeviceId(context));
        attrs.put("PartnerId", context.getString(R.string.partnerid));
        attrs.put("Refcode", context.getString(R.string.refcode));
        attrs.put("AppId", context.getString(R.string.appid));
        attrs.put("MerchanrId", context.getString(R.string.merchantid));
        attrs.put("ServerId", "0");
        attrs.put("roleId", productId);
        attrs.put("roleName", "");
        attrs.put("ext_game", "");
        attrs.put("client_type", "G");
        attrs.put("mode", "client");
        return attrs;
    }

    /**
     * Same layout as getItemAddVisa, with a payload of card code, serial, numeric card type and
     * account name, plus empty Os and Player fields.
     */
    private static HashMap<String, String> getItemAddCard(Context context, SDKAccountObject account, SDKCardObject card, String productId, String salt) {
        HashMap<String, String> attrs = new HashMap<>();
        String cardType = "";
        // Codes come from this switch, not from declaration order: VINAPHONE is "2" and RALRERIO
        // "3", although RALRERIO is declared second. A card with code "123" and serial "456" of
        // type VINAPHONE for "user1" yields "123|456|2|user1". A null card type makes the switch
        // throw NullPointerException; all ten constants have cases, so cardType is left empty only
        // for a constant added without one.
        switch (card.getCardType()){
            case VIETTEL:
                cardType = "1";
                break;
            case VINAPHONE:
                cardType = "2";
                break;
            case RALRERIO:
                cardType = "3";
                break;
            case VCOIN:
                cardType = "4";
                break;
            case VIETNAMMOBILE:
                cardType = "5";
                break;
            case SFONE:
                cardType = "6";
                break;
            case GATE:
                cardType = "7";
                break;
            case MEGACARD:
                cardType = "8";
                break;
            case BIT:
                cardType = "9";
                break;
            case VEGACARD:
                cardType = "10";
                break;
        }
        String data2 = card.getCardCode() + "|" + card.getCardSerial() + "|" + cardType + "|" + account.mName;
        String requestTime = SDKUtils.getCurrentTime();
        String data = SDKUtils.getData(context, data2, false) + "|" + salt;
        attrs.put("client_key", context.getString(R.string.client_key));
        attrs.put("access_token", PreferenceUtil.getAccessToken(context));
        attrs.put("data", SDKUtils.getData(context, data2, true));
        attrs.put("sign", SDKUtils.getSign(context, data, requestTime));
        attrs.put("request_time", requestTime);
        attrs.put("DeviceId", SDKUtils.getDeviceId(context));
        attrs.put("PartnerId", context.getString(R.string.partnerid));
        attrs.put("Refcode", context.getString(R.string.refcode));
        attrs.put("AppId", context.getString(R.string.appid));
        attrs.put("MerchanrId", context.getString(R.string.merchantid));
        attrs.put("ServerId", "0");
        attrs.put("roleId", productId);
        attrs.put("roleName", "");
        attrs.put("ext_game", "");
        attrs.put("Os", "");
        attrs.put("Player", "");
        attrs.put("client_type", "G");
        attrs.put("mode", "client");
        return attrs;
    }

    //**************************************
    public static void showLogin(Activity activity, final SDKLoginListener onLoginListener) {
        // Opens SDKHomeActivity with the extra "show screen" set to "login screen". The login
        // listener is placed in the TransferData singleton under "passing callback" before
        // startActivity, so it is already there when the new screen starts; the listener never
        // travels inside the Intent.
        Intent mIntent = new Intent(activity, SDKHomeActivity.class);
        mIntent.putExtra("show screen", "login screen");
        TransferData.getInstant().putObject("passing callback", onLoginListener);
        activity.startActivity(mIntent);
    }

    /**
     * Clears the local session only. The in-memory account becomes null, the phone, access token,
     * account JSON and refresh token are saved as empty strings, and USE_3G is reset to 0. Nothing
     * is sent to the server: doLogout reads the stored access token when it builds its parameters,
     * so if both are used, doLogout must be called before this method.
     */
    public static void clearDataSDK(Context context) {
        SDKClipTV.getInstance().mAccount = null;
        PreferenceUtil.savePhoneNumber(context, "");
        PreferenceUtil.saveAccessToken(context, "");
        PreferenceUtil.saveAccountInformation(context, "");
        PreferenceUtil.saveRefreshToken(context, "");
        SharedPrefsUtils.setIntegerPreference(context, "USE_3G", 0);
    }

    //**************************************
    public static void sendOtpChangePhone(final Context context, String phoneNumber, final SDKChangePhoneListener onChangePhone){
        // Requests an OTP for a phone change with one call and no salt. The listener gets true
        // only when the server code is 0, together with the server message, and false with a fixed
        // connection-error text on any transport failure.
        RequestAPI api = new ApiService.Builder().baseUrl("https://id-api.example/").logging(true).build().create(RequestAPI.class);
        HashMap<String, String> attrs = sendOtpChangePhoneParam(context, phoneNumber);
        Observable<VegaObject<String>> observable = api.sendOtpChangePhone(attrs);
        new RequestLoader.Builder()
                .api(observable)
                .callback(new RequestLoader.CallBack<VegaObject<String>>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish(VegaObject<String> result) {
                        onChangePhone.onResult(result.getCode() == 0, result.getMessage());
                    }

                    @Override
                    public void onError(Throwable e) {
                        onChangePhone.onResult(false, "Có lỗi trong quá trình kết nối tới server");
                    }
                })
                .container(context)
                .build();
    }

    /**
     * Second step of the phone change. It sends the phone, the OTP and the caller's verifyData in
     * one signed call without a salt, and reports success as code 0, just as sendOtpChangePhone
     * does.
     */
    public static void verifyOtpChangePhone(final Context context, String phoneNumber, final String otp, final String verifyData, final SDKChangePhoneListener onChangePhone){
        RequestAPI api = new ApiService.Builder().baseUrl("https://id-api.example/").logging(true).build().create(RequestAPI.class);
        HashMap<String, String> attrs = verifyOtpChangePhoneParam(context, phoneNumber, otp, verifyData);
        Observable<VegaObject<String>> observable = api.verifyOtpChangePhone(attrs);
        new RequestLoader.Builder()
                .api(observable)
                .callback(new RequestLoader.CallBack<VegaObject<String>>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        onChangePhone.onResult(false, "Có lỗi trong quá trình kết nối tới server.");
                    }

                    @Override
                    public void onFinish(VegaObject<String> result) {
                        onChangePhone.onResult(result.getCode() == 0, result.getMessage());
                    }
                })
                .container(context)
                .build();
    }

    /**
     * The payload is the phone, OTP and verifyData, each followed by '|', trailing separator
     * included, so "p1", "1234" and "v" give "p1|1234|v|". The sign uses getSignCurrentimeBefore
     * over the false-flag encoding and the request time, and the current access token is attached.
     */
    private static HashMap<String, String> verifyOtpChangePhoneParam(Context context, String phone, String otp, String verifyData){
        String data = phone + "|" + otp + "|" + verifyData + "|";
        String requestTime = SDKUtils.getCurrentTime();
        HashMap<String, String> attrs = new HashMap<>();
        attrs.put("client_key", context.getString(R.string.client_key));
        attrs.put("data", SDKUtils.getData(context, data, true));
        attrs.put("sign", SDKUtils.getSignCurrentimeBefore(context, SDKUtils.getData(context, data, false), requestTime));
        attrs.put("request_time", requestTime);
        attrs.put("access_token", PreferenceUtil.getAccessToken(context));
        attrs.put("mode", "client");
        return attrs;
    }
    /**
     * Same as verifyOtpChangePhoneParam with only the phone and a trailing '|', e.g. "p1|". The
     * parameter is reassigned first, so both the data and the signed encoding include the
     * separator.
     */
    private static HashMap<String, String> sendOtpChangePhoneParam(Context context, String phone){
        phone = phone + "|";
        String requestTime = SDKUtils.getCurrentTime();
        HashMap<String, String> attrs = new HashMap<>();
        attrs.put("client_key", context.getString(R.string.client_key));
        attrs.put("data", SDKUtils.getData(context, phone, true));
        attrs.put("sign", SDKUtils.getSignCurrentimeBefore(context, SDKUtils.getData(context, phone, false), requestTime));
        attrs.put("request_time", requestTime);
        attrs.put("access_token", PreferenceUtil.getAccessToken(context));
        attrs.put("mode", "client");
        return attrs;
    }

    //**************************************
    public static void SDKConfirmLogin(final Context ctx, final String phone, final String otp, final SDKConfirmLoginListener onConfirm){
        // Confirms the login OTP: it fetches a salt for the phone, then posts getItemConfirm with
        // it. On code 0 the response data is parsed into SDKAccountObject, installed as
        // SDKClipTV's mAccount and written to preferences before the listener runs, so the
        // listener can already read the stored tokens. Analytics events are sent before the call
        // and after either outcome.
        RequestAPI api = new ApiService.Builder().baseUrl("https://id-api.example/").logging(true).build().create(RequestAPI.class);
        Observable<VegaObject<String>> requestSalt = api.getSalt(getItemSalt(ctx, phone));
        Observable<VegaObject<String>> observable = requestSalt
                .flatMap(vegaResponse -> {
                    // The salt and the confirm go through the same RequestAPI instance; confirm is
                    // built only after the salt response arrives.
                    return api.confirm(getItemConfirm(ctx, phone, otp, vegaResponse.getData()));
                });
        new RequestLoader.Builder()
                .api(observable)
                .callback(new RequestLoader.CallBack<VegaObject<String>>() {
                    @Override
                    public void onStart() {
                        // Each analytics step sends the same text twice: first to GASend.send with
                        // fixed category and action labels, then with the app version prefixed
                        // through sendEventLogin.
                        String data = phone + " - " + NetworkUtil.getNetworkClass(ctx);
                        GASend.send(ctx, "ĐĂNG NHẬP", "NHẬP MÃ OTP - TRƯỚC KHI GỌI API", data);
                        data = SDKHelper.versionApp(ctx) + " - " + data;
                        GASend.sendEventLogin(ctx, GASend.ACTION_INPUT_OTP_BEFORE_API, data);
                    }

                    @Override
                    public void onFinish(VegaObject<String> result) {
                        // Stays null for every non-zero code, so the listener then gets the
                        // server's code and message with a null account. No try block surrounds
                        // the parsing here, so a code-0 response Gson cannot map throws inside
                        // this callback.
                        SDKAccountObject accountObject = null;
                        if(result.getCode() == 0) {
                            Gson gson = new Gson();
                            accountObject = gson.fromJson(result.getData(), SDKAccountObject.class);
                            SDKClipTV.getInstance().mAccount = accountObject;
                            PreferenceUtil.savePhoneNumber(ctx, accountObject.phone);
                            PreferenceUtil.saveAccessToken(ctx, accountObject.mAccessToken);
                            PreferenceUtil.saveAccountInformation(ctx, result.getData());
                            PreferenceUtil.saveRefreshToken(ctx, accountObject.mRefreshToken);
                        }
                        // The listener runs before the after-call analytics, so an exception
                        // thrown by the listener stops those events from being sent.
                        onConfirm.onResult(result.getCode(), result.getMessage(), accountObject);
                        String data = phone + " - " + NetworkUtil.getNetworkClass(ctx) + " - " +
                                        result.getCode() + " - " + result.getMessage();
                        GASend.send(ctx, "ĐĂNG NHẬP", "NHẬP MÃ OTP - SAU KHI GỌI API", data);
                        data = SDKHelper.versionApp(ctx) + " - " + data;
                        GASend.sendEventLogin(ctx, GASend.ACTION_INPUT_OTP_AFTER_API, data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A transport failure gives -404, the connect-error text and a null
                        // account. The analytics text records the exception message, or "not
                        // throwable" when e is null.
                        onConfirm.onResult(-404, ctx.getString(R.string.error_to_connect_server), null);
                        String data = phone + " - " + NetworkUtil.getNetworkClass(ctx) + " - " +
                                "(-404)" + " - " + (e != null ? e.getMessage() : "not throwable");
                        GASend.send(ctx, "ĐĂNG NHẬP", "NHẬP MÃ OTP - SAU KHI GỌI API", data);
                        data = SDKHelper.versionApp(ctx) + " - " + data;
                        GASend.sendEventLogin(ctx, GASend.ACTION_INPUT_OTP_AFTER_API, data);
                    }
                })
                .container(ctx)
                .build();
    }

    /**
     * Returns the running package's versionName, or an empty string when the package manager
     * cannot find the package. Every sendEventLogin text built here uses it as a prefix.
     */
    public static String versionApp(Context ctx){
        try {
            PackageInfo packageInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            return packageInfo.versionName;
        }catch (PackageManager.NameNotFoundException e){
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Starts phone login: a salt request for the phone, then getOtp signed with getItemAuthen over
     * that salt. The listener gets only the server code and message, and nothing is stored
     * locally; only SDKConfirmLogin stores an account. The analytics follow SDKConfirmLogin, with
     * phone-input action names.
     */
    public static void SDKLoginByPhone(final Context ctx, final String phoneNumber, final SDKLoginByPhoneListener onLogin){
        RequestAPI api = new ApiService.Builder().baseUrl("https://id-api.example/").logging(true).build().create(RequestAPI.class);
        Observable<VegaObject<String>> requestSalt = api.getSalt(getItemSalt(ctx, phoneNumber));
        Observable<VegaObject<String>> observable = requestSalt
                .flatMap(vegaResponse -> {
                    return api.getOtp(getItemAuthen(ctx, phoneNumber, vegaResponse.getData()));
                });
        new RequestLoader.Builder()
                .api(observable)
                .callback(new RequestLoader.CallBack<VegaObject<String>>() {
                    @Override
                    public void onStart() {
                        String data = phoneNumber + " - " + NetworkUtil.getNetworkClass(ctx);
                        GASend.send(ctx, "ĐĂNG NHẬP", "NHẬP ĐIỆN THOẠI - TRƯỚC KHI GỌI API", data);
                        data = SDKHelper.versionApp(ctx) + " - " + data;
                        GASend.sendEventLogin(ctx, GASend.ACTION_INPUT_PHONE_BEFORE_API, data);
                    }

                    @Override
                    public void onFinish(VegaObject<String> result) {
                        onLogin.onResult(result.getCode(), result.getMessage());
                        String data = phoneNumber + " - " + NetworkUtil.getNetworkClass(ctx) + " - " +
                                result.getCode() + " - " + result.getMessage();
                        GASend.send(ctx, "ĐĂNG NHẬP", "NHẬP ĐIỆN THOẠI - SAU KHI GỌI API", data);
                        data = SDKHelper.versionApp(ctx) + " - " + data;
                        GASend.sendEventLogin(ctx, GASend.ACTION_INPUT_PHONE_AFTER_API, data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the listener gets -404 and the connect-error text; the
                        // exception detail goes only into the analytics text.
                        onLogin.onResult(-404, ctx.getString(R.string.error_to_connect_server));
                        String data = phoneNumber + " - " + NetworkUtil.getNetworkClass(ctx) + " - " +
                                "(-404)" + " - " + (e != null ? e.getMessage() : "not throwable");
                        GASend.send(ctx, "ĐĂNG NHẬP", "NHẬP ĐIỆN THOẠI - SAU KHI GỌI API", data);
                        data = SDKHelper.versionApp(ctx) + " - " + data;
                        GASend.sendEventLogin(ctx, GASend.ACTION_INPUT_PHONE_AFTER_API, data);
                    }
                })
                .container(ctx)
                .build();
    }

    //**************************************
    public static void checkPhoneExistInVegaID(final Context ctx, final String phone, final SDKOnCheckPhoneExistInVegaIDListener listener){
        // Checks whether a phone is already registered, with one call and no salt. Only
        // Constant.PHONE_IS_EXIST counts as found. Every other code, server errors included,
        // reaches onSuccess as not found with empty id and name, while a null response or a
        // transport failure goes to onError.
        RequestAPI api = new ApiService.Builder().baseUrl("https://id-api.example/").logging(true).build().create(RequestAPI.class);
        Observable<VegaObject<String>> observable = api.checkExistPhone(checkExistPhoneInVegaIDParams(ctx, phone));
        new RequestLoader.Builder()
                .api(observable).callback(new RequestLoader.CallBack<VegaObject<String>>() {
            @Override
            public void onStart() {
                listener.onStart();
            }
            @Override
            public void onError(Throwable e) {
                listener.onError(e);
            }
            @Override
            public void onFinish(VegaObject<String> result) {
                if (result != null) {
                    if (result.getCode() == Constant.PHONE_IS_EXIST) {
                        try {
                            // The data field must be a JSON object holding AccountId and
                            // AccountName. A missing key or malformed JSON throws and is sent to
                            // onError instead of onSuccess.
                            JSONObject jsonObject = new JSONObject(result.getData());
                            String id = jsonObject.getString("AccountId");
                            String name = jsonObject.getString("AccountName");
                            listener.onSuccess(true, id, name);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            listener.onError(ex);
                        }
                    } else {
                        listener.onSuccess(false, "", "");
                    }
                } else {
                    listener.onError(new Throwable("Response from server is null!"));
                }
            }
        })
                .container(ctx)
                .build();
    }
    /**
     * Uses the OnlyKey helpers for encoding and signing. The signed text is the false-flag
     * encoding of the phone, then '|', then the request time, and that same time is sent as
     * request_time.
     */
    private static HashMap<String, String> checkExistPhoneInVegaIDParams(Context ctx, String phone) {
        String requestTime = SDKUtils.getCurrentTime();
        String data = SDKUtils.getDataOnlyKey(ctx, phone, false) + "|" + requestTime;
        HashMap<String, String> attrs = new HashMap<>();
        attrs.put("client_key", ctx.getString(R.string.client_key));
        attrs.put("data", SDKUtils.getDataOnlyKey(ctx, phone, true));
        attrs.put("sign", SDKUtils.getSignOnlyKey(ctx, data));
        attrs.put("request_time", requestTime);
        attrs.put("mode", "client");
        return attrs;
    }

    //**************************************
    public static void doLoginClipWithPassword(final Context ctx, final String username, final String password, final SDKOnResultRequestListener<SDKAccountObject> listener) {
        // Logs in with username and password: a salt for the username, then
        // doLoginClipWithPassword signed with it. Code 0 parses and stores the account as
        // SDKConfirmLogin does and passes it to onSuccess. Other codes also reach onSuccess, with
        // a null account, so the listener must check the code. A null response maps to -999 and
        // "Unknown", and a failure while parsing or storing on code 0 goes to onError.
        RequestAPI api = new ApiService.Builder().baseUrl("https://id-api.example/").logging(true).build().create(RequestAPI.class);
        Observable<VegaObject<String>> requestSalt = api.getSalt(getItemSalt(ctx, username));
        Observable<VegaObject<String>> observable = requestSalt
                .flatMap(vegaResponse -> {
                    return api.doLoginClipWithPassword(loginClipWithPasswordParams(ctx, username, password, vegaResponse.getData()));
                });
        new RequestLoader.Builder()
                .api(observable)
                .callback(new RequestLoader.CallBack<VegaObject<String>>() {
                    @Override
                    public void onStart() {
                        listener.onStart();
                    }

                    @Override
                    public void onFinish(VegaObject<String> result) {
                        if (result != null) {
                            if (result.getCode() == 0) {
                                try {
                                    Gson gson = new Gson();
                                    SDKAccountObject accountObject = gson.fromJson(result.getData(), SDKAccountObject.class);
                                    SDKClipTV.getInstance().mAccount = accountObject;
                                    PreferenceUtil.savePhoneNumber(ctx, accountObject.phone);
                                    PreferenceUtil.saveAccessToken(ctx, accountObject.mAccessToken);
                                    PreferenceUtil.saveAccountInformation(ctx, result.getData());
                                    PreferenceUtil.saveRefreshToken(ctx, accountObject.mRefreshToken);
                                    listener.onSuccess(result.getCode(),result.getMessage(), accountObject);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    listener.onError(ex);
                                }
                            } else {
                                listener.onSuccess(result.getCode(), result.getMessage(), null);
                            }
                        } else {
                            listener.onSuccess(-999, "Unknown", null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onError(e);
                    }
                })
                .container(ctx)
                .build();
    }
    /**
     * The password is never sent as typed: the payload is the username and the MD5 of the password
     * joined by '|'. The sign covers the false-flag encoding of that payload plus '|' plus the
     * salt, and the device, partner and campaign fields match getItemConfirm.
     */
    private static HashMap<String, String> loginClipWithPasswordParams(Context context, String username, String password, String salt) {
        HashMap<String, String> attrs = new HashMap<>();
        String data = username + "|" + SDKUtils.MD5(password);
        String dataAfterAES = SDKUtils.getData(context, data, false);
        String dataToAESSign = dataAfterAES + "|"+ salt;
        String requestTime = SDKUtils.getCurrentTime();
        attrs.put("client_key", context.getString(R.string.client_key));
        attrs.put("data", SDKUtils.getData(context, data, true));
        attrs.put("sign", SDKUtils.getSign(context, dataToAESSign, requestTime));
        attrs.put("request_time", requestTime);
        attrs.put("DeviceId", SDKUtils.getDeviceId(context));
        attrs.put("PartnerId", context.getString(R.string.partnerid));
        attrs.put("Refcode", context.getString(R.string.refcode));
        attrs.put("AppId", context.getString(R.string.appid));
        attrs.put("MerchanrId", context.getString(R.string.merchantid));
        attrs.put("Ads_CampaignId", context.getString(R.string.ads_campaignid));
        attrs.put("Ads_ChannelId", context.getString(R.string.ads_channelid));
        attrs.put("Platform", context.getString(R.string.platform));
        attrs.put("IosVersion", context.getString(R.string.iosversion));
        attrs.put("mode", "client");
        return attrs;
    }

    /**
     * Completes registration: a salt for the phone, then doConfirmOtpToRegister with the phone,
     * OTP and hashed password. Results are handled exactly as in doLoginClipWithPassword, so a
     * successful registration also leaves the user logged in with stored tokens.
     */
    public static void doConfirmOtpToRegister(final Context ctx, final String phone, final String otp, final String password, final SDKOnResultRequestListener<SDKAccountObject> listener) {
        RequestAPI api = new ApiService.Builder().baseUrl("https://id-api.example/").logging(true).build().create(RequestAPI.class);
        Observable<VegaObject<String>> requestSalt = api.getSalt(getItemSalt(ctx, phone));
        Observable<VegaObject<String>> observable = requestSalt
                .flatMap(vegaResponse -> {
                    return api.doConfirmOtpToRegister(confirmOtpToRegisterParams(ctx, phone, otp, password, vegaResponse.getData()));
                });
        new RequestLoader.Builder()
                .api(observable)
                .callback(new RequestLoader.CallBack<VegaObject<String>>() {
                    @Override
                    public void onStart() {
                        listener.onStart();
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onError(e);
                    }

                    @Override
                    public void onFinish(VegaObject<String> result) {
                        if (result != null) {
                            if (result.getCode() == 0) {
                                try {
                                    Gson gson = new Gson();
                                    SDKAccountObject accountObject = gson.fromJson(result.getData(), SDKAccountObject.class);
                                    SDKClipTV.getInstance().mAccount = accountObject;
                                    PreferenceUtil.savePhoneNumber(ctx, accountObject.phone);
                                    PreferenceUtil.saveAccessToken(ctx, accountObject.mAccessToken);
                                    PreferenceUtil.saveAccountInformation(ctx, result.getData());
                                    PreferenceUtil.saveRefreshToken(ctx, accountObject.mRefreshToken);
                                    listener.onSuccess(result.getCode(), result.getMessage(), accountObject);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    listener.onError(ex);
                                }
                            } else {
                                listener.onSuccess(result.getCode(), result.getMessage(), null);
                            }
                        } else {
                            listener.onSuccess(-999, "Unknown", null);
                        }
                    }
                })
                .container(ctx)
                .build();
    }
    /**
     * The payload is the phone, the OTP and the MD5 of the password, in that order, so it begins
     * "p1|1234|" followed by the hash. As in the other salted builders, the signed text appends
     * '|' and the salt to the false-flag encoding.
     */
    private static HashMap<String, String> confirmOtpToRegisterParams(Context context, String phone, String otp, String password, String salt) {
        HashMap<String, String> attrs = new HashMap<>();
        String data = phone + "|" + otp + "|" + SDKUtils.MD5(password);
        String dataAfterAES = SDKUtils.getData(context, data, false);
        String dataToAESSign = dataAfterAES + "|"+ salt;
        String requestTime = SDKUtils.getCurrentTime();
        attrs.put("client_key", context.getString(R.string.client_key));
        attrs.put("data", SDKUtils.getData(context, data, true));
        attrs.put("sign", SDKUtils.getSign(context, dataToAESSign, requestTime));
        attrs.put("request_time", requestTime);
        attrs.put("DeviceId", SDKUtils.getDeviceId(context));
        attrs.put("PartnerId", context.getString(R.string.partnerid));
        attrs.put("Refcode", context.getString(R.string.refcode));
        attrs.put("AppId", context.getString(R.string.appid));
        attrs.put("MerchanrId", context.getString(R.string.merchantid));
        attrs.put("Ads_CampaignId", context.getString(R.string.ads_campaignid));
        attrs.put("Ads_ChannelId", context.getString(R.string.ads_channelid));
        attrs.put("Platform", context.getString(R.string.platform));
        attrs.put("IosVersion", context.getString(R.string.iosversion));
        attrs.put("mode", "client");
        return attrs;
    }

    /**
     * Resets a password with an OTP, using a salt keyed by the username. On code 0 it stores the
     * returned account and reports it exactly as the login flows do, so the reset also signs the
     * user in.
     */
    public static void doConfirmOtpToResetPassword(final Context ctx, final String username, final String otp, final String newPassword, final String reNewPassword, final SDKOnResultRequestListener<SDKAccountObject> listener) {
        RequestAPI api = new ApiService.Builder().baseUrl("https://id-api.example/").logging(true).build().create(RequestAPI.class);
        Observable<VegaObject<String>> requestSalt = api.getSalt(getItemSalt(ctx, username));
        Observable<VegaObject<String>> observable = requestSalt
                .flatMap(vegaResponse -> {
                    return api.doConfirmOtpToResetPassword(confirmOtpToResetPasswordParams(ctx, username, otp, newPassword, reNewPassword, vegaResponse.getData()));
                });
        new RequestLoader.Builder()
                .api(observable)
                .callback(new RequestLoader.CallBack<VegaObject<String>>() {
                    @Override
                    public void onStart() {
                        listener.onStart();
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onError(e);
                    }

                    @Override
                    public void onFinish(VegaObject<String> result) {
                        if (result != null) {
                            if (result.getCode() == 0) {
                                try {
                                    Gson gson = new Gson();
                                    SDKAccountObject accountObject = gson.fromJson(result.getData(), SDKAccountObject.class);
                                    SDKClipTV.getInstance().mAccount = accountObject;
                                    PreferenceUtil.savePhoneNumber(ctx, accountObject.phone);
                                    PreferenceUtil.saveAccessToken(ctx, accountObject.mAccessToken);
                                    PreferenceUtil.saveAccountInformation(ctx, result.getData());
                                    PreferenceUtil.saveRefreshToken(ctx, accountObject.mRefreshToken);
                                    listener.onSuccess(result.getCode(), result.getMessage(), accountObject);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    listener.onError(ex);
                                }
                            } else {
                                listener.onSuccess(result.getCode(), result.getMessage(), null);
                            }
                        } else {
                            listener.onSuccess(-999, "Unknown", null);
                        }
                    }
                })
                .container(ctx)
                .build();
    }
    /**
     * The field order differs from the other builders: OTP, MD5 of the new password, username,
     * then reNewPassword exactly as passed, with no hashing. The signature covers this exact
     * string, so changing the order or which fields are hashed changes both data and sign.
     */
    private static HashMap<String, String> confirmOtpToResetPasswordParams(Context context, String username, String otp, String newPassword, String reNewPassword, String salt) {
        HashMap<String, String> attrs = new HashMap<>();
        String data = otp + "|" + SDKUtils.MD5(newPassword) + "|" + username + "|" + reNewPassword;
        String dataAfterAES = SDKUtils.getData(context, data, false);
        String dataToAESSign = dataAfterAES + "|"+ salt;
        String requestTime = SDKUtils.getCurrentTime();
        attrs.put("client_key", context.getString(R.string.client_key));
        attrs.put("data", SDKUtils.getData(context, data, true));
        attrs.put("sign", SDKUtils.getSign(context, dataToAESSign, requestTime));
        attrs.put("request_time", requestTime);
        attrs.put("DeviceId", SDKUtils.getDeviceId(context));
        attrs.put("PartnerId", context.getString(R.string.partnerid));
        attrs.put("Refcode", context.getString(R.string.refcode));
        attrs.put("AppId", context.getString(R.string.appid));
        attrs.put("MerchanrId", context.getString(R.string.merchantid));
        attrs.put("Ads_CampaignId", context.getString(R.string.ads_campaignid));
        attrs.put("Ads_ChannelId", context.getString(R.string.ads_channelid));
        attrs.put("Platform", context.getString(R.string.platform));
        attrs.put("IosVersion", context.getString(R.string.iosversion));
        attrs.put("mode", "client");
        return attrs;
    }

    //**************************************
    private static HashMap<String, String> paramsLogout(Context context) {
        // Logout parameters carry no user payload. The data field is getDataDefault, signed with
        // the request time, and the session is identified by the access token read from
        // preferences at this moment.
        String requestTime = SDKUtils.getCurrentTime();
        HashMap<String, String> param = new HashMap<>();
        param.put("client_key", context.getString(R.string.client_key));
        param.put("data", SDKUtils.getDataDefault(context, true));
        param.put("sign", SDKUtils.getSignCurrentimeBefore(context, SDKUtils.getDataDefault(context, false), requestTime));
        param.put("request_time", requestTime);
        param.put("access_token", PreferenceUtil.getAccessToken(context));
        param.put("mode", "client");
        return param;
    }
    /**
     * Differs from paramsLogout only in sending the stored refresh token instead of the access
     * token. If clearDataSDK has already run, that token is empty.
     */
    private static HashMap<String, String> paramsRefreshToken(Context context) {
        String requestTime = SDKUtils.getCurrentTime();
        HashMap<String, String> param = new HashMap<>();
        param.put("client_key", context.getString(R.string.client_key));
        param.put("data", SDKUtils.getDataDefault(context, true));
        param.put("sign", SDKUtils.getSignCurrentimeBefore(context, SDKUtils.getDataDefault(context, false), requestTime));
        param.put("request_time", requestTime);
        param.put("refresh_token", PreferenceUtil.getRefreshToken(context));
        param.put("mode", "client");
        return param;
    }

    //**************************************
    private static HashMap<String, String> changePasswordParams(Context context, String oldPassword, String newPassword) {
        // Both passwords are MD5-hashed and joined by '|'. Unlike the salted builders, no salt
        // request is made: the sign is the two-argument getSign over the false-flag encoding plus
        // '|' plus the request time.
        String requestTime = SDKUtils.getCurrentTime();
        String data = SDKUtils.MD5(oldPassword) + "|" + SDKUtils.MD5(newPassword);
        String dataAfterAES = SDKUtils.getData(context, data, false);
        String dataAfterAESSign = dataAfterAES + "|"+ requestTime;
        HashMap<String, String> attrs = new HashMap<>();
        attrs.put("client_key", context.getString(R.string.client_key));
        attrs.put("data", SDKUtils.getData(context, data, true));
        attrs.put("sign", SDKUtils.getSign(context, dataAfterAESSign));
        attrs.put("access_token", PreferenceUtil.getAccessToken(context));
        attrs.put("request_time", requestTime);
        attrs.put("mode", "client");
        return attrs;
    }
    /**
     * Sends one change-password call with the current access token. On
     * Constant.ACCESS_TOKEN_EXPIRED it runs refreshToken and, when that returns 0, calls itself
     * again; the new call rebuilds its parameters, so it picks up the access token refreshToken
     * just saved. If the refresh fails, the listener gets the original expired code and message,
     * not the refresh result. Every outcome that has a response goes to onSuccess with an empty
     * string as data.
     */
    public static void changePasswordRequest(final Context ctx, final String oldPassword, final String newPassword, final SDKOnResultRequestListener<String> listener) {
        RequestAPI api = new ApiService.Builder()
                .baseUrl("https://id-api.example/")
                .logging(true)
                .build()
                .create(RequestAPI.class);
        // This call is typed with the raw VegaObject, unlike the other calls, so the callback
        // below works with the raw type too.
        Observable<VegaObject> getChangePWObservable = api.changePassword(changePasswordParams(ctx, oldPassword, newPassword));
        new RequestLoader.Builder().api(getChangePWObservable).callback(new RequestLoader.CallBack<VegaObject>() {
            @Override
            public void onStart() {
                listener.onStart();
            }

            @Override
            public void onFinish(VegaObject result) {
                if (result != null) {
                    if (result.getCode() == Constant.ACCESS_TOKEN_EXPIRED) {
                        // Of the refresh result only the code is used; the refreshed account and
                        // message are ignored here.
                        refreshToken(ctx, (resultCode, refreshedMessage, refreshed) -> {
                            if (resultCode == 0) {
                                changePasswordRequest(ctx, oldPassword, newPassword, listener);
                            } else {
                                listener.onSuccess(result.getCode(), result.getMessage(), "");
                            }
                        });
                    } else {
                        listener.onSuccess(result.getCode(), result.getMessage(), "");
                    }
                } else {
                    // A null response maps to -999 and "Unknown", as in the login flows.
                    listener.onSuccess(-999, "Unknown", "");
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                listener.onError(e);
            }
        }).container(ctx).build();
    }
    /**
     * Logs out on the server and ignores the result: the callbacks only print errors, the loader
     * gets no container context, and no local data is cleared. The parameters are built first,
     * from the access token stored at that moment.
     */
    public static void doLogout(Context context) {
        HashMap<String, String> param = paramsLogout(context);
        RequestAPI api = new ApiService.Builder()
                .baseUrl("https://id-api.example/")
                .logging(true)
                .build()
                .create(RequestAPI.class);
        Observable<VegaObject<String>> doLogoutObservable = api.doLogout(param);
        new RequestLoader.Builder()
                .api(doLogoutObservable)
                .callback(new RequestLoader.CallBack<VegaObject<String>>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish(VegaObject<String> result) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }
                })
                .build();
    }

    /**
     * Exchanges the stored refresh token for new tokens. On code 0 the response becomes the new
     * mAccount and is written to preferences, and the listener then receives the code, message and
     * parsed account, or null when the code is not 0. A null response gives -999 with the
     * request-error text, and a transport error gives -404 with the full stack-trace text as
     * message. The methods here that retry after ACCESS_TOKEN_EXPIRED all go through this method.
     */
    public static void refreshToken(final Context ctx, final SDKRefreshTokenListener listener) {
        HashMap<String, String> param = paramsRefreshToken(ctx);
        RequestAPI api = new ApiService.Builder().baseUrl("https://id-api.example/").logging(true).build().create(RequestAPI.class);
        Observable<VegaObject<String>> refreshTokenObservable = api.refreshToken(param);
        new RequestLoader.Builder()
                .api(refreshTokenObservable)
                .callback(new RequestLoader.CallBack<VegaObject<String>>() {
                    @Override
                    public void onStart() {
                        // The analytics text is built from the stored account; when none is saved,
                        // the before-call event is skipped.
                        SDKAccountObject accountObject = PreferenceUtil.getAccountInformation(ctx);
                        if (accountObject != null) {
                            String data = SDKHelper.versionApp(ctx) + " - " + accountObject.phone + " - " + accountObject.mAccountId + " - " +
                                    NetworkUtil.getNetworkClass(ctx);
                            GASend.sendEventLogin(ctx, GASend.ACTION_REFRESH_TOKEN_BEFORE_API, data);
                        }
                    }

                    @Override
                    public void onFinish(VegaObject<String> result) {
                        // Read before the new account is saved below, so the after-call event logs
                        // the previous phone and account id, not the refreshed ones.
                        SDKAccountObject storedAccount = PreferenceUtil.getAccountInformation(ctx);
                        SDKAccountObject userInfo = null;
                        if (result != null) {
                            if (result.getCode() == 0 && ctx != null) {
                                Gson gson = new Gson();
                                userInfo = gson.fromJson(result.getData(), SDKAccountObject.class);
                                // log
                                if (storedAccount != null) {
                                    String data = SDKHelper.versionApp(ctx) + " - " + storedAccount.phone + " - " + storedAccount.mAccountId + " - " +
                                            NetworkUtil.getNetworkClass(ctx) + " - " + result.getCode() + " - " + result.getMessage();
                                    GASend.sendEventLogin(ctx, GASend.ACTION_REFRESH_TOKEN_AFTER_API, data);
                                }
                                SDKClipTV.getInstance().mAccount = userInfo;
                                PreferenceUtil.savePhoneNumber(ctx, userInfo.phone);
                                PreferenceUtil.saveAccessToken(ctx, userInfo.mAccessToken);
                                PreferenceUtil.saveAccountInformation(ctx, result.getData());
                                PreferenceUtil.saveRefreshToken(ctx, userInfo.mRefreshToken);
                            } else {
                                if (storedAccount != null) {
                                    String data = SDKHelper.versionApp(ctx) + " - " + storedAccount.phone + " - " + storedAccount.mAccountId + " - " +
                                            NetworkUtil.getNetworkClass(ctx) + " - " + result.getCode() + " - " + result.getMessage();
                                    GASend.sendEventLogin(ctx, GASend.ACTION_REFRESH_TOKEN_AFTER_API, data);
                                }
                            }
                            // Called for both success and server failure, after preferences are
                            // updated, so a retry started from this listener already sees the new
                            // tokens.
                            listener.onResult(result.getCode(), result.getMessage(), userInfo);
                        } else {
                            listener.onResult(-999, ctx.getString(R.string.error_request), null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // The listener is told first; the stored-account lookup and analytics
                        // follow.
                        listener.onResult(-404, LogUtil.getExceptionStackTrace(e), null);
                        SDKAccountObject storedAccount = PreferenceUtil.getAccountInformation(ctx);
                        if (storedAccount != null) {
                            String data = SDKHelper.versionApp(ctx) + " - " + storedAccount.phone + " - " + storedAccount.mAccountId + " - " +
                                    NetworkUtil.getNetworkClass(ctx) + " - " + "(-404)" + " - " + LogUtil.getExceptionStackTrace(e);
                            GASend.sendEventLogin(ctx, GASend.ACTION_REFRESH_TOKEN_AFTER_API, data);
                        }
                    }
                })
                .container(ctx)
                .build();
    }
    /**
     * Restores a session from the stored access token, without a salt. On code 0 the stored access
     * and refresh tokens are copied onto the returned profile, which becomes mAccount, but
     * preferences are not rewritten. On ACCESS_TOKEN_EXPIRED it refreshes and, if that succeeds,
     * runs itself again; otherwise the listener gets the refresh code with a fixed session-expired
     * text.
     */
    public static void autoLoginVegaID(final Context ctx, final SDKLoginListener listener) {
        HashMap<String, String> attrs = autoLoginParams(ctx);
        RequestAPI api = new ApiService.Builder().baseUrl("https://id-api.example/").logging(true).build().create(RequestAPI.class);
        Observable<VegaObject<String>> observable = api.autoLogin(attrs);
        new RequestLoader.Builder().api(observable).callback(new RequestLoader.CallBack<VegaObject<String>>() {
            @Override
            public void onStart() {
                SDKAccountObject storedAccount = PreferenceUtil.getAccountInformation(ctx);
                if (storedAccount == null) {
                    return;
                }
                String data = SDKHelper.versionApp(ctx) + " - " + storedAccount.phone + " - " + storedAccount.mAccountId + " - " +
                        NetworkUtil.getNetworkClass(ctx);
                GASend.sendEventLogin(ctx, GASend.ACTION_AUTOLOGIN_BEFORE_API, data);
            }

            @Override
            public void onFinish(VegaObject<String> result) {
                if(result != null) {
                    SDKAccountObject storedAccount;
                    if (result.getCode() == 0) {
                        Gson gson = new Gson();
                        SDKAccountObject responseObject = gson.fromJson(result.getData(), SDKAccountObject.class);
                        // Tokens come from preferences and overwrite whatever the response
                        // carried, so mAccount holds the tokens this request was made with.
                        responseObject.mAccessToken = PreferenceUtil.getAccessToken(ctx);
                        responseObject.mRefreshToken = PreferenceUtil.getRefreshToken(ctx);
                        SDKClipTV.getInstance().mAccount = responseObject;
                        listener.onResult(0, result.getMessage(), responseObject);
                    } else if (result.getCode() == Constant.ACCESS_TOKEN_EXPIRED) {
                        refreshToken(ctx, (resultCode, refreshedMessage, refreshed) -> {
                            if (resultCode == 0) {
                                autoLoginVegaID(ctx, listener);
                            } else {
                                listener.onResult(resultCode, "Phiên làm việc hết hạn. Bạn vui lòng đăng nhập lại", null);
                            }
                        });
                    } else {
                        listener.onResult(result.getCode(), result.getMessage(), null);
                    }
                    // Runs straight after the branch above, so in the expired case this event is
                    // logged before the asynchronous refresh finishes. With no stored account the
                    // method returns without logging.
                    storedAccount = PreferenceUtil.getAccountInformation(ctx);
                    if (storedAccount == null) {
                        return;
                    }
                    String data = SDKHelper.versionApp(ctx) + " - " + storedAccount.phone + " - " + storedAccount.mAccountId + " - " +
                            NetworkUtil.getNetworkClass(ctx)
                            + " - " + result.getCode() + " - " + result.getMessage() ;
                    GASend.sendEventLogin(ctx, GASend.ACTION_AUTOLOGIN_AFTER_API, data);
                } else {
                    // A null response gives -9999 here, whereas the other flows use -999 for a
                    // null response.
                    listener.onResult(-9999, ctx.getString(R.string.result_null), null);
                    SDKAccountObject storedAccount = PreferenceUtil.getAccountInformation(ctx);
                    if (storedAccount == null) {
                        return;
                    }
                    String data = SDKHelper.versionApp(ctx) + " - " + storedAccount.phone + " - " + storedAccount.mAccountId + " - " +
                            NetworkUtil.getNetworkClass(ctx)
                            + " - " + "(-9999)" + " - " + "response null";
                    GASend.sendEventLogin(ctx, GASend.ACTION_AUTOLOGIN_AFTER_API, data);
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                listener.onResult(-404, ctx.getString(R.string.error_to_connect_server), null);

                SDKAccountObject storedAccount = PreferenceUtil.getAccountInformation(ctx);
                if (storedAccount == null) {
                    return;
                }
                String data = SDKHelper.versionApp(ctx) + " - " + storedAccount.phone + " - " + storedAccount.mAccountId + " - " +
                        NetworkUtil.getNetworkClass(ctx)
                        + " - " + "(-404)" + " - " + (e != null ? e.getMessage() : "not throwable");
                GASend.sendEventLogin(ctx, GASend.ACTION_AUTOLOGIN_AFTER_API, data);
            }
        }).container(ctx).build();
    }
    /**
     * Signed like paramsLogout, with MerchanrId added; the access token is the only field that
     * identifies the user.
     */
    private static HashMap<String, String> autoLoginParams(Context context) {
        String requestTime = SDKUtils.getCurrentTime();
        HashMap<String, String> attrs = new HashMap<>();
        attrs.put("access_token", PreferenceUtil.getAccessToken(context));
        attrs.put("data", SDKUtils.getDataDefault(context, true));
        attrs.put("sign", SDKUtils.getSignCurrentimeBefore(
                        context,
                        SDKUtils.getDataDefault(context, false),
                        requestTime
                )
        );
        attrs.put("MerchanrId", context.getString(R.string.merchantid));
        attrs.put("client_key", context.getString(R.string.client_key));
        attrs.put("request_time", requestTime);
        attrs.put("mode", "client");
        return attrs;
    }

    /**
     * Requests an OTP of type 4 for the given phone or email and sends the caller's SMS text as
     * mesg_sms. With a null context it returns without calling the listener. Code 0 passes the
     * message and data to onSuccess, and ACCESS_TOKEN_EXPIRED refreshes and repeats with the same
     * arguments. Other codes go to onFail with the server's code and message, and transport errors
     * go to onFail as -999 with a fixed text.
     */
    public static void getOtpToCancelLogin(final Context ctx, final String phoneOrEmail, final String message, OnCancelLoginInSelectedDeviceListener onCancelLogin) {
        if (ctx == null) {
            return;
        }

        RequestAPI api = new ApiService.Builder().baseUrl("https://id-api.example/").logging(true).build().create(RequestAPI.class);
        Observable<VegaObject<String>> observable = api.getOtpToCancelLogin(sendOtpToCancelLogin(ctx, message, phoneOrEmail));
        new RequestLoader.Builder()
                .api(observable).callback(new RequestLoader.CallBack<VegaObject<String>>() {
            @Override
            public void onStart() {
                onCancelLogin.onStart();
            }

            @Override
            public void onFinish(VegaObject<String> result) {
                if (result.getCode() == 0) {
                    onCancelLogin.onSuccess(result.getMessage(), result.getData());
                } else if (result.getCode() == Constant.ACCESS_TOKEN_EXPIRED) {
                    refreshToken(ctx, (resultCode, refreshedMessage, refreshed) -> {
                        if (resultCode == 0) {
                            getOtpToCancelLogin(ctx, phoneOrEmail, message, onCancelLogin);
                        } else {
                            onCancelLogin.onFail(resultCode, "Phiên làm việc hết hạn. Bạn vui lòng đăng nhập lại");
                        }
                    });
                } else {
                    onCancelLogin.onFail(result.getCode(), result.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                onCancelLogin.onFail(-999, "Có lỗi trong quá trình kết nối tới server");
            }
        })
                .container(ctx)
                .build();
    }
    /**
     * Same flow as getOtpToCancelLogin, but with the caller's type and no SMS text. It still uses
     * the getOtpToCancelLogin endpoint, with parameters from sendOtp.
     */
    public static void getOtpWithType(final Context ctx, final String phoneOrEmail, int type, OnCancelLoginInSelectedDeviceListener onCancelLogin) {
        if (ctx == null) {
            return;
        }

        RequestAPI api = new ApiService.Builder().baseUrl("https://id-api.example/").logging(true).build().create(RequestAPI.class);
        Observable<VegaObject<String>> observable = api.getOtpToCancelLogin(sendOtp(ctx, phoneOrEmail, type));
        new RequestLoader.Builder()
                .api(observable).callback(new RequestLoader.CallBack<VegaObject<String>>() {
            @Override
            public void onStart() {
                onCancelLogin.onStart();
            }

            @Override
            public void onFinish(VegaObject<String> result) {
                if (result.getCode() == 0) {
                    onCancelLogin.onSuccess(result.getMessage(), result.getData());
                } else if (result.getCode() == Constant.ACCESS_TOKEN_EXPIRED) {
                    refreshToken(ctx, (resultCode, refreshedMessage, refreshed) -> {
                        if (resultCode == 0) {
                            getOtpWithType(ctx, phoneOrEmail, type, onCancelLogin);
                        } else {
                            onCancelLogin.onFail(resultCode, "Phiên làm việc hết hạn. Bạn vui lòng đăng nhập lại");
                        }
                    });
                } else {
                    onCancelLogin.onFail(result.getCode(), result.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                onCancelLogin.onFail(-999, "Có lỗi trong quá trình kết nối tới server");
            }
        })
                .container(ctx)
                .build();
    }
    /**
     * Confirms an OTP sent by getOtpWithType. Result handling and the token-refresh repeat match
     * getOtpToCancelLogin, with parameters from confirmOtp.
     */
    public static void confirmOtpWithType(final Context ctx, final String phoneOrEmail, final String otp,
                                         int type, OnCancelLoginInSelectedDeviceListener onCancelLogin) {
        if (ctx == null) {
            return;
        }

        RequestAPI api = new ApiService.Builder().baseUrl("https://id-api.example/").logging(true).build().create(RequestAPI.class);
        Observable<VegaObject<String>> observable = api.confirmOtpToCancelLogin(confirmOtp(ctx, phoneOrEmail, otp, type));
        new RequestLoader.Builder().api(observable).callback(new RequestLoader.CallBack<VegaObject<String>>() {
            @Override
            public void onStart() {
                onCancelLogin.onStart();
            }

            @Override
            public void onFinish(VegaObject<String> result) {
                if (result.getCode() == 0) {
                    onCancelLogin.onSuccess(result.getMessage(), result.getData());
                } else if (result.getCode() == Constant.ACCESS_TOKEN_EXPIRED) {
                    refreshToken(ctx, (resultCode, refreshedMessage, refreshed) -> {
                        if (resultCode == 0) {
                            confirmOtpWithType(ctx, phoneOrEmail, otp, type, onCancelLogin);
                        } else {
                            onCancelLogin.onFail(resultCode, "Phiên làm việc hết hạn. Bạn vui lòng đăng nhập lại");
                        }
                    });
                } else {
                    onCancelLogin.onFail(result.getCode(), result.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                onCancelLogin.onFail(-999, "Có lỗi trong quá trình kết nối tới server");
            }
        })
                .container(ctx)
                .build();
    }
    /**
     * Confirms an OTP sent by getOtpToCancelLogin, with the same result handling and refresh
     * repeat as the other OTP calls.
     */
    public static void confirmOtpToCancelLogin(final Context ctx, final String phoneOrEmail, final String otp, OnCancelLoginInSelectedDeviceListener onCancelLogin) {
        if (ctx == null) {
            return;
        }

        RequestAPI api = new ApiService.Builder().baseUrl("https://id-api.example/").logging(true).build().create(RequestAPI.class);
        // This resolves to the private four-String builder of the same name below, since its last
        // argument is the String "0"; the retry after refresh passes the listener and so resolves
        // back to this public method.
        Observable<VegaObject<String>> observable = api.confirmOtpToCancelLogin(confirmOtpToCancelLogin(ctx, phoneOrEmail, otp, "0"));
        new RequestLoader.Builder().api(observable).callback(new RequestLoader.CallBack<VegaObject<String>>() {
            @Override
            public void onStart() {
                onCancelLogin.onStart();
            }

            @Override
            public void onFinish(VegaObject<String> result) {
                if (result.getCode() == 0) {
                    onCancelLogin.onSuccess(result.getMessage(), result.getData());
                } else if (result.getCode() == Constant.ACCESS_TOKEN_EXPIRED) {
                    refreshToken(ctx, (resultCode, refreshedMessage, refreshed) -> {
                        if (resultCode == 0) {
                            confirmOtpToCancelLogin(ctx, phoneOrEmail, otp, onCancelLogin);
                        } else {
                            onCancelLogin.onFail(resultCode, "Phiên làm việc hết hạn. Bạn vui lòng đăng nhập lại");
                        }
                    });
                } else {
                    onCancelLogin.onFail(result.getCode(), result.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                onCancelLogin.onFail(-999, "Có lỗi trong quá trình kết nối tới server");
            }
        })
                .container(ctx)
                .build();
    }

    /**
     * The sign covers the false-flag encoding of the phone or email, the request time and the
     * type, joined by '|', through the two-argument getSign; type 2 at time T gives enc|T|2. Only
     * the true-flag encoding is sent as data, with the same time and type as separate fields.
     */
    private static HashMap<String, String> sendOtp(Context context, String phoneOrEmail, int type) {
        String sendTime = SDKUtils.getCurrentTime();
        String data = SDKUtils.getData(context, phoneOrEmail, false) + "|" + sendTime + "|" + type;
        HashMap<String, String> attrs = new HashMap<>();
        attrs.put("client_key", context.getString(R.string.client_key));
        attrs.put("data", SDKUtils.getData(context, phoneOrEmail, true));
        attrs.put("sign", SDKUtils.getSign(context, data));
        attrs.put("request_time", sendTime);
        attrs.put("type", type + "");
        attrs.put("access_token", PreferenceUtil.getAccessToken(context));
        attrs.put("mode", "client");

        return attrs;
    }
    /**
     * Same as sendOtp with the type fixed at 4, both in the signed text and in the type field.
     * mesg_sms is sent but is not covered by the signature.
     */
    private static HashMap<String, String> sendOtpToCancelLogin(Context context, String message, String phoneOrEmail) {
        String sendTime = SDKUtils.getCurrentTime();
        String data = SDKUtils.getData(context, phoneOrEmail, false) + "|" + sendTime + "|" + 4;
        HashMap<String, String> attrs = new HashMap<>();
        attrs.put("client_key", context.getString(R.string.client_key));
        attrs.put("data", SDKUtils.getData(context, phoneOrEmail, true));
        attrs.put("sign", SDKUtils.getSign(context, data));
        attrs.put("request_time", sendTime);
        attrs.put("type", "4");
        attrs.put("access_token", PreferenceUtil.getAccessToken(context));
        attrs.put("mesg_sms", message);
        attrs.put("mode", "client");

        return attrs;
    }
    /**
     * The payload is the phone or email and the OTP joined by '|'. The signed text then appends
     * the time, verify_type, type and isRemove in that order, here 0, type and 0, matching the
     * fields sent; type 3 at time T gives enc|T|0|3|0.
     */
    private static HashMap<String, String> confirmOtp(Context context, String phoneOrEmail, String otp, int type) {
        String sendTime = SDKUtils.getCurrentTime();
        String dataConfirm = phoneOrEmail + "|" + otp;
        String data = SDKUtils.getData(context, dataConfirm, false) + "|" + sendTime + "|" + 0 + "|" + type + "|" + 0;
        HashMap<String, String> attrs = new HashMap<>();
        attrs.put("client_key", context.getString(R.string.client_key));
        attrs.put("data", SDKUtils.getData(context, dataConfirm, true));
        attrs.put("sign", SDKUtils.getSign(context, data));
        attrs.put("request_time", sendTime);
        attrs.put("type", type + "");
        attrs.put("access_token", PreferenceUtil.getAccessToken(context));
        attrs.put("verify_type", "0");
        attrs.put("isRemove", "0");
        attrs.put("mode", "client");
        return attrs;
    }
    /**
     * Same layout as confirmOtp, but the string argument fills verify_type and type is fixed at 4.
     * Passing "0" gives enc|T|0|4|0, the same signed text confirmOtp builds for type 4.
     */
    private static HashMap<String, String> confirmOtpToCancelLogin(Context context, String phoneOrEmail, String otp, String type) {
        String sendTime = SDKUtils.getCurrentTime();
        String dataConfirm = phoneOrEmail + "|" + otp;
        String data = SDKUtils.getData(context, dataConfirm, false) + "|" + sendTime + "|" + type + "|" + 4 + "|" + 0;
        HashMap<String, String> attrs = new HashMap<>();
        attrs.put("client_key", context.getString(R.string.client_key));
        attrs.put("data", SDKUtils.getData(context, dataConfirm, true));
        attrs.put("sign", SDKUtils.getSign(context, data));
        attrs.put("request_time", sendTime);
        attrs.put("type", "4");
        attrs.put("access_token", PreferenceUtil.getAccessToken(context));
        attrs.put("verify_type", type);
        attrs.put("isRemove", "0");
        attrs.put("mode", "client");
        return attrs;
    }

    //**************************************
    public static void SDKAddPackageByCard(final Context ctx, SDKAccountObject account, SDKCardObject mCard, String productId,
                                           final SDKAddPackageListener onListener){
        // Card top-up counterpart of SDKAddPackageByVisa, with getItemAddCard building the payment
        // request. It has the same login guard, failing with -999 before any request, the same
        // salt-then-payment chain across two services, and the same pass-through reporting.
        if(account == null || account.mName == null || account.mName.isEmpty()){
            onListener.onResult(-999, ctx.getString(R.string.not_login), "");
            return;
        }
        // api lấy salt
        RequestAPI apiReqOtp = new ApiService.Builder().baseUrl("https://id-api.example/")
                .logging(true)
                .build()
                .create(RequestAPI.class);
        // api payment
        RequestAPI apiPayment = new ApiService.Builder().baseUrl("https://pay-api.example/")
                .logging(true)
                .build()
                .create(RequestAPI.class);
        // A fresh salt is requested on every call, keyed by the account name rather than a phone
        // number; only then is addCard built from it.
        Observable<VegaObject<String>> getSaltObservable = apiReqOtp.getSalt(getItemSalt(ctx, account.mName));
        Observable<VegaObject<String>> mObservable = getSaltObservable
                .flatMap(vegaResponse -> {
                    return apiPayment.addCard(getItemAddCard(ctx, account, mCard, productId, vegaResponse.getData()));
                });
        new RequestLoader.Builder()
                .api(mObservable)
                .callback(new RequestLoader.CallBack<VegaObject<String>>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        onListener.onResult(-404, ctx.getString(R.string.error_to_connect_server), "");
                    }

                    @Override
                    public void onFinish(VegaObject<String> result) {
                        onListener.onResult(result.getCode(), result.getMessage(), result.getData());
                    }
                })
                .container(ctx)
                .build();
    }

}
