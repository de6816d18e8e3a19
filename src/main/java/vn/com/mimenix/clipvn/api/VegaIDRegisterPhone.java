/*
 * Requests a registration OTP by POSTing five parameters to the "otpregister" endpoint. The data
 * parameter is the pipe-joined client key, mobile, device ID, local IP and client secret,
 * triple-DES encrypted with the client secret and URL-encoded. The sign parameter is an MD5 over
 * the raw ciphertext with salt, IP and request time. On success the listener either toasts a
 * resend confirmation or opens a confirmation screen chosen by service type. Time, salt, number
 * and resend flag are read only when doRegisterPhone runs, so they must be set first.
 */
package vn.com.mimenix.clipvn.api;

import android.app.Activity;
import android.os.Bundle;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

import vn.com.mimenix.clipvn.NativeVegaID;
import vn.com.mimenix.clipvn.R;
import vn.com.mimenix.clipvn.base.NativeActivityBase;
import vn.com.mimenix.clipvn.home.SDKHelper;
import vn.com.mimenix.clipvn.screen.VegaIDConfirmRegisterByPhoneEmail;
import vn.com.mimenix.clipvn.screen.VegaIDConfirmRegisterByPhoneEmailForGame;
import vn.com.mimenix.clipvn.util.Common;
import vn.com.mimenix.clipvn.util.Constant;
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
 * This class provides your API to register by phone a VegaID User
 * 
 * @category API
 */
public class VegaIDRegisterPhone implements ConstantAPI, Constant{

	/**
	 * Sent as request_time and also hashed into the sign, so both carry the same value.
	 */
	private String mRequestTime;
	private String mMobile;
	private String mSalt;
	/**
	 * On success this flag picks a toast instead of navigation, and on a server error it skips the
	 * error tracking event.
	 */
	private boolean isResendStatus;

	private Activity mAct;
	
	private AddRequestTag mTag;

	/**
	 * @param act
	 *            your current activity
	 */
	public VegaIDRegisterPhone(Activity act) {
		// ApplicationBase.baseUrl is static, so this constructor changes the base URL for every
		// request built afterward; the ZENID service type gets its own URL.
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
	 * @param isResend
	 *            true if you want to resend a new OTP
	 */
	public void setResendStatus(boolean isResend) {
		this.isResendStatus = isResend;
	}

	/**
	 * @param mSalt
	 *            used to build request
	 */
	public void setSalt(String mSalt) {
		this.mSalt = mSalt;
	}

	/**
	 * @param mobile
	 *            phone number to register a new account
	 */
	public void setMailPhone(String mobile) {
		this.mMobile = mobile;
	}
	
	/**
	 * @param mTag
	 *            for identifying your request
	 */
	public void setTag(AddRequestTag mTag) {
		this.mTag = mTag;
	}
	/**
	 * @description do registration using phone number
	 */
	public void doRegisterPhone() {
		// The converter defers to the default type mapping, and the success branch reads nothing
		// from the parsed object.
		NewApiBaseV1 apiRegister = new NewApiBaseV1("otpregister",
				new JSONConverter() {
					@Override
					public Class getTypeClass(JSONObject jSON) {
						return super.getTypeClass(jSON);
					}

				}, mAct, mTag);
		ParaItem para1 = ParaItem.buildItem(
				"client_key", NativeVegaID.getInstance().CLIENT_KEY);
		ParaItem para2 = ParaItem.buildItem(
				"request_time", mRequestTime);
		ParaItem para3 = ParaItem.buildItem(
				"data", EncriptData(true));
		ParaItem para4 = ParaItem.buildItem("sign",
				doSign(EncriptData(false)));
		ParaItem para5 = ParaItem.buildItem(
				"MerchanrId", NativeVegaID.getInstance().mMerchantId);

		// request method 1: POST
		apiRegister.setNeedCache(false).setRequestMethod(1)
				.setPara(RequestUtil.buildPara(para1, para5, para2, para3, para4));
		apiRegister.loadObject(listener);

	}
	
	private LoadObjectListenerV1 listener = new LoadObjectListenerV1() {

		@Override
		public void onFinish(boolean success, VegaObject object,
				VegaJsonV1 returnData) {
			// Hide loading dialog
			if (mAct instanceof NativeActivityBase) {
				((NativeActivityBase) mAct).hideProgressDialog();
			}

			if (success) {
				// for tracking with g analytic
				Common.eventGA("REGISTER", "SUCCESS", "");
				
				// A resend stays on the current screen and only confirms with a toast.
				if (isResendStatus) {
					Utils.showToast(mAct, mAct.getString(R.string.resend_success));
				}
				else {
					SDKUtils.hideSoftKeyboard(mAct);
					
					Bundle mBundle = new Bundle();
					// The number is handed to the confirmation screen under the key
					// "phone_or_email".
					mBundle.putString("phone_or_email", mMobile);
					// VEGAGAME gets the game-specific confirmation screen; every other service
					// type gets the general one.
					if (NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.VEGAGAME) {
						if (mAct instanceof NativeActivityBase) {
							((NativeActivityBase) mAct).showDetailScreen(new VegaIDConfirmRegisterByPhoneEmailForGame(), mBundle);
						}
					} else {
						if (mAct instanceof NativeActivityBase) {
							((NativeActivityBase) mAct).showDetailScreen(new VegaIDConfirmRegisterByPhoneEmail(), mBundle);
						}
					}
				}
			} else {
				// This path never sets isLogined to true, but a server error still clears it.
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
				
				// A failed resend shows the toast but logs no tracking event.
				if (!isResendStatus) {
					// for tracking with g analytic
					Common.eventGA("REGISTER", "ERROR",
							returnData.message);
				}
			}
		}

		@Override
		public void onRequestError(String errorMessage) {
			// A transport failure is shown with the fixed code -404 and is tracked even during a
			// resend.
			NativeVegaID.getInstance().isLogined = false;
			
			// Hide loading dialog
			if (mAct instanceof NativeActivityBase) {
				((NativeActivityBase) mAct).hideProgressDialog();
			}

			Utils.showToastError(mAct, -404, errorMessage);
			Common.eventGA("REGISTER", "ERROR", errorMessage);
		}
	};
	
	/**
	 * For mobile "0901" the plaintext is CLIENT_KEY|0901|<device ID>|<IP>|CLIENT_SECRET; the
	 * device ID here comes from Utils rather than VegaUtil.
	 */
	private String EncriptData(boolean isEncodeURL) {
		String mEncriptData = NativeVegaID.getInstance().CLIENT_KEY + "|" + mMobile
				+ "|" + Utils.getDeviceId(mAct)
				+ "|" + VegaUtil.getLocalIpAddress()
				+ "|" + NativeVegaID.getInstance().CLIENT_SECRET;
		if (isEncodeURL) {
			return URLEncoder.encode(VegaUtil.tripleDesEncrypt(NativeVegaID.getInstance().CLIENT_SECRET, mEncriptData));
		} else {
			return VegaUtil.tripleDesEncrypt(NativeVegaID.getInstance().CLIENT_SECRET, mEncriptData);
		}
	}

	/**
	 * The hash input has six pipe-joined parts in this order: client key, ciphertext, salt, local
	 * IP, request time and client secret.
	 */
	private String doSign(String encriptData) {
		return VegaUtil.MD5(NativeVegaID.getInstance().CLIENT_KEY
				+ "|" + encriptData + "|"
				+ mSalt + "|"
				+ VegaUtil.getLocalIpAddress() + "|"
				+ mRequestTime + "|" + NativeVegaID.getInstance().CLIENT_SECRET);
	}
}
