/*
 * Requests the list of recharge methods from the billing endpoint listrechargetype. As with the
 * package request, the constructor sets the static ApplicationBase.baseUrl to the ZenID or the
 * regular billing host. doGetRechargeType waits for SDKUtils.setOnTime to supply a request time
 * before it builds the parameters. The data field is a triple-DES ciphertext of only the client
 * key, the local IP and the secret. The sign is an MD5 over the key, that ciphertext, IP, request
 * time and secret.
 */
package vn.com.mimenix.clipvn.api_billing;

import android.app.Activity;

import java.net.URLEncoder;
import java.util.LinkedHashMap;

import vn.com.mimenix.clipvn.NativeVegaID;
import vn.com.mimenix.clipvn.api.ConstantAPI;
import vn.com.mimenix.clipvn.home.SDKHelper;
import vn.com.mimenix.clipvn.network.SDKBaseRequest;
import vn.com.mimenix.clipvn.object.OnResponseBaseRequestListener;
import vn.com.mimenix.clipvn.object.OnTimeListener;
import vn.com.mimenix.clipvn.util.PreferenceUtil;
import vn.com.mimenix.clipvn.util.SDKUtils;
import vn.com.mimenix.clipvn.util.VegaUtil;
import vn.com.mimenix.projectbase.ApplicationBase;
import vn.com.mimenix.projectbase.adapterV1.JSONConverter;
import vn.com.mimenix.projectbase.network.api.AddRequestTag;
import vn.com.mimenix.projectbase.network.api.ParaItem;
import vn.com.mimenix.projectbase.network.api.RequestUtil;

/**
 * Lay danh sach hinh thuc nap tien Vega Id
 */
public class VegaIDRechargeType implements ConstantAPI {


    private OnResponseBaseRequestListener callbackNew;
    private Activity mAct;
    private AddRequestTag mTag;

    /**
     * Set only by the setOnTime callback, and read by getParams and doSign in that same callback.
     */
    private String mRequestTime;

    /**
     * Assigning the static baseUrl here affects every request built after this object is
     * constructed, not just this one.
     */
    public VegaIDRechargeType(Activity act) {
        if (NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.ZENID)
            ApplicationBase.baseUrl = SDKUtils.getUrlBillingZenID();
        else
            ApplicationBase.baseUrl = SDKUtils.getUrlBilling();
        this.mAct = act;
    }

    public void setTag(AddRequestTag mTag) {
        this.mTag = mTag;
    }

    public void setCallbackNew(final OnResponseBaseRequestListener callbackNew) {
        this.callbackNew = callbackNew;
    }


    private LinkedHashMap<String, String> getParams() {
        ParaItem param_client_key = ParaItem.buildItem("client_key", NativeVegaID.getInstance().CLIENT_KEY);
        ParaItem param_request_time = ParaItem.buildItem("request_time", mRequestTime);
        ParaItem param_Data = ParaItem.buildItem("data", EncriptData(true));
        ParaItem Merchan1 = ParaItem.buildItem("MerchanrId", NativeVegaID.getInstance().mMerchantId);
        // The sign is computed over the unencoded ciphertext, while the data field above sends the
        // URL-encoded one.
        ParaItem param_Sign = ParaItem.buildItem("sign", doSign(EncriptData(false)));
        ParaItem param_AccessToken = ParaItem.buildItem("access_token", PreferenceUtil.getRememberAccessToken(mAct));
        ParaItem AppId = ParaItem.buildItem("AppId", NativeVegaID.getInstance().mAppId);
        ParaItem Build_Number = ParaItem.buildItem("Build_Number", NativeVegaID.getInstance().build_number);
        ParaItem Build_Version = ParaItem.buildItem("Build_Version", NativeVegaID.getInstance().build_version);
        ParaItem Mode = ParaItem.buildItem("mode", "client");
        return RequestUtil.buildPara(param_client_key,Mode, Merchan1,
                AppId, param_request_time, param_Data,param_Sign, param_AccessToken,Build_Number,Build_Version);
    }

    public void doGetRechargeType() {
        SDKUtils.setOnTime(mAct, new OnTimeListener() {
            @Override
            public void onResult(String requestTime) {
                // The time is stored first because getParams, called on the next line, passes it
                // into the sign.
                mRequestTime = requestTime;
                new SDKBaseRequest(mAct).setUrl("listrechargetype").setParams(getParams()).setJsonConverter(new JSONConverter()).setCallback(callbackNew).doRequest();
            }
        });
    }

    private String EncriptData(boolean encode) {

        String encrytString = NativeVegaID.getInstance().CLIENT_KEY + "|"
                + VegaUtil.getLocalIpAddress() + "|"
                + NativeVegaID.getInstance().CLIENT_SECRET;
        if (encode)
            return URLEncoder.encode(VegaUtil.tripleDesEncrypt(NativeVegaID.getInstance().CLIENT_SECRET, encrytString));
        else
            return VegaUtil.tripleDesEncrypt(NativeVegaID.getInstance().CLIENT_SECRET, encrytString);

    }

    private String doSign(String Encript) {
        // Example: key K, ciphertext C, IP I, time R and secret S give the MD5 input K|C|I|R|S; IP
        // comes before time here.
        String Sign = NativeVegaID.getInstance().CLIENT_KEY + "|"
                + Encript + "|"
                + VegaUtil.getLocalIpAddress() + "|"
                + mRequestTime + "|"
                + NativeVegaID.getInstance().CLIENT_SECRET;
        return VegaUtil.MD5(Sign);
    }

}
