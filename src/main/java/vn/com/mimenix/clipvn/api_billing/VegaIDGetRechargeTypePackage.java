/*
 * Fetches the recharge type packages from the billing server through the listrechargetypepackage
 * endpoint. Construction selects the billing base URL by service type and keeps the request tag.
 * doGetRechargeType asks SDKUtils.setOnTime for a time; inside that callback it stores the time,
 * assembles the signed parameters and sends an SDKBaseRequest whose result reaches the listener
 * from setCallbackNew. Besides the shared credential, merchant and app fields, the request
 * includes the build number and build version held by the NativeVegaID singleton.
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

public class VegaIDGetRechargeTypePackage implements ConstantAPI {
    private Activity mAct;
    private String mRequestTime;
    private AddRequestTag mTag;
    private OnResponseBaseRequestListener callbackNew;

    public VegaIDGetRechargeTypePackage(Activity mAct, AddRequestTag tag) {
        // Overwrites the static ApplicationBase.baseUrl for all readers of that field; a later
        // constructor call here or elsewhere can replace it again.
        if (NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.ZENID)
            ApplicationBase.baseUrl = SDKUtils.getUrlBillingZenID();
        else
            ApplicationBase.baseUrl = SDKUtils.getUrlBilling();
        this.mAct = mAct;
        this.mTag = tag;
    }

    public void setCallbackNew(OnResponseBaseRequestListener callbackNew) {
        this.callbackNew = callbackNew;
    }

    /**
     * Reads every value at call time, so it must run after mRequestTime is set. The arguments go
     * to buildPara in this order: merchant and app fields first, then time, data, sign, token and
     * build info.
     */
    private LinkedHashMap<String, String> getParams() {
        ParaItem paraItem1 = ParaItem.buildItem("client_key", NativeVegaID.getInstance().CLIENT_KEY);
        ParaItem paraItem3 = ParaItem.buildItem("request_time", mRequestTime);
        ParaItem paraItem4 = ParaItem.buildItem("data", EncriptData(true));
        ParaItem paraItem10 = ParaItem.buildItem("MerchanrId", NativeVegaID.getInstance().mMerchantId);
        // Signs the unencoded ciphertext, while the data item sends the URL-encoded form of the
        // same text.
        ParaItem paraItem5 = ParaItem.buildItem("sign", doSign(EncriptData(false)));
        ParaItem paraItem6 = ParaItem.buildItem("access_token", PreferenceUtil.getRememberAccessToken(mAct));
        ParaItem paraItem9 = ParaItem.buildItem("AppId", NativeVegaID.getInstance().mAppId);
        ParaItem paraItem11 = ParaItem.buildItem("mode", "client");
        ParaItem paraItem12 = ParaItem.buildItem("Build_Number", NativeVegaID.getInstance().build_number);
        ParaItem paraItem13 = ParaItem.buildItem("Build_Version", NativeVegaID.getInstance().build_version);
        return RequestUtil.buildPara(paraItem1, paraItem10, paraItem9, paraItem11, paraItem3, paraItem4, paraItem5, paraItem6,
                paraItem12, paraItem13);
    }

    public void doGetRechargeType() {
        SDKUtils.setOnTime(mAct, new OnTimeListener() {
            @Override
            public void onResult(String time) {
                mRequestTime = time;
                SDKBaseRequest request = new SDKBaseRequest(mAct);
                request.setUrl("listrechargetypepackage");
                request.setParams(getParams());
                request.setJsonConverter(new JSONConverter());
                request.setCallback(callbackNew);
                request.doRequest();
            }
        });
    }

    /**
     * The plaintext is K|IP|S (client key, local IP, client secret), encrypted with triple DES
     * keyed by the client secret. It is URL-encoded only for the data field.
     */
    private String EncriptData(boolean isURLEncode) {
        String temp;
        temp = NativeVegaID.getInstance().CLIENT_KEY + "|" + VegaUtil.getLocalIpAddress() + "|"
                + NativeVegaID.getInstance().CLIENT_SECRET;

        if (isURLEncode)
            return URLEncoder.encode(VegaUtil.tripleDesEncrypt(NativeVegaID.getInstance().CLIENT_SECRET, temp));
        else
            return VegaUtil.tripleDesEncrypt(NativeVegaID.getInstance().CLIENT_SECRET, temp);
    }

    private String doSign(String Data) {
        String temp = "";
        String salt;

        salt = VegaUtil.getLocalIpAddress();
        temp = NativeVegaID.getInstance().CLIENT_KEY + "|" + Data + "|" + salt + "|" + mRequestTime + "|" + NativeVegaID.getInstance().CLIENT_SECRET;

        return VegaUtil.MD5(temp);
    }
}
