/*
 * Sends a nickname change for the signed-in account and applies the server's answer to the shared
 * NativeVegaID state. A caller builds it with an Activity, which also points the static
 * ApplicationBase.baseUrl at the ZenID or default host. The caller then sets the request time,
 * nickname and flag before calling doUpdate. doUpdate posts the map from getParams to
 * "changenickname"; there EncriptData encrypts the nickname payload and doSign hashes that
 * ciphertext together with the time. On success the new nickname goes into the shared account, a
 * login listener is told and the Activity is finished. An error of -103 instead hands the nickname
 * and flag to VegaIDRefreshToken.
 */
package vn.com.mimenix.clipvn.api;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.appevents.AppEventsLogger;
import com.google.gson.Gson;

import java.net.URLEncoder;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

import vn.com.mimenix.clipvn.NativeVegaID;
import vn.com.mimenix.clipvn.R;
import vn.com.mimenix.clipvn.base.NativeActivityBase;
import vn.com.mimenix.clipvn.home.SDKHelper;
import vn.com.mimenix.clipvn.network.SDKBaseRequest;
import vn.com.mimenix.clipvn.object.OnResponseBaseRequestListener;
import vn.com.mimenix.clipvn.object.VegaIDAccountObject;
import vn.com.mimenix.clipvn.util.PreferenceUtil;
import vn.com.mimenix.clipvn.util.SDKUtils;
import vn.com.mimenix.clipvn.util.Utils;
import vn.com.mimenix.clipvn.util.VegaUtil;
import vn.com.mimenix.projectbase.ApplicationBase;
import vn.com.mimenix.projectbase.adapterV1.JSONConverter;
import vn.com.mimenix.projectbase.adapterV1.LoadObjectListenerV1;
import vn.com.mimenix.projectbase.adapterV1.VegaJsonV1;
import vn.com.mimenix.projectbase.model.VegaObject;
import vn.com.mimenix.projectbase.network.api.AddRequestTag;
import vn.com.mimenix.projectbase.network.api.ParaItem;
import vn.com.mimenix.projectbase.network.api.RequestUtil;

public class VegaIDUpdateNickname implements ConstantAPI {

	/**
	 * Used as the request_time parameter, inside the signature and as the analytics date time, so
	 * it must be set before doUpdate; a null value would be joined in as the text "null".
	 */
	private String mRequestTime;
	private Activity mAct;
	private String mNickname;
	/**
	 * Not sent with this request; it is only passed on to VegaIDRefreshToken when the server
	 * answers -103.
	 */
	private String mFlag;
	private AddRequestTag mTag;

	public VegaIDUpdateNickname(Activity act) {
		// Writes a static field shared by the whole process, so the host chosen here stays in
		// effect after this object is done.
		if (NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.ZENID)
			ApplicationBase.baseUrl = SDKUtils.getUrlZenID();
		else
			ApplicationBase.baseUrl = SDKUtils.getUrl();
		this.mAct = act;
	}

	public void setTime(String mRequestTime) {
		this.mRequestTime = mRequestTime;
	}

	public void setFlag(String mFlag){
		this.mFlag = mFlag;
	}

	public void setTag(AddRequestTag mTag){
		this.mTag = mTag;
	}

	public void setNickname(String mNickname){
		this.mNickname = mNickname;
	}

	private LinkedHashMap<String, String> getParams() {

		// EncriptData runs twice below: data gets the URL-encoded ciphertext, while sign is
		// computed over the unencoded ciphertext. Each call reads the local IP again, so both
		// agree only while that address is unchanged.
		ParaItem timeItem = ParaItem.buildItem("request_time", mRequestTime);
		ParaItem dataItem = ParaItem.buildItem("data", EncriptData(true));
		ParaItem signItem = ParaItem.buildItem("sign", doSign(EncriptData(false)));
		ParaItem keyItem = ParaItem.buildItem("client_key", NativeVegaID.getInstance().CLIENT_KEY);
		ParaItem tokenItem = ParaItem.buildItem("access_token", PreferenceUtil.getRememberAccessToken(mAct));
		ParaItem merchantId = ParaItem.buildItem("MerchanrId", NativeVegaID.getInstance().mMerchantId);

		// buildPara gets the items in this order: time, MerchanrId, data, sign, client key, access
		// token.
		LinkedHashMap<String, String> params = RequestUtil.buildPara(timeItem, merchantId, dataItem, signItem, keyItem, tokenItem);

		return params;
	}

