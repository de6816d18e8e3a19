/*
 * Sends a signed device-based quick-login request and hands the outcome to NativeVegaID's shared
 * login listener. The constructor picks the service base URL, and setTime, setSalt and setTag
 * supply values that doLoginDevice reads, so they should be called before it. doLoginDevice
 * encrypts a pipe-joined string of client key, device id, login type, local IP and client secret,
 * then signs that ciphertext together with the salt and time. The listener stores a successful
 * account in NativeVegaID and preferences before reporting code and message.
 */
package vn.com.mimenix.clipvn.api;

import android.app.Activity;
import android.util.Log;

import com.google.gson.Gson;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

import vn.com.mimenix.clipvn.NativeVegaID;
import vn.com.mimenix.clipvn.home.SDKHelper;
import vn.com.mimenix.clipvn.object.VegaIDAccountObject;
import vn.com.mimenix.clipvn.util.Common;
import vn.com.mimenix.clipvn.util.PreferenceUtil;
import vn.com.mimenix.clipvn.util.SDKUtils;
import vn.com.mimenix.clipvn.util.VegaUtil;
import vn.com.mimenix.projectbase.ApplicationBase;
import vn.com.mimenix.projectbase.adapterV1.JSONConverter;
import vn.com.mimenix.projectbase.adapterV1.LoadObjectListenerV1;
import vn.com.mimenix.projectbase.adapterV1.NewApiBaseV1;
import vn.com.mimenix.projectbase.adapterV1.VegaJsonV1;
import vn.com.mimenix.projectbase.model.VegaObject;
import vn.com.mimenix.projectbase.network.api.AddRequestTag;
import vn.com.mimenix.projectbase.network.api.ParaItem;
import vn.com.mimenix.projectbase.network.api.RequestUtil;

public class GabaIDQuickLogin implements ConstantAPI {
    /**
     * Sent as the request-time parameter and also fed into the signature, so both must carry the
     * same value; unset it concatenates as "null".
     */
    private String mRequestTime;
    /**
     * Used only inside the signature, never sent as its own parameter.
     */
    private String mSalt;
    private Activity mAct;
    private AddRequestTag mTag;
    /**
     * Third field of the encrypted payload, between device id and local IP.
     */
    private String mTypeLogin = "device";

    public GabaIDQuickLogin(Activity activity) {
        // Writes the shared static base URL, so this choice also applies to any later request that
        // reads ApplicationBase.baseUrl.
        if (NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.ZENID)
            ApplicationBase.baseUrl = SDKUtils.getUrlZenID();
        else
            ApplicationBase.baseUrl = SDKUtils.getUrl();
        mAct = activity;
    }

    public void setTime(String time) {
        mRequestTime = time;
    }

    public void setSalt(String salt) {
        mSalt = salt;
    }

    public void setTag(AddRequestTag tag) {
        mTag = tag;
    }

    public void doLoginDevice() {
        final NewApiBaseV1 api = new NewApiBaseV1(LOGIN_DEVICE, new JSONConverter() {
            @Override
            public Class getTypeClass(JSONObject object) {
                return super.getTypeClass(object);
            }
        }, mAct, mTag);
        // EncriptData runs twice: the URL-encoded ciphertext is sent as data, while the sign is
        // computed over the raw ciphertext.
        api.setPara(RequestUtil.buildPara(
                ParaItem.buildItem(ConstantAPI.PARA_CLIENTKEY, NativeVegaID.getInstance().CLIENT_KEY),
                ParaItem.buildItem(ConstantAPI.PARA_REQUEST_TIME, mRequestTime),
                ParaItem.buildItem(ConstantAPI.PARA_DATA, EncriptData(true)),
                ParaItem.buildItem(ConstantAPI.PARA_SIGN, doSign(EncriptData(false))),
                ParaItem.buildItem(PARA_PARTNER_ID, NativeVegaID.getInstance().mPartnerId),
                ParaItem.buildItem(PARA_REFCODE, NativeVegaID.getInstance().mRefcode),
                ParaItem.buildItem(PARA_DEVICE_ID, VegaUtil.getDeviceId(mAct)),
                ParaItem.buildItem(PARA_APP_ID, NativeVegaID.getInstance().mAppId),
                ParaItem.buildItem(PARA_MERCHANR_ID, NativeVegaID.getInstance().mMerchantId),
                ParaItem.buildItem(PARA_ADSCAMPAIGN_ID, NativeVegaID.getInstance().mCampaignId),
                ParaItem.buildItem(PARA_ADSCHANNEL_ID, NativeVegaID.getInstance().mChannelId),
                ParaItem.buildItem(PARA_PLATFORM, NativeVegaID.getInstance().mPlatform),
                ParaItem.buildItem(PARA_IOSVERSION, NativeVegaID.getInstance().mIosVersion)
        ));
        api.setNeedCache(false);
        api.setRequestMethod(1);
        api.loadObject(listener);
    }

