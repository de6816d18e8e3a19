/*
 * Sends a logout request for the remembered session and clears the local login state after the
 * call. Callers call setTime and then doLogout. doLogout sends the client key, request time,
 * remembered access token, an encrypted data block and an MD5 sign. Both listener callbacks reset
 * isLogined and remove the remembered token, and a finished response also clears mAccount. Like
 * the login request, the constructor rewrites the static base URL.
 */
package vn.com.mimenix.clipvn.api;

import android.content.Context;

import java.net.URLEncoder;

import org.json.JSONObject;

import vn.com.mimenix.clipvn.NativeVegaID;
import vn.com.mimenix.clipvn.home.SDKHelper;
import vn.com.mimenix.clipvn.util.PreferenceUtil;
import vn.com.mimenix.clipvn.util.SDKUtils;
import vn.com.mimenix.clipvn.util.VegaUtil;
import vn.com.mimenix.projectbase.ApplicationBase;
import vn.com.mimenix.projectbase.adapterV1.JSONConverter;
import vn.com.mimenix.projectbase.adapterV1.LoadObjectListenerV1;
import vn.com.mimenix.projectbase.adapterV1.NewApiBaseV1;
import vn.com.mimenix.projectbase.adapterV1.VegaJsonV1;
import vn.com.mimenix.projectbase.model.VegaObject;
import vn.com.mimenix.projectbase.network.api.AddRequestTag;
import vn.com.mimenix.projectbase.network.api.ParaItem;
import vn.com.mimenix.projectbase.network.api.RequestUtil;

public class VegaIDLogout implements ConstantAPI {
    private Context mAct;
    private AddRequestTag mTag;
    private String mRequestTime;

    public VegaIDLogout(Context act, AddRequestTag tag) {
        // Sets the global base URL by service type; later requests from anywhere use it.
        if (NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.ZENID) {
            ApplicationBase.baseUrl = SDKUtils.getUrlZenID();
        } else {
            ApplicationBase.baseUrl = SDKUtils.getUrl();
        }
        this.mAct = act;
        this.mTag = tag;
    }

    public void setTime(String requestTime) {
        mRequestTime = requestTime;
    }

    /**
     * mRequestTime must be set first, because it is both sent and signed here.
     */
    public void doLogout() {
        NewApiBaseV1 mApiLogout = new NewApiBaseV1("logout", new JSONConverter() {

            @Override
            public Class<?> getTypeClass(JSONObject obj) {
                return super.getTypeClass(obj);
            }
        }, mAct, mTag);

        ParaItem mDataPara = ParaItem.buildItem("data", EncriptData(true));
        ParaItem mSignPara = ParaItem.buildItem("sign", getSign(EncriptData(false)));
        ParaItem mRequestTimePara = ParaItem.buildItem("request_time", mRequestTime);
        ParaItem mMode = ParaItem.buildItem("mode", "client");
        ParaItem mClientKeyPara = ParaItem.buildItem("client_key", NativeVegaID.getInstance().CLIENT_KEY);
        // The access token is read from preferences when the call is made, not stored in this
        // object.
        ParaItem mAccessTokenPara = ParaItem.buildItem("access_token", PreferenceUtil.getRememberAccessToken(mAct));

        mApiLogout.setPara(RequestUtil.buildPara(mDataPara, mSignPara, mRequestTimePara, mMode, mClientKeyPara, mAccessTokenPara)).setRequestMethod(1).setNeedCache(false);

        mApiLogout.loadObject(listener);
    }

    /**
     * Encrypts key|ip|secret with CLIENT_SECRET; unlike login it holds no token. isEncode true
     * URL-encodes the result for the form.
     */
    private String EncriptData(boolean isEncode) {
        String infomation = NativeVegaID.getInstance().CLIENT_KEY
                + "|" + VegaUtil.getLocalIpAddress()
                + "|" + NativeVegaID.getInstance().CLIENT_SECRET;
        if (isEncode)
            return URLEncoder.encode(VegaUtil.tripleDesEncrypt(NativeVegaID.getInstance().CLIENT_SECRET, infomation));
        return VegaUtil.tripleDesEncrypt(NativeVegaID.getInstance().CLIENT_SECRET, infomation);
    }

    /**
     * MD5 over key|raw ciphertext|request_time|ip|secret, with no login type.
     */
    private String getSign(String data) {
        return VegaUtil.MD5(NativeVegaID.getInstance().CLIENT_KEY
                + "|" + data
                + "|" + mRequestTime
                + "|" + VegaUtil.getLocalIpAddress()
                + "|" + NativeVegaID.getInstance().CLIENT_SECRET);
    }

    private LoadObjectListenerV1 listener = new LoadObjectListenerV1() {
        @Override
        public void onRequestError(String err) {
            // With no context nothing is cleared, not even isLogined.
            if (mAct == null)
                return;

            NativeVegaID.getInstance().isLogined = false;

            PreferenceUtil.removeRememberToken(mAct);
        }

        @Override
        public void onFinish(boolean isBO, VegaObject object, VegaJsonV1 json) {
            if (mAct == null)
                return;

            // Runs whether or not the server accepted the logout, so the local session always ends
            // once a response arrives.
            NativeVegaID.getInstance().mAccount = null;
            NativeVegaID.getInstance().isLogined = false;
            PreferenceUtil.removeRememberToken(mAct);
        }
    };
}
