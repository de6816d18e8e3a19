/*
 * Registers a username and password account with the "register" endpoint. The setters fill
 * per-request fields, and doRegister reads them all at once to build a thirteen-parameter POST.
 * The data parameter is the pipe-joined client key, username, MD5 of the password, email or phone,
 * local IP and client secret, triple-DES encrypted with the client secret. The sign parameter is
 * an MD5 over that ciphertext plus salt, IP and request time. On success the shared listener
 * stores the account and tokens, notifies a login listener chosen by service type, then opens a
 * confirmation screen or finishes the activity. It can also chain a birthday update and an
 * identity-card add, each after fetching a fresh time.
 */
package vn.com.mimenix.clipvn.api;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.facebook.appevents.AppEventsLogger;
import com.google.gson.Gson;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

import vn.com.mimenix.clipvn.NativeVegaID;
import vn.com.mimenix.clipvn.base.NativeActivityBase;
import vn.com.mimenix.clipvn.home.SDKHelper;
import vn.com.mimenix.clipvn.object.OnRefreshTokenListener;
import vn.com.mimenix.clipvn.object.OnResponseBaseRequestListener;
import vn.com.mimenix.clipvn.object.OnTimeListener;
import vn.com.mimenix.clipvn.object.VegaIDAccountObject;
import vn.com.mimenix.clipvn.screen.VegaIDConfirmEmailRegister;
import vn.com.mimenix.clipvn.screen.VegaIDConfirmPhoneNumberRegister;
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

/**
 * This class provides your API to register a VegaID User
 * 
 * @category API
 */
public class VegaIDRegisterNormal implements ConstantAPI {

	/**
	 * Sent as request_time, hashed into the sign, and logged as the app event's date time, so all
	 * three carry the same value.
	 */
	private String mRequestTime;

	private String mPass;
	private String mUser;
	private String mEmailOrPhone;

	/**
	 * Only the sign uses the salt; it never enters the encrypted data.
	 */
	private String mSalt;

	private Activity mAct;

	private AddRequestTag mTag;
	
	/**
	 * When these four overrides are null, doRegister falls back to the NativeVegaID defaults; an
	 * empty string is not null, so it still overrides.
	 */
	private String mAdsCampaignId;
	private String mChannelId;
	private String mPlatform;
	private String mIosVersion;
	
	/**
	 * When cmtCode is non-empty after a successful registration, an add-card request is sent with
	 * these three card fields.
	 */
	private String cmtCode;
	private String cmtDate;
	private String cmtAddress;
	/**
	 * When birthday is non-empty after success, a user-info change request is sent with the
	 * birthday.
	 */
	private String birthday;

	/**
	 * @param act
	 *            your current activity
	 */
	public VegaIDRegisterNormal(Activity act) {
		// ApplicationBase.baseUrl is static, so constructing this object switches the base URL for
		// every request built after it; the ZENID service type gets its own URL.
		if (NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.ZENID) {
			ApplicationBase.baseUrl = SDKUtils.getUrlZenID();
		} else {
			ApplicationBase.baseUrl = SDKUtils.getUrl();
		}
		this.mAct = act;
	}

	/**
	 * @param mTime
	 *            request time
	 */
	public void setTime(String mTime) {
		this.mRequestTime = mTime;
	}

	/**
	 * @param cmtCode
	 * 			identity card number
	 */
	public void setCmtCode(String cmtCode) {
		this.cmtCode = cmtCode;
	}
	
	/**
	 * @param cmtDate
	 * 			identity card issue date
	 */
	public void setCmtDate(String cmtDate) {
		this.cmtDate = cmtDate;
	}
	
	/**
	 * @param cmtAddress
	 * 			identity card issue place
	 */
	public void setCmtAddress(String cmtAddress) {
		this.cmtAddress = cmtAddress;
	}
	
	/**
	 * @param birthday
	 * 			user birthday
	 */
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
	
	/**
	 * @param mTag
	 *            used for identifying your request
	 */
	public void setTag(AddRequestTag mTag) {
		this.mTag = mTag;
	}

	/**
	 * @param mUser
	 *            register username
	 */
	public void setUsername(String mUser) {
		this.mUser = mUser;
	}

	/**
	 * @param mPass
	 *            register password
	 */
	public void setPassword(String mPass) {
		this.mPass = mPass;
	}

	/**
	 * @param mEmail_Phone
	 *            email or phone number to confirm the registration
	 */
	public void setEmailOrPhone(String mEmail_Phone) {
		this.mEmailOrPhone = mEmail_Phone;
	}

