/*
 * Reports a Google in-app purchase order and a status to the billing service's rechargeiapconfirm
 * endpoint. The constructor points the shared ApplicationBase.baseUrl at the ZenID or default
 * billing URL, and the setters supply status, order, salt and callback. doConfirm fetches a
 * request time through SDKUtils.setOnTime. Only inside that callback does it build the encrypted
 * and signed parameters and send them. Responses go straight to the caller's
 * OnResponseBaseRequestListener.
 */
package vn.com.mimenix.clipvn.api_billing;

import android.content.Context;
import android.util.Log;

import java.net.URLEncoder;
import java.util.LinkedHashMap;

import vn.com.mimenix.clipvn.NativeVegaID;
import vn.com.mimenix.clipvn.api.ConstantAPI;
import vn.com.mimenix.clipvn.home.SDKHelper;
import vn.com.mimenix.clipvn.network.SDKBaseRequest;
import vn.com.mimenix.clipvn.object.OnResponseBaseRequestListener;
import vn.com.mimenix.clipvn.object.OnTimeListener;
import vn.com.mimenix.clipvn.object.TypeRefreshToken;
import vn.com.mimenix.clipvn.util.PreferenceUtil;
import vn.com.mimenix.clipvn.util.SDKUtils;
import vn.com.mimenix.clipvn.util.VegaUtil;
import vn.com.mimenix.projectbase.ApplicationBase;
import vn.com.mimenix.projectbase.adapterV1.JSONConverter;
import vn.com.mimenix.projectbase.network.api.ParaItem;
import vn.com.mimenix.projectbase.network.api.RequestUtil;

public class VegaIDConfirmGoogleUserCancel implements ConstantAPI {

    private Context mAct;
    private String mRequestTime;
    /**
     * Appended to the payload as decimal text; an unset status is 0.
     */
    private int mStatus;
    private String mOrderId;
    /**
     * Used only inside the signature, between the cipher text and the local IP; it never travels
     * as a parameter.
     */
    private String mSalt;
    private OnResponseBaseRequestListener callbackNew;

    public VegaIDConfirmGoogleUserCancel(Context mAct) {
        // Overwrites the static ApplicationBase.baseUrl with a billing URL, replacing whatever a
        // previously constructed request set.
        if (NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.ZENID) {
            ApplicationBase.baseUrl = SDKUtils.getUrlBillingZenID();
        } else {
            ApplicationBase.baseUrl = SDKUtils.getUrlBilling();
        }
        this.mAct = mAct;
    }

    /**
     * Set state
     *
     * @param mStatus
     */
    public void setStatus(int mStatus) {
        this.mStatus = mStatus;
    }

    /**
     * Set order
     *
     * @param mOrderId
     */
    public void setOrderId(String mOrderId) {
        this.mOrderId = mOrderId;
    }

    /**
     * Salt key
     *
     * @param mSalt
     */
    public void setSalt(String mSalt) {
        this.mSalt = mSalt;
    }

    public void setCallbackNew(OnResponseBaseRequestListener callbackNew) {
        this.callbackNew = callbackNew;
    }

    /**
     * Get params for request
     */
    private LinkedHashMap<String, String> getParams() {
        ParaItem clientKey = ParaItem.buildItem("client_key", NativeVegaID.getInstance().CLIENT_KEY);
        ParaItem token = ParaItem.buildItem("access_token", PreferenceUtil.getRememberAccessToken(mAct));
        ParaItem data = ParaItem.buildItem("data", EncriptData(true));
        // Raw cipher text from a second EncriptData call is what gets signed; the URL-encoded copy
        // is sent as data.
        ParaItem sign = ParaItem.buildItem("sign", doSign(EncriptData(false)));
        ParaItem intime = ParaItem.buildItem("request_time", mRequestTime);
        ParaItem partner = ParaItem.buildItem("PartnerId", NativeVegaID.getInstance().mPartnerId);
        ParaItem se = ParaItem.buildItem("mode", "client");
        ParaItem merchant = ParaItem.buildItem("MerchanrId", NativeVegaID.getInstance().mMerchantId);
        // The array order is handed to RequestUtil.buildPara, which returns an insertion-ordered
        // LinkedHashMap.
        ParaItem[] items = new ParaItem[]{clientKey, token, data, sign, intime, partner, se, merchant};
        return RequestUtil.buildPara(items);
    }

    /**
     * Do confirm request
     */
    public void doConfirm() {
        // Marks the shared NativeVegaID instance with VGSDK_EXP_VXU_COIN before the request
        // starts; the value stays set after the call.
        NativeVegaID.getInstance().typeRefreshToken = TypeRefreshToken.VGSDK_EXP_VXU_COIN;
        SDKUtils.setOnTime(mAct, new OnTimeListener() {

            @Override
            public void onResult(String time) {
                // The time must be stored before getParams runs, since both the request_time
                // parameter and the signature read mRequestTime. Building parameters outside this
                // callback would use a null time.
                mRequestTime = time;

                SDKBaseRequest request = new SDKBaseRequest(mAct);
                request.setUrl("rechargeiapconfirm")
                        .setParams(getParams())
                        .setJsonConverter(new JSONConverter())
                        .setCallback(callbackNew).doRequest();
            }
        });
    }

    /**
     * Create encrypted data
     *
     * @param isUrlEncode true: if using url encode
     */
    private String EncriptData(boolean isUrlEncode) {
        Log.e("DebugTag", "client key:" + NativeVegaID.getInstance().CLIENT_KEY);
        Log.e("DebugTag", "mOrderId:" + mOrderId);
        Log.e("DebugTag", "mStatus:" + mStatus);
        Log.e("DebugTag", "getLocalIpAddress:" + VegaUtil.getLocalIpAddress());
        // Example: with order 123 and status 2, the plain text is CLIENT_KEY|123|2|local
        // IP|CLIENT_SECRET|0, where the last field is always the literal 0.
        String content = NativeVegaID.getInstance().CLIENT_KEY + "|" + mOrderId + "|" + mStatus + "|" + VegaUtil.getLocalIpAddress()
                + "|" + NativeVegaID.getInstance().CLIENT_SECRET + "|0";
        if (isUrlEncode) {
            return URLEncoder.encode(VegaUtil.tripleDesEncrypt(NativeVegaID.getInstance().CLIENT_SECRET, content));
        }
        return VegaUtil.tripleDesEncrypt(NativeVegaID.getInstance().CLIENT_SECRET, content);
    }

    /**
     * Create md5 string
     *
     * @param data
     */
    private String doSign(String data) {
        // Unlike the verify requests, the salt follows the cipher text and the time comes after
        // the local IP: CLIENT_KEY|cipher|salt|IP|time|CLIENT_SECRET, hashed with MD5.
        return VegaUtil
                .MD5(NativeVegaID.getInstance().CLIENT_KEY + "|" + data + "|" + mSalt + "|" + VegaUtil.getLocalIpAddress() + "|" + mRequestTime + "|"
                        + NativeVegaID.getInstance().CLIENT_SECRET);
    }
}
