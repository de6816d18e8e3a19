/*
 * Renews the session with the stored refresh token and updates the shared login state from the
 * reply. doRefreshToken posts client key, encrypted data, request time, signature and refresh
 * token to "authorize/refreshtoken". The reply goes to a caller-set listener if one exists,
 * otherwise to the built-in listener. The built-in listener saves the new account and tokens, logs
 * analytics and notifies the login listeners; on failure it clears login state and, for expiry
 * codes, the remembered token. setTime must be called before doRefreshToken, since the request
 * time feeds both the parameter and the signature.
 */
package vn.com.mimenix.clipvn.api;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.facebook.appevents.AppEventsLogger;
import com.google.gson.Gson;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

import vn.com.mimenix.clipvn.NativeVegaID;
import vn.com.mimenix.clipvn.R;
import vn.com.mimenix.clipvn.home.SDKHelper;
import vn.com.mimenix.clipvn.object.TypeRefreshToken;
import vn.com.mimenix.clipvn.object.VegaIDAccountObject;
import vn.com.mimenix.clipvn.util.Common;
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

public class VegaIDReAutoLogin implements ConstantAPI {

	private Context mAct;
	/**
	 * Optional override set through setListener; when present it fully replaces the built-in
	 * listener, so none of that listener's saving or notifying happens.
	 */
	private LoadObjectListenerV1 listennerV1;

	public VegaIDReAutoLogin(Context context) {
		if (NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.ZENID) {
			ApplicationBase.baseUrl = SDKUtils.getUrlZenID();
		} else {
			ApplicationBase.baseUrl = SDKUtils.getUrl();
		}
		this.mAct = context;
	}

	private String mRequestTime;

	public void setTime(String mRequestTime) {
		this.mRequestTime = mRequestTime;
	}

	public void setListener(LoadObjectListenerV1 listennerV1) {
		this.listennerV1 = listennerV1;
	}