	/**
	 * @param mSalt
	 *            used to build request
	 */
	public void setSalt(String mSalt) {
		this.mSalt = mSalt;
	}

	public void setAdsCampaign(String adsCampaignId){
		mAdsCampaignId = adsCampaignId;
	}
	
	public void setChannelId(String channelId){
		mChannelId = channelId;
	}
	
	public void setPlatform(String platform){
		mPlatform = platform;
	}
	
	public void setVersion(String version){
		mIosVersion = version;
	}
	
	/**
	 * @description do the registration
	 */
	public void doRegister() {
		// The converter maps every response body to VegaIDAccountObject.
		NewApiBaseV1 api = new NewApiBaseV1("register",
				new JSONConverter() {
					@Override
					public Class getTypeClass(JSONObject jSON) {
						return VegaIDAccountObject.class;
					}

				}, mAct, mTag);
		ParaItem para1 = ParaItem.buildItem(
				"client_key", NativeVegaID.getInstance().CLIENT_KEY);
		// The data parameter carries the URL-encoded ciphertext.
		ParaItem para2 = ParaItem.buildItem(
				"data", EncriptData(true));
		ParaItem para3 = ParaItem.buildItem(
				"request_time", mRequestTime);
		// The sign hashes the unencoded ciphertext from a second EncriptData call, not the
		// URL-encoded form sent as data.
		ParaItem para4 = ParaItem.buildItem("sign",
				doSign(EncriptData(false)));
		ParaItem para5 = ParaItem.buildItem("PartnerId",
				NativeVegaID.getInstance().mPartnerId);
		ParaItem para6 = ParaItem.buildItem("Refcode",
				NativeVegaID.getInstance().mRefcode);
		ParaItem para7 = ParaItem.buildItem("DeviceId",
				VegaUtil.getDeviceId(mAct));
		ParaItem para8 = ParaItem.buildItem("AppId",
				NativeVegaID.getInstance().mAppId);
		ParaItem para9 = ParaItem.buildItem("MerchanrId",
				NativeVegaID.getInstance().mMerchantId);
		// Each of the four ads and platform parameters takes the setter value when it is non-null,
		// else the NativeVegaID value.
		ParaItem para10 = ParaItem.buildItem("Ads_CampaignId",
				mAdsCampaignId != null ? mAdsCampaignId : NativeVegaID.getInstance().mCampaignId);
		ParaItem para11 = ParaItem.buildItem("Ads_ChannelId",
				mChannelId != null ? mChannelId : NativeVegaID.getInstance().mChannelId);
		ParaItem para12 = ParaItem.buildItem("Platform",
				mPlatform != null ? mPlatform : NativeVegaID.getInstance().mPlatform);
		ParaItem para13 = ParaItem.buildItem("IosVersion",
				mIosVersion != null ? mIosVersion : NativeVegaID.getInstance().mIosVersion);

		// request method 1: POST
		api.setNeedCache(false).setRequestMethod(1)
				.setPara(
						RequestUtil.buildPara(para1, para2, para3, para4,
								para5, para6, para7, para8, para9, para10,
								para11, para12, para13));
		// The request is asynchronous; its outcome arrives in listener.
		api.loadObject(listener);
	}

	/**
	 * With username "an" and an empty email or phone, the plaintext is CLIENT_KEY|an|<MD5 of
	 * password>||<IP>|CLIENT_SECRET, so an empty field leaves two adjacent pipes; a null field is
	 * joined as the text null.
	 */
	private String EncriptData(boolean isEncodeURL) {
		String mEncriptData = NativeVegaID.getInstance().CLIENT_KEY + "|"
				+ mUser + "|" + VegaUtil.MD5(mPass) + "|"
				+ mEmailOrPhone + "|"
				+ VegaUtil.getLocalIpAddress() + "|" 
				+ NativeVegaID.getInstance().CLIENT_SECRET;
		
		if (isEncodeURL) {
			return URLEncoder.encode(VegaUtil.tripleDesEncrypt(NativeVegaID.getInstance().CLIENT_SECRET, mEncriptData));
		} else {
			return VegaUtil.tripleDesEncrypt(NativeVegaID.getInstance().CLIENT_SECRET, mEncriptData);
		}
	}

