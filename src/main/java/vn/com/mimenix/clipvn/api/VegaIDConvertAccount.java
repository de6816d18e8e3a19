/*
 * Upgrades or converts the current account by sending a signed POST to "changeaccount" with the
 * new account name and an MD5 of the password inside the encrypted payload. The constructor
 * selects the host. Callers set time, username and password, then call doConvertAccount. That
 * method's inline callback handles the reply. On error_code 0 it parses the data into a
 * VegaIDAccountObject, stores it on the NativeVegaID singleton and in preferences, tells
 * mShowAccountListener with UPGRADE_ACCOUNT, and returns to the account controller screen. Any
 * other code only shows a toast.
 */
package vn.com.mimenix.clipvn.api;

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
import vn.com.mimenix.clipvn.screen.VegaIDAccountControllerForeignFragment;
import vn.com.mimenix.clipvn.screen.VegaIDFragmentAccountController;
import vn.com.mimenix.clipvn.util.PreferenceUtil;
import vn.com.mimenix.clipvn.util.SDKUtils;
import vn.com.mimenix.clipvn.util.VegaUtil;
import vn.com.mimenix.projectbase.ApplicationBase;
import vn.com.mimenix.projectbase.adapterV1.JSONConverter;
import vn.com.mimenix.projectbase.adapterV1.LoadObjectListenerV1;
import vn.com.mimenix.projectbase.adapterV1.VegaJsonV1;
import vn.com.mimenix.projectbase.model.VegaObject;
import vn.com.mimenix.projectbase.network.api.AddRequestTag;
import vn.com.mimenix.projectbase.network.api.ParaItem;
import vn.com.mimenix.projectbase.network.api.RequestUtil;

public class VegaIDConvertAccount implements ConstantAPI {
	
	private AddRequestTag mTag;
	private String mRequestTime;
	private String mAccount;
	private String mPassword;

	private NativeActivityBase mAct;

	/**
	 * Writes the shared static base URL, so the host for this and later requests follows the
	 * singleton's service type.
	 */
	public VegaIDConvertAccount(NativeActivityBase act) {
		if(NativeVegaID.getInstance().mServiceType==SDKHelper.VegaIDServiceType.ZENID){
			ApplicationBase.baseUrl =SDKUtils.getUrlZenID();
		}else{
			ApplicationBase.baseUrl =SDKUtils.getUrl();
		}
		mAct = act;
	}

	public void setTime(String time) {
		this.mRequestTime = time;
	}

	public void setUsername(String account) {
		this.mAccount = account;
	}

	public void setPassword(String password) {
		this.mPassword = password;
	}

	public void setTag(AddRequestTag tag) {
		 this.mTag = tag;
	}

	/**
	 * The parameters are ordered client_key, mode, request_time, data, sign, access_token; unlike
	 * the connect-social request, no MerchanrId entry is sent.
	 */
	private LinkedHashMap<String, String> getParams() {

		ParaItem botClientKey = ParaItem.buildItem("client_key", NativeVegaID.getInstance().CLIENT_KEY);
		ParaItem timeItem = ParaItem.buildItem("request_time", mRequestTime);
		ParaItem encriptData = ParaItem.buildItem("data", EncriptData(true));
		// The sign is computed over the unencoded ciphertext, while "data" carries its URL-encoded
		// form.
		ParaItem sign = ParaItem.buildItem("sign", doSign(EncriptData(false)));
		ParaItem accsToken = ParaItem.buildItem("access_token", PreferenceUtil.getRememberAccessToken(mAct));
		ParaItem mode = ParaItem.buildItem("mode", "client");
		
		return RequestUtil.buildPara(botClientKey, mode, timeItem, encriptData, sign, accsToken);
	}

