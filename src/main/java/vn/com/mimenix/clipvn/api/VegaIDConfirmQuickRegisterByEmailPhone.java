/*
 * Confirms a quick registration by email or phone with an OTP code and, when the server accepts
 * it, signs the new account in. getParams builds the parameters: EncriptData encrypts the contact
 * and code, and doSign signs them, also mixing in the salt from setSalt. doRegister sends the
 * request and handles the reply on the Activity. On status 0 the reply JSON becomes the shared
 * VegaIDAccountObject, which is saved with its tokens to preferences before a login listener is
 * told and the Activity finishes; failures clear the isLogined flag and show an error toast.
 */
package vn.com.mimenix.clipvn.api;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.appevents.AppEventsLogger;
import com.google.gson.Gson;

import java.net.URLEncoder;
import java.util.LinkedHashMap;

import org.json.JSONObject;

import vn.com.mimenix.clipvn.NativeVegaID;
import vn.com.mimenix.clipvn.base.NativeActivityBase;
import vn.com.mimenix.clipvn.home.SDKHelper;
import vn.com.mimenix.clipvn.network.SDKBaseRequest;
import vn.com.mimenix.clipvn.object.OnResponseBaseRequestListener;
import vn.com.mimenix.clipvn.object.VegaIDAccountObject;
import vn.com.mimenix.clipvn.util.PreferenceUtil;
import vn.com.mimenix.clipvn.util.SDKUtils;
import vn.com.mimenix.clipvn.util.Utils;
import vn.com.mimenix.clipvn.util.VegaUtil;
import vn.com.mimenix.projectbase.ApplicationBase;
import vn.com.mimenix.projectbase.adapterV1.JSONConverter;
import vn.com.mimenix.projectbase.network.api.AddRequestTag;
import vn.com.mimenix.projectbase.network.api.ParaItem;
import vn.com.mimenix.projectbase.network.api.RequestUtil;

public class VegaIDConfirmQuickRegisterByEmailPhone implements ConstantAPI {
    private Activity mAct;
    private String mRequestTime;
    private AddRequestTag mTag;
    private String mCode;
    private String mEmailPhone;
    private String mSalt;

    /**
     * Writes the static ApplicationBase.baseUrl before any request is built, picking the ZenID
     * host for the ZENID service and the default host otherwise.
     */
    public VegaIDConfirmQuickRegisterByEmailPhone(Activity act) {
        if (NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.ZENID) {
            ApplicationBase.baseUrl = SDKUtils.getUrlZenID();
        } else {
            ApplicationBase.baseUrl = SDKUtils.getUrl();
        }
        mAct = act;
    }

    public void setTime(String requestTime) {
        mRequestTime = requestTime;
    }

    public void setTag(AddRequestTag tag) {
        mTag = tag;
    }

    public void setEmailOrPhone(String emailPhone) {
        mEmailPhone = emailPhone;
    }

    public void setCode(String code) {
        mCode = code;
    }

    public void setSalt(String salt) {
        mSalt = salt;
    }

    /**
     * Besides the signed payload, this sends tracking fields taken from NativeVegaID (partner, ref
     * code, app, merchant, ad campaign and channel, platform, version) plus the device id. None of
     * these enter the signature, and all setters must run before doRegister because the fields are
     * read here.
     */
    private LinkedHashMap<String, String> getParams() {

        ParaItem client_key = ParaItem.buildItem("client_key", NativeVegaID.getInstance().CLIENT_KEY);
        ParaItem data = ParaItem.buildItem("data", EncriptData(true));
        ParaItem request_time = ParaItem.buildItem("request_time", mRequestTime);
        ParaItem mode = ParaItem.buildItem("mode", "client");
        // The signature is computed over the raw ciphertext from a second EncriptData call, not
        // over the URL-encoded form placed in data.
        ParaItem sign = ParaItem.buildItem("sign", doSign(EncriptData(false)));
        ParaItem parterId = ParaItem.buildItem("PartnerId", NativeVegaID.getInstance().mPartnerId);
        ParaItem refcode = ParaItem.buildItem("Refcode", NativeVegaID.getInstance().mRefcode);
        ParaItem deviceId = ParaItem.buildItem("DeviceId", VegaUtil.getDeviceId(mAct));
        ParaItem appId = ParaItem.buildItem("AppId", NativeVegaID.getInstance().mAppId);
        ParaItem merchantId = ParaItem.buildItem("MerchanrId", NativeVegaID.getInstance().mMerchantId);
        ParaItem campaign_id = ParaItem.buildItem("Ads_CampaignId", NativeVegaID.getInstance().mCampaignId);
        ParaItem channel_id = ParaItem.buildItem("Ads_ChannelId", NativeVegaID.getInstance().mChannelId);
        ParaItem platform = ParaItem.buildItem("Platform", NativeVegaID.getInstance().mPlatform);
        ParaItem ios_version = ParaItem.buildItem("IosVersion", NativeVegaID.getInstance().mIosVersion);
        LinkedHashMap<String, String> params = RequestUtil.buildPara(client_key, data, request_time, mode, sign, parterId, refcode, deviceId, appId, merchantId, campaign_id, channel_id, platform, ios_version);
        return params;
    }

