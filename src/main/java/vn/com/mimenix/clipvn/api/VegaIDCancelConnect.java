/*
 * Asks the server to remove a linked social account through the signed "cancelconnectsocial"
 * request, and passes the response unchanged to the listener given to setCallbackNew. The
 * constructor points the shared ApplicationBase.baseUrl at the ZenID or the default server. Call
 * setTime, setToken, setConnectType, setSocialId and setCallbackNew before doCancel. An unset
 * string field is concatenated by Java as "null" into the encrypted payload.
 */
package vn.com.mimenix.clipvn.api;

import java.net.URLEncoder;
import java.util.LinkedHashMap;

import org.json.JSONObject;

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
import vn.com.mimenix.projectbase.adapterV1.JSONConverter;
import vn.com.mimenix.projectbase.network.api.AddRequestTag;
import vn.com.mimenix.projectbase.network.api.ParaItem;
import vn.com.mimenix.projectbase.network.api.RequestUtil;

public class VegaIDCancelConnect implements ConstantAPI, Constant {
    private AddRequestTag mTag;
    private String mConnectType, mSocialId;
    /**
     * mToken is the token carried inside the encrypted payload. The access_token form field is
     * separate and comes from the remembered token in preferences.
     */
    private String mToken, mRequestTime;
    private NativeActivityBase mAct;
    private OnResponseBaseRequestListener callBackNew;

    public VegaIDCancelConnect(NativeActivityBase act) {
        if (NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.ZENID) {
            ApplicationBase.baseUrl = SDKUtils.getUrlZenID();
        } else {
            ApplicationBase.baseUrl = SDKUtils.getUrl();
        }
        mAct = act;
    }

    public void setCallbackNew(OnResponseBaseRequestListener callBackNew) {
        this.callBackNew = callBackNew;
    }

    public void setTime(String time) {
        this.mRequestTime = time;

    }

    public void setToken(String token) {
        this.mToken = token;
    }

    public void setConnectType(String type) {
        this.mConnectType = type;
    }

    public void setTag(AddRequestTag tag) {
        this.mTag = tag;
    }

    public void setSocialId(String id) {
        this.mSocialId = id;

    }

    /**
     * data holds the URL-encoded ciphertext of the payload, and sign is computed over the same
     * ciphertext before encoding.
     */
    private LinkedHashMap<String, String> getParams() {
        ParaItem client_key = ParaItem.buildItem("client_key", NativeVegaID.getInstance().CLIENT_KEY);
        ParaItem request_time = ParaItem.buildItem("request_time", mRequestTime);
        ParaItem data = ParaItem.buildItem("data", EncriptData(true));
        ParaItem sign = ParaItem.buildItem("sign", doSign(EncriptData(false)));
        ParaItem access_token = ParaItem.buildItem("access_token", PreferenceUtil.getRememberAccessToken(mAct));
        ParaItem MerchanrId = ParaItem.buildItem("MerchanrId", NativeVegaID.getInstance().mMerchantId);
        ParaItem mode = ParaItem.buildItem("mode", "client");
        return RequestUtil.buildPara(client_key, MerchanrId, request_time, mode, data, sign, access_token);
    }

    public void doCancel() {
        // getParams runs as soon as the request chain is built, so all setters must already have
        // been called.
        new SDKBaseRequest(mAct).setParams(getParams()).setJsonConverter(new JSONConverter() {
            @Override
            public Class getTypeClass(JSONObject json) {
                // The base JSONConverter chooses the response type, because this request has no
                // model class of its own.
                return super.getTypeClass(json);
            }
        }).setRequestMethod(1).setUrl("cancelconnectsocial").setCallback(callBackNew).doRequest();
    }

    /**
     * The plaintext is CLIENT_KEY|token|connectType|socialId|localIp|CLIENT_SECRET. For example,
     * token t, type y and id s give "key|t|y|s|ip|secret", which goes to tripleDesEncrypt with
     * CLIENT_SECRET as its first argument.
     */
    private String EncriptData(boolean isEncode) {
        String data = NativeVegaID.getInstance().CLIENT_KEY + "|" + mToken + "|" + mConnectType + "|"
                + mSocialId + "|" + VegaUtil.getLocalIpAddress() + "|" + NativeVegaID.getInstance().CLIENT_SECRET;
        if (isEncode)
            return URLEncoder.encode(VegaUtil.tripleDesEncrypt(NativeVegaID.getInstance().CLIENT_SECRET, data));
        return VegaUtil.tripleDesEncrypt(NativeVegaID.getInstance().CLIENT_SECRET, data);
    }

    /**
     * The digested string is CLIENT_KEY|ciphertext|requestTime|localIp|CLIENT_SECRET, hashed with
     * VegaUtil.MD5.
     */
    private String doSign(String EncriptData) {
        String data = NativeVegaID.getInstance().CLIENT_KEY + "|" + EncriptData + "|" + mRequestTime + "|"
                + VegaUtil.getLocalIpAddress() + "|" + NativeVegaID.getInstance().CLIENT_SECRET;
        return VegaUtil.MD5(data);
    }
}
