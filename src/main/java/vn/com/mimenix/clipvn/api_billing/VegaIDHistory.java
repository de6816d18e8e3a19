/*
 * Fetches a page of billing history from the getHistory endpoint. The constructor fixes the
 * default billing URL and stores the tag, listener and paging values. doHistory waits for
 * SDKUtils.setOnTime, stores the time, then builds a NewApiBaseV1 request with signed parameters
 * and passes the parsed response to the listener. All parameter building happens inside the time
 * callback, so mRequestTime is always set before request_time and the sign are computed.
 */
package vn.com.mimenix.clipvn.api_billing;

import android.app.Activity;

import java.net.URLEncoder;

import org.json.JSONObject;

import vn.com.mimenix.clipvn.NativeVegaID;
import vn.com.mimenix.clipvn.api.ConstantAPI;
import vn.com.mimenix.clipvn.object.OnTimeListener;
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

public class VegaIDHistory implements ConstantAPI {
    private Activity mAct;
    private String mRequestTime;
    private AddRequestTag mTag;
    /**
     * Offset and limit are kept as strings and sent unchanged.
     */
    private String mOffset;
    private String mLimitValue;
    private String mServiceID;
    private LoadObjectListenerV1 mListener;

    public VegaIDHistory(Activity mAct, AddRequestTag mTag, LoadObjectListenerV1 mListener, String mServiceID, String mOffset, String mLimitValue) {
        // Uses the default billing URL regardless of service type; the static field is shared by
        // all requests.
        ApplicationBase.baseUrl = SDKUtils.getUrlBilling();
        this.mAct = mAct;
        this.mTag = mTag;
        this.mListener = mListener;
        this.mServiceID = mServiceID;
        this.mOffset = mOffset;
        this.mLimitValue = mLimitValue;
    }

    public void doHistory() {
        SDKUtils.setOnTime(mAct, new OnTimeListener() {
            @Override
            public void onResult(String time) {
                mRequestTime = time;
                NewApiBaseV1 newApiBaseV1 = new NewApiBaseV1("getHistory",
                        new JSONConverter(){
                            @Override
                            public Class getTypeClass(JSONObject json) {
                                return super.getTypeClass(json);
                            }
                        }, mAct, mTag);
                ParaItem paraItem1 = ParaItem.buildItem("client_key", NativeVegaID.getInstance().CLIENT_KEY);
                // The data item carries the URL-encoded ciphertext, while the sign item hashes the
                // same ciphertext unencoded.
                ParaItem paraItem2 = ParaItem.buildItem("data", EncriptData(true));
                ParaItem paraItem3 = ParaItem.buildItem("request_time", mRequestTime);
                ParaItem paraItem4 = ParaItem.buildItem("sign", doSign(EncriptData(false)));
                ParaItem paraItem5 = ParaItem.buildItem("access_token", PreferenceUtil.getRememberAccessToken(mAct));
                ParaItem paraItem6 = ParaItem.buildItem("offset", mOffset);
                ParaItem paraItem7 = ParaItem.buildItem("limit", mLimitValue);
                ParaItem paraItem8 = ParaItem.buildItem("mode", "client");
                ParaItem paraItem9 = ParaItem.buildItem("service_id", "200024");
                // Caching is off, and the items go to buildPara in an order unrelated to their
                // numbering, with request_time last.
                newApiBaseV1.setNeedCache(false).setRequestMethod(1)
                        .setPara(RequestUtil.buildPara(paraItem1, paraItem2, paraItem8, paraItem6, paraItem7, paraItem9,paraItem4,paraItem5,paraItem3));
                newApiBaseV1.loadObject(mListener);
            }
        });
    }

    /**
     * Builds the plaintext K|IP|S from the client key, local IP and client secret, and triple-DES
     * encrypts it with the secret as key.
     */
    private String EncriptData(boolean isURLEncode){
        String temp;
        temp = NativeVegaID.getInstance().CLIENT_KEY + "|" + VegaUtil.getLocalIpAddress() + "|" + NativeVegaID.getInstance().CLIENT_SECRET;
        if(isURLEncode)
            return URLEncoder.encode(VegaUtil.tripleDesEncrypt(NativeVegaID.getInstance().CLIENT_SECRET, temp));
        else
            return VegaUtil.tripleDesEncrypt(NativeVegaID.getInstance().CLIENT_SECRET, temp);
    }

    private String doSign(String Data){
        String temp = "";
        String salt;

        salt = VegaUtil.getLocalIpAddress();

        temp = NativeVegaID.getInstance().CLIENT_KEY + "|" + Data + "|" + salt + "|" + mRequestTime + "|" + NativeVegaID.getInstance().CLIENT_SECRET;
        return VegaUtil.MD5(temp);
    }
}
