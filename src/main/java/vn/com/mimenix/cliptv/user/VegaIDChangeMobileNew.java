/*
 * Sends an encrypted, signed POST to the "changemobile" endpoint for a new phone number or email,
 * then routes the outcome. Callers set the request time, mobile, card, flag, resend status and
 * listener through setters before calling doChangePhone, because getParams reads those fields. On
 * code 0 it opens a confirmation screen, or shows a toast when resending. On code -103 it fetches
 * a fresh time and hands the same values to a token refresh tagged CHANGE_MOBILE. Other codes and
 * transport errors show an error toast and report the failure to the listener.
 */
package vn.com.mimenix.cliptv.user;

import android.app.Activity;
import android.os.Bundle;

import java.net.URLEncoder;
import java.util.LinkedHashMap;

import org.json.JSONObject;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.clipvn.NativeVegaID;
import vn.com.mimenix.clipvn.api.ConstantAPI;
import vn.com.mimenix.clipvn.api.VegaIDRefreshToken;
import vn.com.mimenix.clipvn.base.NativeActivityBase;
import vn.com.mimenix.clipvn.home.SDKHelper;
import vn.com.mimenix.clipvn.network.SDKBaseRequest;
import vn.com.mimenix.clipvn.object.OnResponseBaseRequestListener;
import vn.com.mimenix.clipvn.object.OnTimeListener;
import vn.com.mimenix.clipvn.screen.VegaIDConfirmUpdateEmailOrPhoneFragment;
import vn.com.mimenix.clipvn.screen.VegaIDFragmentConfirmUpdateEmailOrPhone;
import vn.com.mimenix.clipvn.util.Common;
import vn.com.mimenix.clipvn.util.Constant;
import vn.com.mimenix.clipvn.util.PreferenceUtil;
import vn.com.mimenix.clipvn.util.SDKUtils;
import vn.com.mimenix.clipvn.util.Utils;
import vn.com.mimenix.clipvn.util.VegaUtil;
import vn.com.mimenix.projectbase.ApplicationBase;
import vn.com.mimenix.projectbase.adapterV1.JSONConverter;
import vn.com.mimenix.projectbase.network.api.AddRequestTag;
import vn.com.mimenix.projectbase.network.api.ParaItem;
import vn.com.mimenix.projectbase.network.api.RequestUtil;

public class VegaIDChangeMobileNew implements Constant, ConstantAPI {

	private Activity mAct;
	private String mRequestTime;
	private String mMobile;
	private AddRequestTag mTag ;
	private String mCard;
	private boolean isFlag = false;
	private CallbackSDKListener callbackSDKListener;
	private boolean mCheck;

	/**
	 * The constructor overwrites the static ApplicationBase.baseUrl, so it selects the ZenID or
	 * the default host for any request made afterwards, not just this one.
	 */
	public VegaIDChangeMobileNew(Activity act) {
		if(NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.ZENID){
			ApplicationBase.baseUrl= SDKUtils.getUrlZenID();
		} else {
			ApplicationBase.baseUrl=SDKUtils.getUrl();
		}
		this.mAct = act;
	}

	public void setCallbackDoChangePhoneListener(CallbackSDKListener listener){
		callbackSDKListener = listener;
	}

	/**
	 * The time is sent as request_time and is also part of the signature, so it must be set before
	 * doChangePhone.
	 */
	public void setTime(String time) {
		this.mRequestTime = time;
	}
	/**
	 * Once set, the flag cannot be cleared; it makes a success open
	 * VegaIDConfirmUpdateEmailOrPhoneFragment rather than VegaIDFragmentConfirmUpdateEmailOrPhone.
	 */
	public void setFlag(){
		isFlag = true;
	}
	public void setMobile(String mobile){
		mMobile = mobile;
	}
	public void setCard(String card){
		// A null card is stored as an empty string, because concatenating null in EncriptData
		// would insert the text "null".
		if(card  == null){
			mCard = "";
		} else {
			mCard = card;
		}
	}
	public void setTag(AddRequestTag addRequestTag){
		mTag = addRequestTag;
	}
	/**
	 * When true, a success shows a toast instead of a confirmation screen, and the value is passed
	 * on to the token refresh path.
	 */
	public void setResendStatus(boolean check){
		this.mCheck = check;
	}

	/**
	 * The map keeps insertion order, so parameters go out as client_key, MerchanrId, request_time,
	 * access_token, mode, data, sign. The data value is URL-encoded ciphertext, while sign is
	 * computed over the unencoded ciphertext.
	 */
	private LinkedHashMap<String, String> getParams() {
		ParaItem para_client_key = ParaItem.buildItem("client_key", NativeVegaID.getInstance().CLIENT_KEY);
		ParaItem para_client_time = ParaItem.buildItem("request_time", mRequestTime);
		ParaItem para_access_token = ParaItem.buildItem("access_token", PreferenceUtil.getRememberAccessToken(mAct));
		ParaItem para_MerchanId = ParaItem.buildItem("MerchanrId", NativeVegaID.getInstance().mMerchantId);
		ParaItem para_mode = ParaItem.buildItem("mode", "client");
		ParaItem para_data = ParaItem.buildItem("data", EncriptData(true));
		ParaItem para_sign = ParaItem.buildItem("sign", doSign(EncriptData(false)));

		LinkedHashMap<String, String> PARAMS = RequestUtil.buildPara(para_client_key,para_MerchanId, para_client_time, para_access_token, para_mode, para_data, para_sign);
		return PARAMS;
	}