	private AddRequestTag mTag;
	/**
	 * Lắng nghe refresh token
	 */
	private LoadObjectListenerV1 listener = new LoadObjectListenerV1() {

		@Override
		public void onRequestError(String error) {
			NativeVegaID.getInstance().isLogined = false;
			if (NativeVegaID.getInstance().mLoginGameListener != null) {
				NativeVegaID.getInstance().mLoginGameListener.onLogin(-404, error, null, null);
			}

			VegaIDAccountObject mAccount = PreferenceUtil.getAccountInformation(mAct);
			if (mAccount != null) {
				Common.eventGA("AUTOLOGIN_ANDROID", "FAIL-404", mAccount.mId);
			} else {
				Common.eventGA("AUTOLOGIN_ANDROID", "FAIL-404", "");
			}

		}

		@Override
		public void onFinish(boolean status, VegaObject object, VegaJsonV1 result) {
			// The account, remembered token, refresh token and account JSON are all written before
			// any listener is notified, so a listener that reads preferences sees the renewed
			// values.
			if (status) {
				NativeVegaID.getInstance().isLogined = true;
				// parse result account vega
				VegaIDAccountObject account = new Gson().fromJson(result.data, VegaIDAccountObject.class);
				// luu lai vao bien chung
				NativeVegaID.getInstance().mAccount = account;
				PreferenceUtil.saveRememberToken(mAct, account);
				// luu lai refresh
				PreferenceUtil.saveRefreshToken(mAct, account.mRefresh_Token);
				//luu thong tin json account
				PreferenceUtil.saveAccountInformation(mAct, result.data);

				try {
					AppEventsLogger facebookLogger = AppEventsLogger.newLogger(mAct);
					Bundle parameters = new Bundle();
					parameters.putString("User ID", account.mId);
					parameters.putString("User Name", account.mName);
					parameters.putString("date time", mRequestTime);
					facebookLogger.logEvent("Auto Login", parameters);
				} catch (Exception e) {
					e.printStackTrace();
				}
				Common.eventGA("AUTOLOGIN_ANDROID", "SUCCESS", account.mId);
				// Code and message are read from the raw response JSON. If that parsing throws,
				// the listener call is skipped and the exception is only printed.
				String message = "";
				int code = 0;
				try {
					// send result login to listener
					if (NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.VEGAGAME) {
						if (NativeVegaID.getInstance().mLoginGameListener != null) {
							code = new JSONObject(result.toString()).getInt("code");
							message = new JSONObject(result.toString()).getString("message");
							// The result is always reported as NORMAL_LOGIN, whatever login type
							// was stored.
							NativeVegaID.getInstance().mLoginGameListener.onLogin(code, message, account, SDKHelper.VegaIDLoginType.NORMAL_LOGIN);
						}
					} else {

						if (NativeVegaID.getInstance().mLoginListener != null) {
							message = new JSONObject(result.toString()).getString("message");
							NativeVegaID.getInstance().mLoginListener.onLogin(message, account, SDKHelper.VegaIDLoginType.NORMAL_LOGIN);
						}
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				// TOKEN FAILED
				NativeVegaID.getInstance().isLogined = false;
				int code = result.error;
				VegaIDAccountObject mAccount = PreferenceUtil.getAccountInformation(mAct);
				if (mAccount != null) {
					// The analytics label joins "FAIL" with the server code, so -213 gives
					// "FAIL-213".
					Common.eventGA("AUTOLOGIN_ANDROID", "FAIL" + code, mAccount.mId);
				} else {
					Common.eventGA("AUTOLOGIN_ANDROID", "FAIL" + code, "");
				}
				// Codes -213 and -214 are handled as an expired session: the expiry callback gets
				// a localized message, and both the in-memory account and the remembered token are
				// cleared. Any other code shows the server message in a short toast.
				if (code == -213 || code == -214) {
					if (NativeVegaID.getInstance().onTokenExpired != null) {
						NativeVegaID.getInstance().onTokenExpired.onToken(code, mAct.getString(R.string.phienlamviechethan), TypeRefreshToken.VGSDK_EXP_AUTO_LOGIN);
					}
					NativeVegaID.getInstance().mAccount = null;
					PreferenceUtil.removeRememberToken(mAct);

				} else {
					try {
						Toast.makeText(mAct, "L\u1ed7i " + code +
								" - " + new JSONObject(result.toString()).getString("message"), Toast.LENGTH_SHORT).show();
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}

				// The game listener is told of the failure in both branches, after the cleanup
				// above.
				try {
					// send result login to listener
					if (NativeVegaID.getInstance().mLoginGameListener != null)
						NativeVegaID.getInstance().mLoginGameListener.onLogin(code, new JSONObject(result.toString()).getString("message"), null, null);
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}
	};

	public void doRefreshToken() {
		NewApiBaseV1 request_api = new NewApiBaseV1("authorize/refreshtoken", new JSONConverter() {
			@Override
			public Class getTypeClass(JSONObject data) {

				return super.getTypeClass(data);
			}
		}, mAct, mTag);
		ParaItem client_key = ParaItem.buildItem("client_key", NativeVegaID.getInstance().CLIENT_KEY);
		ParaItem data = ParaItem.buildItem("data", EncriptData(true));
		ParaItem request_time = ParaItem.buildItem("request_time", mRequestTime);
		ParaItem MerchanrId = ParaItem.buildItem("MerchanrId", NativeVegaID.getInstance().mMerchantId);
		ParaItem sign = ParaItem.buildItem("sign", getSign(EncriptData(false)));
		ParaItem mode = ParaItem.buildItem("mode", "client");
		// The refresh token comes from preferences. A successful reply through the built-in
		// listener replaces it, so the next refresh sends the newest one.
		ParaItem refresh_token = ParaItem.buildItem("refresh_token", PreferenceUtil.getRememberRefreshToken(mAct));
		// Caching is off because each call must reach the server with a fresh time and signature;
		// method 1 is passed to the request class as is.
		request_api.setPara(RequestUtil.buildPara(client_key, MerchanrId, mode, data, request_time, sign, refresh_token)).setNeedCache(false).setRequestMethod(1);
		request_api.loadObject((listennerV1 == null) ? listener : listennerV1);
	}

	/**
	 * Same scheme as in VegaIDProfile: "key|ip|secret" encrypted with the client secret,
	 * URL-encoded when encode is true.
	 */
	private String EncriptData(boolean encode) {

		String data = NativeVegaID.getInstance().CLIENT_KEY + "|" + VegaUtil.getLocalIpAddress()
				+ "|" + NativeVegaID.getInstance().CLIENT_SECRET;
		if (encode) {
			return URLEncoder.encode(VegaUtil.tripleDesEncrypt(NativeVegaID.getInstance().CLIENT_SECRET, data));
		}

		return VegaUtil.tripleDesEncrypt(NativeVegaID.getInstance().CLIENT_SECRET, data);

	}

	/**
	 * The signature covers the raw ciphertext, the request time and the local IP. A null
	 * mRequestTime is signed as the text "null".
	 */
	private String getSign(String data) {

		String sign = NativeVegaID.getInstance().CLIENT_KEY + "|" + data + "|" + this.mRequestTime + "|"
				+ VegaUtil.getLocalIpAddress() + "|" + NativeVegaID.getInstance().CLIENT_SECRET;
		return VegaUtil.MD5(sign);
	}
}