	public void doUpdate() {
		SDKBaseRequest request = new SDKBaseRequest(mAct).setUrl("changenickname")
				.setParams(getParams()).setJsonConverter(new JSONConverter()).setCallback(new OnResponseBaseRequestListener() {
					@Override
					public void onStart() {

					}

					@Override
					public void onResult(int error, String message, String deta) {
						if(mAct == null) {
							return;
						}
						if (mAct instanceof NativeActivityBase)
							((NativeActivityBase) mAct).hideProgressDialog();

						// Error 0 means success and deta holds account JSON. Only mNickName is
						// copied into the shared account; its other fields keep their old values.
						if (error == 0) {
							// account update
							VegaIDAccountObject objectAccountChange = new Gson().fromJson(deta, VegaIDAccountObject.class);
							NativeVegaID.getInstance().mAccount.mNickName = objectAccountChange.mNickName;

							// Analytics sits in its own try, so a failure there is only printed
							// and listener notification and finish still run.
							try {
								// log analytics
								AppEventsLogger logger = AppEventsLogger.newLogger(mAct);
								Bundle params = new Bundle();
								params.putString("User ID", objectAccountChange.mId);
								params.putString("User Name", objectAccountChange.mName);
								params.putString("date time", mRequestTime);
								logger.logEvent("Login", params);
							} catch (Exception e) {
								e.printStackTrace();
							}

							// mLoginGameListener takes priority, and mLoginListener is called only
							// when it is null. The stored login type indexes
							// VegaIDLoginType.values(), so it must be a valid ordinal.
							if (NativeVegaID.getInstance().mLoginGameListener != null)
								NativeVegaID.getInstance().mLoginGameListener.onLogin(error, message,
										NativeVegaID.getInstance().mAccount, SDKHelper.VegaIDLoginType.values()[PreferenceUtil.getLoginType(mAct)]);
							else if(NativeVegaID.getInstance().mLoginListener != null)
								NativeVegaID.getInstance().mLoginListener.onLogin(message,
										NativeVegaID.getInstance().mAccount, SDKHelper.VegaIDLoginType.values()[PreferenceUtil.getLoginType(mAct)]);
							// The Activity is finished only on this success branch; on every other
							// result it stays open.
							mAct.finish();
						} else if (error == -103) {
							// No toast on -103: the nickname and flag are copied into a token
							// refresh request instead.
							VegaIDRefreshToken refreshTokenRequest = new VegaIDRefreshToken(mAct);
							refreshTokenRequest.setNickname(mNickname);
							refreshTokenRequest.setFlag(mFlag);
							refreshTokenRequest.doRefreshToken();
						} else {
							Utils.showToastError(mAct, error, message);
						}
					}

					@Override
					public void onError(String error) {
						if(mAct == null) {
							return;
						}
						if (mAct instanceof NativeActivityBase)
							((NativeActivityBase) mAct).hideProgressDialog();
						// Transport failures are shown with the code -404, the same code the other
						// request classes here report for request errors.
						Utils.showToastError(mAct, -404, error);
					}
				});
		request.doRequest();
	}