	/**
	 * The hash input has six pipe-joined parts: client key, ciphertext, salt, local IP, request
	 * time and client secret.
	 */
	private String doSign(String encriptData) {
		return VegaUtil.MD5(NativeVegaID.getInstance().CLIENT_KEY + "|" + encriptData + "|" + mSalt + "|"
				+ VegaUtil.getLocalIpAddress() + "|" + mRequestTime + "|" + NativeVegaID.getInstance().CLIENT_SECRET);
	}

	private LoadObjectListenerV1 listener = new LoadObjectListenerV1() {

		@Override
		public void onFinish(boolean success, VegaObject object,
				VegaJsonV1 returnData) {
			// Hide loading dialog
			if (mAct instanceof NativeActivityBase) {
				((NativeActivityBase) mAct).hideProgressDialog();
			}

			// Success handling runs in this order: mark logged in, parse and store the account,
			// dispatch the login callback, then navigate, then start the optional follow-up
			// requests.
			if (success) {
				NativeVegaID.getInstance().isLogined = true;
				
				SDKUtils.hideSoftKeyboard(mAct);
				
				// for tracking with g analytic
				Common.eventGA("REGISTER", "SUCCESS", "");

				// The raw returnData.data JSON parsed here is also saved unchanged as the account
				// information below.
				VegaIDAccountObject user = new Gson().fromJson(returnData.data,
						VegaIDAccountObject.class);

				// save data to PreferenceUtil
				NativeVegaID.getInstance().mAccount = user;
				PreferenceUtil
						.saveRememberToken(mAct,
								user);
				PreferenceUtil.saveRefreshToken(mAct, user.mRefresh_Token);
				// This registration path saves login type 0.
				PreferenceUtil.saveLoginType(mAct, 0);
				PreferenceUtil.saveAccountInformation(mAct, returnData.data);

				// for tracking the login event
				Common.loginEvent(Common.TypeLogin.REGISTER);
				
				//for authentication attribution
				try {
					// An exception from the app event logging is caught and printed, so it does
					// not stop the login dispatch that follows.
					AppEventsLogger logger = AppEventsLogger.newLogger(mAct);
					Bundle parameters = new Bundle();
					 parameters.putString("User ID", user.mId);
					 parameters.putString("User Name", user.mName);
					 parameters.putString("date time", mRequestTime);
					logger.logEvent("Login", parameters);
				} catch (Exception e) {
					e.printStackTrace();
				}

				// VEGAGAME notifies the game listener with code and message. ZENID does the same
				// only when the nickname is non-empty; otherwise it opens the nickname fragment
				// instead. Every other type notifies mLoginListener with the message alone. A
				// JSONException skips the rest of the dispatch but not the navigation after it.
				try {
					if (NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.VEGAGAME) {
						if (NativeVegaID.getInstance().mLoginGameListener != null) {
							NativeVegaID.getInstance().mLoginGameListener
									.onLogin(new JSONObject(returnData.toString()).getInt("code"),
											new JSONObject(returnData.toString())
											.getString("message"),
											user,
											SDKHelper.VegaIDLoginType.REGISTER_USERNAME);
						}

					} else if (NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.ZENID) {
						if (NativeVegaID.getInstance().mAccount.mNickName.isEmpty()) {
							Bundle bundle = new Bundle();
							bundle.putString("type login", "Action login by Intent");
							if (mAct instanceof NativeActivityBase) {
								((NativeActivityBase) mAct).showHomeScreenContent(new VegaIDUpdateNickNameFragment(), bundle);
							}
						} else {
							if (NativeVegaID.getInstance().mLoginGameListener != null) {
								NativeVegaID.getInstance().mLoginGameListener
										.onLogin(new JSONObject(returnData.toString()).getInt("code"),
												new JSONObject(returnData.toString())
														.getString("message"),
												user,
												SDKHelper.VegaIDLoginType.REGISTER_USERNAME);
							}
						}
					}
					else {
						if (NativeVegaID.getInstance().mLoginListener != null) {
							NativeVegaID.getInstance().mLoginListener
									.onLogin(new JSONObject(returnData.toString())
											.getString("message"),
											user,
											SDKHelper.VegaIDLoginType.REGISTER_USERNAME);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

				// With no email or phone, the activity finishes. ZENID with an empty nickname is
				// the exception: the activity stays open for the nickname fragment opened above.
				if (mEmailOrPhone.equals("")) {
					if (NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.ZENID) {
						if (!NativeVegaID.getInstance().mAccount.mNickName.isEmpty()) {
							mAct.finish();
						}
					}
					else {
						mAct.finish();
					}
				}
				else {
					Bundle mBundle = new Bundle();
					mBundle.putString("send email or phone number", mEmailOrPhone);
					// The phone and email checks are two separate ifs. A value matching neither
					// opens no screen, and a value matching both opens both.
					if (VegaUtil.isPhone(mEmailOrPhone)) {
						if (mAct instanceof NativeActivityBase) {
							((NativeActivityBase) mAct)
									.showDetailScreen(new VegaIDConfirmPhoneNumberRegister(), mBundle);
						}
					} 
					if (VegaUtil.isEmail(mEmailOrPhone)) {
						if (mAct instanceof NativeActivityBase) {
							((NativeActivityBase) mAct)
									.showDetailScreen(new VegaIDConfirmEmailRegister(), mBundle);
						}
					}
				}
				// These follow-up requests run after the navigation and finish above, and still
				// use mAct. The server time is fetched first; on error 0, the returned JSON
				// replaces the cached account.
				if (birthday != null && !birthday.isEmpty()) {
					SDKUtils.setOnTime(mAct, new OnTimeListener() {
						@Override
						public void onResult(String time) {
							VegaIDChangeUserInfo api = new VegaIDChangeUserInfo(mAct);
							api.setParam(user.mName, "", birthday, "2");
							api.setCallbackNew(new OnResponseBaseRequestListener() {
								@Override
								public void onStart() {}
								@Override
								public void onResult(int error, String message, String result) {
									if (error == 0) {
										NativeVegaID.getInstance().mAccount = new Gson().fromJson(result, VegaIDAccountObject.class);
									}
								}
								@Override
								public void onError(String message) {}
							});
							api.doChangeUserInfo();
						}
					});

				}
				// The card's issue date and address are sent as stored, even when null. Failures
				// go to the shared callback.
				if (cmtCode != null && !cmtCode.isEmpty()) {
					SDKUtils.setOnTime(mAct, new OnTimeListener() {
						@Override
						public void onResult(String time) {
							VegaIDAddCard api = new VegaIDAddCard(mAct);
							api.setTime(time);
							api.setCardCode(cmtCode);
							api.setCardDate(cmtDate);
							api.setCardLocation(cmtAddress);
							api.setCallbackNew(callback);
							api.setFlag("REGISTER GAME");
							api.doAddCard();
						}
					});
				}
			} else {
				// The toast takes its message from reparsing returnData, while the tracking event
				// uses returnData.message.
				NativeVegaID.getInstance().isLogined = false;
				
				try {
					Utils.showToastError(
							mAct,
							returnData.error,
							new JSONObject(returnData.toString())
									.getString("message"));
				} catch (JSONException e) {
					e.printStackTrace();
				}

				// for tracking with g analytic
				Common.eventGA("REGISTER", "ERROR",
						returnData.message);
			}
		}

		@Override
		public void onRequestError(String errorMessage) {
			// A transport failure clears the login flag and is shown with the fixed code -404.
			NativeVegaID.getInstance().isLogined = false;
			
			// Hide loading dialog
			if (mAct instanceof NativeActivityBase) {
				((NativeActivityBase) mAct).hideProgressDialog();
			}

			Utils.showToastError(mAct, -404, errorMessage);
			Log.e("loi", errorMessage);
			Common.eventGA("REGISTER", "ERROR", errorMessage);
		}
	};
	
	/**
	 * On -103, the token is refreshed and the card add is retried with this same callback, so each
	 * further -103 repeats the refresh. Other codes, refresh failures and onError are ignored.
	 */
	private OnResponseBaseRequestListener callback = new OnResponseBaseRequestListener() {
		@Override
		public void onStart() {}
		@Override
		public void onResult(int error, String message, String result) {
			// -103: token must be refreshed before adding the card again
			if (error == -103) {
					SDKRefreshToken refreshToken = new SDKRefreshToken(mAct);
					refreshToken.doRefreshToken(new OnRefreshTokenListener() {

						@Override
						public void onSuccess() {
							SDKUtils.setOnTime(mAct, new OnTimeListener() {
								@Override
								public void onResult(String time) {
									VegaIDAddCard api = new VegaIDAddCard(mAct);
									api.setTime(time);
									api.setCardCode(cmtCode);
									api.setCardDate(cmtDate);
									api.setCardLocation(cmtAddress);
									api.setCallbackNew(callback);
									api.setFlag("REGISTER GAME");
									api.doAddCard();
								}
							});
						}

						@Override
						public void onFail(int error, String message) {
						}
					});
			}
		}
		@Override
		public void onError(String message) {
		}
	};
}