    public void doRegister() {
        new SDKBaseRequest(mAct)
                .setUrl("verifyotpregister")
                .setParams(getParams())
                .setRequestMethod(1)
                .setJsonConverter(new JSONConverter() {
                    // The converter is told that the reply maps to VegaIDAccountObject, but
                    // onResult still parses the raw json string itself with Gson.
                    @Override
                    public Class getTypeClass(JSONObject jsonObject) {
                        return VegaIDAccountObject.class;
                    }
                })
                .setCallback(new OnResponseBaseRequestListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onResult(int status, String message, String json) {

                        if (mAct == null) {
                            return;
                        }
                        if (mAct instanceof NativeActivityBase) {
                            ((NativeActivityBase) mAct).hideProgressDialog();
                        }
                        // Status 0 is success, and the logged-in flag is set before the reply is
                        // parsed.
                        if (status == 0) {
                            NativeVegaID.getInstance().isLogined = true;
                            // The whole reply string becomes the account; mId, mName and
                            // mRefresh_Token below are read from this object.
                            VegaIDAccountObject object = new Gson().fromJson(json, VegaIDAccountObject.class);


                            // Analytics logging has its own try/catch, so an exception from the
                            // Facebook logger is only printed and the saving steps below still
                            // run.
                            try {
                                AppEventsLogger logger = AppEventsLogger.newLogger(mAct);
                                Bundle parameters = new Bundle();
                                parameters.putString("User ID", object.mId);
                                parameters.putString("User Name", object.mName);
                                parameters.putString("date time", mRequestTime);
                                logger.logEvent("Login", parameters);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // The account is made shared first; then the remembered token, refresh
                            // token, login type 0 and raw account JSON are written to preferences.
                            NativeVegaID.getInstance().mAccount = object;
                            PreferenceUtil.saveRememberToken(mAct, object);
                            PreferenceUtil.saveRefreshToken(mAct, object.mRefresh_Token);
                            PreferenceUtil.saveLoginType(mAct, 0);
                            PreferenceUtil.saveAccountInformation(mAct, json);

                            // The VEGAGAME service reports to mLoginGameListener with the status
                            // code, and other services report to mLoginListener without it. In
                            // both cases the login type is REGISTER_EMAIL when VegaUtil.isEmail
                            // accepts mEmailPhone, and REGISTER_PHONE otherwise.
                            if (NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.VEGAGAME) {
                                if (NativeVegaID.getInstance().mLoginGameListener != null)
                                    NativeVegaID.getInstance().mLoginGameListener.onLogin(status, message, NativeVegaID.getInstance().mAccount, (VegaUtil.isEmail(mEmailPhone)) ? SDKHelper.VegaIDLoginType.REGISTER_EMAIL : SDKHelper.VegaIDLoginType.REGISTER_PHONE);
                            } else {
                                if (NativeVegaID.getInstance().mLoginListener != null)
                                    NativeVegaID.getInstance().mLoginListener.onLogin(message, NativeVegaID.getInstance().mAccount, (VegaUtil.isEmail(mEmailPhone)) ? SDKHelper.VegaIDLoginType.REGISTER_EMAIL : SDKHelper.VegaIDLoginType.REGISTER_PHONE);
                            }
                            // The Activity is finished whether or not a listener was registered.
                            mAct.finish();
                        } else {
                            // A rejected code leaves the user marked as logged out and shows the
                            // server status and message.
                            NativeVegaID.getInstance().isLogined = false;
                            Utils.showToastError(mAct, status, message);

                        }
                    }

                    @Override
                    public void onError(String status) {
                        if (mAct == null) {
                            return;
                        }
                        // Transport errors also clear isLogined; -404 stands as the status because
                        // there is no server code.
                        NativeVegaID.getInstance().isLogined = false;
                        if (mAct instanceof NativeActivityBase) {
                            ((NativeActivityBase) mAct).hideProgressDialog();
                        }
                        Utils.showToastError(mAct, -404, status);

                    }
                })
                .doRequest();
    }


    // Pipe-joined payload, 3DES-encrypted with the client secret; URL-encoded when sent as a parameter.
    private String EncriptData(boolean isEncode) {

        // The layout is CLIENT_KEY|emailOrPhone|code|localIp|CLIENT_SECRET, the same shape as the
        // OTP check payload.
        String data = NativeVegaID.getInstance().CLIENT_KEY + "|" + mEmailPhone + "|" + mCode + "|" + VegaUtil.getLocalIpAddress() + "|" + NativeVegaID.getInstance().CLIENT_SECRET;
        if (isEncode) {

            return URLEncoder.encode(VegaUtil.tripleDesEncrypt(NativeVegaID.getInstance().CLIENT_SECRET, data));
        }
        return VegaUtil.tripleDesEncrypt(NativeVegaID.getInstance().CLIENT_SECRET, data);
    }

    // MD5 signature over the encrypted payload, salt and request fields.
    private String doSign(String data) {
        // The order here is CLIENT_KEY|ciphertext|salt|localIp|requestTime|CLIENT_SECRET, with the
        // IP before the time, whereas the email and OTP signatures put the time first. The salt
        // appears only in this signature and is never sent as a parameter.
        return VegaUtil.MD5(NativeVegaID.getInstance().CLIENT_KEY + "|" + data + "|" + mSalt + "|" + VegaUtil.getLocalIpAddress() + "|" + mRequestTime + "|" + NativeVegaID.getInstance().CLIENT_SECRET);

    }

}
