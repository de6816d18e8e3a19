/*
 * Builds and sends a signed, encrypted request that checks an OTP code for a phone number or
 * email. Callers set the fields, register a listener with setCallbackNew, and then call
 * ConfirmOTP. getParams reads the fields at that moment: EncriptData encrypts the contact and
 * code, and doSign signs the ciphertext together with the verify type, OTP type and remove flag.
 * The reply goes unchanged to the caller's listener, so all UI and state handling happens outside
 * this class.
 */
package vn.com.mimenix.clipvn.api;

import android.app.Activity;
import android.os.Bundle;

import java.net.URLEncoder;
import java.util.LinkedHashMap;

import vn.com.mimenix.clipvn.NativeVegaID;
import vn.com.mimenix.clipvn.home.SDKHelper;
import vn.com.mimenix.clipvn.network.SDKBaseRequest;
import vn.com.mimenix.clipvn.object.OnResponseBaseRequestListener;
import vn.com.mimenix.clipvn.util.PreferenceUtil;
import vn.com.mimenix.clipvn.util.SDKUtils;
import vn.com.mimenix.clipvn.util.VegaUtil;
import vn.com.mimenix.projectbase.ApplicationBase;
import vn.com.mimenix.projectbase.adapterV1.JSONConverter;
import vn.com.mimenix.projectbase.network.api.AddRequestTag;
import vn.com.mimenix.projectbase.network.api.ParaItem;
import vn.com.mimenix.projectbase.network.api.RequestUtil;

public class VegaIDConfirmOTP implements ConstantAPI {

    private Activity mAct;
    private String mRequestTime;
    private AddRequestTag mTag;
    private String mMobileOrMail;
    private String mType;
    private String mIsRemove;
    private String mCode;
    private String mVerifyType;
    private OnResponseBaseRequestListener callbackNew;
    private boolean mIsShowAddCard;
    private Bundle mBundle;
    private String mFlag;
    private ParaItem access_token;

    /**
     * Writes the static ApplicationBase.baseUrl, choosing the ZenID host when the service type is
     * ZENID and the default host otherwise.
     */
    public VegaIDConfirmOTP(Activity act) {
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

    public void setShowCard(boolean isShow) {
        mIsShowAddCard = isShow;
    }

    public void setFlag(String flag) {
        mFlag = flag;
    }

    public void setVerifyType(String type) {
        mVerifyType = type;
    }

    public void setTag(AddRequestTag tag) {
        mTag = tag;
    }

    public void setMailPhone(String mailPhone) {
        mMobileOrMail = mailPhone;
    }

    public void setType(String type) {
        mType = type;
    }

    public void setCode(String code) {
        mCode = code;
    }

    public void setRemove(String remove) {
        mIsRemove = remove;
    }

    public void setCallbackNew(OnResponseBaseRequestListener listener) {
        callbackNew = listener;
    }

    /**
     * Fields are read here, so every setter in use must run before ConfirmOTP; an unset String is
     * joined into the payload and signature as "null".
     */
    private LinkedHashMap<String, String> getParams() {
        ParaItem request_time = ParaItem.buildItem("request_time", mRequestTime);
        ParaItem verify_type = ParaItem.buildItem("verify_type", mVerifyType);
        ParaItem isRemove = ParaItem.buildItem("isRemove", mIsRemove);
        // data carries the URL-encoded ciphertext, while sign is computed over the raw ciphertext
        // from a second EncriptData call.
        ParaItem data = ParaItem.buildItem("data", EncriptData(true));
        ParaItem sign = ParaItem.buildItem("sign", doSign(EncriptData(false)));
        ParaItem client_key = ParaItem.buildItem("client_key", NativeVegaID.getInstance().CLIENT_KEY);
        ParaItem type_otp = ParaItem.buildItem("type", mType);
        ParaItem mode = ParaItem.buildItem("mode", "client");
        // With no remembered token, the access_token parameter is still sent, as an empty string,
        // so the key is present both before and after login.
        if (PreferenceUtil.getRememberAccessToken(mAct) != null) {
            access_token = ParaItem.buildItem("access_token", PreferenceUtil.getRememberAccessToken(mAct));

        } else {
            access_token = ParaItem.buildItem("access_token", "");

        }

        ParaItem merchantId = ParaItem.buildItem("MerchanrId", NativeVegaID.getInstance().mMerchantId);
        LinkedHashMap<String, String> params = RequestUtil.buildPara(request_time, merchantId, mode, verify_type, isRemove, data, sign, client_key, type_otp, access_token);
        return params;
    }

    /**
     * No callback is built here: whatever listener setCallbackNew stored is handed to
     * SDKBaseRequest as is, so the caller decides how status and errors are handled.
     */
    public void ConfirmOTP() {
        new SDKBaseRequest(mAct)
                .setUrl("authorize/verifyotp")
                .setParams(getParams())
                .setRequestMethod(1)
                .setJsonConverter(new JSONConverter())
                .setCallback(callbackNew)
                .doRequest();
    }


    // Pipe-joined payload, 3DES-encrypted with the client secret; URL-encoded when sent as a parameter.
    private String EncriptData(boolean isEncode) {

        // The layout is CLIENT_KEY|mailOrPhone|code|localIp|CLIENT_SECRET; for example, contact
        // 0900 and code 1234 give K|0900|1234|ip|S, where K and S are the client key and secret.
        String data = NativeVegaID.getInstance().CLIENT_KEY + "|" + mMobileOrMail + "|" + mCode + "|" + VegaUtil.getLocalIpAddress() + "|" + NativeVegaID.getInstance().CLIENT_SECRET;
        if (isEncode) {

            return URLEncoder.encode(VegaUtil.tripleDesEncrypt(NativeVegaID.getInstance().CLIENT_SECRET, data));
        }
        return VegaUtil.tripleDesEncrypt(NativeVegaID.getInstance().CLIENT_SECRET, data);
    }

    // MD5 signature over the encrypted payload and request fields.
    private String doSign(String data) {
        // verify_type, type and isRemove are sent in clear as parameters and are also joined here,
        // in that order, between the request time and the local IP, so the signature covers them.
        return VegaUtil.MD5(NativeVegaID.getInstance().CLIENT_KEY + "|" + data + "|" + mRequestTime + "|" + mVerifyType + "|" + mType + "|" + mIsRemove + "|" + VegaUtil.getLocalIpAddress() + "|" + NativeVegaID.getInstance().CLIENT_SECRET);
    }

}
