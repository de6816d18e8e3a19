/*
 * Loads the billing service list from billing/getlistservice through NewApiBaseV1. Unlike the
 * requests that wait on a time callback, the constructor fixes mRequestTime from
 * VegaUtil.getCurrentTime. The timestamp is therefore the moment of construction, not of sending,
 * and each object keeps one timestamp for every call. doGetService builds the signed parameters,
 * disables caching and hands the parsed result to the listener given to the constructor.
 */
package vn.com.mimenix.clipvn.api_billing;

import java.net.URLEncoder;
import java.util.LinkedHashMap;

import org.json.JSONObject;

import vn.com.mimenix.clipvn.NativeVegaID;
import vn.com.mimenix.clipvn.api.ConstantAPI;
import vn.com.mimenix.clipvn.base.NativeActivityBase;
import vn.com.mimenix.clipvn.util.PreferenceUtil;
import vn.com.mimenix.clipvn.util.SDKUtils;
import vn.com.mimenix.clipvn.util.VegaUtil;
import vn.com.mimenix.projectbase.ApplicationBase;
import vn.com.mimenix.projectbase.adapterV1.JSONConverter;
import vn.com.mimenix.projectbase.adapterV1.LoadObjectListenerV1;
import vn.com.mimenix.projectbase.adapterV1.NewApiBaseV1;
import vn.com.mimenix.projectbase.network.api.AddRequestTag;
import vn.com.mimenix.projectbase.network.api.ParaItem;
import vn.com.mimenix.projectbase.network.api.RequestUtil;

public class VegaIDGetService implements ConstantAPI {
    private NativeActivityBase mAct;
    private String mRequestTime;
    private AddRequestTag mTag;
    private LoadObjectListenerV1 mListener;

    public VegaIDGetService(NativeActivityBase mAct, AddRequestTag mTag, LoadObjectListenerV1 mListener) {
        // Always uses the default billing URL, whatever the service type; the field is static and
        // shared.
        ApplicationBase.baseUrl = SDKUtils.getUrlBilling();
        this.mAct = mAct;
        this.mTag = mTag;
        this.mListener = mListener;
        // Taken once here and reused by both request_time and doSign, so calling doGetService
        // later still sends this time.
        this.mRequestTime = VegaUtil.getCurrentTime();
    }

    /**
     * Six items: client key, mode, time, the URL-encoded encrypted data, a sign over the raw
     * ciphertext, and the remembered access token.
     */
    private LinkedHashMap<String,String> getParams(){
        ParaItem paraItem1 = ParaItem.buildItem("client_key", NativeVegaID.getInstance().CLIENT_KEY);
        ParaItem paraItem2;
        ParaItem paraItem3;
        ParaItem paraItem4;
        ParaItem paraItem5;
        ParaItem paraItem6;

        paraItem2 = ParaItem.buildItem("request_time", mRequestTime);
        paraItem3 = ParaItem.buildItem("data", EncriptData(true));
        paraItem4 = ParaItem.buildItem("sign", doSign(EncriptData(false)));
        paraItem5 = ParaItem.buildItem("access_token", PreferenceUtil.getRememberAccessToken(mAct));
        paraItem6 = ParaItem.buildItem("mode","client");
        return RequestUtil.buildPara(paraItem1, paraItem6, paraItem2, paraItem3, paraItem4, paraItem5);
    }

    public void doGetService() {
        NewApiBaseV1 newApiBaseV1 = new NewApiBaseV1("billing/getlistservice",
                new JSONConverter(){
                    // Delegates to JSONConverter unchanged, so parsing matches a plain
                    // JSONConverter.
                    @Override
                    public Class getTypeClass(JSONObject json) {
                        return super.getTypeClass(json);
                    }
                }, mAct, mTag);
        newApiBaseV1.setNeedCache(false).setRequestMethod(1).setPara(getParams());
        newApiBaseV1.loadObject(mListener);
    }

    /**
     * Builds the plaintext K|IP|S from the client key, local IP and client secret, and triple-DES
     * encrypts it with the client secret.
     */
    private String EncriptData(boolean isURLEncode){
        String temp;
        temp = NativeVegaID.getInstance().CLIENT_KEY + "|" + VegaUtil.getLocalIpAddress() + "|" + NativeVegaID.getInstance().CLIENT_SECRET;
        if(isURLEncode)
            return URLEncoder.encode(VegaUtil.tripleDesEncrypt(NativeVegaID.getInstance().CLIENT_SECRET, temp));
        else
            return VegaUtil.tripleDesEncrypt(NativeVegaID.getInstance().CLIENT_SECRET, temp);
    }

    /**
     * Returns the MD5 of K|D|IP|T|S, where D is the ciphertext and T is the mRequestTime fixed at
     * construction.
     */
    private String doSign(String Data){
        String temp = "";
        String salt;

        salt = VegaUtil.getLocalIpAddress();

        temp = NativeVegaID.getInstance().CLIENT_KEY + "|" + Data + "|" + salt + "|" + mRequestTime + "|" + NativeVegaID.getInstance().CLIENT_SECRET;
        return VegaUtil.MD5(temp);
    }
}