	private LoadObjectListenerV1 listener = new LoadObjectListenerV1() {
		@Override
		public void onRequestError(String error) {
			if (mAct == null) {
				return;
			}
			mAct.showToastError(-404, error);
			mAct.hideProgressDialog();

		}

		@SuppressWarnings("static-access")
		@Override
		public void onFinish(boolean success, VegaObject result,
				VegaJsonV1 vegaJson) {
			if (mAct == null) {
				return;
			}
			mAct.hideProgressDialog();

			// thong tin tai khoan
			if (success) {

				VegaIDAccountObject accountObject = new Gson().fromJson(vegaJson.data,	VegaIDAccountObject.class);
				NativeVegaID.getInstance().mAccount = accountObject;
				
				PreferenceUtil.saveRefreshToken(mAct,accountObject.mRefresh_Token);
				PreferenceUtil.saveRememberToken(mAct,accountObject);
				PreferenceUtil.saveAccountInformation(mAct,vegaJson.data);
				PreferenceUtil.removePassDevice(mAct);// xoa pass luu trong dv
				if (mAct != null
						&& NativeVegaID.getInstance().mShowAccountListener != null) {
					try {
						NativeVegaID.getInstance().mShowAccountListener.onChanged(
								new JSONObject(vegaJson.toString()).getString(mAct.getString(R.string.response_message)), NativeVegaID.getInstance().mAccount,SDKHelper.VegaIDUpdateAccountType.UPGRADE_ACCOUNT);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				if(NativeVegaID.getInstance().isForeign){
					mAct.backHomeScreenContent(new VegaIDAccountControllerForeignFragment(), null);
				}else{
					mAct.backHomeScreenContent(new VegaIDFragmentAccountController(), null);
				}
			} else {
				mAct.setLogEventFirebase("30", "CONVERT-ACCOUNT-ERROR", "ACCOUNT-INFORMATION");
				
				if (vegaJson.error == -102) {

					mAct.showToastError( -102, mAct.getString(R.string.accesstoken_error));
					mAct.isError = -102;
				}else if(vegaJson.error == -103){

					mAct.showToastError( -103, mAct.getString(R.string.phienlamviechethan));
					mAct.isError = -102;

				} else {

					try {
						mAct.showToastError( vegaJson.error, new JSONObject(vegaJson.toString()).getString("message"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

		}
	};

	/**
	 * The callback is built here rather than supplied by the caller, so the singleton, preferences
	 * and navigation are updated by this class itself.
	 */
	public void doConvertAccount() {
		// 1 = POST
		new SDKBaseRequest(mAct).setUrl("changeaccount").setParams(getParams()).setRequestMethod(1)
				.setJsonConverter(new JSONConverter() {
					@Override
					public Class getTypeClass(JSONObject json) {
						return VegaIDAccountObject.class;
					}
				}).setCallback(new OnResponseBaseRequestListener() {
					@Override
					public void onError(String message) {
						// The activity may be gone when the reply arrives; nothing is shown in
						// that case.
						if (mAct == null) {
							return;
						}
						// Transport-level failures are reported with the fixed code -404 and the
						// library's message.
						mAct.showToastError(-404, message);
						mAct.hideProgressDialog();
					}

					@Override
					public void onStart() {

					}

					@Override
					public void onResult(int error_code, String message, String data) {
						if (mAct == null) {
							return;
						}
						// The dialog is hidden before branching, so it is dismissed on both
						// success and server error.
						mAct.hideProgressDialog();
						// Only error_code 0 counts as success; every other value falls through to
						// the toast branch.
						if (error_code == 0) {
							VegaIDAccountObject accountObject = new Gson().fromJson(data, VegaIDAccountObject.class);
							// The singleton account is replaced before persisting and notifying,
							// so the listener below receives the new object.
							NativeVegaID.getInstance().mAccount = accountObject;


							// Stores the refresh token, the remember-token data and the raw JSON,
							// then removes the password kept on the device.
							PreferenceUtil.saveRefreshToken(mAct, accountObject.mRefresh_Token);
							PreferenceUtil.saveRememberToken(mAct, accountObject);
							PreferenceUtil.saveAccountInformation(mAct, data);
							PreferenceUtil.removePassDevice(mAct);// xoa pass luu trong dv
							if (mAct != null
									&& NativeVegaID.getInstance().mShowAccountListener != null) {
								// The listener receives the server's message together with the
								// updated account.
								NativeVegaID.getInstance().mShowAccountListener.onChanged(message, NativeVegaID.getInstance().mAccount, SDKHelper.VegaIDUpdateAccountType.UPGRADE_ACCOUNT);
							}

							// isForeign picks which account controller fragment becomes the home
							// content.
							if (NativeVegaID.getInstance().isForeign) {
								mAct.backHomeScreenContent(new VegaIDAccountControllerForeignFragment(), null);
							} else {
								mAct.backHomeScreenContent(new VegaIDFragmentAccountController(), null);
							}
						} else {
							// On failure the server's code and message are shown, and no state or
							// screen changes.
							mAct.showToastError(error_code,message);
						}
					}
				}).doRequest();
	}

	@SuppressWarnings("static-access")
	private String EncriptData(boolean isEncode) {
		// For example, account "user", password pw, key K and secret S give "K|user|<MD5 of
		// pw>|<local ip>|S", so the password enters the payload only as its digest.
		String data = NativeVegaID.getInstance().CLIENT_KEY + "|"
				+ mAccount + "|" + VegaUtil.MD5(mPassword) + "|" + VegaUtil.getLocalIpAddress()
				+ "|" + NativeVegaID.getInstance().CLIENT_SECRET;
		return isEncode ? URLEncoder.encode(VegaUtil.tripleDesEncrypt(NativeVegaID.getInstance().CLIENT_SECRET,
				data)) : VegaUtil.tripleDesEncrypt(NativeVegaID.getInstance().CLIENT_SECRET, data);
	}

	@SuppressWarnings("static-access")
	private String doSign(String data) {
		// The digest input is "K|<ciphertext>|<request time>|<local ip>|S".
		data = NativeVegaID.getInstance().CLIENT_KEY + "|" + data + "|" + mRequestTime + "|"
				+ VegaUtil.getLocalIpAddress() + "|" + NativeVegaID.getInstance().CLIENT_SECRET;
		return VegaUtil.MD5(data);
	}

}
