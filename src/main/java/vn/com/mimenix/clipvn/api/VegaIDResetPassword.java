/*
 * Sends a password reset to the server and reacts to its reply on screen. The caller first uses
 * the setters to fill the request time, request tag, code, email or phone and new password. It
 * then calls doResetPassword, which builds the pwd_reset request from those fields and the
 * NativeVegaID client key and secret. The data field carries the new password's MD5 and the other
 * values, encrypted with CLIENT_SECRET, and sign is an MD5 over that ciphertext and the request
 * time. The listener hides the progress dialog, shows the server message and logs analytics, and
 * on success it returns to a login screen.
 */
package vn.com.mimenix.clipvn.api;

import java.net.URLEncoder;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

import vn.com.mimenix.clipvn.NativeVegaID;
import vn.com.mimenix.clipvn.base.NativeActivityBase;
import vn.com.mimenix.clipvn.home.SDKHelper;
import vn.com.mimenix.clipvn.home.VegaIDActivityHome;
import vn.com.mimenix.clipvn.object.ServiceOTT;
import vn.com.mimenix.clipvn.screen.VegaIDFragmentLogin;
import vn.com.mimenix.clipvn.screen.nhac.VegaIDFragmentLoginNhac;
import vn.com.mimenix.clipvn.util.Common;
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

public class VegaIDResetPassword implements ConstantAPI {

	private NativeActivityBase mAct;
	private NewApiBaseV1 doReset;
	private String mRequestTime, mCode, mEmailOrPhone, mNewPass;
	private AddRequestTag mAddRequestTag;

	public VegaIDResetPassword(NativeActivityBase act) {
		// Writes the static ApplicationBase.baseUrl, so the endpoint is chosen from the service
		// type when this object is built, not when the request is sent.
		if (NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.ZENID) {
			ApplicationBase.baseUrl = SDKUtils.getUrlZenID();
		} else {
			ApplicationBase.baseUrl = SDKUtils.getUrl();
		}
		mAct = act;
	}

	public void setTime(String time){
		mRequestTime = time;
	}
	public void setRequestTag(AddRequestTag addRequestTag){
		mAddRequestTag = addRequestTag;
	}
	public void setCode(String code){
		mCode = code;
	}
	public void setMailPhone(String mailPhone){
		mEmailOrPhone = mailPhone;
	}
	public void setNewPass(String newPass){
		mNewPass = newPass;
	}

	/**
	 * Call every setter before this, since each field is read here or in the helpers below.
	 */
	public void doResetPassword(){
		doReset = new NewApiBaseV1("pwd_reset",
				new JSONConverter() {
					@Override
					public Class getTypeClass(JSONObject data) {
						return super.getTypeClass(data);
					}
				}, mAct, mAddRequestTag);

		// para
		ParaItem client_key = ParaItem.buildItem("client_key", NativeVegaID.getInstance().CLIENT_KEY);
		ParaItem request_time = ParaItem.buildItem("request_time", mRequestTime);
		ParaItem data = ParaItem.buildItem("data", EncriptData(mNewPass, mCode, mEmailOrPhone, true));
		// sign is an MD5 over the ciphertext before URL encoding, which is why EncriptData runs
		// again with encode false instead of reusing the data value.
		ParaItem sign = ParaItem.buildItem("sign", getSign(EncriptData(mNewPass, mCode, mEmailOrPhone, false)));
		ParaItem mode = ParaItem.buildItem("mode", "client");
		ParaItem MerchantId = ParaItem.buildItem("MerchanrId", NativeVegaID.getInstance().mMerchantId);

		LinkedHashMap<String, String> params = RequestUtil.buildPara(client_key, MerchantId, request_time, data, mode, sign);

		doReset.setPara(params).setNeedCache(false).setRequestMethod(1);
		doReset.loadObject(listener);
	}

	private LoadObjectListenerV1 listener = new LoadObjectListenerV1() {

		@Override
		public void onRequestError(String errorMessage) {
			// A failure at the request level logs the same RESET-PASSWORD-ERROR event as a reply
			// that reports failure in onFinish.
			Common.eventGA("MISS PASSWORD", "ERROR", errorMessage);
			mAct.hideProgressDialog();
			mAct.showToastError(-404, errorMessage);
			mAct.setLogEventFirebase("49", "RESET-PASSWORD-ERROR", "ACCOUNT-INFORMATION");
		}

		@Override
		public void onFinish(boolean isSuccess, VegaObject result, VegaJsonV1 rawJSON) {
			mAct.hideProgressDialog();
			// A reply without a message field throws JSONException here, which is printed and
			// skipped, so the success or error branch below still runs.
			try {
				JSONObject jData = new JSONObject(rawJSON.toString());
				String msg = jData.getString("message");
				mAct.showToast(msg);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (isSuccess) {
				mAct.setLogEventFirebase("50", "RESET-PASSWORD-SUCCESS", "ACCOUNT-INFORMATION");
				SDKUtils.hideSoftKeyboard(mAct);
				Common.eventGA("MISS PASSWORD", "SUCCESS", rawJSON.message);
				((VegaIDActivityHome) mAct).isFocusPassword = true;

				// The NHAC service has its own login screen, and every other service returns to
				// the default one.
				if (NativeVegaID.getInstance().mServiceOTT == ServiceOTT.NHAC) {
					mAct.backHomeScreenContent(new VegaIDFragmentLoginNhac(), null);
				} else {
					mAct.backHomeScreenContent(new VegaIDFragmentLogin(), null);
				}

			} else {
				mAct.setLogEventFirebase("49", "RESET-PASSWORD-ERROR", "ACCOUNT-INFORMATION");
				try {
					JSONObject jData = new JSONObject(rawJSON.toString());
					String msg = jData.getString("message");
					mAct.showToastError(rawJSON.error,msg);
				} catch (JSONException e) {
					e.printStackTrace();
				}

				Common.eventGA("MISS PASSWORD", "ERROR", rawJSON.message);
			}
		}
	};

	private String EncriptData(String newPass, String otp, String mailPhone, boolean encode) {
		final String s = NativeVegaID.getInstance().CLIENT_KEY + "|" + VegaUtil.MD5(newPass) + "|" + otp +
				"|" + mailPhone + "|" + VegaUtil.getLocalIpAddress()
				+ "|" + NativeVegaID.getInstance().CLIENT_SECRET;

		if(encode) {
			return URLEncoder.encode(VegaUtil.tripleDesEncrypt(NativeVegaID.getInstance().CLIENT_SECRET, s));
		}else{
			return VegaUtil.tripleDesEncrypt(NativeVegaID.getInstance().CLIENT_SECRET, s);
		}
	}

	private String getSign(String encriptData) {
		// Signs key|ciphertext|request time|local IP|secret with MD5, and it reads mRequestTime
		// from the field, so setTime must run before doResetPassword.
		final String s = NativeVegaID.getInstance().CLIENT_KEY + "|" + encriptData + "|" + mRequestTime + "|"
				+ VegaUtil.getLocalIpAddress()
				+ "|" + NativeVegaID.getInstance().CLIENT_SECRET;
		return VegaUtil.MD5(s);
	}
}
