/*
 * Looks up a phone number by POSTing to the GetInfoSocial endpoint. Callers set the request time,
 * phone and response callback, then call doCheckPhone, which builds the parameters at that moment
 * and passes the reply to the callback. Only five parameters are sent: client key, a triple-DES
 * data field holding the key, phone and secret, the request time, the mode, and an MD5 sign.
 * Unlike the other requests in this package, neither the data nor the sign includes the local IP.
 */
package vn.com.mimenix.clipvn.api.nhacnew;

import android.app.Activity;
import android.content.Context;

import java.net.URLEncoder;
import java.util.LinkedHashMap;

import org.json.JSONObject;

import vn.com.mimenix.clipvn.NativeVegaID;
import vn.com.mimenix.clipvn.api.ConstantAPI;
import vn.com.mimenix.clipvn.home.SDKHelper;
import vn.com.mimenix.clipvn.network.SDKBaseRequest;
import vn.com.mimenix.clipvn.object.OnResponseBaseRequestListener;
import vn.com.mimenix.clipvn.util.SDKUtils;
import vn.com.mimenix.clipvn.util.VegaUtil;
import vn.com.mimenix.projectbase.ApplicationBase;
import vn.com.mimenix.projectbase.adapterV1.JSONConverter;
import vn.com.mimenix.projectbase.adapterV1.LoadObjectListenerV1;
import vn.com.mimenix.projectbase.network.api.ParaItem;
import vn.com.mimenix.projectbase.network.api.RequestUtil;

public class VegaIDNhacCheckPhone implements ConstantAPI {
    private LoadObjectListenerV1 listener;
    private Context mCtx;
    private String mRequestTime, mMobile;
    private Activity mAct;
    private OnResponseBaseRequestListener callbackNew;


    /**
     * Overwrites the shared static ApplicationBase.baseUrl, choosing the ZenID URL or the default
     * URL from the singleton's service type.
     */
    public VegaIDNhacCheckPhone(Activity act) {
        if(NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.ZENID) {
            ApplicationBase.baseUrl = SDKUtils.getUrlZenID();
        } else {
            ApplicationBase.baseUrl = SDKUtils.getUrl();
        }
        mAct = act;
    }

    public void setTime(String time) {
        mRequestTime = time;
    }

    public void setPhone(String phone) {
        mMobile = phone;
    }

    public void setCallbackNew(OnResponseBaseRequestListener mCallbackNew) {
        callbackNew = mCallbackNew;
    }

    /**
     * EncriptData runs twice: URL-encoded for the data parameter and raw for the sign input.
     */
    private LinkedHashMap<String, String> getParams() {
        ParaItem request_time = ParaItem.buildItem("request_time", mRequestTime);
        ParaItem data = ParaItem.buildItem("data", EncriptData(true));
        ParaItem sign = ParaItem.buildItem("sign", getSign(EncriptData(false)));
        ParaItem client_key = ParaItem.buildItem("client_key", NativeVegaID.getInstance().CLIENT_KEY);
        ParaItem client = ParaItem.buildItem("mode", "client");
        LinkedHashMap<String, String> paras = RequestUtil.buildPara(client_key, data, request_time, client, sign);
        return paras;
    }

    /**
     * There is no salt step, so the request goes out directly; callbackNew has to be set first
     * because it receives the reply.
     */
    public void doCheckPhone() {
        SDKBaseRequest request = new SDKBaseRequest(mAct);
        request.setUrl("GetInfoSocial")
                .setJsonConverter(new JSONConverter() {
                    @Override
                    public Class getTypeClass(JSONObject data) {
                        return super.getTypeClass(data);
                    }
                }).setRequestMethod(1)
                .setParams(getParams())
                .setCallback(callbackNew)
                .doRequest();
    }

    /**
     * Plaintext is CLIENT_KEY|phone|CLIENT_SECRET; for phone 0901 this is K|0901|S, which is then
     * triple-DES encrypted with the secret as the key.
     */
    private String EncriptData(boolean isEncoded) {
        StringBuilder builder = new StringBuilder();
        builder.append(NativeVegaID.getInstance().CLIENT_KEY);
        builder.append("|");
        builder.append(mMobile);
        builder.append("|");
        builder.append(NativeVegaID.getInstance().CLIENT_SECRET);
        if (isEncoded) {
            return URLEncoder.encode(VegaUtil.tripleDesEncrypt(NativeVegaID.getInstance().CLIENT_SECRET, builder.toString()));
        } else {
            return VegaUtil.tripleDesEncrypt(NativeVegaID.getInstance().CLIENT_SECRET, builder.toString());
        }
    }

    /**
     * MD5 of CLIENT_KEY|raw ciphertext|request time|CLIENT_SECRET; an unset time enters the digest
     * input as the text "null".
     */
    private String getSign(String data) {
        StringBuilder builder = new StringBuilder();
        builder.append(NativeVegaID.getInstance().CLIENT_KEY);
        builder.append("|");
        builder.append(data);
        builder.append("|");
        builder.append(mRequestTime);
        builder.append("|");
        builder.append(NativeVegaID.getInstance().CLIENT_SECRET);
        return VegaUtil.MD5(builder.toString());
    }
}
