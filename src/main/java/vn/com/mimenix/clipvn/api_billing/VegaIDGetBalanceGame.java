/*
 * Fetches the balance from billing/getbalance and reduces the reply to an integer total for a
 * VegaIDGetBalanceListener. The constructor picks the base URL by service type, writes it into the
 * shared static ApplicationBase.baseUrl, and takes its activity from the NativeVegaID singleton.
 * doGetBalance builds the same encrypted data and signature as VegaIDGetBalance and routes the
 * response through the private listener. That listener forwards each response to the object given
 * to setBalanceListener, unless a successful reply cannot be parsed.
 */
package vn.com.mimenix.clipvn.api_billing;

import android.app.Activity;

import java.net.URLEncoder;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

import vn.com.mimenix.clipvn.NativeVegaID;
import vn.com.mimenix.clipvn.api.ConstantAPI;
import vn.com.mimenix.clipvn.home.SDKHelper;
import vn.com.mimenix.clipvn.network.SDKBaseRequest;
import vn.com.mimenix.clipvn.object.OnResponseBaseRequestListener;
import vn.com.mimenix.clipvn.object.VegaIDGetBalanceListener;
import vn.com.mimenix.clipvn.util.PreferenceUtil;
import vn.com.mimenix.clipvn.util.SDKUtils;
import vn.com.mimenix.clipvn.util.VegaUtil;
import vn.com.mimenix.projectbase.ApplicationBase;
import vn.com.mimenix.projectbase.adapterV1.JSONConverter;
import vn.com.mimenix.projectbase.network.api.AddRequestTag;
import vn.com.mimenix.projectbase.network.api.ParaItem;
import vn.com.mimenix.projectbase.network.api.RequestUtil;

/**
 * Tầng thực hiện request api get balance vàng xu trên game
 */
public class VegaIDGetBalanceGame implements ConstantAPI {

	private AddRequestTag mTag;
	private String mRequestTime;
	private Activity mAct;

	/**
	 * Must be set before a response arrives, because every branch of the internal listener calls
	 * it.
	 */
	private VegaIDGetBalanceListener onGetBalance;

	private OnResponseBaseRequestListener callbackNew;

	/**
	 * Converts the SDKBaseRequest callbacks into (code, message, total) calls. The total is 0
	 * whenever the code is not 0.
	 */
	private OnResponseBaseRequestListener listener = new OnResponseBaseRequestListener() {
		@Override
		public void onResult(int error, String message, String responseData) {
			if (error == 0) {
				try {
					// On success, reads the integer field "total" from the response body; a body
					// such as {"total":50} gives 50.
					int total = new JSONObject(responseData).getInt("total");
					onGetBalance.onResult(0, message, total);
				} catch (JSONException e) {
					// A missing or non-integer "total" ends here, and the balance listener is not
					// called at all.
					e.printStackTrace();
				}
			} else {
				onGetBalance.onResult(error, message, 0);
			}
		}

		@Override
		public void onError(String errormessage) {
			// Transport failures are reported with code -404 and a total of 0.
			onGetBalance.onResult(-404, errormessage, 0);
		}

		@Override
		public void onStart() {

		}
	};

	public VegaIDGetBalanceGame() {
		if (NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.ZENID) {
			ApplicationBase.baseUrl = SDKUtils.getUrlBillingZenID();
		} else {
			ApplicationBase.baseUrl = SDKUtils.getUrlBilling();
		}
		// Uses the singleton's stored activity, so that activity must be set before this object is
		// built.
		mAct = NativeVegaID.getInstance().mCtx;
	}

	public void setBalanceListener(VegaIDGetBalanceListener getBalance) {
		onGetBalance = getBalance;
	}

	public void setCallbackNew(OnResponseBaseRequestListener callbackNew) {
		this.callbackNew = callbackNew;
	}

	public void setTag(AddRequestTag tag) {
		mTag = tag;
	}

	/**
	 * Puts the same seven fields, in the same order, as the other balance request.
	 */
	private LinkedHashMap<String, String> getParams() {
		ParaItem para_clientkey = ParaItem.buildItem("client_key", NativeVegaID.getInstance().CLIENT_KEY);
		ParaItem para_requesttime = ParaItem.buildItem("request_time", mRequestTime);
		ParaItem para_data = ParaItem.buildItem("data", EncriptData(true));
		ParaItem para_sign = ParaItem.buildItem("sign", doSign(EncriptData(false)));

		ParaItem para_access_token = ParaItem.buildItem("access_token", PreferenceUtil.getRememberAccessToken(mAct));
		ParaItem para_mode = ParaItem.buildItem("mode", "client");
		ParaItem para_MerchantId = ParaItem.buildItem("MerchanrId", NativeVegaID.getInstance().mMerchantId);

		return RequestUtil.buildPara(para_clientkey, para_mode, para_MerchantId, para_requesttime, para_data, para_sign, para_access_token);
	}

	public void doGetBalance() {
		SDKBaseRequest request = new SDKBaseRequest(mAct);
		request.setUrl("billing/getbalance").setParams(getParams()).setJsonConverter(new JSONConverter()).setCallback(listener).doRequest();
	}

	/**
	 * The plaintext is CLIENT_KEY|localIp|CLIENT_SECRET, encrypted with CLIENT_SECRET. The
	 * URL-encoded result goes into "data" and the raw one into the signature.
	 */
	private String EncriptData(boolean isNeedEncode) {
		String data = NativeVegaID.getInstance().CLIENT_KEY + "|" + VegaUtil.getLocalIpAddress() + "|" + NativeVegaID.getInstance().CLIENT_SECRET;
		if (isNeedEncode) {
			return URLEncoder.encode(VegaUtil.tripleDesEncrypt(NativeVegaID.getInstance().CLIENT_SECRET, data));
		} else {
			return VegaUtil.tripleDesEncrypt(NativeVegaID.getInstance().CLIENT_SECRET, data);
		}
	}

	/**
	 * MD5 of CLIENT_KEY|cipher|ip|requestTime|CLIENT_SECRET. The time must be the same one sent as
	 * request_time.
	 */
	private String doSign(String encriptData) {
		String data = NativeVegaID.getInstance().CLIENT_KEY + "|" + encriptData + "|" + VegaUtil.getLocalIpAddress() + "|" + mRequestTime + "|" + NativeVegaID.getInstance().CLIENT_SECRET;
		return VegaUtil.MD5(data);
	}
}
