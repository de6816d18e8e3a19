/*
 * Builds and sends the request that confirms an OTP for an e-mail or mobile account. The
 * constructor points the shared ApplicationBase.baseUrl at the ZenID or default service. The
 * chained setters then fill the fields, and doConfirm sends the request. doConfirm picks the
 * endpoint from the account, and getParams encrypts the pipe-joined fields and signs the cipher
 * text. Every network callback is forwarded to the onResultListener.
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
import vn.com.mimenix.projectbase.adapterV1.JSONConverter;
import vn.com.mimenix.projectbase.network.api.ParaItem;
import vn.com.mimenix.projectbase.network.api.RequestUtil;

public class ConfirmOtpRequest implements Constant, ConstantAPI {

    /**
     * Receives every callback from doConfirm; it must be set before doConfirm, because each
     * forwarding call uses it without a null check.
     */
    private onResultListener<String> onListener;
    /**
     * Four of these strings go into the encrypted payload; requestTime is sent in clear and also
     * mixed into the signature. Any field left unset is joined as the text null.
     */
    private String oldCode, newCode, requestTime, identityNumber, mailPhone;
    private Context mCtx;

    public ConfirmOtpRequest(Context ctx) {
        // Writes the static ApplicationBase.baseUrl, so the service chosen here stays in place
        // until another request's constructor overwrites it.
        if (NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.ZENID) {
            ApplicationBase.baseUrl = SDKUtils.getUrlZenID();
        } else {
            ApplicationBase.baseUrl = SDKUtils.getUrl();
        }
        mCtx = ctx;
    }

    public ConfirmOtpRequest setRequestTime(String requestTime) {
        this.requestTime = requestTime;
        return this;
    }

    public ConfirmOtpRequest setMailPhone(String mailPhone) {
        this.mailPhone = mailPhone;
        return this;
    }

    public ConfirmOtpRequest setOldCode(String oldCode) {
        this.oldCode = oldCode;
        return this;
    }

    public ConfirmOtpRequest setNewCode(String newCode) {
        this.newCode = newCode;
        return this;
    }

    public ConfirmOtpRequest setIdentityNumber(String identityNumber) {
        this.identityNumber = identityNumber;
        return this;
    }

    public ConfirmOtpRequest setOnListener(onResultListener<String> onListener) {
        this.onListener = onListener;
        return this;
    }

    private LinkedHashMap<String, String> getParams() {
        ParaItem clientKey = ParaItem.buildItem("client_key", NativeVegaID.getInstance().CLIENT_KEY);
        ParaItem reqTime = ParaItem.buildItem("request_time", requestTime);
        ParaItem accToken = ParaItem
                .buildItem("access_token", PreferenceUtil.getRememberAccessToken(mCtx));
        // EncriptData runs twice: the URL-encoded form travels as data, while the signature is
        // computed over the raw cipher text rather than the encoded one.
        ParaItem data = ParaItem.buildItem("data", EncriptData(true));
        ParaItem sign = ParaItem.buildItem("sign", doSign(EncriptData(false)));
        ParaItem mode = ParaItem.buildItem("mode", "client");
        ParaItem merchant = ParaItem.buildItem("MerchanrId", NativeVegaID.getInstance().mMerchantId);
        // The array order is the order handed to RequestUtil.buildPara, which returns an
        // insertion-ordered LinkedHashMap.
        ParaItem[] items = new ParaItem[]{clientKey, mode, merchant, reqTime, accToken, data, sign};
        return RequestUtil.buildPara(items);
    }

    public void doConfirm() {

        SDKBaseRequest request = new SDKBaseRequest(mCtx);
        request.setUrl(VegaUtil.isEmail(mailPhone) ? "verifyemail" : "verifymobile")
                .setParams(getParams()).setRequestMethod(1).setJsonConverter(new JSONConverter())
                .setCallback(new OnResponseBaseRequestListener() {

                    @Override
                    public void onStart() {
                        onListener.onStart();
                    }

                    @Override
                    public void onResult(int resultCode, String message, String data) {
                        onListener.onResult(resultCode, message, data);
                    }

                    @Override
                    public void onError(String error) {
                        // The error text is wrapped in a Throwable to fit the listener's onError
                        // signature.
                        onListener.onError(new Throwable(error));
                    }
                }).doRequest();
    }

    private String EncriptData(boolean isUrlEncode) {
        String content = NativeVegaID.getInstance().CLIENT_KEY + "|" + mailPhone + "|" + newCode + "|" + oldCode + "|" + identityNumber
                + "|" + VegaUtil.getLocalIpAddress() + "|" + NativeVegaID.getInstance().CLIENT_SECRET;
        if (isUrlEncode) {
            return URLEncoder.encode(VegaUtil.tripleDesEncrypt(NativeVegaID.getInstance().CLIENT_SECRET, content));
        }
        return VegaUtil.tripleDesEncrypt(NativeVegaID.getInstance().CLIENT_SECRET, content);
    }

    private String doSign(String data) {
        // The signature is the MD5 of CLIENT_KEY, raw cipher text, requestTime, local IP and
        // CLIENT_SECRET joined by pipes, so requestTime must be set before getParams runs.
        return VegaUtil.MD5(NativeVegaID.getInstance().CLIENT_KEY + "|" + data + "|" + requestTime + "|"
                + VegaUtil.getLocalIpAddress() + "|" + NativeVegaID.getInstance().CLIENT_SECRET);
    }
}