    private LoadObjectListenerV1 listener = new LoadObjectListenerV1() {
        @Override
        public void onRequestError(String errorMessage) {
            // A transport error reaches the login listener as code -404 with a null account.
            VegaIDAccountObject vegaIDAccountObject = null;
            Common.eventGA("LOGIN_QUICK", "ERROR", errorMessage);
            NativeVegaID.getInstance().mGabaIdLoginListener.onResult(-404, errorMessage, vegaIDAccountObject);
        }

        @Override
        public void onFinish(boolean isSuccess, VegaObject obj, VegaJsonV1 response) {
            // Without an activity the response is dropped and the login listener is never called.
            if (mAct == null) {
                return;
            }
            Log.e("quick login device", String.valueOf(response.message));
            if (isSuccess) {
                Common.eventGA("LOGIN_QUICK", "SUCCESS", "");
                Gson gson = new Gson();
                // The data payload is parsed straight into the account, then saved as the
                // remembered token, refresh token and raw account JSON, with login type 4.
                VegaIDAccountObject vegaIDAccountObject = gson.fromJson(response.data, VegaIDAccountObject.class);
                NativeVegaID.getInstance().mAccount = vegaIDAccountObject;
                PreferenceUtil.saveRememberToken(mAct, vegaIDAccountObject);
                PreferenceUtil.saveRefreshToken(mAct, vegaIDAccountObject.mRefresh_Token);
                PreferenceUtil.saveLoginType(mAct, 4);
                PreferenceUtil.saveAccountInformation(mAct, response.data);
                try {
                    // Code and message are read by reparsing response.toString(); if that throws
                    // JSONException the listener is not notified at all.
                    NativeVegaID.getInstance().mGabaIdLoginListener.onResult(new JSONObject(response.toString()).getInt("code"), new JSONObject(response.toString()).getString("message"), vegaIDAccountObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    NativeVegaID.getInstance().mGabaIdLoginListener.onResult(new JSONObject(response.toString()).getInt("code"), new JSONObject(response.toString()).getString("message"), null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Common.eventGA("LOGIN_QUICK", "ERROR", response.message);
            }
        }
    };

    private String EncriptData(boolean isURLEncoder) {
        String content = NativeVegaID.getInstance().CLIENT_KEY + "|" + VegaUtil.getDeviceId(mAct) + "|" + mTypeLogin + "|" + VegaUtil.getLocalIpAddress() +
                "|" + NativeVegaID.getInstance().CLIENT_SECRET;

        return isURLEncoder ? URLEncoder.encode(VegaUtil.tripleDesEncrypt(NativeVegaID.getInstance().CLIENT_SECRET, content)) : VegaUtil.tripleDesEncrypt(NativeVegaID.getInstance().CLIENT_SECRET, content);
    }

    /**
     * MD5 over key|data|salt|IP|time|secret; IP is looked up again here, so it must match the
     * value embedded in the data.
     */
    private String doSign(String data) {
        return VegaUtil.MD5(NativeVegaID.getInstance().CLIENT_KEY + "|" + data + "|" + mSalt + "|" +
                VegaUtil.getLocalIpAddress() + "|" + mRequestTime + "|" + NativeVegaID.getInstance().CLIENT_SECRET);
    }
}
