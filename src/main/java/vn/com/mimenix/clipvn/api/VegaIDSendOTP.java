/*
 * Asks the server to send a one-time code to a phone number or email address. The constructor
 * points the static ApplicationBase.baseUrl at one of two endpoints, chosen by service type. The
 * caller then sets the request time, contact and type, registers a callback with setCallbackNew
 * and calls sendOTP. sendOTP builds the parameters through getParams and posts them to
 * authorize/sendotp with SDKBaseRequest, handing over the stored callback.
 */
package vn.com.mimenix.clipvn.api;

import android.app.Activity;
import android.os.Bundle;

import java.net.URLEncoder;
import java.util.LinkedHashMap;

import org.json.JSONObject;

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

public class VegaIDSendOTP implements ConstantAPI {

    private Activity mAct;
    private String mRequestTime, mMobileOrMail, mFlag, mType, mIsRemove;
    private AddRequestTag mTag;
    private boolean mIsShowAddCard;
    private OnResponseBaseRequestListener callbackNew;
    private Bundle mBundle;
    private ParaItem access_token;

    public VegaIDSendOTP(Activity act) {
        if (NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.ZENID) {
            ApplicationBase.baseUrl = SDKUtils.getUrlZenID();
        } else {
            ApplicationBase.baseUrl = SDKUtils.getUrl();
        }
        mAct = act;
    }

    public void setTime(String time) {
        mRequestTime = time;
    }

    public void setMailPhone(String mailPhone) {
        mMobileOrMail = mailPhone;
    }

    public void setTag(AddRequestTag tag) {
        mTag = tag;
    }

    public void setFlag(String flag) {
        mFlag = flag;
    }

    public void isShowCard(boolean isShow) {
        mIsShowAddCard = isShow;
    }

    public void setType(String type) {
        mType = type;
    }

    public void setRemove(String isRemove) {
        mIsRemove = isRemove;
    }

    /**
     * The parameters are rebuilt on each sendOTP call, so changes made through the setters between
     * calls are picked up.
     */
    private LinkedHashMap<String, String> getParams() {
        // para
        ParaItem client_key = ParaItem.buildItem("client_key", NativeVegaID.getInstance().CLIENT_KEY);
        // data is URL-encoded ciphertext, while sign below is computed from the same ciphertext
        // before encoding and also covers the type.
        ParaItem data = ParaItem.buildItem("data", EncripData(mMobileOrMail, true));
        ParaItem type = ParaItem.buildItem("type", mType);
        ParaItem MerchantId = ParaItem.buildItem("MerchanrId", NativeVegaID.getInstance().mMerchantId);
        ParaItem request_time = ParaItem.buildItem("request_time", mRequestTime);
        ParaItem sign = ParaItem.buildItem("sign", getSign(EncripData(mMobileOrMail, false), mType));
        ParaItem mode = ParaItem.buildItem("mode", "client");

        // With no remembered token an empty string is sent, so access_token is present in every
        // request.
        if (PreferenceUtil.getRememberAccessToken(mAct) != null) {
            access_token = ParaItem.buildItem("access_token", PreferenceUtil.getRememberAccessToken(mAct));
        } else {
            access_token = ParaItem.buildItem("access_token", "");
        }

        return RequestUtil.buildPara(client_key, MerchantId, data, mode, type, request_time, sign, access_token);
    }

    public void setCallbackNew(OnResponseBaseRequestListener callbackNew) {
        this.callbackNew = callbackNew;
    }

    public void sendOTP() {
        SDKBaseRequest request = new SDKBaseRequest(mAct);

        request.setUrl("authorize/sendotp").setJsonConverter(new JSONConverter() {
            @Override
            public Class getTypeClass(JSONObject data) {
                return super.getTypeClass(data);
            }
        });

        // callbackNew is read at this point, so a callback set after sendOTP is not passed to this
        // request.
        request.setRequestMethod(1).setParams(getParams()).setCallback(callbackNew).doRequest();
    }


    private String EncripData(String mobileOrMail, boolean encode) {
        final String s = NativeVegaID.getInstance().CLIENT_KEY + "|" + mobileOrMail
                + "|" + VegaUtil.getLocalIpAddress() + "|"
                + NativeVegaID.getInstance().CLIENT_SECRET;

        if (encode) {
            return URLEncoder.encode(VegaUtil.tripleDesEncrypt(NativeVegaID.getInstance().CLIENT_SECRET, s));
        } else {
            return VegaUtil.tripleDesEncrypt(NativeVegaID.getInstance().CLIENT_SECRET, s);
        }
    }

    private String getSign(String encriptData, String type) {
        // MD5 of key|ciphertext|request time|type|local IP|secret; mRequestTime comes from the
        // field, so setTime must run first.
        final String s = NativeVegaID.getInstance().CLIENT_KEY + "|" + encriptData + "|" + mRequestTime + "|" + type + "|"
                + VegaUtil.getLocalIpAddress()
                + "|" + NativeVegaID.getInstance().CLIENT_SECRET;

        return VegaUtil.MD5(s);
    }


}
