/*
 * Logs in with an account and password by sending a POST through NewApiBaseV1 to
 * "authorize/login"; the response is parsed into a VegaIDAccountObject and delivered to the
 * LoadObjectListenerV1. Call the setters before doLogin: the time, salt, account and password feed
 * the encrypted data and the signature, and the listener receives the result. The ads campaign,
 * channel, platform and version values fall back to the singleton's values when they are left
 * null. The constructor sets the shared base URL according to the service type.
 */
package vn.com.mimenix.clipvn.api;

import android.app.Activity;

import java.net.URLEncoder;
import java.util.LinkedHashMap;

import org.json.JSONObject;

import vn.com.mimenix.clipvn.NativeVegaID;
import vn.com.mimenix.clipvn.home.SDKHelper;
import vn.com.mimenix.clipvn.object.VegaIDAccountObject;
import vn.com.mimenix.clipvn.util.SDKUtils;
import vn.com.mimenix.clipvn.util.VegaUtil;
import vn.com.mimenix.projectbase.ApplicationBase;
import vn.com.mimenix.projectbase.adapterV1.JSONConverter;
import vn.com.mimenix.projectbase.adapterV1.LoadObjectListenerV1;
import vn.com.mimenix.projectbase.adapterV1.NewApiBaseV1;
import vn.com.mimenix.projectbase.network.api.AddRequestTag;
import vn.com.mimenix.projectbase.network.api.ParaItem;
import vn.com.mimenix.projectbase.network.api.RequestUtil;

public class VegaIDLogin implements ConstantAPI {

    private Activity mAct;
    private AddRequestTag mTag;
    /**
     * Sent as "request_time" and also placed in the signature; a missing value becomes the text
     * "null" in the signature.
     */
    private String mRequestTime;
    private String mAccount;
    private String mPass;
    /**
     * Used only in the signature, placed between the ciphertext and the IP address.
     */
    private String mSalt;
    private String mAdsCampaignId;
    private String mChannelId;
    private String mPlatform;
    private String mIosVersion;
    private LoadObjectListenerV1 mListener;

    public void setTime(String value) {
        mRequestTime = value;
    }


    public void setTag(AddRequestTag value) {
        mTag = value;
    }

    public void setAccount(String value) {
        mAccount = value;
    }

    public void setPassword(String value) {
        mPass = value;
    }

    public void setSalt(String value) {
        mSalt = value;
    }

    public void setAdsCampaign(String value) {
        mAdsCampaignId = value;
    }

    public void setChannelId(String value) {
        mChannelId = value;
    }

    public void setPlatform(String value) {
        mPlatform = value;
    }

    public void setVersion(String value) {
        mIosVersion = value;
    }

    public void setListener(LoadObjectListenerV1 listener) {
        mListener = listener;
    }

    public VegaIDLogin(Activity act) {
        if (NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.ZENID) {
            ApplicationBase.baseUrl = SDKUtils.getUrlZenID();
        } else {
            ApplicationBase.baseUrl = SDKUtils.getUrl();
        }
        mAct = act;
    }

    public void doLogin() {
        // The converter returns VegaIDAccountObject whatever the JSON contains, so every response
        // is parsed as an account.
        NewApiBaseV1 api = new NewApiBaseV1("authorize/login",
                new JSONConverter() {

                    @Override
                    public Class getTypeClass(JSONObject jObj) {
                        return VegaIDAccountObject.class;
                    }
                }, mAct, mTag);

        ParaItem client_key = ParaItem.buildItem("client_key", NativeVegaID.getInstance().CLIENT_KEY);
        ParaItem data = ParaItem.buildItem("data", getData(true));
        ParaItem sign = ParaItem.buildItem("sign", getSign(getData(false)));
        ParaItem request_time = ParaItem.buildItem("request_time", mRequestTime);
        ParaItem partnerId = ParaItem.buildItem("PartnerId", NativeVegaID.getInstance().mPartnerId);
        ParaItem refCode = ParaItem.buildItem("Refcode", NativeVegaID.getInstance().mRefcode);
        ParaItem itemK = ParaItem.buildItem("DeviceId", VegaUtil.getDeviceId(mAct));
        ParaItem item1 = ParaItem.buildItem("AppId", NativeVegaID.getInstance().mAppId);
        ParaItem item3 = ParaItem.buildItem("MerchanrId", NativeVegaID.getInstance().mMerchantId);
        // Only null triggers the fallback; an empty string set by the caller is sent as empty.
        ParaItem item4 = ParaItem.buildItem("Ads_CampaignId", mAdsCampaignId != null ? mAdsCampaignId : NativeVegaID.getInstance().mCampaignId);
        ParaItem item5 = ParaItem.buildItem("Ads_ChannelId", mChannelId != null ? mChannelId : NativeVegaID.getInstance().mChannelId);
        ParaItem item6 = ParaItem.buildItem("Platform", mPlatform != null ? mPlatform : NativeVegaID.getInstance().mPlatform);
        ParaItem item7 = ParaItem.buildItem("IosVersion", mIosVersion != null ? mIosVersion : NativeVegaID.getInstance().mIosVersion);
        ParaItem model = ParaItem.buildItem("mode", "client");

        LinkedHashMap<String, String> paras = RequestUtil.buildPara(client_key, data, sign, model, request_time, partnerId, refCode, itemK, item1, item3, item4, item5, item6, item7);

        // request method 1 = POST
        api.setNeedCache(false).setRequestMethod(1).setPara(paras);
        // The listener is called by NewApiBaseV1 once the response has been converted.
        api.loadObject(mListener);
    }

    /**
     * Plaintext is key|account|password|ip|secret; for example, account "a" and password "p" give
     * key|a|p|ip|secret before triple-DES encryption with the client secret.
     */
    public String getData(boolean UrlEncode) {
        String originalString = NativeVegaID.getInstance().CLIENT_KEY + "|" + mAccount + "|" + mPass + "|" + VegaUtil.getLocalIpAddress() + "|" + NativeVegaID.getInstance().CLIENT_SECRET;
        String encrypted;
        if (UrlEncode) {
            encrypted = VegaUtil.tripleDesEncrypt(NativeVegaID.getInstance().CLIENT_SECRET,
                    originalString);

            return URLEncoder.encode(encrypted);
        } else {
            encrypted = VegaUtil.tripleDesEncrypt(NativeVegaID.getInstance().CLIENT_SECRET,
                    originalString);
            return (encrypted);
        }
    }

    /**
     * MD5 over key|ciphertext|salt|ip|time|secret. This field order differs from the profile
     * signature, which has no salt and puts the time before the IP address, so each endpoint
     * expects its own order.
     */
    public String getSign(String des3) {
        String sign = NativeVegaID.getInstance().CLIENT_KEY + "|" + des3 + "|" + mSalt + "|"
                + VegaUtil.getLocalIpAddress() + "|" + mRequestTime + "|"
                + NativeVegaID.getInstance().CLIENT_SECRET;
        return VegaUtil.MD5(sign);
    }

}
