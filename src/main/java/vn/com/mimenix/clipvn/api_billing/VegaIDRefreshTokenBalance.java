/*
 * Refreshes the access token and then fetches the balance. The caller must call setTime before
 * doRefreshToken, because the sign includes mRequestTime. The request posts the stored refresh
 * token to authorize/refreshtoken and hands the reply to the listener field. On success, the
 * listener stores the new account in the singleton and in preferences, gets a fresh time, and runs
 * VegaIDGetBalance with callbackNew. On error codes -213 or -214, it reports through the
 * singleton's onTokenExpired.
 */
package vn.com.mimenix.clipvn.api_billing;

import android.util.Log;

import com.google.gson.Gson;

import java.net.URLEncoder;

import org.json.JSONObject;

import vn.com.mimenix.clipvn.NativeVegaID;
import vn.com.mimenix.clipvn.R;
import vn.com.mimenix.clipvn.api.ConstantAPI;
import vn.com.mimenix.clipvn.object.OnResponseBaseRequestListener;
import vn.com.mimenix.clipvn.object.OnTimeListener;
import vn.com.mimenix.clipvn.object.TypeRefreshToken;
import vn.com.mimenix.clipvn.object.VegaIDAccountObject;
import vn.com.mimenix.clipvn.util.PreferenceUtil;
import vn.com.mimenix.clipvn.util.SDKUtils;
import vn.com.mimenix.clipvn.util.VegaUtil;
import vn.com.mimenix.projectbase.adapterV1.JSONConverter;
import vn.com.mimenix.projectbase.adapterV1.LoadObjectListenerV1;
import vn.com.mimenix.projectbase.adapterV1.NewApiBaseV1;
import vn.com.mimenix.projectbase.adapterV1.VegaJsonV1;
import vn.com.mimenix.projectbase.model.VegaObject;
import vn.com.mimenix.projectbase.network.api.AddRequestTag;
import vn.com.mimenix.projectbase.network.api.ParaItem;
import vn.com.mimenix.projectbase.network.api.RequestUtil;

public class VegaIDRefreshTokenBalance implements ConstantAPI {

    private AddRequestTag mTag;
    private LoadObjectListenerV1 mListener;
    /**
     * Supplied by the caller through setTime; it is not fetched here, unlike in the other billing
     * classes.
     */
    private String mRequestTime;
    private String mFlag;
    private OnResponseBaseRequestListener callbackNew;

    public void setCallbackNew(final OnResponseBaseRequestListener callbackNew) {
        this.callbackNew = callbackNew;
    }

    public void setListener(LoadObjectListenerV1 mListener) {
        this.mListener = mListener;
    }

    public void setTag(AddRequestTag mTag) {
        this.mTag = mTag;
    }


    public void setTime(String time) {
        this.mRequestTime = time;
    }

    public void setFlag(String flag) {
        this.mFlag = flag;
    }

    public void doRefreshToken() {
        // The anonymous converter only delegates to super, so it parses exactly as a plain
        // JSONConverter would.
        NewApiBaseV1 newtoken = new NewApiBaseV1("authorize/refreshtoken", new JSONConverter() {
            @Override
            public Class getTypeClass(JSONObject context) {
                return super.getTypeClass(context);
            }
        }, NativeVegaID.getInstance().mCtx, mTag);
        ParaItem cmd = ParaItem.buildItem("client_key", NativeVegaID.getInstance().CLIENT_KEY);
        // The variable names do not match the keys: request_time carries the encrypted data field,
        // and param carries request_time.
        ParaItem request_time = ParaItem.buildItem("data", EncriptData(true));
        ParaItem param = ParaItem.buildItem("request_time", mRequestTime);
        ParaItem param4 = ParaItem.buildItem("sign", getSign(EncriptData(false)));
        ParaItem Merchan1 = ParaItem.buildItem("MerchanrId", NativeVegaID.getInstance().mMerchantId);
        // The refresh token is read from preferences, which the success path below overwrites with
        // the new one.
        ParaItem param3 = ParaItem.buildItem("refresh_token", PreferenceUtil.getRememberRefreshToken(NativeVegaID.getInstance().mCtx));
        ParaItem Mode = ParaItem.buildItem("mode", "client");
        newtoken.setPara(RequestUtil.buildPara(cmd, Merchan1,request_time,Mode, param, param4, param3)).setNeedCache(false).setRequestMethod(1);
        newtoken.loadObject(listener);
    }

