/*
 * Starts a password reset by sending a user name (email or phone) to "forgotpwd" as an uncached
 * POST. The constructor points the shared base URL at the default host and fixes the request time.
 * setUsername and setVerifyType fill the fields before doRequestFindPassword is called. That
 * method encrypts the user name with EncriptData, signs the ciphertext with doSign and reports
 * through OnForgotPasswordAPIListener, handing over json.data on success.
 */
package vn.com.mimenix.clipvn.api.forgotpassword;

import android.content.Context;

import java.net.URLEncoder;
import java.util.LinkedHashMap;

import vn.com.mimenix.clipvn.NativeVegaID;
import vn.com.mimenix.clipvn.api.ConstantAPI;
import vn.com.mimenix.clipvn.api.forgotpassword.callback.OnForgotPasswordAPIListener;
import vn.com.mimenix.clipvn.util.SDKUtils;
import vn.com.mimenix.clipvn.util.VegaUtil;
import vn.com.mimenix.projectbase.ApplicationBase;
import vn.com.mimenix.projectbase.adapterV1.LoadObjectListenerV1;
import vn.com.mimenix.projectbase.adapterV1.NewApiBaseV1;
import vn.com.mimenix.projectbase.adapterV1.VegaJsonV1;
import vn.com.mimenix.projectbase.model.VegaObject;
import vn.com.mimenix.projectbase.network.api.ParaItem;
import vn.com.mimenix.projectbase.network.api.RequestUtil;

public class SDKForgotPasswordAPI implements ConstantAPI {

	private String userName;
	private Context context;
	private String requestTime;
	private String verify_type;
	/**
	 * verify_type goes out as a plain parameter and is not covered by data or sign.
	 */
	public SDKForgotPasswordAPI setVerifyType(String verify_type) {
		this.verify_type = verify_type;
		return this;
	}

	public SDKForgotPasswordAPI(Context context) {
		ApplicationBase.baseUrl = SDKUtils.getUrl();
		this.context = context;
		// Fixed at construction, so every request from this object carries the same time in
		// request_time and in the signature.
		requestTime = VegaUtil.getCurrentTime();
	}

	public SDKForgotPasswordAPI setUsername(String userName) {
		this.userName = userName;
		return this;
	}
	/**
	 * Requests a password reset for the set user name.
	 *
	 * @param listener
	 *            : result listener
	 */
	public SDKForgotPasswordAPI doRequestFindPassword(final OnForgotPasswordAPIListener listener) {
		NewApiBaseV1 newApiBase = new NewApiBaseV1("forgotpwd",
                null, context, null);
	
		ParaItem clientKeyItem = ParaItem.buildItem("client_key", NativeVegaID.getInstance().CLIENT_KEY);
		ParaItem requestTimeItem = ParaItem.buildItem("request_time", requestTime);
		// The URL-encoded ciphertext is sent as data, but the signature uses the unencoded one
		// from a second call.
		ParaItem emailItem = ParaItem.buildItem("data", EncriptData(true));
		ParaItem signItem = ParaItem.buildItem("sign", doSign(EncriptData(false)));
		ParaItem typeItem = ParaItem.buildItem("verify_type", verify_type);
        ParaItem modeItem = ParaItem.buildItem("mode", "client");
		LinkedHashMap<String, String> params = RequestUtil.buildPara(clientKeyItem, ParaItem.buildItem("MerchanrId", NativeVegaID.getInstance().mMerchantId),modeItem, typeItem,requestTimeItem, emailItem, signItem);

		// 1 = POST
		newApiBase.setPara(params).setRequestMethod(1).setNeedCache(false);
		newApiBase.loadObject(new LoadObjectListenerV1() {
			@Override
			public void onStartRequest() {
				listener.onStart();
			}

			@Override
			public void onRequestError(String error) {
                // Transport failures use -404 so listeners can tell them apart from server error
                // codes.
                listener.onFail(-404, error);
			}
			@Override
			public void onFinish(boolean success, VegaObject result, VegaJsonV1 json) {
				if (success) {
					// Only the data part of the response reaches the listener.
					listener.onSuccess(json.data);
				} else {
					// error
					listener.onFail(json.error, json.message);
				}
			}
		});
		return this;
	}
	private String EncriptData(boolean isUrl) {
		String raw = NativeVegaID.getInstance().CLIENT_KEY + "|"
				+ userName + "|" + VegaUtil.getLocalIpAddress() + "|"
				+ NativeVegaID.getInstance().CLIENT_SECRET;

		if (isUrl)
			return URLEncoder.encode(VegaUtil.tripleDesEncrypt(
					NativeVegaID.getInstance().CLIENT_SECRET, raw));
		else
			return VegaUtil.tripleDesEncrypt(
					NativeVegaID.getInstance().CLIENT_SECRET, raw);
	}
	
	/**
	 * MD5 over key, ciphertext, requestTime, IP and secret joined by "|"; the IP is read again, so
	 * it must match the one used in EncriptData.
	 */
	private String doSign(String data) {
		String raw = NativeVegaID.getInstance().CLIENT_KEY + "|" + data + "|"
				+ requestTime + "|" + VegaUtil.getLocalIpAddress() + "|"
				+ NativeVegaID.getInstance().CLIENT_SECRET;
		return VegaUtil.MD5(raw);
	}
}
