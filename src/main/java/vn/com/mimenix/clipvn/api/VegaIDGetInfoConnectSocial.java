/*
 * Sends a signed POST to the "getinfoconnectsocial" endpoint and hands the response to a listener
 * supplied by the caller. The constructor sets the shared ApplicationBase.baseUrl according to the
 * service type, so it takes effect for this request and any later one. Call setTime and
 * setCallbackNew before doGetConnectInfo, because getParams reads the request time and the
 * callback goes straight into the request. Both the encrypted payload and the MD5 signature are
 * built from the client key, the client secret and the device's local IP address; the signature
 * also includes the request time.
 */
package vn.com.mimenix.clipvn.api;

import java.net.URLEncoder;
import java.util.LinkedHashMap;

import vn.com.mimenix.clipvn.NativeVegaID;
import vn.com.mimenix.clipvn.base.NativeActivityBase;
import vn.com.mimenix.clipvn.home.SDKHelper;
import vn.com.mimenix.clipvn.network.SDKBaseRequest;
import vn.com.mimenix.clipvn.object.OnResponseBaseRequestListener;
import vn.com.mimenix.clipvn.util.Constant;
import vn.com.mimenix.clipvn.util.PreferenceUtil;
import vn.com.mimenix.clipvn.util.SDKUtils;
import vn.com.mimenix.clipvn.util.VegaUtil;
import vn.com.mimenix.projectbase.ApplicationBase;
import vn.com.mimenix.projectbase.network.api.AddRequestTag;
import vn.com.mimenix.projectbase.network.api.ParaItem;
import vn.com.mimenix.projectbase.network.api.RequestUtil;

public class VegaIDGetInfoConnectSocial implements ConstantAPI, Constant {
    /**
     * Sent as "request_time" and also concatenated into the signature, so both carry the same
     * value; if setTime was never called, Java concatenation puts the text "null" into the
     * signature.
     */
    private String mRequestTime;
    private AddRequestTag mTag;
    private NativeActivityBase mAct;
    private OnResponseBaseRequestListener callbackNew;

    public void setTime(String value) {
        mRequestTime = value;
    }

    public void setTag(AddRequestTag value) {
        mTag = value;
    }

    public void setCallbackNew(OnResponseBaseRequestListener callback) {
        this.callbackNew = callback;
    }

    /**
     * Writes the static ApplicationBase.baseUrl, which changes the base address for every request
     * built afterwards, not only this one.
     */
    public VegaIDGetInfoConnectSocial(NativeActivityBase act) {
        if (NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.ZENID) {
            ApplicationBase.baseUrl = SDKUtils.getUrlZenID();
        } else {
            ApplicationBase.baseUrl = SDKUtils.getUrl();
        }
        mAct = act;
    }

    private LinkedHashMap<String, String> getParams() {
        ParaItem client_key = ParaItem.buildItem("client_key", NativeVegaID.getInstance().CLIENT_KEY);
        ParaItem request_time = ParaItem.buildItem("request_time", mRequestTime);
        // The "data" field carries the URL-encoded ciphertext, while the signature on the next
        // line is computed over the raw ciphertext, so EncriptData is called once in each mode.
        ParaItem data = ParaItem.buildItem("data", EncriptData(true));
        ParaItem sign = ParaItem.buildItem("sign", doSign(EncriptData(false)));
        ParaItem access_token = ParaItem.buildItem("access_token", PreferenceUtil.getRememberAccessToken(mAct));
        ParaItem item = ParaItem.buildItem("mode", "client");
        ParaItem paraItem = ParaItem.buildItem("MerchanrId", NativeVegaID.getInstance().mMerchantId);
        LinkedHashMap<String, String> paras = RequestUtil.buildPara(client_key, paraItem, request_time, item, data, sign, access_token);
        return paras;
    }

    public void doGetConnectInfo() {
        // request method 1 = POST
        SDKBaseRequest baseRequest = new SDKBaseRequest(mAct)
                .setUrl("getinfoconnectsocial")
                .setParams(getParams())
                .setRequestMethod(1)
                .setJsonConverter(new vn.com.mimenix.projectbase.adapterV1.JSONConverter())
                .setCallback(callbackNew);
        baseRequest.doRequest();
    }

    /**
     * Plaintext is key|ip|secret, encrypted with triple DES keyed by the client secret. The true
     * mode URL-encodes the result for the form field, so characters such as '+' or '/' become %2B
     * and %2F; the false mode returns it unchanged for signing.
     */
    private String EncriptData(boolean UrlEncode) {
        String originalString = NativeVegaID.getInstance().CLIENT_KEY + "|" + VegaUtil.getLocalIpAddress() + "|" + NativeVegaID.getInstance().CLIENT_SECRET;
        String encrypted;
        if (UrlEncode) {
            encrypted = VegaUtil.tripleDesEncrypt(NativeVegaID.getInstance().CLIENT_SECRET, originalString);
            return (URLEncoder.encode(encrypted));
        } else {
            encrypted = VegaUtil.tripleDesEncrypt(NativeVegaID.getInstance().CLIENT_SECRET, originalString);
            return (encrypted);
        }
    }

    /**
     * MD5 over key|ciphertext|time|ip|secret; the server must rebuild exactly this field order, so
     * any reordering breaks verification.
     */
    private String doSign(String flatform) {
        String sign = NativeVegaID.getInstance().CLIENT_KEY + "|" + flatform + "|" + mRequestTime + "|" + VegaUtil.getLocalIpAddress() + "|" + NativeVegaID.getInstance().CLIENT_SECRET;
        return VegaUtil.MD5(sign);
    }


}
