/*
 * Requests the current balance from billing/getbalance and passes the raw response straight to a
 * callback supplied by the caller. Both constructors set the shared static base URL by service
 * type. One takes an activity and a tag; the other uses the context stored on the NativeVegaID
 * singleton. The caller must call setTime before doGetBalance, because request_time and sign both
 * read mRequestTime, and should supply the callback through setCallbackNew, which receives the
 * result unchanged.
 */
package vn.com.mimenix.clipvn.api_billing;

import android.app.Activity;
import android.content.Context;

import java.net.URLEncoder;
import java.util.LinkedHashMap;

import vn.com.mimenix.clipvn.NativeVegaID;
import vn.com.mimenix.clipvn.api.ConstantAPI;
import vn.com.mimenix.clipvn.home.SDKHelper;
import vn.com.mimenix.clipvn.network.SDKBaseRequest;
import vn.com.mimenix.clipvn.object.OnResponseBaseRequestListener;
import vn.com.mimenix.clipvn.util.PreferenceUtil;
import vn.com.mimenix.clipvn.util.SDKUtils;
import vn.com.mimenix.clipvn.util.Utils;
import vn.com.mimenix.clipvn.util.VegaUtil;
import vn.com.mimenix.projectbase.ApplicationBase;
import vn.com.mimenix.projectbase.adapterV1.JSONConverter;
import vn.com.mimenix.projectbase.network.api.AddRequestTag;
import vn.com.mimenix.projectbase.network.api.ParaItem;
import vn.com.mimenix.projectbase.network.api.RequestUtil;

/**
 * Tầng thực hiện request api get balance vàng xu
 */
public class VegaIDGetBalance implements ConstantAPI {

    private AddRequestTag mTag;
    private Context mAct;
    private String mRequestTime;
    /**
     * Receives the response unchanged; this class does not parse or check it.
     */
    private OnResponseBaseRequestListener callbackNew;

    public VegaIDGetBalance(Activity act, AddRequestTag tag) {
        if (NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.ZENID) {
            ApplicationBase.baseUrl = SDKUtils.getUrlBillingZenID();
        } else {
            ApplicationBase.baseUrl = SDKUtils.getUrlBilling();
        }
        mAct = act;
        mTag = tag;
    }

    /**
     * Takes its context from the singleton, so that context must already be set when this
     * constructor runs.
     */
    public VegaIDGetBalance() {
        if (NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.ZENID) {
            ApplicationBase.baseUrl = SDKUtils.getUrlBillingZenID();
        } else {
            ApplicationBase.baseUrl = SDKUtils.getUrlBilling();
        }
        mAct = NativeVegaID.getInstance().mCtx;
    }

    /**
     * Must be called before doGetBalance; otherwise request_time and the signature are built from
     * null.
     */
    public void setTime(String mRequestTime) {
        this.mRequestTime = mRequestTime;
    }

    public void setCallbackNew(OnResponseBaseRequestListener callbackNew) {
        this.callbackNew = callbackNew;
    }

    /**
     * There are no purchase-specific fields here: the encrypted data holds only the client key, IP
     * address and secret.
     */
    private LinkedHashMap<String, String> getParams() {
        ParaItem para_clientkey = ParaItem.buildItem("client_key", NativeVegaID.getInstance().CLIENT_KEY);
        ParaItem para_requesttime = ParaItem.buildItem("request_time", mRequestTime);
        ParaItem para_data = ParaItem.buildItem("data", EncriptData(true));
        ParaItem para_sign = ParaItem.buildItem("sign", doSign(EncriptData(false)));

        ParaItem para_access_token = ParaItem.buildItem("access_token", PreferenceUtil.getRememberAccessToken(mAct));
        ParaItem para_mode = ParaItem.buildItem("mode", "client");
        ParaItem para_MerchantId = ParaItem.buildItem("MerchanrId", NativeVegaID.getInstance().mMerchantId);

        return RequestUtil.buildPara(para_clientkey, para_mode, para_MerchantId, para_requesttime, para_data, para_sign, para_access_token);
    }

    public void doGetBalance() {
        // When this check is true, no request is sent and the callback is never invoked.
        if (Utils.isClip(mAct)) {
            return;
        }
        SDKBaseRequest request = new SDKBaseRequest(mAct);
        request.setUrl("billing/getbalance").setParams(getParams()).setJsonConverter(new JSONConverter()).setCallback(callbackNew).doRequest();
    }

    /**
     * The plaintext is CLIENT_KEY|localIp|CLIENT_SECRET, e.g. KEY|IP|SECRET, encrypted with
     * CLIENT_SECRET. The URL-encoded form goes into "data" and the raw form into the signature.
     */
    private String EncriptData(boolean isNeedEncode) {
        String data = NativeVegaID.getInstance().CLIENT_KEY + "|" + VegaUtil.getLocalIpAddress() + "|" + NativeVegaID.getInstance().CLIENT_SECRET;
        if (isNeedEncode) {
            return URLEncoder.encode(VegaUtil.tripleDesEncrypt(NativeVegaID.getInstance().CLIENT_SECRET, data));
        } else {
            return VegaUtil.tripleDesEncrypt(NativeVegaID.getInstance().CLIENT_SECRET, data);
        }
    }

    /**
     * MD5 of CLIENT_KEY|cipher|ip|requestTime|CLIENT_SECRET. There is no salt field, unlike the
     * deduct and confirm signatures.
     */
    private String doSign(String encriptData) {
        String data = NativeVegaID.getInstance().CLIENT_KEY + "|" + encriptData + "|" + VegaUtil.getLocalIpAddress() + "|" + mRequestTime + "|" + NativeVegaID.getInstance().CLIENT_SECRET;
        return VegaUtil.MD5(data);
    }
}