    /**
     * Initialised when the object is created, so doRefreshToken can pass it without any setup
     * call.
     */
    private LoadObjectListenerV1 listener = new LoadObjectListenerV1() {

        @Override
        public void onRequestError(final String error) {
            // Network errors are only logged; callbackNew is not invoked on this path.
            Log.e("loi", error);
        }

        @Override
        public void onFinish(boolean status, VegaObject vegaObject, final VegaJsonV1 json) {
            // If the context has been cleared, nothing is saved and no balance request follows.
            if (NativeVegaID.getInstance().mCtx == null) return;
            if (status) {
                VegaIDAccountObject objResult = new Gson().fromJson(json.data, VegaIDAccountObject.class);
                // Replacing the singleton's account makes the new tokens visible to other code
                // that reads mAccount.
                NativeVegaID.getInstance().mAccount = objResult;

                PreferenceUtil.saveRememberToken(NativeVegaID.getInstance().mCtx, objResult);
                PreferenceUtil.saveRefreshToken(NativeVegaID.getInstance().mCtx, objResult.mRefresh_Token);
                PreferenceUtil.saveAccountInformation(NativeVegaID.getInstance().mCtx, json.data);

                // A new request time is fetched for the balance call instead of reusing
                // mRequestTime, which was already used to sign the refresh.
                SDKUtils.setOnTime(NativeVegaID.getInstance().mCtx, new OnTimeListener() {
                    @Override
                    public void onResult(String requestTime) {
                        VegaIDGetBalance vegaIDGetBalance = new VegaIDGetBalance();
                        vegaIDGetBalance.setCallbackNew(callbackNew);
                        vegaIDGetBalance.setTime(requestTime);
                        vegaIDGetBalance.doGetBalance();
                    }
                });
            } else {
                // Only these two error codes trigger a notification; any other failure status ends
                // here without a callback.
                if (json.error == -213 || json.error == -214) {
                    if (NativeVegaID.getInstance().onTokenExpired == null) return;
                    String message = NativeVegaID.getInstance().mCtx.getString(R.string.phienlamviechethan);
                    // If the string resource resolves to empty, the expiry callback is skipped.
                    if (message.isEmpty())
                        return;
                    NativeVegaID.getInstance().onTokenExpired.onToken(json.error, message, TypeRefreshToken.VGSDK_EXP_GET_BALANCE);
                }
            }
        }

    };

    private String EncriptData(boolean encode) {
        String encrytString = NativeVegaID.getInstance().CLIENT_KEY + "|"
                + VegaUtil.getLocalIpAddress() + "|"
                + NativeVegaID.getInstance().CLIENT_SECRET;
        if (encode)
            return URLEncoder.encode(VegaUtil.tripleDesEncrypt(NativeVegaID.getInstance().CLIENT_SECRET, encrytString));
        else
            return VegaUtil.tripleDesEncrypt(NativeVegaID.getInstance().CLIENT_SECRET, encrytString);

    }

    private String getSign(String Encript) {
        // The field order is key, ciphertext, time, IP, secret, with time before IP, unlike the
        // sign order in the recharge classes.
        String Sign = NativeVegaID.getInstance().CLIENT_KEY + "|"
                + Encript + "|"
                + mRequestTime + "|"
                + VegaUtil.getLocalIpAddress() + "|"
                + NativeVegaID.getInstance().CLIENT_SECRET;
        return VegaUtil.MD5(Sign);
    }

}