	/**
	 * LoadObjectListenerV1 form of the same result handling. It differs in reading code and
	 * message by re-parsing json.toString(), and in treating -102 as an access-token error.
	 */
	private LoadObjectListenerV1 onListener = new LoadObjectListenerV1() {
		@Override
		public void onRequestError(String error) {
			if (mAct instanceof NativeActivityBase)
				((NativeActivityBase) mAct).hideProgressDialog();
            Utils.showToastError(mAct, -404, error);
		}

		@Override
		public void onFinish(boolean success, VegaObject result, VegaJsonV1 json) {
			if (mAct instanceof NativeActivityBase)
				((NativeActivityBase) mAct).hideProgressDialog();

			if (success) {

				// account update
				VegaIDAccountObject objectAccountChange = new Gson().fromJson(json.data, VegaIDAccountObject.class);
				NativeVegaID.getInstance().mAccount.mNickName = objectAccountChange.mNickName;

				try {
					// log analytics
					AppEventsLogger logger = AppEventsLogger.newLogger(mAct);
					Bundle params = new Bundle();
					params.putString("User ID", objectAccountChange.mId);
					params.putString("User Name", objectAccountChange.mName);
					params.putString("date time", mRequestTime);
					logger.logEvent("Login", params);
				} catch (Exception e) {
					e.printStackTrace();
				}

				// Code and message come from parsing json.toString() again; a JSONException skips
				// listener notification, but finish below still runs.
				try {
					if (NativeVegaID.getInstance().mLoginGameListener != null)
						NativeVegaID.getInstance().mLoginGameListener.onLogin(new JSONObject(json.toString()).getInt("code"),
								new JSONObject(json.toString()).getString("message"),
								NativeVegaID.getInstance().mAccount, SDKHelper.VegaIDLoginType.values()[PreferenceUtil.getLoginType(mAct)]);
					else if(NativeVegaID.getInstance().mLoginListener != null)
						NativeVegaID.getInstance().mLoginListener.onLogin(new JSONObject(json.toString()).getString("message"),
								NativeVegaID.getInstance().mAccount, SDKHelper.VegaIDLoginType.values()[PreferenceUtil.getLoginType(mAct)]);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				mAct.finish();
			}else if (json.error == -102) {
				// The toast uses the access-token string resource rather than the server message,
				// and -102 is recorded on the Activity's isError field.
				Utils.showToastError(mAct, -102, mAct.getString(R.string.accesstoken_error));
				if (mAct instanceof NativeActivityBase)
					((NativeActivityBase) mAct).isError = -102;
            } else if (json.error == -103) {
                VegaIDRefreshToken refreshTokenRequest = new VegaIDRefreshToken(mAct);
                refreshTokenRequest.setNickname(mNickname);
                refreshTokenRequest.setFlag(mFlag);
                refreshTokenRequest.doRefreshToken();
            }else {
                try {
                    // The error text is read by re-parsing the JSON; if that parse fails, no toast
                    // is shown.
                    Utils.showToastError(mAct, json.error, new JSONObject(json.toString()).getString("message"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
		}
	};

	private String EncriptData(boolean isUrl) {
		String raw = NativeVegaID.getInstance().CLIENT_KEY + "|"
				+ mNickname + "|" + VegaUtil.getLocalIpAddress() + "|"
				+ NativeVegaID.getInstance().CLIENT_SECRET;

		if (isUrl)
			return URLEncoder.encode(VegaUtil.tripleDesEncrypt(
					NativeVegaID.getInstance().CLIENT_SECRET, raw));
		else
			return VegaUtil.tripleDesEncrypt(
					NativeVegaID.getInstance().CLIENT_SECRET, raw);
	}

	/**
	 * MD5 of key, the given ciphertext, request time, IP and secret joined by "|"; changing any
	 * one of them, such as mRequestTime, yields a different sign.
	 */
	private String doSign(String data) {
		String raw = NativeVegaID.getInstance().CLIENT_KEY + "|" + data + "|"
				+ mRequestTime + "|" + VegaUtil.getLocalIpAddress() + "|"
				+ NativeVegaID.getInstance().CLIENT_SECRET;
		return VegaUtil.MD5(raw);
	}

}
