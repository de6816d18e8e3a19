/*
 * Registers a username/password account. SDKSaltAPI first fetches a salt for the username, and on
 * success the "register" request is sent with an encrypted payload of username, MD5-hashed
 * password and email or phone, signed with that salt. Besides the payload, the request carries
 * many device and attribution fields read from the NativeVegaID singleton. On a successful
 * response the returned account JSON is parsed, stored on the singleton and saved through
 * PreferenceUtil before the listener is told, so code reacting to onSuccess finds the tokens
 * already saved. Each success and failure is also logged to Firebase Analytics.
 */
package vn.com.mimenix.clipvn.api.register;

import android.content.Context;

import com.google.gson.Gson;

import java.net.URLEncoder;

import org.json.JSONObject;

import vn.com.mimenix.clipvn.NativeVegaID;
import vn.com.mimenix.clipvn.analytic.FirebaseAnalyticsLogEvent;
import vn.com.mimenix.clipvn.api.ConstantAPI;
import vn.com.mimenix.clipvn.api.general.OngetSaltListener;
import vn.com.mimenix.clipvn.api.general.SDKSaltAPI;
import vn.com.mimenix.clipvn.object.VegaIDAccountObject;
import vn.com.mimenix.clipvn.util.PreferenceUtil;
import vn.com.mimenix.clipvn.util.SDKUtils;
import vn.com.mimenix.clipvn.util.VegaUtil;
import vn.com.mimenix.projectbase.ApplicationBase;
import vn.com.mimenix.projectbase.adapterV1.JSONConverter;
import vn.com.mimenix.projectbase.adapterV1.LoadObjectListenerV1;
import vn.com.mimenix.projectbase.adapterV1.NewApiBaseV1;
import vn.com.mimenix.projectbase.adapterV1.VegaJsonV1;
import vn.com.mimenix.projectbase.model.VegaObject;
import vn.com.mimenix.projectbase.network.api.ParaItem;
import vn.com.mimenix.projectbase.network.api.RequestUtil;

public class SDKRegisterUsernamePasswordAPI implements ConstantAPI {

    private Context mCtx;
    /**
     * Taken once at construction and used both as the request_time parameter and inside doSign, so
     * the two always match; a reused instance resends the same time.
     */
    private String mRequestTime;
    /**
     * None of these three is checked before use. A username or emailPhone left unset is joined
     * into the payload as the text "null" by EncriptData.
     */
    private String username;
    private String password;
    private String emailPhone;

    public SDKRegisterUsernamePasswordAPI(Context context) {
        // Always uses SDKUtils.getUrl(), with no service-type branch, and overwrites the
        // process-wide static ApplicationBase.baseUrl for every other reader of it.
        ApplicationBase.baseUrl = SDKUtils.getUrl();
        mCtx = context;
        mRequestTime = VegaUtil.getCurrentTime();
    }

    public SDKRegisterUsernamePasswordAPI setUsername(String username) {
        this.username = username;
        return this;
    }

    public SDKRegisterUsernamePasswordAPI setPassword(String password) {
        this.password = password;
        return this;
    }

    public SDKRegisterUsernamePasswordAPI setEmailOrPhone(String emailPhone) {
        this.emailPhone = emailPhone;
        return this;
    }

