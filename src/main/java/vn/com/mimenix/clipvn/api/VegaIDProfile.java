/*
 * Fetches the signed-in user's profile from the server and passes the result to the login or
 * account listeners held by the NativeVegaID singleton. A constructor first points the
 * process-wide ApplicationBase.baseUrl at the ZenID or default host. getProfile then builds form
 * parameters through getParams, EncriptData and getSign, and posts them to "getprofile". On
 * success the parsed account is stored in the singleton and in preferences before any listener
 * runs. mRequestTime must be set before getProfile is called, because both the request_time field
 * and the signature read it.
 */
package vn.com.mimenix.clipvn.api;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.facebook.appevents.AppEventsLogger;
import com.google.gson.Gson;

import java.net.URLEncoder;
import java.util.LinkedHashMap;

import org.json.JSONObject;

import vn.com.mimenix.clipvn.NativeVegaID;
import vn.com.mimenix.clipvn.base.NativeActivityBase;
import vn.com.mimenix.clipvn.home.SDKHelper;
import vn.com.mimenix.clipvn.network.SDKBaseRequest;
import vn.com.mimenix.clipvn.object.OnResponseBaseRequestListener;
import vn.com.mimenix.clipvn.object.VegaIDAccountObject;
import vn.com.mimenix.clipvn.util.PreferenceUtil;
import vn.com.mimenix.clipvn.util.SDKUtils;
import vn.com.mimenix.clipvn.util.VegaUtil;
import vn.com.mimenix.projectbase.ApplicationBase;
import vn.com.mimenix.projectbase.adapterV1.JSONConverter;
import vn.com.mimenix.projectbase.network.api.AddRequestTag;
import vn.com.mimenix.projectbase.network.api.ParaItem;
import vn.com.mimenix.projectbase.network.api.RequestUtil;

public class VegaIDProfile implements ConstantAPI {

	private Activity mAct;
	private SDKHelper.VegaIDLoginType loginType;
	private AddRequestTag mTag;
	private String mRequestTime;
	/**
	 * Routing switch for a successful profile: 2 sends the account to the account listener, and
	 * any other value reports it as a login.
	 */
	private int type;
	private String mFlag;

	public void setTime(String mRequestTime) {
		this.mRequestTime = mRequestTime;
	}

	public void setType(int type) {
		this.type = type;
	}

	private SDKHelper.VegaIDPaymentWay typePayment;

	public void setFlag(String Flag) {
		this.mFlag = Flag;
	}

	private String mTypePayment;

	public void setTypePayment(String type) {
		this.mTypePayment = type;
	}

	public void setTypeLogin(SDKHelper.VegaIDLoginType type) {
	}

	/**
	 * Rewrites the shared ApplicationBase.baseUrl, so later requests from any class go to the host
	 * chosen here. Unlike the other constructor, this one leaves mRequestTime unset, so setTime
	 * must be called before getProfile, otherwise the signature is computed over the text "null".
	 */
	public VegaIDProfile(NativeActivityBase act, AddRequestTag tag) {
		if (NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.ZENID) {
			ApplicationBase.baseUrl = SDKUtils.getUrlZenID();
		} else {
			ApplicationBase.baseUrl = SDKUtils.getUrl();
		}
		this.mAct = act;
		// The stored login type is an enum ordinal, so a stored value outside the enum's range
		// throws ArrayIndexOutOfBoundsException here.
		loginType = SDKHelper.VegaIDLoginType.values()[PreferenceUtil.getLoginType(mAct)];
		this.mTag = tag;
	}

	public VegaIDProfile(Activity act, AddRequestTag tag, String flag) {

		if (NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.ZENID) {
			ApplicationBase.baseUrl = SDKUtils.getUrlZenID();
		} else {
			ApplicationBase.baseUrl = SDKUtils.getUrl();
		}
		this.mAct = act;
		loginType = SDKHelper.VegaIDLoginType.values()[PreferenceUtil.getLoginType(mAct)];
		this.mTag = tag;
		this.mFlag = flag;
		// The request time is stamped at construction, so getProfile can be called without
		// setTime.
		mRequestTime = VegaUtil.getCurrentTime();
	}

