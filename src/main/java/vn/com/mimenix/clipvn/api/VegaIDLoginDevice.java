/*
 * Performs a device-based quick login against the account service and routes the result. A caller
 * configures an instance through the setters (request time, salt, login type, request tag and
 * optional tracking overrides), then calls doLoginDevice. That method builds a parameter set
 * holding a triple-DES encrypted payload plus an MD5 signature over it and sends it through
 * NewApiBaseV1. The listener field handles the reply: on success it stores the account in the
 * NativeVegaID singleton and in preferences, logs analytics and notifies the callback matching the
 * service type; on failure it fetches a fresh time and restarts the salt step.
 */
package vn.com.mimenix.clipvn.api;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.appevents.AppEventsLogger;
import com.google.gson.Gson;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

import vn.com.mimenix.clipvn.NativeVegaID;
import vn.com.mimenix.clipvn.base.NativeActivityBase;
import vn.com.mimenix.clipvn.home.SDKHelper;
import vn.com.mimenix.clipvn.object.OnTimeListener;
import vn.com.mimenix.clipvn.object.VegaIDAccountObject;
import vn.com.mimenix.clipvn.screen.VegaIDUpdateNickNameFragment;
import vn.com.mimenix.clipvn.util.Common;
import vn.com.mimenix.clipvn.util.PreferenceUtil;
import vn.com.mimenix.clipvn.util.SDKUtils;
import vn.com.mimenix.clipvn.util.Utils;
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

public class VegaIDLoginDevice implements ConstantAPI {

	private Activity mAct;
	private String mRequestTime, mSalt;
	private String mTypeLogin;
	private AddRequestTag mTag;
	private String mAdsCampaignId, mChannelId, mPlatform, mIosVersion;

	/**
	 * The constructor overwrites the global ApplicationBase.baseUrl, so the chosen host applies to
	 * every later request made through that base, not only this one; the ZENID service type gets
	 * its own URL.
	 */
	public VegaIDLoginDevice(Activity act) {

		/**
		 * set url login
		 */
		if (NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.ZENID) {
			ApplicationBase.baseUrl = SDKUtils.getUrlZenID();
		} else {
			ApplicationBase.baseUrl = SDKUtils.getUrl();
		}

		this.mAct = act;
	}

	public void setTime(String time) {
		this.mRequestTime = time;
	}

	public void setSalt(String salt) {
		this.mSalt = salt;
	}

	public void setTag(AddRequestTag tag) {
		this.mTag = tag;
	}

	public void setTypeLogin(String typeLogin) {
		this.mTypeLogin = typeLogin;
	}

	public void setCampaignId(String mAdsCampaignId) {
		this.mAdsCampaignId = mAdsCampaignId;
	}

	public void setChannelId(String mChannelId) {
		this.mChannelId = mChannelId;
	}

	public void setPlatform(String mPlatform) {
		this.mPlatform = mPlatform;
	}

	public void setVersion(String mIosVersion) {
		this.mIosVersion = mIosVersion;
	}

