/*
 * Sends the final step of a password reset, a new password plus OTP for an email or phone, to
 * "pwd_reset" as an uncached POST. The setters fill the fields fluently, then doConfirm builds the
 * signed parameter map. EncriptData encrypts the hashed password, OTP, user and IP under the
 * client secret, and getSign hashes that ciphertext with the request time. Results reach an
 * OnConfirmResetPasswordAPIListener through onStart, onSuccess or onFail.
 */
package vn.com.mimenix.clipvn.api.forgotpassword;

import android.content.Context;

import java.net.URLEncoder;
import java.util.LinkedHashMap;

import org.json.JSONObject;

import vn.com.mimenix.clipvn.NativeVegaID;
import vn.com.mimenix.clipvn.api.ConstantAPI;
import vn.com.mimenix.clipvn.api.forgotpassword.callback.OnConfirmResetPasswordAPIListener;
import vn.com.mimenix.clipvn.util.SDKUtils;
import vn.com.mimenix.clipvn.util.VegaUtil;
import vn.com.mimenix.projectbase.ApplicationBase;
import vn.com.mimenix.projectbase.adapterV1.JSONConverter;
import vn.com.mimenix.projectbase.adapterV1.LoadObjectListenerV1;
import vn.com.mimenix.projectbase.adapterV1.NewApiBaseV1;
import vn.com.mimenix.projectbase.adapterV1.VegaJsonV1;
import vn.com.mimenix.projectbase.model.VegaObject;
import vn.com.mimenix.projectbase.network.api.ParaItem;
import vn.com.mimenix.projectbase.network.api.RequestUtil;

public class SDKConfirmResetPasswordAPI implements ConstantAPI {

	private String emailPhone; 
	private String password;
    private String otp;
    /**
     * Sent as its own unencrypted parameter; it is not part of data or sign.
     */
    private String verify_type;
	private Context context;
	/**
	 * Captured once in the constructor, so repeated doConfirm calls on one object reuse the same
	 * time in request_time and sign.
	 */
	private String requestTime;
    private String passwordNew;
	
	public SDKConfirmResetPasswordAPI(Context context) {
        // Always the default host; unlike the nickname request, no ZenID host is chosen here.
        ApplicationBase.baseUrl = SDKUtils.getUrl();
		this.context = context;
		requestTime = VegaUtil.getCurrentTime();
	}

	public SDKConfirmResetPasswordAPI setPassword(String password) {
		// Stores the MD5 hash, so callers pass the plain password and only the hash goes into the
		// encrypted data.
		this.password = VegaUtil.MD5(password);
		return this;
	}
    public SDKConfirmResetPasswordAPI setPasswordLogin(String newPassword) {
        this.passwordNew= newPassword;
        return this;
    }

	public SDKConfirmResetPasswordAPI setOtp(String otp){
        this.otp = otp;
        return this;
    }

	public SDKConfirmResetPasswordAPI setEmailPhone(String emailPhone){
        this.emailPhone = emailPhone;
        return this;
    }
    public SDKConfirmResetPasswordAPI setVerifyType(String verifyType){
        this.verify_type = verifyType;
        return this;
    }
	public SDKConfirmResetPasswordAPI doConfirm(final OnConfirmResetPasswordAPIListener listener) {
		NewApiBaseV1 newApiBase = new NewApiBaseV1("pwd_reset",
                new JSONConverter() {
					@Override
					public Class getTypeClass(JSONObject jsonObj) {
						return super.getTypeClass(jsonObj);
					}
				}, context, null);

		ParaItem clientKeyItem = ParaItem.buildItem("client_key", NativeVegaID.getInstance().CLIENT_KEY);
		ParaItem requestTimeItem = ParaItem.buildItem("request_time", requestTime);
		// data carries the URL-encoded ciphertext, while sign is computed from a second, unencoded
		// EncriptData call.
		ParaItem emailItem = ParaItem.buildItem("data", EncriptData(password, otp, emailPhone, true));
		ParaItem signItem = ParaItem.buildItem("sign", getSign(EncriptData(password, otp, emailPhone, false)));
        ParaItem modeItem = ParaItem.buildItem("mode", "client");
        ParaItem typeItem = ParaItem.buildItem("verify_type", verify_type);

		LinkedHashMap<String, String> params = RequestUtil.buildPara(clientKeyItem, ParaItem.buildItem("MerchanrId", NativeVegaID.getInstance().mMerchantId), requestTimeItem,typeItem, emailItem, modeItem, signItem);
		newApiBase.setPara(params);
        newApiBase.setNeedCache(false);
        // 1 = POST
        newApiBase.setRequestMethod(1);
		newApiBase.loadObject(new LoadObjectListenerV1() {
			@Override
			public void onStartRequest() {
				listener.onStart();
			}

			@Override
			public void onRequestError(String error) {
				listener.onFail(-404, error);
			}

			@Override
			public void onFinish(boolean success, VegaObject result, VegaJsonV1 json) {
				if (success) {
					// Success passes the whole response JSON as text, not just json.data as
					// SDKForgotPasswordAPI does.
					listener.onSuccess(json.toString());
				} else {
					// Server errors forward json.error and json.message, while transport failures
					// above use -404.
					listener.onFail(json.error, json.message);
				}
			}
		});
		return this;
	}

    private String EncriptData(String password, String otp, String userName, boolean isUrl) {
        String raw = NativeVegaID.getInstance().CLIENT_KEY + "|"
                + password + "|" + otp + "|"+  userName+ "|"+ VegaUtil.getLocalIpAddress() + "|"+ NativeVegaID.getInstance().CLIENT_SECRET;

        if (isUrl)
            return URLEncoder.encode(VegaUtil.tripleDesEncrypt(
                    NativeVegaID.getInstance().CLIENT_SECRET, raw));
        else
            return VegaUtil.tripleDesEncrypt(
                    NativeVegaID.getInstance().CLIENT_SECRET, raw);
    }

	/**
	 * MD5 over key, ciphertext, requestTime, IP and secret, so the server needs the same
	 * request_time value to match it.
	 */
	private String getSign(String data) {
		String raw = NativeVegaID.getInstance().CLIENT_KEY + "|" + data + "|"
				+ requestTime + "|" + VegaUtil.getLocalIpAddress() + "|"
				+ NativeVegaID.getInstance().CLIENT_SECRET;
		return VegaUtil.MD5(raw);
	}
}
