/*
 * Sends a recharge-package initialisation request to the billing server. The constructor points
 * the static ApplicationBase.baseUrl at the ZenID or the regular billing host, chosen by the
 * singleton's service type. The caller then sets the callback and the purchase values, and calls
 * doRechargeApp. That method first gets a request time from SDKUtils.setOnTime and only then
 * builds the parameters, because the sign includes that time. The data field is a triple-DES
 * ciphertext of a pipe-joined purchase string keyed with CLIENT_SECRET, and the sign is an MD5
 * over that ciphertext plus salt, quantity, IP, time and secret.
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

public class VegaIDRechargePackage implements ConstantAPI {
    private OnResponseBaseRequestListener callbackNew;
    /**
     * Assigned only inside the setOnTime callback in doRechargeApp, just before getParams and
     * doSign read it.
     */
    private String mRequestTime;
    private String mItemID;
    private String mAmount;
    private String mQuantity;
    private String mGName;
    /**
     * Used only in the sign string, never sent as a separate field.
     */
    private String mSalt;
    private Activity mAct;
    private AddRequestTag mTag;

    /**
     * baseUrl is static, so it is shared by every instance; whichever billing class is constructed
     * last decides the host for the requests that follow.
     */
    public VegaIDRechargePackage(Activity act) {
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


    /**
     * These values feed EncriptData and doSign, so they must be set before doRechargeApp's
     * callback runs getParams.
     */
    public void setParam(String requestTime, String mItemID, String mQuantity, String mAmount, String gameName, String salt) {
        this.mQuantity = mQuantity;
        this.mAmount = mAmount;
        this.mItemID = mItemID;
        this.mGName = gameName;
        this.mSalt = salt;
    }

    private LinkedHashMap<String, String> getParams() {
        // The token is read from preferences each time the parameters are built, so a refreshed
        // token is picked up without rebuilding this object.
        String AccessToken = PreferenceUtil.getRememberAccessToken(mAct);
        ParaItem param_client_key = ParaItem.buildItem("client_key", NativeVegaID.getInstance().CLIENT_KEY);
        ParaItem param_request_time = ParaItem.buildItem("request_time", mRequestTime);
        ParaItem param_Data = ParaItem.buildItem("data", EncriptData(true));
        // The sign hashes the raw ciphertext, while the data field above carries its URL-encoded
        // form; EncriptData is called once for each.
        ParaItem param_Sign = ParaItem.buildItem("sign", doSign(EncriptData(false)));
        ParaItem param_AccessToken = ParaItem.buildItem("access_token", AccessToken);
        ParaItem AccessToken1 = ParaItem.buildItem("quantity", mQuantity);
        ParaItem PlayerID = ParaItem.buildItem("player", NativeVegaID.getInstance().mPlayer);
        ParaItem rolekey = ParaItem.buildItem("roleId", NativeVegaID.getInstance().mRoleId);
        ParaItem rolecacheName = ParaItem.buildItem("roleName", NativeVegaID.getInstance().mRoleName);
        ParaItem PartnerId = ParaItem.buildItem("PartnerId", NativeVegaID.getInstance().mPartnerId);
        ParaItem Refcode = ParaItem.buildItem("Refcode", NativeVegaID.getInstance().mRefcode);
        ParaItem DeviceId = ParaItem.buildItem("DeviceId", VegaUtil.getDeviceId(mAct));
        ParaItem Merchan1 = ParaItem.buildItem("MerchanrId", NativeVegaID.getInstance().mMerchantId);
        ParaItem client_type = ParaItem.buildItem("client_type", "G");
        ParaItem Build_Number = ParaItem.buildItem("Build_Number", NativeVegaID.getInstance().build_number);
        ParaItem Build_Version = ParaItem.buildItem("Build_Version", NativeVegaID.getInstance().build_version);
        ParaItem Mode = ParaItem.buildItem("mode", "client");
        ParaItem AppId = ParaItem.buildItem("AppId", NativeVegaID.getInstance().mAppId);
        ParaItem ServerId = ParaItem.buildItem("ServerId", NativeVegaID.getInstance().mServerId);
        return RequestUtil.buildPara(param_client_key, param_request_time, param_Data,
                param_Sign, param_AccessToken, PartnerId, Refcode, AccessToken1, DeviceId, Merchan1, ServerId, rolekey,Mode,
                rolecacheName, AppId, PlayerID, client_type, Build_Number, Build_Version);
    }

    public void doRechargeApp() {
        SDKUtils.setOnTime(mAct, new OnTimeListener() {
            @Override
            public void onResult(String requestTime) {
                mRequestTime = requestTime;
                // The request is built inside the callback so that mRequestTime already holds the
                // server-provided time when getParams and doSign read it.
                new SDKBaseRequest(mAct).setUrl("rechargepackagemobileinit").setParams(getParams()).setJsonConverter(new JSONConverter()).setCallback(callbackNew).doRequest();
            }
        });
    }

    private String EncriptData(boolean encode) {

        String encrytString = NativeVegaID.getInstance().CLIENT_KEY + "|"
                + mItemID + "|"
                + NativeVegaID.getInstance().mProductId + "|"
                + NativeVegaID.getInstance().mProductType + "|"
                + NativeVegaID.getInstance().mProductName + "|"
                + mAmount + "|"
                + mAmount + "|"
                + VegaUtil.getLocalIpAddress() + "|"
                + NativeVegaID.getInstance().CLIENT_SECRET;
        // The encoded form goes into the form body as the data field; the unencoded form is what
        // doSign hashes.
        if (encode)
            return URLEncoder.encode(VegaUtil.tripleDesEncrypt(NativeVegaID.getInstance().CLIENT_SECRET, encrytString));
        else
            return VegaUtil.tripleDesEncrypt(NativeVegaID.getInstance().CLIENT_SECRET, encrytString);

    }

    /**
     * Example: with key K, ciphertext C, salt X, quantity 2, IP I, time R and secret S, the MD5
     * input is K|C|X|2|I|R|S.
     */
    private String doSign(String Encript) {
        String Sign = NativeVegaID.getInstance().CLIENT_KEY + "|"
                + Encript + "|"
                + mSalt + "|"
                + mQuantity + "|"
                + VegaUtil.getLocalIpAddress() + "|"
                + mRequestTime + "|"
                + NativeVegaID.getInstance().CLIENT_SECRET;
        return VegaUtil.MD5(Sign);
    }

}