    /**
     * Returns as soon as the salt request starts. The salt is looked up by username, not by
     * emailPhone, and results reach the listener only through callbacks.
     */
    public SDKRegisterUsernamePasswordAPI doRegister(final OnRegisterListener listener) {
        new SDKSaltAPI(mCtx).setAccount(username).setCallback(new OngetSaltListener() {
            @Override
            public void onStart() {
                listener.onStart();
            }

            @Override
            public void onFail(int code, String mes) {
                // For example, code 500, message "x" and username "user1" give "N-500-x-user1".
                String logData = "N-" + code + "-" + mes + "-" + username;
                FirebaseAnalyticsLogEvent.newInstance(mCtx).sendEvent(
                        "Đăng ký",
                        "Nhập phone Đăng ký phone - Trước API",
                        logData,
                        1036
                );

                listener.onFail(code, mes);
            }

            @Override
            public void onSuccess(String salt) {
                String logData = username + "-" + salt;
                FirebaseAnalyticsLogEvent.newInstance(mCtx).sendEvent(
                        "Đăng ký",
                        "Nhập phone Đăng ký phone - Trước API",
                        logData,
                        1035
                );

                // The converter only defers to JSONConverter; caching is off and request method 1
                // is set before the parameters are attached.
                NewApiBaseV1 baseApi = new NewApiBaseV1("register", new JSONConverter() {
                    @Override
                    public Class getTypeClass(JSONObject obj) {
                        return super.getTypeClass(obj);
                    }
                }, mCtx, null).setNeedCache(false).setRequestMethod(1);
                // Key names, including "MerchanrId" and "IosVersion", are sent exactly as written.
                // The singleton fields are read only once the salt has arrived, so changes made to
                // NativeVegaID between doRegister and that moment are what gets sent.
                baseApi.setPara(RequestUtil.buildPara(
                        ParaItem.buildItem("client_key", NativeVegaID.getInstance().CLIENT_KEY),
                        ParaItem.buildItem("data", EncriptData(true)),
                        ParaItem.buildItem("request_time", mRequestTime),
                        ParaItem.buildItem("sign", doSign(EncriptData(false), salt)),
                        ParaItem.buildItem("PartnerId", NativeVegaID.getInstance().mPartnerId),
                        ParaItem.buildItem("Refcode", NativeVegaID.getInstance().mRefcode),
                        ParaItem.buildItem("DeviceId", VegaUtil.getDeviceId(mCtx)),
                        ParaItem.buildItem("AppId", NativeVegaID.getInstance().mAppId),
                        ParaItem.buildItem("MerchanrId",NativeVegaID.getInstance().mMerchantId),
                        ParaItem.buildItem("Ads_CampaignId", NativeVegaID.getInstance().mCampaignId),
                        ParaItem.buildItem("Ads_ChannelId", NativeVegaID.getInstance().mChannelId),
                        ParaItem.buildItem("Platform", NativeVegaID.getInstance().mPlatform),
                        ParaItem.buildItem("IosVersion", NativeVegaID.getInstance().mIosVersion)));
                baseApi.loadObject(new LoadObjectListenerV1() {
                    @Override
                    public void onRequestError(String error) {
                        // Transport errors reach the caller as code -404, with the error text as
                        // the message.
                        listener.onFail(-404, error);
                        String logData = "N-" + "404" + "-" + error + "-" + username + "-" + salt;
                        FirebaseAnalyticsLogEvent.newInstance(mCtx).sendEvent(
                                "Đăng ký",
                                "Nhập phone Đăng ký phone - Sau API",
                                logData,
                                1036
                        );
                    }

                    @Override
                    public void onFinish(boolean isSuccess, VegaObject obj, VegaJsonV1 json) {
                        if (isSuccess) {
                            // Save account information
                            VegaIDAccountObject accountObject = new Gson().fromJson(json.data, VegaIDAccountObject.class);
                            // Assumes json.data holds account JSON, since accountObject is read
                            // directly below without a null check. It replaces the account
                            // currently held on the singleton.
                            NativeVegaID.getInstance().mAccount = accountObject;

                            // Tokens, login type 0 and the raw account JSON are all saved before
                            // listener.onSuccess runs, so the stored state is in place by the time
                            // the caller reacts.
                            PreferenceUtil.saveRememberToken(mCtx, accountObject);
                            PreferenceUtil.saveRefreshToken(mCtx, accountObject.mRefresh_Token);
                            // Save Login Type
                            PreferenceUtil.saveLoginType(mCtx, 0);

                            // Save account information
                            PreferenceUtil.saveAccountInformation(mCtx, json.data);
                            String logData = "Y" + "-" + username + "-" + salt;
                            FirebaseAnalyticsLogEvent.newInstance(mCtx).sendEvent(
                                    "Đăng ký",
                                    "Nhập phone Đăng ký phone - Sau API",
                                    logData,
                                    1037
                            );
                            // The caller gets the same raw JSON that was parsed and saved above.
                            listener.onSuccess(json.data);
                        } else {
                            String logData = "N-" + json.error + "-" + username + "-" + salt;
                            FirebaseAnalyticsLogEvent.newInstance(mCtx).sendEvent(
                                    "Đăng ký",
                                    "Nhập phone Đăng ký phone - Trước API",
                                    logData,
                                    1036
                            );

                            // A rejection by the server passes json.error through as the code,
                            // alongside json.message.
                            listener.onFail(json.error, json.message);
                        }
                    }
                });
            }
        }).getSalt();
        return this;
    }

    private String EncriptData(boolean isUrlEncrypt) {
        String source = NativeVegaID.getInstance().CLIENT_KEY
                + "|" + username + "|" + VegaUtil.MD5(password) + "|" + emailPhone + "|" + VegaUtil.getLocalIpAddress() + "|" + NativeVegaID.getInstance().CLIENT_SECRET;
        if (isUrlEncrypt)
            return URLEncoder.encode(VegaUtil.tripleDesEncrypt(NativeVegaID.getInstance().CLIENT_SECRET, source));
        else
            return VegaUtil.tripleDesEncrypt(NativeVegaID.getInstance().CLIENT_SECRET, source);
    }

    /**
     * MD5 of CLIENT_KEY|data|salt|localIp|mRequestTime|CLIENT_SECRET. It is called with the raw,
     * not URL-encoded, ciphertext, so the signature depends on the salt, IP and constructor time
     * as well as the payload.
     */
    private String doSign(String data, String salt) {
        String sign = NativeVegaID.getInstance().CLIENT_KEY + "|" + data + "|" + salt + "|" + VegaUtil.getLocalIpAddress() + "|" + mRequestTime + "|" + NativeVegaID.getInstance().CLIENT_SECRET;
        return VegaUtil.MD5(sign);
    }
}
