/*
 * Exchanges the stored refresh token for a fresh account through "authorize/refreshtoken". It
 * stores the result in the NativeVegaID singleton and in preferences, then reports to an
 * OnRefreshTokenListener. The constructor sets the shared base URL and fixes the request time.
 * getParams builds the form fields: the data field carries the URL-encoded ciphertext, while the
 * sign is computed over the raw ciphertext. As a result, EncriptData runs twice for each request.
 */
package vn.com.mimenix.clipvn.api;

import android.content.Context;

import com.google.gson.Gson;

import java.net.URLEncoder;
import java.util.LinkedHashMap;

import org.json.JSONObject;

import vn.com.mimenix.clipvn.NativeVegaID;
import vn.com.mimenix.clipvn.R;
import vn.com.mimenix.clipvn.home.SDKHelper;
import vn.com.mimenix.clipvn.network.SDKBaseRequest;
import vn.com.mimenix.clipvn.object.OnRefreshTokenListener;
import vn.com.mimenix.clipvn.object.OnResponseBaseRequestListener;
import vn.com.mimenix.clipvn.object.VegaIDAccountObject;
import vn.com.mimenix.clipvn.util.PreferenceUtil;
import vn.com.mimenix.clipvn.util.SDKUtils;
import vn.com.mimenix.clipvn.util.VegaUtil;
import vn.com.mimenix.projectbase.ApplicationBase;
import vn.com.mimenix.projectbase.adapterV1.JSONConverter;
import vn.com.mimenix.projectbase.network.api.ParaItem;
import vn.com.mimenix.projectbase.network.api.RequestUtil;

public class SDKRefreshToken implements ConstantAPI {
	private Context mCtx;
	private String mRequestTime;

	public SDKRefreshToken(Context ctx) {
		// Assigns the static baseUrl, which affects every later request that reads it, not just
		// this one.
		if (NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.ZENID) {
			ApplicationBase.baseUrl = SDKUtils.getUrlZenID();
		} else {
			ApplicationBase.baseUrl = SDKUtils.getUrl();
		}
		
		mCtx = ctx;
		// The same time goes into request_time and into the sign's input, so they agree.
		mRequestTime = VegaUtil.getCurrentTime();
	}
	
	private LinkedHashMap<String, String> getParams() {
		// Sent in this order. The refresh token is read from preferences when the request is
		// built, not when the object is constructed.
		LinkedHashMap<String, String> para = RequestUtil.buildPara(ParaItem.buildItem("client_key", NativeVegaID.getInstance().CLIENT_KEY),
				ParaItem.buildItem("data", EncriptData(true)),
				ParaItem.buildItem("request_time", mRequestTime), 
				ParaItem.buildItem("sign", getSign(EncriptData(false))),
				ParaItem.buildItem("MerchanrId", NativeVegaID.getInstance().mMerchantId),
				ParaItem.buildItem("refresh_token", PreferenceUtil.getRememberRefreshToken(mCtx)),
				ParaItem.buildItem("mode", "client"));
		return para;
	}
	
	/**
	 * Returns this once doRequest has been called, so the outcome arrives through the listener,
	 * not the return value.
	 */
	public SDKRefreshToken doRefreshToken(final OnRefreshTokenListener listener) {
		new SDKBaseRequest(mCtx)
			.setUrl("authorize/refreshtoken")
			.setJsonConverter(new JSONConverter() {
				@Override
				public Class getTypeClass(JSONObject json) {
					return super.getTypeClass(json);
				}
			}).setParams(getParams())
			.setRequestMethod(1)
			.setCallback(new OnResponseBaseRequestListener() {
				
				@Override
				public void onStart() {		
				}
				
				@Override
				public void onResult(int code, String message, String body) {
					if (mCtx == null) {
						return;
					}
					
					// Code 0 is success: the body is parsed with Gson into a VegaIDAccountObject.
					if (code == 0) {
						VegaIDAccountObject account = new Gson().fromJson(body, VegaIDAccountObject.class);
						// The singleton's account is replaced first, so other code reading
						// mAccount sees the new tokens.
						NativeVegaID.getInstance().mAccount = account;
						
						// save account
						PreferenceUtil.saveRememberToken(mCtx, account);
						// The new refresh token is saved on its own, and the next refresh reads it
						// through getRememberRefreshToken.
						PreferenceUtil.saveRefreshToken(mCtx, account.mRefresh_Token);
						
						// The raw JSON body is kept as well as the parsed tokens.
						PreferenceUtil.saveAccountInformation(mCtx, body);
						
						listener.onSuccess();
					} else {
						// Any nonzero code reports the relogin string, not the server's message.
						listener.onFail(code, mCtx.getString(R.string.relogin));
					}
				}
				
				@Override
				public void onError(String message) {
					if (mCtx == null) {
						return;
					}
					
					// Network errors are mapped to code -404 with the same relogin text, so
					// callers can treat both failures alike.
					listener.onFail(-404, mCtx.getString(R.string.relogin));
				}
			}).doRequest();
		
		return this;
	}
	
	private String EncriptData(boolean needEncode) {
		// Unlike the salt requests, this payload has no device id or account: key|ip|secret.
		String mData = NativeVegaID.getInstance().CLIENT_KEY + "|" + VegaUtil.getLocalIpAddress() + "|" + NativeVegaID.getInstance().CLIENT_SECRET;
		
		// true for the data form field, false for the sign input; the ciphertext is the same in
		// both cases.
		if (needEncode) {
			return URLEncoder.encode(VegaUtil.tripleDesEncrypt(NativeVegaID.getInstance().CLIENT_SECRET, mData));
		} else {
			return VegaUtil.tripleDesEncrypt(NativeVegaID.getInstance().CLIENT_SECRET, mData);
		}
	}

	private String getSign(String data) {
		// Hashes key|ciphertext|time|ip|secret with MD5.
		String str = NativeVegaID.getInstance().CLIENT_KEY + "|" + data + "|" + mRequestTime + "|" + VegaUtil.getLocalIpAddress() + "|" + NativeVegaID.getInstance().CLIENT_SECRET;
		return VegaUtil.MD5(str);
	}
}
