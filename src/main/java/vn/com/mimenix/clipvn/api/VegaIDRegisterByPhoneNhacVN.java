/*
 * Registers an account by mobile number. Setters store the number, request time, resend flag and
 * request tag, and doRegisterPhone then posts client key, merchant, time, encrypted data, sign,
 * mode and agency to "regwithmobile". The constructor overwrites the shared base URL with a fixed
 * address. On success the data payload is parsed into an NhacVNLoginObject and passed to the
 * singleton's register-phone listener. Server errors and transport errors only show a toast and
 * log an analytics event.
 */
package vn.com.mimenix.clipvn.api;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

import vn.com.mimenix.clipvn.NativeVegaID;
import vn.com.mimenix.clipvn.object.NhacVNLoginObject;
import vn.com.mimenix.clipvn.util.Common;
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

public class VegaIDRegisterByPhoneNhacVN implements ConstantAPI {
	private Context mAct;
	private String mMobile;
	private String mRequestTime;

	private boolean isResendStatus; // status resend
	private AddRequestTag mTag;

	public VegaIDRegisterByPhoneNhacVN(Context context) {
		// The static base URL is replaced for the whole application, so requests built afterwards
		// also go to this address.
		ApplicationBase.baseUrl = "http://idm.sandbox.example/oauth/";
		mAct = context;
	}

	public void setTime(String mRequestTime) {
		this.mRequestTime = mRequestTime;
	}

	public void setResendStatus(boolean status) {
		isResendStatus = status;
	}

	/**
	 * The value passed here is stored as mMobile, which EncriptData places between the client key
	 * and the secret.
	 */
	public void setMailPhone(String email) {
		this.mMobile = email;
	}

	public void setTag(AddRequestTag tag) {
		this.mTag = tag;
	}

	/**
	 * Register account
	 */
	public void doRegisterPhone() {
		final NewApiBaseV1 request = new NewApiBaseV1("regwithmobile",
				new JSONConverter() {
					@Override
					public Class getTypeClass(JSONObject obj) {
						return super.getTypeClass(obj);
					}
				}, mAct, mTag);
		ParaItem client_key = ParaItem.buildItem("client_key",
				NativeVegaID.getInstance().CLIENT_KEY);
		ParaItem time = ParaItem.buildItem("request_time",
				mRequestTime);
		ParaItem _data = ParaItem.buildItem("data", EncriptData(true));
		// doSign receives the unescaped ciphertext, while the data parameter carries the
		// URL-encoded form of a separate encryption.
		ParaItem sign = ParaItem.buildItem("sign", doSign(EncriptData(false)));
		ParaItem mode = ParaItem.buildItem("mode", "5");
		ParaItem agency_id = ParaItem.buildItem("agency_id", NativeVegaID.getInstance().mAgency_id);
		ParaItem merchantId = ParaItem.buildItem("MerchanrId",
				NativeVegaID.getInstance().mMerchantId);
		// Caching is disabled so that each registration attempt reaches the server.
		request.setNeedCache(false)
				.setRequestMethod(1)
				.setPara(
						RequestUtil.buildPara(client_key, merchantId, time,
								_data, sign, mode,agency_id));

		request.loadObject(listener);
	}

	private LoadObjectListenerV1 listener = new LoadObjectListenerV1() {

		@Override
		public void onFinish(boolean isComplete, VegaObject obj, VegaJsonV1 vegaJson) {

			if (mAct == null)
				return;

			if (isComplete) {
				Common.eventGA("REGISTER", "SUCCESS", "");
				try {
					Gson gson = new Gson();
					NhacVNLoginObject acc = gson.fromJson(vegaJson.data,
							NhacVNLoginObject.class);
					// The result code is always 0 here, and the message is read from the data
					// payload rather than from the outer response.
					NativeVegaID.getInstance().mRegisterPhoneNhacListener
							.onResult(0,
									new JSONObject(vegaJson.data).getString("message"),
									acc);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				try {
					// The message comes from the full response's string form; if it is missing,
					// the JSONException only skips the toast, and the event at the next step is
					// still logged.
					Toast.makeText(
							mAct,
							"Lỗi " + vegaJson.error + "- " + new JSONObject(vegaJson.toString()).getString("message"),
							Toast.LENGTH_SHORT).show();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Common.eventGA("REGISTER", "ERROR", vegaJson.message);
			}
		}

		@Override
		public void onRequestError(String error) {
			if (mAct == null)
				return;

			// Transport errors are shown and logged but not passed to any listener.
			Common.eventGA("REGISTER", "ERROR", error);
			Toast.makeText(mAct, "Lỗi -404 - " + error, Toast.LENGTH_LONG)
					.show();
		}
	};


	/**
	 * encript data = clientKey + | + mobile + | + ClientSecret Output is base64
	 * and triple Des encript
	 */
	private String EncriptData(boolean isEncode) {
		String data = NativeVegaID.getInstance().CLIENT_KEY + "|"
				+ mMobile
				+ "|" + NativeVegaID.getInstance().CLIENT_SECRET;
		String sign1_base64_tripple = VegaUtil.tripleDesEncrypt(
				NativeVegaID.getInstance().CLIENT_SECRET, data);
		if (isEncode) {
			sign1_base64_tripple = URLEncoder.encode(sign1_base64_tripple);
		}
		return sign1_base64_tripple;
	}

	/**
	 * Sign = MD5(clientkey | data | requestTime | ClientSecret)
	 */
	private String doSign(String data_encode) {
		// Unlike the refresh-token sign, no IP address is part of this MD5 input.
		String data = NativeVegaID.getInstance().CLIENT_KEY + "|"
				+ data_encode + "|"
				+ mRequestTime + "|" + NativeVegaID.getInstance().CLIENT_SECRET;
		String sign = VegaUtil.MD5(data);
		return sign;
	}
}
