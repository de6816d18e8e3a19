/*
 * Sends the same signed getprofile request as VegaIDAutoLogin, but passes the raw response to a
 * caller-supplied listener and does not handle it itself. The constructor also rewrites the shared
 * ApplicationBase.baseUrl according to the service type. Call setTime and setCallback before
 * getProfile: the time feeds the request_time field and the signature, and the callback receives
 * the start, error and result events.
 */
package vn.com.mimenix.clipvn.api;

import android.content.Context;

import java.net.URLEncoder;
import java.util.LinkedHashMap;

import org.json.JSONObject;

import vn.com.mimenix.clipvn.NativeVegaID;
import vn.com.mimenix.clipvn.home.SDKHelper;
import vn.com.mimenix.clipvn.network.SDKBaseRequest;
import vn.com.mimenix.clipvn.object.OnResponseBaseRequestListener;
import vn.com.mimenix.clipvn.object.VegaIDAccountObject;
import vn.com.mimenix.clipvn.util.PreferenceUtil;
import vn.com.mimenix.clipvn.util.SDKUtils;
import vn.com.mimenix.clipvn.util.VegaUtil;
import vn.com.mimenix.projectbase.ApplicationBase;
import vn.com.mimenix.projectbase.adapterV1.JSONConverter;
import vn.com.mimenix.projectbase.network.api.AddRequestTag;
import vn.com.mimenix.projectbase.network.api.ParaItem;
import vn.com.mimenix.projectbase.network.api.RequestUtil;

public class VegaIDAutoLoginTest implements ConstantAPI {
    private AddRequestTag mTag;
    private String mRequestTime;
    /**
     * Listener handed straight to SDKBaseRequest. No account is stored and no analytics or
     * listener dispatch happens in this class.
     */
    private OnResponseBaseRequestListener callback;
    private Context mAct;
    private SDKHelper.VegaIDLoginType loginType;

    public VegaIDAutoLoginTest(Context act, AddRequestTag tag) {
        if (NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.ZENID) {
            ApplicationBase.baseUrl = SDKUtils.getUrlZenID();
        } else {
            ApplicationBase.baseUrl = SDKUtils.getUrl();
        }
        mAct = act;
        // The stored login type is used as an enum ordinal. An out-of-range value throws
        // ArrayIndexOutOfBoundsException.
        loginType = SDKHelper.VegaIDLoginType.values()[PreferenceUtil.getLoginType(mAct)];
        mTag = tag;
    }

    public void setTime(String time) {
        this.mRequestTime = time;
    }

    public void setCallback(OnResponseBaseRequestListener cb) {
        this.callback = cb;
    }

    /**
     * The fields are the same as in VegaIDAutoLogin. The data field is URL-encoded ciphertext, and
     * the sign covers the unencoded ciphertext.
     */
    private LinkedHashMap<String, String> getParams() {
        ParaItem p1 = ParaItem.buildItem("request_time", mRequestTime);
        ParaItem p2 = ParaItem.buildItem("access_token", PreferenceUtil.getRememberAccessToken(mAct));
        ParaItem p3 = ParaItem.buildItem("data", EncriptData(true));
        ParaItem p4 = ParaItem.buildItem("sign", getSign(EncriptData(false)));
        ParaItem MerchanrId = ParaItem.buildItem("MerchanrId", NativeVegaID.getInstance().mMerchantId);
        ParaItem client_key = ParaItem.buildItem("client_key", NativeVegaID.getInstance().CLIENT_KEY);
        ParaItem mode = ParaItem.buildItem("mode", "client");
        return RequestUtil.buildPara(p1, MerchanrId, p2, mode, p3, p4, client_key);

    }

    public void getProfile() {
        // getParams runs while the request is being built, so mRequestTime must already be set
        // here.
        new SDKBaseRequest(mAct).setUrl("getprofile").setParams(getParams()).setJsonConverter(new JSONConverter() {
            @Override
            public Class getTypeClass(JSONObject json) {
                return VegaIDAccountObject.class;
            }
        }).setRequestMethod(1).setCallback(callback).doRequest();
    }

    /**
     * The plaintext is CLIENT_KEY|localIp|CLIENT_SECRET, passed to tripleDesEncrypt with
     * CLIENT_SECRET as its first argument. It is URL-encoded only when isEncode is true.
     */
    private String EncriptData(boolean isEncode) {
        String data = NativeVegaID.getInstance().CLIENT_KEY + "|" + VegaUtil.getLocalIpAddress() + "|"
                + NativeVegaID.getInstance().CLIENT_SECRET;
        if (isEncode)
            return URLEncoder.encode(VegaUtil.tripleDesEncrypt(NativeVegaID.getInstance().CLIENT_SECRET, data));
        return VegaUtil.tripleDesEncrypt(NativeVegaID.getInstance().CLIENT_SECRET, data);
    }

    /**
     * The result is VegaUtil.MD5 over CLIENT_KEY|ciphertext|time|localIp|CLIENT_SECRET.
     */
    private String getSign(String encriptData) {
        String data = NativeVegaID.getInstance().CLIENT_KEY + "|" + encriptData + "|" + mRequestTime + "|"
                + VegaUtil.getLocalIpAddress() + "|" + NativeVegaID.getInstance().CLIENT_SECRET;
        return VegaUtil.MD5(data);
    }
}