	/**
	 * Call the setters for time, salt and login type first, since they feed both the encrypted
	 * data and the signature; an unset field is concatenated as the text "null".
	 */
	public void doLoginDevice() {

		NewApiBaseV1 nab = new NewApiBaseV1("quicklogin",
				new JSONConverter() {
					@Override
					public Class getTypeClass(JSONObject data) {
						return super.getTypeClass(data);
					}
				}, mAct, mTag);

		ParaItem item1 = ParaItem.buildItem("client_key",
				NativeVegaID.getInstance().CLIENT_KEY);
		ParaItem item2 = ParaItem.buildItem("request_time", mRequestTime);
		// The data parameter carries the URL-encoded cipher text, while the sign parameter below
		// is computed over the same cipher text before URL encoding.
		ParaItem item3 = ParaItem.buildItem("data", EncriptData(true));
		ParaItem item4 = ParaItem.buildItem("sign", doSign(EncriptData(false)));
		ParaItem item5 = ParaItem.buildItem("PartnerId",
				NativeVegaID.getInstance().mPartnerId);
		ParaItem item6 = ParaItem.buildItem("Refcode",
				NativeVegaID.getInstance().mRefcode);

		ParaItem item7 = ParaItem.buildItem("DeviceId",
				VegaUtil.getDeviceId(mAct));

		ParaItem item8 = ParaItem.buildItem("AppId",
				NativeVegaID.getInstance().mAppId);
		ParaItem item9 = ParaItem.buildItem("MerchanrId",
				NativeVegaID.getInstance().mMerchantId);
		ParaItem item10 = ParaItem.buildItem("mode", "client");

		// params for tracking installs
		ParaItem item11 = ParaItem.buildItem("Ads_CampaignId",
				mAdsCampaignId != null ? mAdsCampaignId : NativeVegaID.getInstance().mCampaignId);
		// Each tracking field uses the value given through its setter and falls back to the
		// singleton's value only when that value is null, so an empty string set here is still
		// sent as is.
		ParaItem item12 = ParaItem.buildItem("Ads_ChannelId",
				mChannelId != null ? mChannelId : NativeVegaID.getInstance().mChannelId);
		ParaItem item13 = ParaItem.buildItem("Platform",
				mPlatform != null ? mPlatform : NativeVegaID.getInstance().mPlatform);
		ParaItem item14 = ParaItem.buildItem("IosVersion",
				mIosVersion != null ? mIosVersion : NativeVegaID.getInstance().mIosVersion);

		// Caching is turned off so a login reply is never served from an earlier stored response.
		nab.setPara(RequestUtil.buildPara(item1, item2, item3, item4, item5,
				item6, item7, item8, item9, item10, item11, item12, item13,
				item14)).setNeedCache(false).setRequestMethod(1);
		nab.loadObject(listener);

	}