	public void doChangePhone() {

		SDKBaseRequest request = new SDKBaseRequest(mAct);
		// request method 1 = POST
		request.setUrl("changemobile").setParams(getParams()).setRequestMethod(1).setJsonConverter(new JSONConverter() {
			@Override
			public Class<?> getTypeClass(JSONObject jObject) {
				return super.getTypeClass(jObject);
			}
		}).setCallback(new OnResponseBaseRequestListener() {
			@Override
			public void onStart() {
			}

			@Override
			public void onError(String errorInfo) {
				// A null activity makes both callbacks return early, so no UI, analytics or
				// listener call happens.
				if (mAct == null) {
					return;
				}
				if (mAct instanceof NativeActivityBase) {
					((NativeActivityBase) mAct).hideProgressDialog();
				}
				// Transport errors are shown with the fixed code -404, so they display like a
				// server-side error code.
				Utils.showToastError(mAct, -404, errorInfo);
				Common.eventGA("CHANGE_PHONENUMBER", "ERROR", errorInfo);
				if(callbackSDKListener != null)
					callbackSDKListener.onFail(errorInfo);
			}

			@Override
			public void onResult(int code, String description, String message) {
				if (mAct == null) {
					return;
				}
				if (mAct instanceof NativeActivityBase) {
					((NativeActivityBase) mAct).hideProgressDialog();
				}
				if (code == 0) {
					SDKUtils.hideSoftKeyboard(mAct);
					Common.eventGA("CHANGE_PHONENUMBER", "SUCCESS", "");
					// Both success branches end by calling onSuccess; they differ only in which
					// confirmation screen opens and in the bundle keys.
					if(isFlag){
						if(!mCheck){
							Bundle bundle = new Bundle();
							bundle.putString("phone_or_email", mMobile);
							if(mAct instanceof NativeActivityBase)
								((NativeActivityBase)mAct).showDetailScreen(new VegaIDConfirmUpdateEmailOrPhoneFragment(), bundle);
						} else {
							Utils.showToast(mAct, mAct.getString(R.string.resend_phone_success));
						}

						if(callbackSDKListener!= null){
							callbackSDKListener.onSuccess();
						}
					} else{
						Bundle bundle = new Bundle();
						// For an email only the email-or-phone flag is set (true); for a phone
						// number that flag is false and the update-or-change flag is also written
						// as false.
						if (VegaUtil.isEmail(mMobile)) {
							bundle.putBoolean("send email or phone number", true);
						} else {
							bundle.putBoolean("send email or phone number", false);
							bundle.putBoolean("update or change email or phone", false);
						}
						bundle.putString("confirm update email or phone", mMobile);
						bundle.putString("message", message);
						if(!mCheck){
							if(mAct instanceof NativeActivityBase)
								((NativeActivityBase)mAct).showDetailScreen(new VegaIDFragmentConfirmUpdateEmailOrPhone(), bundle);
						} else{
							Utils.showToast(mAct, mAct.getString(R.string.resend_phone_success));
						}

						if(callbackSDKListener!= null){
							callbackSDKListener.onSuccess();
						}
					}

				} else {
					Common.eventGA("CHANGE_PHONENUMBER","ERROR", description);
					// For -103 the listener is not notified here; the outcome depends on
					// VegaIDRefreshToken, which receives the same mobile and resend status and a
					// newly fetched time.
					if (code == -103) {
						SDKUtils.setOnTime(mAct, new OnTimeListener() {
							@Override
							public void onResult(String time) {
								VegaIDRefreshToken refreshToken = new VegaIDRefreshToken(mAct);
								refreshToken.setMobile(mMobile);
								refreshToken.setTime(time);
								refreshToken.setFlag("CHANGE_MOBILE");
								refreshToken.setResendStatus(mCheck);
								refreshToken.doRefreshToken();
							}
						});
					} else {
						if(callbackSDKListener != null)
							callbackSDKListener.onFail(description);
						Utils.showToastError(mAct, code, description);
					}
				}
			}
		}).doRequest();
	}


	/**
	 * The plaintext joins client key, mobile, card, local IP address and client secret with "|",
	 * for example KEY|0901|A1|IP|SECRET, and it is triple-DES encrypted with the client secret as
	 * the key. is_encode only decides whether the result is URL-encoded for the data parameter.
	 */
	private String EncriptData(boolean is_encode) {
		String chkSum = NativeVegaID.getInstance().CLIENT_KEY + "|" + mMobile + "|" + mCard + "|" + VegaUtil.getLocalIpAddress() + "|" + NativeVegaID.getInstance().CLIENT_SECRET;
		if (is_encode) {
			return URLEncoder.encode(VegaUtil.tripleDesEncrypt(NativeVegaID.getInstance().CLIENT_SECRET, chkSum));
		} else {
			return VegaUtil.tripleDesEncrypt(NativeVegaID.getInstance().CLIENT_SECRET, chkSum);
		}
	}

	/**
	 * The signature is the MD5 of client key, data, request time, local IP address and client
	 * secret joined by "|". The server can check it only if it sees the same time and IP value
	 * used here.
	 */
	private String doSign(String data) {
		String prefix_sign_string = NativeVegaID.getInstance().CLIENT_KEY + "|" + data + "|" + mRequestTime + "|" + VegaUtil.getLocalIpAddress() + "|" + NativeVegaID.getInstance().CLIENT_SECRET;
		return VegaUtil.MD5(prefix_sign_string);

	}
}
