/*
 * Signs in with a social provider token by POSTing to the authorizeOpenid endpoint, then stores
 * the account that comes back. The constructor picks the base URL and fixes the request time.
 * Callers then chain setSocialToken, setUserInfor and setLoginType before doLoginSocial, because
 * the token and login type are only read while the request parameters are built. doLoginSocial
 * triple-DES encrypts the key, token, local IP and secret into the data parameter, and MD5-signs
 * the raw ciphertext together with the login type, request time and IP. A successful reply is
 * parsed into an account, put on the NativeVegaID singleton and saved to preferences before the
 * caller's listener is told.
 */
package vn.com.mimenix.clipvn.api.login;

import android.content.Context;

import com.google.gson.Gson;

import java.net.URLEncoder;

import org.json.JSONObject;

import vn.com.mimenix.clipvn.NativeVegaID;
import vn.com.mimenix.clipvn.api.ConstantAPI;
import vn.com.mimenix.clipvn.api.general.LoginSocialType;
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

public class SDKLoginSocialAPI implements ConstantAPI {
    private Context mCtx;
    /**
     * mRequestTime is set once in the constructor, so every request from one instance carries that
     * same time in both the request_time parameter and the sign.
     */
    private String mSocialToken,
            mLoginType,
            mRequestTime,
            mUserInfo;


    /**
     * Writes the process-wide static ApplicationBase.baseUrl rather than a per-instance value: the
     * ZenID URL when the singleton's service type is ZENID, the default URL otherwise.
     */
    public SDKLoginSocialAPI(Context ctx) {
        if(NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.ZENID) {
            ApplicationBase.baseUrl = SDKUtils.getUrlZenID();
        } else {
            ApplicationBase.baseUrl = SDKUtils.getUrl();
        }
        mCtx = ctx;
        mRequestTime = VegaUtil.getCurrentTime();
    }

    public SDKLoginSocialAPI setSocialToken(String token) {
        mSocialToken = token;
        return this;
    }

    public SDKLoginSocialAPI setUserInfor(String infor) {
        mUserInfo = infor;
        return this;
    }

    /**
     * Only FACEBOOK maps to "4"; every other type, and null too since the test is by reference,
     * maps to "8". If this is never called, mLoginType stays null and the text "null" goes into
     * the sign input.
     */
    public SDKLoginSocialAPI setLoginType(LoginSocialType type) {
        if (type == LoginSocialType.FACEBOOK) {
            mLoginType = "4";
        } else {
            mLoginType = "8";
        }
        return this;
    }