	/**
	 * EncriptData is called twice: the URL-encoded ciphertext goes in "data", while the signature
	 * is computed over the raw ciphertext. getSign reads mRequestTime, so "request_time" and
	 * "sign" carry the same time.
	 */
	private LinkedHashMap<String, String> getParams() {
		ParaItem request_time = ParaItem.buildItem("request_time", mRequestTime);
		ParaItem access_token = ParaItem.buildItem("access_token", PreferenceUtil.getRememberAccessToken(mAct));
		ParaItem data = ParaItem.buildItem("data", EncriptData(true));
		ParaItem sign = ParaItem.buildItem("sign", getSign(EncriptData(false)));
		ParaItem client_key = ParaItem.buildItem("client_key", NativeVegaID.getInstance().CLIENT_KEY);
		ParaItem mode = ParaItem.buildItem("mode", "client");
		ParaItem MerchanrId = ParaItem.buildItem("MerchanrId", NativeVegaID.getInstance().mMerchantId);


		return RequestUtil.buildPara(request_time, MerchanrId, mode, access_token, data, sign, client_key);
	}

	public void getProfile() {
		new SDKBaseRequest(mAct).setUrl("getprofile").setParams(getParams()).setJsonConverter(new JSONConverter() {
			@Override
			public Class getTypeClass(JSONObject jsonObject) {

				return VegaIDAccountObject.class;

			}
		}).setCallback(new OnResponseBaseRequestListener() {
			@Override
			public void onStart() {

			}

			@Override
			public void onError(String response) {
				Toast.makeText(mAct, "L\u1ed7i -404 - " + response, Toast.LENGTH_LONG).show();
			}

			@Override
			public void onResult(int code, String message, String result) {
				// The activity is checked before it is used as a Context for preferences and
				// analytics.
				if (mAct == null)
					return;
				if (code == 0) {
					// parse result account vega
					VegaIDAccountObject account = new Gson().fromJson(result, VegaIDAccountObject.class);
					// An empty token in the response is replaced with the remembered one, so the
					// shared account keeps a usable token.
					if (account.mAccess_Token.isEmpty()) {
						account.mAccess_Token = PreferenceUtil.getRememberAccessToken(mAct);
					}
					// luu lai vao bien chung
					NativeVegaID.getInstance().mAccount = account;
					// Analytics runs inside try/catch, so a logging failure cannot stop the
					// account from being saved or the listeners from being notified.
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
					//luu thong tin json account
					PreferenceUtil.saveAccountInformation(mAct, result);

					if (type == 2) {
						if (NativeVegaID.getInstance().mGetAccountLisnter != null) {
							NativeVegaID.getInstance().mGetAccountLisnter.onReceived(0, message, account);
						}

					} else {
						// For VEGAGAME the game listener also receives the server code, which is 0
						// here.
						if (NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.VEGAGAME) {
							NativeVegaID.getInstance().mLoginGameListener.onLogin(code, message, account, loginType);
						} else {
							NativeVegaID.getInstance().mLoginListener.onLogin(message, account, loginType);
						}
					}
				} else {
					// A non-zero code reaches only the account listener, with a null account; the
					// login listeners are not called.
					if (NativeVegaID.getInstance().mGetAccountLisnter != null) {
						NativeVegaID.getInstance().mGetAccountLisnter.onReceived(code, message, null);
					}
				}
			}
		}).doRequest();

	}

	/**
	 * Joins client key, local IP and client secret as "key|ip|secret" and triple-DES encrypts the
	 * result with the secret as key. With encode true the ciphertext is URL-encoded so it can
	 * travel as a form value.
	 */
	private String EncriptData(boolean encode) {

		String data = NativeVegaID.getInstance().CLIENT_KEY + "|" + VegaUtil.getLocalIpAddress() + "|" + NativeVegaID.getInstance().CLIENT_SECRET;
		if (encode) {
			return URLEncoder.encode(VegaUtil.tripleDesEncrypt(NativeVegaID.getInstance().CLIENT_SECRET, data));
		}

		return VegaUtil.tripleDesEncrypt(NativeVegaID.getInstance().CLIENT_SECRET, data);

	}

	/**
	 * MD5 over "key|data|time|ip|secret". For example, data "D", time "T" and IP "I" give
	 * MD5("key|D|T|I|secret"), which ties the ciphertext to this request time and device address.
	 */
	private String getSign(String data) {

		String sign = NativeVegaID.getInstance().CLIENT_KEY + "|" + data + "|" + mRequestTime + "|" + VegaUtil.getLocalIpAddress() + "|" + NativeVegaID.getInstance().CLIENT_SECRET;
		return VegaUtil.MD5(sign);
	}

}
