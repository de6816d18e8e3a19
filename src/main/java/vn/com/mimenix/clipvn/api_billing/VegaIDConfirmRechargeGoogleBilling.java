/*
 * Sends a Google Play purchase, its signature and its order and product ids to the billing service
 * for confirmation. Construction points the shared ApplicationBase.baseUrl at the ZenID or default
 * billing URL. doConfirm fetches a request time through SDKUtils.setOnTime, then chooses between
 * two confirm endpoints inside that callback. It then builds the encrypted and signed parameters
 * and sends them. The server response goes directly to the listener given to setCallbackNew.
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
import vn.com.mimenix.clipvn.payment.GoogleIAPUtil;
import vn.com.mimenix.clipvn.util.PreferenceUtil;
import vn.com.mimenix.clipvn.util.SDKUtils;
import vn.com.mimenix.clipvn.util.VegaUtil;
import vn.com.mimenix.projectbase.ApplicationBase;
import vn.com.mimenix.projectbase.adapterV1.JSONConverter;
import vn.com.mimenix.projectbase.network.api.AddRequestTag;
import vn.com.mimenix.projectbase.network.api.ParaItem;
import vn.com.mimenix.projectbase.network.api.RequestUtil;

public class VegaIDConfirmRechargeGoogleBilling implements ConstantAPI {

    private Context mAct;
    private String mRequestTime;
    /**
     * Enters only the MD5 signature and is never sent as a parameter.
     */
    private String mSalt;
    private String mOrderId;
    private String mProductId;
    /**
     * Purchase data and its signature are sent as plain parameters, not inside the encrypted
     * payload.
     */
    private String mPurchaseData;
    private String mPurchaseSignature;
    private OnResponseBaseRequestListener callbackNew;
    private AddRequestTag mTag;

    public VegaIDConfirmRechargeGoogleBilling(Context mAct) {
        // Overwrites the static ApplicationBase.baseUrl, so this choice holds until another
        // request's constructor changes it.
        if (NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.ZENID) {
            ApplicationBase.baseUrl = SDKUtils.getUrlBillingZenID();
        } else {
            ApplicationBase.baseUrl = SDKUtils.getUrlBilling();
        }
        this.mAct = mAct;
    }

    /**
     * Set tag
     *
     * @param mTag
     */
    public void setTag(AddRequestTag mTag) {
        this.mTag = mTag;
    }

    /**
     * Set purchase data
     *
     * @param mPurchaseData
     */
    public void setPurchaseData(String mPurchaseData) {
        this.mPurchaseData = mPurchaseData;
    }

    /**
     * Set purchase signature
     *
     * @param mPurchaseSignature
     */
    public void setPurchaseSignature(String mPurchaseSignature) {
        this.mPurchaseSignature = mPurchaseSignature;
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
     * Set product id
     *
     * @param mProductId
     */
    public void setProductId(String mProductId) {
        this.mProductId = mProductId;
    }

    /**
     * Set salt key
     *
     * @param mSalt
     */
    public void setSalt(String mSalt) {
        this.mSalt = mSalt;
    }

    /**
     * Set callback
     *
     * @param callbackNew
     */
    public void setCallbackNew(OnResponseBaseRequestListener callbackNew) {
        this.callbackNew = callbackNew;
    }

    private LinkedHashMap<String, String> getParams() {
        ParaItem purchaseData = ParaItem.buildItem("inapp_purchase_data", mPurchaseData);
        ParaItem purchaseSignature = ParaItem.buildItem("inapp_data_signature", mPurchaseSignature);
        ParaItem requestTime = ParaItem.buildItem("request_time", mRequestTime);
        ParaItem data = ParaItem.buildItem("data", EncriptData(true));
        // The raw cipher text from a second EncriptData call is signed, while the URL-encoded copy
        // is sent as data.
        ParaItem sign = ParaItem.buildItem("sign", doSign(EncriptData(false)));
        ParaItem key = ParaItem.buildItem("client_key", NativeVegaID.getInstance().CLIENT_KEY);
        ParaItem accToken = ParaItem.buildItem("access_token", PreferenceUtil.getRememberAccessToken(mAct));
        ParaItem partner = ParaItem.buildItem("PartnerId", NativeVegaID.getInstance().mPartnerId);
        ParaItem se = ParaItem.buildItem("mode", "client");
        ParaItem merchant = ParaItem.buildItem("MerchanrId", NativeVegaID.getInstance().mMerchantId);
        // ext_game is read from the shared NativeVegaID instance at build time, not at
        // construction.
        ParaItem extGame = ParaItem.buildItem("ext_game", NativeVegaID.getInstance().mExtGame);
        // This order is handed to RequestUtil.buildPara, so the purchase fields lead the
        // insertion-ordered parameter map.
        ParaItem[] items = new ParaItem[]{purchaseData, purchaseSignature, merchant, extGame, requestTime, data, sign, key, se, accToken, partner};
        return RequestUtil.buildPara(items);
    }

    /**
     * Doing confirm this request
     */
    public void doConfirm() {
        // Sets the shared refresh-token type before the asynchronous time lookup begins; it stays
        // set afterwards.
        NativeVegaID.getInstance().typeRefreshToken = TypeRefreshToken.VGSDK_EXP_VXU_COIN;
        SDKUtils.setOnTime(mAct, new OnTimeListener() {

            @Override
            public void onResult(String time) {
                // mRequestTime must be stored first, because getParams reads it for both
                // request_time and the signature.
                mRequestTime = time;

                String apiUrl;
                // The needCheck flag is read when the time arrives, not when doConfirm is called,
                // so a change in between selects the other endpoint.
                if (GoogleIAPUtil.getInstance().needCheck) {
                    apiUrl = "RechargeGooglePlayDailyConfirm";
                } else {
                    apiUrl = "rechargegoogleplayconfirm";
                }

                Log.e("DebugTag1", "URL CONFIRM: " + apiUrl);

                SDKBaseRequest request = new SDKBaseRequest(mAct);
                request.setUrl(apiUrl)
                        .setParams(getParams())
                        .setJsonConverter(new JSONConverter())
                        .setCallback(callbackNew).doRequest();

            }
        });
    }

    private String EncriptData(boolean isEncode) {
        Log.e("DebugTag", "VegaIDConfirmRechargeGoogleBilling.mOrderId:" + mOrderId + "-mProductId:" + mProductId);
        // Example: with order 123 and product coin_100, the plain text is
        // CLIENT_KEY|123|coin_100|local IP|CLIENT_SECRET, passed to tripleDesEncrypt with
        // CLIENT_SECRET as key.
        String content = NativeVegaID.getInstance().CLIENT_KEY + "|" + mOrderId + "|" + mProductId + "|"
                + VegaUtil.getLocalIpAddress() + "|" + NativeVegaID.getInstance().CLIENT_SECRET;

        if (isEncode) {
            return URLEncoder.encode(VegaUtil.tripleDesEncrypt(NativeVegaID.getInstance().CLIENT_SECRET, content));
        }
        return VegaUtil.tripleDesEncrypt(NativeVegaID.getInstance().CLIENT_SECRET, content);
    }

    private String doSign(String data) {
        // The MD5 input is CLIENT_KEY|cipher|salt|local IP|time|CLIENT_SECRET, so setSalt must
        // precede doConfirm or the text null is hashed.
        return VegaUtil.MD5(NativeVegaID.getInstance().CLIENT_KEY + "|" + data + "|"
                + mSalt + "|" + VegaUtil.getLocalIpAddress() + "|" + mRequestTime
                + "|" + NativeVegaID.getInstance().CLIENT_SECRET);
    }

}