    /**
     * Hands the request to NewApiBaseV1.loadObject and returns this right after; the outcome
     * reaches the caller only through the listener callbacks.
     */
    public SDKLoginSocialAPI doLoginSocial(final OnCallbackAPIListener listener) {
        LoadObjectListenerV1 mListener = new LoadObjectListenerV1() {
            @Override
            public void onStartRequest() { listener.onStart(); }

            @Override
            public void onRequestError(String msg) { listener.onFail(-404, msg); }

            @Override
            public void onFinish(boolean isSuccessful, VegaObject object, VegaJsonV1 data) {
                // On success the account is stored on the singleton, as a remember token, as a
                // refresh token and as raw JSON, all before onSuccess, so the listener can read
                // the stored account. On failure the server's error code and message are passed
                // through as they are.
                if (isSuccessful) {
                    Gson gson = new Gson();
                    VegaIDAccountObject account = gson.fromJson(data.data, VegaIDAccountObject.class);
                    NativeVegaID.getInstance().mAccount = account;
                    PreferenceUtil.saveRememberToken(mCtx, account);
                    PreferenceUtil.saveRefreshToken(mCtx, account.mRefresh_Token);
                    PreferenceUtil.saveAccountInformation(mCtx, data.data);
                    listener.onSuccess(account);
                } else {
                    listener.onFail(data.error, data.message);
                }

            }
        };
        NewApiBaseV1 loader = new NewApiBaseV1("authorizeOpenid", new JSONConverter() {
            @Override
            public Class getTypeClass(JSONObject data) {
                return super.getTypeClass(data);
            }
        }, mCtx, null);
        ParaItem client_key = ParaItem.buildItem("client_key", NativeVegaID.getInstance().CLIENT_KEY);
        // data carries the URL-encoded ciphertext, while the sign below is computed over a second,
        // non-encoded call of EncriptData on the same plaintext; each call reads the local IP
        // afresh.
        ParaItem data = ParaItem.buildItem("data", EncriptData(true));
        ParaItem loginType = ParaItem.buildItem("login_type", mLoginType);
        ParaItem requestTime = ParaItem.buildItem("request_time", mRequestTime);
        ParaItem sign = ParaItem.buildItem("sign", doSign(EncriptData(false)));

        ParaItem mParterId = ParaItem.buildItem("PartnerId", NativeVegaID.getInstance().mPartnerId);
        ParaItem mRefcode = ParaItem.buildItem("Refcode", NativeVegaID.getInstance().mRefcode);
        ParaItem mUserinfo = ParaItem.buildItem("user_info", mUserInfo);
        ParaItem mDeviceId = ParaItem.buildItem("DeviceId", VegaUtil.getDeviceId(mCtx));
        ParaItem mAppId = ParaItem.buildItem("AppId", NativeVegaID.getInstance().mAppId);
        ParaItem mMerchanrId = ParaItem.buildItem("MerchanrId", NativeVegaID.getInstance().mMerchantId);
        ParaItem mCamId = ParaItem.buildItem("Ads_CampaignId", NativeVegaID.getInstance().mCampaignId);
        ParaItem mChanId = ParaItem.buildItem("Ads_ChannelId", NativeVegaID.getInstance().mChannelId);
        ParaItem mPlatform = ParaItem.buildItem("Platform", NativeVegaID.getInstance().mPlatform);
        ParaItem mIosVersionId = ParaItem.buildItem("IosVersion", NativeVegaID.getInstance().mIosVersion);
        ParaItem client = ParaItem.buildItem("mode", "client");

        // Caching is off, so every login goes to the server.
        loader.setNeedCache(false)
                .setRequestMethod(1)
                .setPara(RequestUtil.buildPara(client_key, data, loginType, requestTime, sign, mParterId,
                        mRefcode, mDeviceId, mAppId, mMerchanrId, mCamId, mUserinfo, mChanId, mPlatform,client,mIosVersionId));
        loader.loadObject(mListener);
        return this;
    }

    /**
     * Plaintext is CLIENT_KEY|token|local IP|CLIENT_SECRET, encrypted with CLIENT_SECRET as the
     * key. For example, token abc gives K|abc|ip|S, where K and S are the client key and secret. A
     * token that was never set is appended as the text "null".
     */
    private String EncriptData(boolean isEncoded) {
        StringBuilder builder = new StringBuilder();
        builder.append(NativeVegaID.getInstance().CLIENT_KEY);
        builder.append("|");
        builder.append(mSocialToken);
        builder.append("|");
        builder.append(VegaUtil.getLocalIpAddress());
        builder.append("|");
        builder.append(NativeVegaID.getInstance().CLIENT_SECRET);
        if (isEncoded) {
            return URLEncoder.encode(VegaUtil.tripleDesEncrypt(NativeVegaID.getInstance().CLIENT_SECRET, builder.toString()));
        } else {
            return VegaUtil.tripleDesEncrypt(NativeVegaID.getInstance().CLIENT_SECRET, builder.toString());
        }
    }

    /**
     * MD5 of CLIENT_KEY|raw ciphertext|login type|request time|local IP|CLIENT_SECRET. Changing
     * any field value or the field order gives a different digest.
     */
    private String doSign(String data) {
        StringBuilder builder = new StringBuilder();
        builder.append(NativeVegaID.getInstance().CLIENT_KEY);
        builder.append("|");
        builder.append(data);
        builder.append("|");
        builder.append(mLoginType);
        builder.append("|");
        builder.append(mRequestTime);
        builder.append("|");
        builder.append(VegaUtil.getLocalIpAddress());
        builder.append("|");
        builder.append(NativeVegaID.getInstance().CLIENT_SECRET);
        return VegaUtil.MD5(builder.toString());
    }
}