	/**
	 * Both callbacks read mAct and mRequestTime when the reply arrives, not when the request was
	 * sent, so setters called in between change what is logged.
	 */
	private LoadObjectListenerV1 listener = new LoadObjectListenerV1() {

		@Override
		public void onRequestError(String message) {
			// With no activity, neither callback hides the dialog, logs anything or changes the
			// login flag.
			if (mAct == null)
				return;

			if (mAct instanceof NativeActivityBase) {
				((NativeActivityBase) mAct).hideProgressDialog();
			}

			Utils.showToastError(mAct, -404, message);

			// log GA for tracking error
			Common.eventGA("LOGIN_QUICK", "ERROR", message);

			// Clearing the flag after the toast keeps the singleton reporting a logged-out state
			// after a transport error.
			NativeVegaID.getInstance().isLogined = false;
		}

		@Override
		public void onFinish(boolean success, VegaObject object, VegaJsonV1 response) {
			if (mAct == null)
				return;

			if (mAct instanceof NativeActivityBase) {
				((NativeActivityBase) mAct).hideProgressDialog();
			}

			if (success) {
				NativeVegaID.getInstance().isLogined = true;

				// get account info
				VegaIDAccountObject userInfo;

				// Tracking login correct
				Common.eventGA("LOGIN_QUICK", "SUCCESS", "");

				Gson gson = new Gson();
				// get data from response

				userInfo = gson.fromJson(response.data,
						VegaIDAccountObject.class);

				NativeVegaID.getInstance().mAccount = userInfo;

				// The account is persisted in several forms: the parsed object, its refresh token,
				// a login type code and the raw response JSON.
				PreferenceUtil.saveRememberToken(mAct, userInfo);
				// store refresh token
				PreferenceUtil.saveRefreshToken(mAct,
						userInfo.mRefresh_Token);

					/*************
					 * Save login type
					 **********/
				PreferenceUtil.saveLoginType(mAct, 4);

				PreferenceUtil.saveAccountInformation(mAct, response.data);

				// send login event
				Common.loginEvent(Common.TypeLogin.QUICK_LOGIN);

				/*************
				 * Processing Facebook sdk
				 **********/
				try {
					// Facebook logging sits in its own try block, so any exception there is
					// printed and does not stop the callback routing below.
					AppEventsLogger logger = AppEventsLogger.newLogger(mAct);
					Bundle parameters = new Bundle();
					parameters.putString("User ID", userInfo.mId);
					parameters.putString("User Name", userInfo.mName);
					parameters.putString("date time", mRequestTime);
					logger.logEvent("Login", parameters);
				} catch (Exception e) {
					e.printStackTrace();
				}

				try {
					// With VEGAGAME, the game listener gets the code and message parsed from the
					// response, and the activity finishes even without a listener. With ZENID, an
					// account without a nickname opens the nickname fragment (only on a
					// NativeActivityBase) and stays open; otherwise the activity finishes only
					// when a game listener exists. Any other type gets the message alone and
					// always finishes.
					if (NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.VEGAGAME) {
						if (NativeVegaID.getInstance().mLoginGameListener != null) {
							NativeVegaID
									.getInstance()
									.mLoginGameListener
									.onLogin(
											new JSONObject(response.toString())
													.getInt("code"),
											new JSONObject(response.toString())
													.getString("message"),
											userInfo,
											SDKHelper.VegaIDLoginType.LOGIN_QUICK);
						}

						// finish code
						mAct.finish();
					} else if (NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.ZENID) {
						if (NativeVegaID.getInstance().mAccount.mNickName == null || NativeVegaID.getInstance().mAccount.mNickName.isEmpty()) {

							// create bundle
							Bundle bundle = new Bundle();
							bundle.putString("type login", "Action login by Intent");
							if (mAct instanceof NativeActivityBase) {
								((NativeActivityBase) mAct).showHomeScreenContent(new VegaIDUpdateNickNameFragment(), bundle);
							}
						} else {
							if (NativeVegaID.getInstance().mLoginGameListener != null) {
								NativeVegaID
										.getInstance()
										.mLoginGameListener
										.onLogin(
												new JSONObject(response.toString()).getInt("code"),
												new JSONObject(response.toString()).getString("message"),
												userInfo,
												SDKHelper.VegaIDLoginType.LOGIN_QUICK);

								// finish code
								mAct.finish();
							}
						}
					} else {
						if (NativeVegaID.getInstance().mLoginListener != null) {
							NativeVegaID
									.getInstance()
									.mLoginListener
									.onLogin(
											new JSONObject(response.toString()).getString("message"),
											userInfo,
											SDKHelper.VegaIDLoginType.LOGIN_QUICK);

						}
						mAct.finish();
					}

				} catch (JSONException e) {

					// A JSONException from re-parsing response.toString() lands here; in the
					// VEGAGAME and default branches it is raised before finish, so the activity
					// stays open.
					e.printStackTrace();
				}

			} else {
				// On a failed reply the user is not shown an error; instead a fresh server time is
				// fetched and a new salt request is started with screen 3, and the response data
				// is logged as the error label.
				NativeVegaID.getInstance().isLogined = false;

				// Get time
				SDKUtils.setOnTime(mAct, new OnTimeListener() {

					@Override
					public void onResult(String loginTime) {
						VegaIDSaltLogin vsl = new VegaIDSaltLogin(mAct);
						vsl.setScreen(3);
						vsl.setTime(loginTime);
						vsl.getSalt();
					}
				});

				Common.eventGA("LOGIN_QUICK", "ERROR", response.data);
			}

		}
	};

	/**
	 * Joins client key, device id, login type, local IP and client secret with "|" and triple-DES
	 * encrypts the result keyed by the client secret; with encode true the cipher text is
	 * URL-encoded for use as a request parameter.
	 */
	private String EncriptData(boolean encode) {
		String ahihi = NativeVegaID.getInstance().CLIENT_KEY
				+ "|"
				+ VegaUtil.getDeviceId(mAct)
				+ "|"
				+ mTypeLogin
				+ "|"
				+ VegaUtil.getLocalIpAddress()
				+ "|"
				+ NativeVegaID.getInstance().CLIENT_SECRET;
		if (encode)
			return URLEncoder.encode(VegaUtil.tripleDesEncrypt(NativeVegaID
					.getInstance().CLIENT_SECRET, ahihi));
		else
			return VegaUtil.tripleDesEncrypt(NativeVegaID.getInstance().CLIENT_SECRET, ahihi);
	}

	/**
	 * Returns the MD5 of client key, data, salt, local IP, request time and client secret joined
	 * by "|"; the IP is read again here, separately from the one placed inside the encrypted data.
	 */
	private String doSign(String data) {
		String sign = NativeVegaID.getInstance().CLIENT_KEY + "|" + data + "|"
				+ mSalt + "|" + VegaUtil.getLocalIpAddress() + "|"
				+ mRequestTime + "|"
				+ NativeVegaID.getInstance().CLIENT_SECRET;
		return VegaUtil.MD5(sign);
	}

}
