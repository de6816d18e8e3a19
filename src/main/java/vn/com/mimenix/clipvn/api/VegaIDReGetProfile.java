/*
 * Refreshes the saved login session by posting the stored refresh token to
 * "authorize/refreshtoken", then stores or clears the account and reports the outcome to a
 * listener held on the NativeVegaID singleton. The constructor picks the ZenID or default base
 * URL, and setTime must be called before doRefreshToken because the request time is both sent and
 * folded into the MD5 sign. The listener writes shared state (isLogined, mAccount and several
 * preference entries) before any callback runs. The type field chooses the callback: 2 goes to the
 * get-account listener, and any other value goes to the game-login or plain login listener,
 * depending on the service type.
 */
package vn.com.mimenix.clipvn.api;

import android.app.Activity;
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

public class VegaIDReGetProfile implements ConstantAPI {
	private AddRequestTag mTag;
	/**
	 * Routing switch for results: 2 selects mGetAccountLisnter, and any other value, including the
	 * default 0, selects a login listener.
	 */
	private int type = 0;
	private Context mAct;
	/**
	 * Null until setTime is called; doRefreshToken reads it twice, once as request_time and once
	 * inside getSign, so both always carry the same value.
	 */
	private String mRequestTime;

	public VegaIDReGetProfile(Activity activity) {
		// ApplicationBase.baseUrl is a static shared field, so constructing this object redirects
		// every later request built on that base, not just this one.
		if (NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.ZENID) {
			ApplicationBase.baseUrl = SDKUtils.getUrlZenID();
		} else {
			ApplicationBase.baseUrl = SDKUtils.getUrl();
		}
		mAct = activity;
	}

