/*
 * Asks the server to send a one-time code by POSTing to authorize/sendotp. Callers set the request
 * time, mail or phone, type, verify type and callback, then call sendOTP, which builds all
 * parameters at that moment and hands the reply to the callback. The data field is a triple-DES
 * encryption of the key, mail or phone, local IP and secret, and the MD5 sign also covers the
 * request time and type. A remembered access token from preferences is sent when one exists;
 * otherwise an empty one is sent.
 */
package vn.com.mimenix.clipvn.api.nhacnew;

import android.app.Activity;

import java.net.URLEncoder;
import java.util.LinkedHashMap;

import org.json.JSONObject;

import vn.com.mimenix.clipvn.NativeVegaID;
import vn.com.mimenix.clipvn.api.ConstantAPI;
import vn.com.mimenix.clipvn.home.SDKHelper;
import vn.com.mimenix.clipvn.network.SDKBaseRequest;
import vn.com.mimenix.clipvn.object.OnResponseBaseRequestListener;
import vn.com.mimenix.clipvn.util.PreferenceUtil;
import vn.com.mimenix.clipvn.util.SDKUtils;
import vn.com.mimenix.clipvn.util.VegaUtil;
import vn.com.mimenix.projectbase.ApplicationBase;
import vn.com.mimenix.projectbase.adapterV1.JSONConverter;
import vn.com.mimenix.projectbase.network.api.ParaItem;
import vn.com.mimenix.projectbase.network.api.RequestUtil;

public class VegaIDSendOTPNhac implements ConstantAPI {
    private Activity mAct;
    private String mRequestTime, mMobileOrMail, mType;
    private OnResponseBaseRequestListener callbackNew;
    private String verify_type;
    /**
     * Rebuilt from preferences on every getParams call, so it reflects the token stored at send
     * time.
     */
    private ParaItem access_token;

    public VegaIDSendOTPNhac(Activity act) {
        if(NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.ZENID) {
            ApplicationBase.baseUrl = SDKUtils.getUrlZenID();
        } else {
            ApplicationBase.baseUrl = SDKUtils.getUrl();
        }
        mAct = act;
    }

    public void setTime(String time) {
        mRequestTime = time;
    }

    public void setMailPhone(String mailOrPhone) {
        mMobileOrMail = mailOrPhone;
    }

    public void setVerifyType(String type) {
        verify_type = type;
    }

    public void setType(String type) {
        mType = type;
    }

    /**
     * The item named mAppId carries the verify_type value. Preferences are read twice for the
     * token, and a null result sends access_token as an empty string instead of leaving it out.
     */
    private LinkedHashMap<String, String> getParams() {
        ParaItem client_key = ParaItem.buildItem("client_key", NativeVegaID.getInstance().CLIENT_KEY);
        ParaItem data = ParaItem.buildItem("data", EncriptData(mMobileOrMail, true));
        ParaItem type = ParaItem.buildItem("type", mType);
        ParaItem mAppId = ParaItem.buildItem("verify_type", verify_type);
        ParaItem mMerchanrId = ParaItem.buildItem("MerchanrId", NativeVegaID.getInstance().mMerchantId);
        ParaItem request_time = ParaItem.buildItem("request_time", mRequestTime);
        // The sign takes the raw ciphertext and mType, so type is covered by the sign while
        // verify_type and access_token are not.
        ParaItem sign = ParaItem.buildItem("sign", getSign(EncriptData(mMobileOrMail, false), mType));
        ParaItem client = ParaItem.buildItem("mode", "client");
        if (PreferenceUtil.getRememberAccessToken(mAct) != null) {
            access_token = ParaItem.buildItem("access_token", PreferenceUtil.getRememberAccessToken(mAct));
        } else {
            access_token = ParaItem.buildItem("access_token", "");
        }
        LinkedHashMap<String, String> params = RequestUtil.buildPara(client_key, mMerchanrId, data, client, type, request_time, sign, access_token, mAppId);
        return params;
    }

    public void setCallbackNew(OnResponseBaseRequestListener mCallbackNew) {
        callbackNew = mCallbackNew;
    }

    /**
     * There is no salt step here, unlike the confirm flow; callbackNew has to be set before this
     * call.
     */
    public void sendOTP() {
        SDKBaseRequest request = new SDKBaseRequest(mAct);
        request.setUrl("authorize/sendotp")
                .setJsonConverter(new JSONConverter() {
                    @Override
                    public Class getTypeClass(JSONObject data) {
                        return super.getTypeClass(data);
                    }
                }).setRequestMethod(1)
                .setParams(getParams())
                .setCallback(callbackNew)
                .doRequest();
    }

    /**
     * Plaintext is CLIENT_KEY|value|local IP|CLIENT_SECRET; for 0901 it is K|0901|ip|S, where K
     * and S are the client key and secret.
     */
    private String EncriptData(String data, boolean isEncoded) {
        StringBuilder builder = new StringBuilder();
        builder.append(NativeVegaID.getInstance().CLIENT_KEY);
        builder.append("|");
        builder.append(data);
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
     * MD5 of CLIENT_KEY|raw ciphertext|request time|type|local IP|CLIENT_SECRET; with type 1 and
     * time t, the input reads K|cipher|t|1|ip|S.
     */
    private String getSign(String data, String _type) {
        StringBuilder builder = new StringBuilder();
        builder.append(NativeVegaID.getInstance().CLIENT_KEY);
        builder.append("|");
        builder.append(data);
        builder.append("|");
        builder.append(mRequestTime);
        builder.append("|");
        builder.append(_type);
        builder.append("|");
        builder.append(VegaUtil.getLocalIpAddress());
        builder.append("|");
        builder.append(NativeVegaID.getInstance().CLIENT_SECRET);
        return VegaUtil.MD5(builder.toString());
    }
}
