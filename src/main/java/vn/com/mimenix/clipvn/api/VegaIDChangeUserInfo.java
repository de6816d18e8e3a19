/*
 * Sends a request to the "changeuserinfo" endpoint that updates the signed-in user's full name,
 * address, birthday and sex. The constructor points the static ApplicationBase.baseUrl at the
 * ZenID or the default host, chosen by the singleton's service type. Callers set the request time,
 * the profile fields and a callback, then call doChangeUserInfo. getParams encrypts the profile
 * into "data" and signs the ciphertext with the request time into "sign". The reply goes straight
 * to the caller's listener.
 */
package vn.com.mimenix.clipvn.api;

import android.app.Activity;

import java.net.URLEncoder;
import java.util.LinkedHashMap;

import vn.com.mimenix.clipvn.NativeVegaID;
import vn.com.mimenix.clipvn.home.SDKHelper;
import vn.com.mimenix.clipvn.network.SDKBaseRequest;
import vn.com.mimenix.clipvn.object.OnResponseBaseRequestListener;
import vn.com.mimenix.clipvn.util.Constant;
import vn.com.mimenix.clipvn.util.PreferenceUtil;
import vn.com.mimenix.clipvn.util.SDKUtils;
import vn.com.mimenix.clipvn.util.VegaUtil;
import vn.com.mimenix.projectbase.ApplicationBase;
import vn.com.mimenix.projectbase.adapterV1.JSONConverter;
import vn.com.mimenix.projectbase.network.api.AddRequestTag;
import vn.com.mimenix.projectbase.network.api.ParaItem;
import vn.com.mimenix.projectbase.network.api.RequestUtil;

public class VegaIDChangeUserInfo implements ConstantAPI, Constant {
    private Activity mAct;
    private String mRequestTime, mFullName, mAddress, mBirthday, mSex;
    private AddRequestTag mTag;
    private OnResponseBaseRequestListener callbackNew;

    /**
     * baseUrl is a static field, so building this object changes the host for every later request
     * that reads it, not only this one.
     */
    public VegaIDChangeUserInfo(Activity mAct) {
        if (NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.ZENID) {
            ApplicationBase.baseUrl = SDKUtils.getUrlZenID();
        } else {
            ApplicationBase.baseUrl = SDKUtils.getUrl();
        }
        this.mAct = mAct;
    }

    public void setTime(String requestTime) {
        this.mRequestTime = requestTime;
    }

    public void setTag(AddRequestTag tag) {
        this.mTag = tag;
    }

    /**
     * The values go into the encrypted payload as given; a null field is appended by StringBuilder
     * as the text "null".
     */
    public void setParam(String fullName, String address, String birthday, String sex) {
        this.mFullName = fullName;
        this.mAddress = address;
        this.mBirthday = birthday;
        this.mSex = sex;
    }

    public void setCallbackNew(OnResponseBaseRequestListener listener) {
        this.callbackNew = listener;
    }

    /**
     * Reads mRequestTime and the profile fields, so setTime and setParam must be called before
     * doChangeUserInfo. The access token is read from preferences at this moment, not when the
     * object is built.
     */
    private LinkedHashMap<String, String> getParams() {
        ParaItem client_key = ParaItem.buildItem("client_key", NativeVegaID.getInstance().CLIENT_KEY);
        ParaItem request_time = ParaItem.buildItem("request_time", mRequestTime);
        ParaItem access_token = ParaItem.buildItem("access_token", PreferenceUtil.getRememberAccessToken(mAct));
        ParaItem merchantId = ParaItem.buildItem("MerchanrId", NativeVegaID.getInstance().mMerchantId);

        // The payload is encrypted twice. The URL-encoded copy becomes "data", and the raw
        // ciphertext is what gets signed.
        ParaItem data = ParaItem.buildItem("data", EncriptData(true));
        ParaItem sign = ParaItem.buildItem("sign", doSign(EncriptData(false)));

        ParaItem mode = ParaItem.buildItem("mode", "client");
        return RequestUtil.buildPara(client_key, merchantId, mode, request_time, access_token, data, sign);
    }

    public void doChangeUserInfo() {
        // This class adds no result handling; every outcome goes to callbackNew, which is passed
        // as null if setCallbackNew was never called.
        new SDKBaseRequest(mAct).setUrl("changeuserinfo").setParams(getParams()).setRequestMethod(1).setJsonConverter(new JSONConverter()).setCallback(callbackNew).doRequest();
    }

    // Pipe-joined payload, 3DES-encrypted with the client secret; URL-encoded when requested.
    private String EncriptData(boolean isEncode) {
        StringBuilder values = new StringBuilder();
        values.append(NativeVegaID.getInstance().CLIENT_KEY).append("|")
                .append(mFullName).append("|")
                .append(mAddress).append("|")
                .append(mBirthday).append("|")
                .append(mSex).append("|")
                .append(VegaUtil.getLocalIpAddress()).append("|")
                .append(NativeVegaID.getInstance().CLIENT_SECRET);
        if (isEncode) {
            return URLEncoder.encode(VegaUtil.tripleDesEncrypt(NativeVegaID.getInstance().CLIENT_SECRET, values.toString()));
        } else {
            return VegaUtil.tripleDesEncrypt(NativeVegaID.getInstance().CLIENT_SECRET, values.toString());
        }
    }

    /**
     * The signature is the MD5 of client key, ciphertext, request time, local IP and secret,
     * joined by pipes. A changed request time therefore changes the signature even for the same
     * payload.
     */
    private String doSign(String data) {
        StringBuilder values = new StringBuilder();
        values.append(NativeVegaID.getInstance().CLIENT_KEY).append("|")
                .append(data).append("|")
                .append(mRequestTime).append("|")
                .append(VegaUtil.getLocalIpAddress()).append("|")
                .append(NativeVegaID.getInstance().CLIENT_SECRET);
        return VegaUtil.MD5(values.toString());
    }
}