	public void setTime(String mRequestTime) {
		this.mRequestTime = mRequestTime;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void doRefreshToken() {
		final NewApiBaseV1 request = new NewApiBaseV1("authorize/refreshtoken",
				new JSONConverter() {
					@Override
					public Class getTypeClass(JSONObject obj) {
						return super.getTypeClass(obj);
					}
				}, mAct, mTag);

		ParaItem client_key = ParaItem.buildItem("client_key",
				NativeVegaID.getInstance().CLIENT_KEY);
		// The data parameter is the URL-encoded ciphertext, while the sign is computed from a
		// separate call that returns the unescaped ciphertext.
		ParaItem _data = ParaItem.buildItem("data", EncriptData(true));
		ParaItem merchantId = ParaItem.buildItem("MerchanrId",
				NativeVegaID.getInstance().mMerchantId);
		ParaItem time = ParaItem.buildItem("request_time",
				mRequestTime);
		ParaItem sign = ParaItem.buildItem("sign", getSign(EncriptData(false)));
		// This is the token saved by a previous successful refresh in onFinish, so each success
		// supplies the token for the next call.
		ParaItem paraItem5 = ParaItem.buildItem("refresh_token",
				PreferenceUtil.getRememberRefreshToken(mAct));
		ParaItem paraItem6 = ParaItem.buildItem("mode", "client");
		// Caching is turned off so every refresh reaches the server instead of replaying an old
		// session.
		request.setPara(
				RequestUtil.buildPara(client_key, _data, merchantId, time, sign,
						paraItem5, paraItem6)).setNeedCache(false)
				.setRequestMethod(1);
		request.loadObject(listener);
	}

	/**
	 * Triple-DES encrypts clientKey|ip|clientSecret with the client secret,
	 * URL-encoding the result when requested.
	 */
	private String EncriptData(boolean isEncode) {
		// The local IP is read on every call, so EncriptData and getSign each take their own
		// reading.
		String ip = VegaUtil.getLocalIpAddress();
		String data = NativeVegaID.getInstance().CLIENT_KEY + "|" + ip + "|"
				+ NativeVegaID.getInstance().CLIENT_SECRET;

		String sign1_base64_tripple = VegaUtil.tripleDesEncrypt(
				NativeVegaID.getInstance().CLIENT_SECRET, data);
		// Only the copy sent as a form parameter is escaped; the copy passed to getSign stays raw.
		if (isEncode) {
			sign1_base64_tripple = URLEncoder.encode(sign1_base64_tripple);
		}
		return sign1_base64_tripple;
	}

	/**
	 * Sign = MD5(clientKey | data | requestTime | ip | clientSecret)
	 */
	private String getSign(String dataEncoder) {
		String ip = VegaUtil.getLocalIpAddress();
		String data = NativeVegaID.getInstance().CLIENT_KEY + "|" + dataEncoder
				+ "|" + mRequestTime + "|"
				+ ip + "|" + NativeVegaID.getInstance().CLIENT_SECRET;
		String sign = VegaUtil.MD5(data);
		return sign;
	}

	private LoadObjectListenerV1 listener = new LoadObjectListenerV1() {

		@Override
		public void onFinish(boolean isComplete, VegaObject obj,
				VegaJsonV1 vegaJson) {

			// Every branch below needs the context for preferences, strings or toasts, so nothing
			// runs without it.
			if (mAct == null)
				return;

			if (isComplete) {
				NativeVegaID.getInstance().isLogined = true;
				Gson gson = new Gson();
				VegaIDAccountObject account = gson.fromJson(vegaJson.data,
						VegaIDAccountObject.class);
				NativeVegaID.getInstance().mAccount = account;
				// The account is saved three ways: the remembered token, the refresh token that
				// the next doRefreshToken sends, and the raw data JSON that the failure branches
				// later read back for analytics.
				PreferenceUtil.saveRememberToken(mAct, account);
				PreferenceUtil.saveRefreshToken(mAct, account.mRefresh_Token);
				PreferenceUtil.saveAccountInformation(mAct, vegaJson.data);
				// Event logging is isolated so that a failure in the app-events logger cannot stop
				// the listener notification below.
				try {
					AppEventsLogger logger = AppEventsLogger.newLogger(mAct);
					Bundle params = new Bundle();
					params.putString("User ID", account.mId);
					params.putString("User Name", account.mName);
					params.putString("date time", mRequestTime);
					logger.logEvent("Auto Login", params);
				} catch (Exception ex) {
					ex.printStackTrace();
				}

				Common.eventGA("get account information", "SUCCESS",
						account.mId);
				if (type == 2) {
					try {
						if (NativeVegaID.getInstance().mGetAccountLisnter != null) {
							// The code and message are parsed from the whole response's string
							// form, not from the data payload that was turned into the account.
							JSONObject json = new JSONObject(vegaJson.toString());
							NativeVegaID.getInstance().mGetAccountLisnter
									.onReceived(json.getInt("code"),
											json.getString("message"), account);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

				} else {
					try {
						if (NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.VEGAGAME) {
							if (NativeVegaID.getInstance().mLoginGameListener != null) {
								JSONObject json = new JSONObject(vegaJson.toString());
								NativeVegaID
										.getInstance()
										.mLoginGameListener
										.onLogin(
												json.getInt("code"),
												json.getString("message"),
												account,
												SDKHelper.VegaIDLoginType
														.values()[PreferenceUtil
														.getLoginType(mAct)]);
							}
						} else {
							if (NativeVegaID.getInstance().mLoginListener != null) {
								JSONObject json = new JSONObject(vegaJson.toString());
								NativeVegaID
										.getInstance()
										.mLoginListener
										.onLogin(
												json.getString("message"),
												account,
												SDKHelper.VegaIDLoginType
														.values()[PreferenceUtil
														.getLoginType(mAct)]);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}

			} else {
				// On failure the session is marked logged out; analytics uses the id of the last
				// saved account if one exists, otherwise an empty string.
				NativeVegaID.getInstance().isLogined = false;
				VegaIDAccountObject account = PreferenceUtil
						.getAccountInformation(mAct);
				if (account != null) {
					Common.eventGA("get account information", "FAIL"
							+ vegaJson.error, account.mId);
				} else {
					Common.eventGA("get account information", "FAIL"
							+ vegaJson.error, "");
				}

				// -213 / -214: the session token has expired
				if (vegaJson.error == -213 || vegaJson.error == -214) {
					// The expiry callback is fired before the in-memory account and the remembered
					// token are cleared.
					if (NativeVegaID.getInstance().onTokenExpired != null) {
						NativeVegaID.getInstance().onTokenExpired
								.onToken(
										vegaJson.error,
										mAct.getString(R.string.phienlamviechethan),
										TypeRefreshToken.VGSDK_EXP_GET_ACCOUNT);
					}
					NativeVegaID.getInstance().mAccount = null;
					PreferenceUtil.removeRememberToken(mAct);
				}

				if (type == 2) {
					try {
						if (NativeVegaID.getInstance().mGetAccountLisnter != null) {
							JSONObject json = new JSONObject(vegaJson.toString());
							NativeVegaID.getInstance().mGetAccountLisnter
									.onReceived(json.getInt("code"),
											json.getString("message"), null);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

				} else {
					try {
						if (NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.VEGAGAME) {
							if (NativeVegaID.getInstance().mLoginGameListener != null) {
								JSONObject json = new JSONObject(vegaJson.toString());
								NativeVegaID.getInstance()
										.mLoginGameListener
										.onLogin(vegaJson.error,
												json.getString("message"), null,
												null);
							}
						} else {
							if (NativeVegaID.getInstance().mLoginListener != null) {
								JSONObject json = new JSONObject(vegaJson.toString());
								NativeVegaID.getInstance()
										.mLoginListener
										.onLogin(json.getString("message"),
												null, null);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}

			}
		}

		@Override
		public void onRequestError(String error) {
			if (mAct == null)
				return;
			// A transport-level failure is reported with the fixed code -404 and the raw error
			// text; no JSON is parsed here, so no try block is needed.
			NativeVegaID.getInstance().isLogined = false;
			Toast.makeText(mAct, "Lỗi -404 - " + error,
					Toast.LENGTH_SHORT).show();
			VegaIDAccountObject account = PreferenceUtil
					.getAccountInformation(mAct);
			if (account != null) {
				Common.eventGA("get account information", "FAIL-404", account.mId);
			} else {
				Common.eventGA("get account information", "FAIL-404", "");
			}
			if (type == 2) {
				if (NativeVegaID.getInstance().mGetAccountLisnter != null) {
					NativeVegaID.getInstance().mGetAccountLisnter
							.onReceived(-404, error, null);
				}
			} else if (NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.VEGAGAME) {
				if (NativeVegaID.getInstance().mLoginGameListener != null) {
					NativeVegaID.getInstance().mLoginGameListener
							.onLogin(-404, error, null, null);
				}
			} else {
				if (NativeVegaID.getInstance().mLoginListener != null) {
					NativeVegaID.getInstance().mLoginListener
							.onLogin(error, null, null);
				}
			}
		}
	};
}
