/*
 * Confirms a registration OTP in two chained network calls. SDKSaltAPI first fetches a salt for
 * the account. Its success callback then posts to verifyotpregister with encrypted data and an MD5
 * sign that includes that salt. On success the returned account is parsed into a
 * VegaIDAccountObject, stored as NativeVegaID's current account and persisted through
 * PreferenceUtil before OnCallbackAPIListener.onSuccess runs. Analytics events are sent before the
 * verify call and after it, on both outcomes. setEmailPhone and setOtp must be called before
 * doConfirm, because the encryption and the logging read those fields.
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
import vn.com.mimenix.clipvn.home.SDKHelper;
import vn.com.mimenix.clipvn.object.OnCallbackAPIListener;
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

public class SDKRegisterConfirmEmailPhoneAPI implements ConstantAPI {

    private Context mCtx;
    /**
     * Fixed at construction and shared by the request_time parameter and doSign, so the sent time
     * and the signed time match.
     */
    private String mRequestTime;
    private String mEmailPhone;
    private String mOtp;

    public SDKRegisterConfirmEmailPhoneAPI(Context ctx) {
        // The ZENID service type selects a different base URL. The choice is written to the static
        // ApplicationBase.baseUrl, which other requests also read.
        if (NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.ZENID) {
            ApplicationBase.baseUrl = SDKUtils.getUrlZenID();
        } else {
            ApplicationBase.baseUrl = SDKUtils.getUrl();
        }
        this.mCtx = ctx;
        mRequestTime = VegaUtil.getCurrentTime();
    }

    public SDKRegisterConfirmEmailPhoneAPI setOtp(String otp) {
        mOtp = otp;
        return this;
    }

    public SDKRegisterConfirmEmailPhoneAPI setEmailPhone(String accountName) {
        mEmailPhone = accountName;
        return this;
    }

    public SDKRegisterConfirmEmailPhoneAPI doConfirm(final OnCallbackAPIListener onListener) {

        // onStart is forwarded only from the salt call. The verify request's own start is not
        // relayed, so the caller sees a single start covering both calls.
        new SDKSaltAPI(mCtx).setAccount(mEmailPhone).setCallback(new OngetSaltListener() {
            @Override
            public void onStart() {
                onListener.onStart();
            }

            @Override
            public void onSuccess(String salt) {
                String logData = mEmailPhone + "-" + salt;
                // Log Event Confirm OTP (Trước api)
                FirebaseAnalyticsLogEvent.newInstance(mCtx).sendEvent("\u0110\u0103ng k\u00fd",
                        "Nh\u1eadp OTP \u0110\u0103ng k\u00fd phone - Tr\u01b0\u1edbc API", logData, 1038);

                NewApiBaseV1 request = new NewApiBaseV1("verifyotpregister", new JSONConverter() {
                    @Override
                    public Class getTypeClass(JSONObject jSonObj) {
                        // Returns VegaIDAccountObject as the type, although onFinish still parses
                        // objJson.data with Gson itself.
                        return VegaIDAccountObject.class;
                    }
                }, mCtx, null);

                ParaItem client_key = ParaItem.buildItem("client_key", NativeVegaID.getInstance().CLIENT_KEY);
                ParaItem data = ParaItem.buildItem("data", EncriptData(true));
                ParaItem requestTime = ParaItem.buildItem("request_time", mRequestTime);
                // The sign needs the salt delivered to this callback, so the verify request can
                // only be built inside onSuccess.
                ParaItem sign = ParaItem.buildItem("sign", doSign(EncriptData(false), salt));

                ParaItem PartnerId = ParaItem.buildItem("PartnerId", NativeVegaID.getInstance().mPartnerId);
                ParaItem Refcode = ParaItem.buildItem("Refcode", NativeVegaID.getInstance().mRefcode);
                ParaItem DeviceId = ParaItem.buildItem("DeviceId", VegaUtil.getDeviceId(mCtx));
                ParaItem AppId = ParaItem.buildItem("AppId", NativeVegaID.getInstance().mAppId);
                ParaItem MerchanrId = ParaItem.buildItem("MerchanrId", NativeVegaID.getInstance().mMerchantId);
                ParaItem CampaignId = ParaItem.buildItem("Ads_CampaignId", NativeVegaID.getInstance().mCampaignId);
                ParaItem ChannelId = ParaItem.buildItem("Ads_ChannelId", NativeVegaID.getInstance().mChannelId);
                ParaItem Platform = ParaItem.buildItem("Platform", NativeVegaID.getInstance().mPlatform);
                ParaItem IosVersion = ParaItem.buildItem("IosVersion", NativeVegaID.getInstance().mIosVersion);

                ParaItem mode = ParaItem.buildItem("mode", "client");

                request.setPara(RequestUtil.buildPara(
                        client_key,
                        data,
                        requestTime,
                        mode,
                        sign,
                        PartnerId,
                        Refcode,
                        DeviceId,
                        AppId,
                        MerchanrId,
                        CampaignId,
                        ChannelId,
                        Platform,
                        IosVersion
                )).setNeedCache(false).setRequestMethod(1);
                request.loadObject(new LoadObjectListenerV1() {

                    @Override
                    public void onFinish(boolean success, VegaObject result, VegaJsonV1 objJson) {
                        if (success) {
                            // On success, objJson.data holds the account JSON. It is parsed, made
                            // the current account, and saved as the token, the refresh token,
                            // login type 0 and the raw account information, all before the
                            // listener is called.
                            VegaIDAccountObject accountInfoObj = new Gson().fromJson(objJson.data, VegaIDAccountObject.class);
                            NativeVegaID.getInstance().mAccount = accountInfoObj;

                            PreferenceUtil.saveRememberToken(mCtx, accountInfoObj);
                            PreferenceUtil.saveRefreshToken(mCtx, accountInfoObj.mRefresh_Token);
                            PreferenceUtil.saveLoginType(mCtx, 0);
                            PreferenceUtil.saveAccountInformation(mCtx, objJson.data);

                            // The success label is Y, name, id, account and salt joined with '-'.
                            // Failure labels instead start with N and the error code; event code
                            // 1040 marks success and 1039 marks failure.
                            String logData = "Y" + "-" + accountInfoObj.mName + "-" + accountInfoObj.mId + "-" +
                                    mEmailPhone + "-" +salt;
                            // Log Event Confirm OTP (Sau api)
                            FirebaseAnalyticsLogEvent.newInstance(mCtx).sendEvent("\u0110\u0103ng k\u00fd",
                                    "Nh\u1eadp OTP \u0110\u0103ng k\u00fd phone - Sau API", logData, 1040);

                            onListener.onSuccess(accountInfoObj);
                        } else {
                            String logData = "N" + "-" + objJson.error + "-" + objJson.message + "-" + mEmailPhone + "-" + salt;
                            // Log Event Confirm OTP (Sau api)
                            FirebaseAnalyticsLogEvent.newInstance(mCtx).sendEvent("\u0110\u0103ng k\u00fd",
                                    "Nh\u1eadp OTP \u0110\u0103ng k\u00fd phone - Sau API", logData, 1039);

                            onListener.onFail(objJson.error, objJson.message);
                        }
                    }

                    @Override
                    public void onRequestError(String errorMessage) {
                        // Network errors reach the listener as -404 first. The failure event is
                        // logged afterwards, with the text 404 in its label.
                        onListener.onFail(-404, errorMessage);
                        String logData = "N" + "-" + "404" + "-" + errorMessage + "-" + mEmailPhone + "-" + salt;
                        // Log Event Confirm OTP (Sau api)
                        FirebaseAnalyticsLogEvent.newInstance(mCtx).sendEvent("\u0110\u0103ng k\u00fd",
                                "Nh\u1eadp OTP \u0110\u0103ng k\u00fd phone - Sau API", logData, 1039);
                    }
                });

            }

            @Override
            public void onFail(int error, String errorMessage) {
                // When the salt call fails, the label carries no salt and the verify request is
                // never sent.
                String logData = "N" + "-" + error + "-" + errorMessage + "-" + mEmailPhone;
                // Log Event API Salt (Sau api) Đăng ký
                FirebaseAnalyticsLogEvent.newInstance(mCtx).sendEvent("\u0110\u0103ng k\u00fd",
                        "Nh\u1eadp OTP \u0110\u0103ng k\u00fd phone - Sau API", logData, 1039);

                onListener.onFail(error, errorMessage);
            }
        }).getSalt();

        return this;
    }

    /**
     * Joins the client key, account, OTP, local IP and CLIENT_SECRET with '|' and encrypts the
     * result keyed by CLIENT_SECRET. true gives the URL-encoded form for the data field; false
     * gives the raw form that doSign hashes.
     */
    private String EncriptData(boolean encoder) {
        String strData = NativeVegaID.getInstance().CLIENT_KEY + "|"
                + mEmailPhone + "|"
                + mOtp + "|"
                + VegaUtil.getLocalIpAddress() + "|"
                + NativeVegaID.getInstance().CLIENT_SECRET;
        if (encoder) {
            return URLEncoder.encode(VegaUtil.tripleDesEncrypt(NativeVegaID.getInstance().CLIENT_SECRET, strData));
        }
        return VegaUtil.tripleDesEncrypt(NativeVegaID.getInstance().CLIENT_SECRET, strData);
    }

    /**
     * MD5 over the client key, raw ciphertext, salt, local IP, request time and CLIENT_SECRET,
     * joined by '|'. Unlike the sign in SDKConfirmEmailPhoneFromRegisterNormal, it includes the
     * salt and has no verify type, type or isRemove fields.
     */
    private String doSign(String encryptData, String salt) {
        String strData = NativeVegaID.getInstance().CLIENT_KEY + "|"
                + encryptData + "|"
                + salt + "|"
                + VegaUtil.getLocalIpAddress() + "|"
                + mRequestTime + "|"
                + NativeVegaID.getInstance().CLIENT_SECRET;
        return VegaUtil.MD5(strData);
    }
}
