/*
 * Starts a mobile recharge for one item on the billing server via the rechargemobileinit endpoint.
 * The constructor picks the billing URL by service type and keeps the item ID. setSalt and
 * setCallbackNew supply the sign salt and the response listener; both are read only after
 * SDKUtils.setOnTime has delivered a time, at which point the parameters are built and an
 * SDKBaseRequest is sent. Along with the signed credential fields, the request carries player,
 * server, role, partner, referral, device and app identifiers taken from the NativeVegaID
 * singleton at send time.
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

public class VegaIDRechargeMobileInit implements ConstantAPI {
    private Activity mAct;
    private String mRequestTime;
    private AddRequestTag mTag;
    private String mItemID;
    /**
     * Salt inserted into the sign; if setSalt was never called, string concatenation writes the
     * text null in its place.
     */
    private String mSalt;
    private OnResponseBaseRequestListener callbackNew;

    public VegaIDRechargeMobileInit(Activity mAct, AddRequestTag tag, String mItemID) {
        // ApplicationBase.baseUrl is static; ZENID selects the ZenID billing URL and every other
        // service type selects the default.
        if (NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.ZENID)
            ApplicationBase.baseUrl = SDKUtils.getUrlBillingZenID();
        else
            ApplicationBase.baseUrl = SDKUtils.getUrlBilling();
        this.mAct = mAct;
        this.mTag = tag;
        this.mItemID = mItemID;
    }

    public void setSalt(String salt) {
        this.mSalt = salt;
    }

    public void setCallbackNew(OnResponseBaseRequestListener callbackNew) {
        this.callbackNew = callbackNew;
    }

    /**
     * Runs inside the time callback, so request_time and the sign see the fresh mRequestTime. The
     * sign is taken over the raw ciphertext, while data sends the URL-encoded form.
     */
    private LinkedHashMap<String, String> getParams() {
        ParaItem paraItem16 = ParaItem.buildItem("client_key", NativeVegaID.getInstance().CLIENT_KEY);
        ParaItem paraItem17 = ParaItem.buildItem("mode", "client");
        ParaItem paraItem18 = ParaItem.buildItem("request_time", mRequestTime);
        ParaItem paraItem1 = ParaItem.buildItem("data", EncriptData(true));
        ParaItem paraItem2 = ParaItem.buildItem("sign", doSign(EncriptData(false)));
        ParaItem paraItem3 = ParaItem.buildItem("access_token", PreferenceUtil.getRememberAccessToken(mAct));
        ParaItem paraItem4 = ParaItem.buildItem("player", NativeVegaID.getInstance().mPlayer);
        ParaItem paraItem5 = ParaItem.buildItem("ServerId", NativeVegaID.getInstance().mServerId);
        ParaItem paraItem6 = ParaItem.buildItem("roleId", NativeVegaID.getInstance().mRoleId);
        ParaItem paraItem7 = ParaItem.buildItem("roleName", NativeVegaID.getInstance().mRoleName);
        ParaItem paraItem8 = ParaItem.buildItem("PartnerId", NativeVegaID.getInstance().mPartnerId);
        ParaItem paraItem9 = ParaItem.buildItem("Refcode", NativeVegaID.getInstance().mRefcode);
        ParaItem paraItem10 = ParaItem.buildItem("DeviceId", VegaUtil.getDeviceId(mAct));
        ParaItem paraItem11 = ParaItem.buildItem("AppId", NativeVegaID.getInstance().mAppId);
        ParaItem paraItem12 = ParaItem.buildItem("MerchanrId", NativeVegaID.getInstance().mMerchantId);
        ParaItem paraItem13 = ParaItem.buildItem("MerchanrId", NativeVegaID.getInstance().mPaycode);

        return RequestUtil.buildPara(paraItem16, paraItem17, paraItem18, paraItem1, paraItem2, paraItem3, paraItem8, paraItem9,
                paraItem13, paraItem10, paraItem12, paraItem5, paraItem6, paraItem7, paraItem11, paraItem4);
    }

    public void doRechargeMobileInit() {
        SDKUtils.setOnTime(mAct, new OnTimeListener() {
            @Override
            public void onResult(String time) {
                mRequestTime = time;

                SDKBaseRequest request = new SDKBaseRequest(mAct);
                request.setUrl("rechargemobileinit");
                request.setParams(getParams());
                request.setJsonConverter(new JSONConverter());
                request.setCallback(callbackNew);
                request.doRequest();
            }
        });
    }

    private String EncriptData(boolean isURLEncode) {
        String temp;

        temp = NativeVegaID.getInstance().CLIENT_KEY + "|" + mItemID + "|" + NativeVegaID.getInstance().mPlayer +
                "|" + VegaUtil.getLocalIpAddress() + "|" + NativeVegaID.getInstance().CLIENT_SECRET;

        if (isURLEncode)
            return URLEncoder.encode(VegaUtil.tripleDesEncrypt(NativeVegaID.getInstance().CLIENT_SECRET, temp));
        else
            return VegaUtil.tripleDesEncrypt(NativeVegaID.getInstance().CLIENT_SECRET, temp);
    }

    private String doSign(String Data) {
        String temp = "";
        String salt;

        salt = mSalt;

        temp = NativeVegaID.getInstance().CLIENT_KEY + "|" + Data + "|" + salt + "|" + VegaUtil.getLocalIpAddress() + "|"
                + mRequestTime + "|" + NativeVegaID.getInstance().CLIENT_SECRET;

        return VegaUtil.MD5(temp);
    }
}
