/*
 * Sends the change-email or change-mobile call, carrying the account and identity number encrypted
 * and signed along with the remembered access token. Construction sets the shared
 * ApplicationBase.baseUrl for the ZenID or default service. The setters fill the time, account,
 * identity number and listener. doRequest builds the parameters, chooses the endpoint from the
 * account and forwards the network callbacks to the listener. It uses the same encrypt-then-sign
 * scheme as the OTP confirmation request, with a shorter payload.
 */
package vn.com.mimenix.clipvn.api.verify;

import android.content.Context;

import java.net.URLEncoder;
import java.util.LinkedHashMap;

import vn.com.mimenix.clipvn.NativeVegaID;
import vn.com.mimenix.clipvn.api.ConstantAPI;
import vn.com.mimenix.clipvn.home.SDKHelper;
import vn.com.mimenix.clipvn.network.SDKBaseRequest;
import vn.com.mimenix.clipvn.object.OnResponseBaseRequestListener;
import vn.com.mimenix.clipvn.util.Constant;
import vn.com.mimenix.clipvn.util.PreferenceUtil;
import vn.com.mimenix.clipvn.util.SDKUtils;
import vn.com.mimenix.clipvn.util.VegaUtil;
import vn.com.mimenix.projectbase.ApplicationBase;
import vn.com.mimenix.projectbase.network.api.ParaItem;
import vn.com.mimenix.projectbase.network.api.RequestUtil;

/**
 * Sends a change-email or change-mobile request, depending on whether
 * the given account is an e-mail address.
 */
public class VerifyAccountRequest implements Constant, ConstantAPI {

    private Context ctx;
    private onResultListener<String> listener;
    /**
     * mCard holds the value given to setIdentityNumber, and mRequestTime holds the value given to
     * setTime.
     */
    private String mRequestTime, mCard, mailPhone;

    public VerifyAccountRequest(Context context) {
        // A null context returns before anything is set, leaving ctx null for getParams and
        // doRequest and the base URL unchanged.
        if (context == null) {
            return;
        }
        if (NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.ZENID) {
            ApplicationBase.baseUrl = SDKUtils.getUrlZenID();
        } else {
            ApplicationBase.baseUrl = SDKUtils.getUrl();
        }

        this.ctx = context;
    }

    public VerifyAccountRequest setTime(String time) {
        this.mRequestTime = time;
        return this;
    }

    public VerifyAccountRequest setMailPhone(String mailPhone) {
        this.mailPhone = mailPhone;
        return this;
    }

    public VerifyAccountRequest setIdentityNumber(String card) {
        this.mCard = card;
        return this;
    }

    public VerifyAccountRequest setListener(onResultListener<String> listener) {
        this.listener = listener;
        return this;
    }

    private LinkedHashMap<String, String> getParams() {
        ParaItem clientKey = ParaItem.buildItem("client_key", NativeVegaID.getInstance().CLIENT_KEY);
        ParaItem reqTime = ParaItem.buildItem("request_time", mRequestTime);
        // The access token is read from preferences when the parameters are built, not at
        // construction.
        ParaItem accToken = ParaItem.buildItem("access_token", PreferenceUtil.getRememberAccessToken(ctx));
        ParaItem merchant = ParaItem.buildItem("MerchanrId", NativeVegaID.getInstance().mMerchantId);
        // data carries the URL-encoded cipher text, while sign is computed over the raw cipher
        // text from a second EncriptData call.
        ParaItem data = ParaItem.buildItem("data", EncriptData(true));
        ParaItem sign = ParaItem.buildItem("sign", doSign(EncriptData(false)));
        ParaItem mode = ParaItem.buildItem("mode", "client");
        ParaItem[] items = new ParaItem[]{clientKey, merchant, reqTime, accToken, mode, data, sign};
        return RequestUtil.buildPara(items);
    }

    public VerifyAccountRequest doRequest() {

        SDKBaseRequest request = new SDKBaseRequest(ctx);
        // An address that VegaUtil.isEmail accepts goes to changeemail; anything else, such as
        // 0912345678, goes to changemobile.
        request.setUrl(VegaUtil.isEmail(mailPhone) ? "changeemail" : "changemobile")
                .setParams(getParams()).setRequestMethod(1)
                .setCallback(new OnResponseBaseRequestListener() {

                    @Override
                    public void onStart() {
                        // setListener must be called first, because each callback forwards to
                        // listener without a null check.
                        listener.onStart();
                    }

                    @Override
                    public void onResult(int resultCode, String message, String data) {
                        listener.onResult(resultCode, message, data);
                    }

                    @Override
                    public void onError(String error) {
                        listener.onError(new Throwable(error));
                    }
                }).doRequest();

        // Returning this lets the call end a setter chain.
        return this;
    }

    private String EncriptData(boolean isUrlEncode) {
        // Example: with mailPhone 0912345678 and identity number 0123, the plain text is
        // CLIENT_KEY|0912345678|0123|local IP|CLIENT_SECRET; unset fields appear as null.
        String content = NativeVegaID.getInstance().CLIENT_KEY + "|" + mailPhone + "|" + mCard +
                "|" + VegaUtil.getLocalIpAddress() + "|" + NativeVegaID.getInstance().CLIENT_SECRET;
        if (isUrlEncode) {
            return URLEncoder.encode(VegaUtil.tripleDesEncrypt(NativeVegaID.getInstance().CLIENT_SECRET, content));
        }
        return VegaUtil.tripleDesEncrypt(NativeVegaID.getInstance().CLIENT_SECRET, content);
    }

    private String doSign(String data) {
        // The MD5 input joins CLIENT_KEY, raw cipher text, mRequestTime, local IP and
        // CLIENT_SECRET with pipes, so setTime must come before doRequest.
        return VegaUtil.MD5(NativeVegaID.getInstance().CLIENT_KEY + "|" + data + "|" + mRequestTime + "|"
                + VegaUtil.getLocalIpAddress() + "|" + NativeVegaID.getInstance().CLIENT_SECRET);
    }
}
