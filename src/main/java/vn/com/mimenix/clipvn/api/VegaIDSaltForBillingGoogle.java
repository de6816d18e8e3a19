/*
 * Fetches a salt for an account and then uses it to confirm a Google Play purchase. The request
 * time is fixed when the object is built. The caller sets the account and purchase fields and then
 * calls getSalt, which posts to authorize/salt. A successful reply's data string is stored on the
 * NativeVegaID singleton. It is then passed, with the order, product, purchase data and signature,
 * to VegaIDConfirmRechargeGoogleBillingNoActionAPI.doConfirm. Request errors and unsuccessful
 * replies end the flow with no further call.
 */
package vn.com.mimenix.clipvn.api;

import android.content.Context;

import java.net.URLEncoder;
import java.util.LinkedHashMap;

import org.json.JSONObject;

import vn.com.mimenix.clipvn.NativeVegaID;
import vn.com.mimenix.clipvn.api_billing.VegaIDConfirmRechargeGoogleBillingNoActionAPI;
import vn.com.mimenix.clipvn.object.OnResponseBaseRequestListener;
import vn.com.mimenix.clipvn.object.SaltObject;
import vn.com.mimenix.clipvn.util.VegaUtil;
import vn.com.mimenix.projectbase.adapterV1.JSONConverter;
import vn.com.mimenix.projectbase.adapterV1.LoadObjectListenerV1;
import vn.com.mimenix.projectbase.adapterV1.NewApiBaseV1;
import vn.com.mimenix.projectbase.adapterV1.VegaJsonV1;
import vn.com.mimenix.projectbase.model.VegaObject;
import vn.com.mimenix.projectbase.network.api.ParaItem;
import vn.com.mimenix.projectbase.network.api.RequestUtil;

public class VegaIDSaltForBillingGoogle implements ConstantAPI {

	private Context mAct;
	private String mRequestTime, mAccount, mOrderNo, mItemID, mSignature, mPurchaseData;
	private LoadObjectListenerV1 mListenerLoadObject;
	private OnResponseBaseRequestListener callbackNew;

	public VegaIDSaltForBillingGoogle(Context act) {
		mAct = act;
		// The time is taken only once, here, so any later getSalt call reuses it in both
		// request_time and sign.
		mRequestTime = VegaUtil.getCurrentTime();
	}

	public void setAccount(String account) {
		mAccount = account;
	}

	public void setOrderNo(String orderNo) {
		mOrderNo = orderNo;
	}

	public void setSignature(String signature) {
		mSignature = signature;
	}

	public void setPurchaseData(String purchaseData) {
		mPurchaseData = purchaseData;
	}

	public void setItemId(String itemId) {
		mItemID = itemId;
	}

	public void setListener(LoadObjectListenerV1 listener) {
		mListenerLoadObject = listener;
	}

	public void setCallbackNew(OnResponseBaseRequestListener callbackNew) {
		this.callbackNew = callbackNew;
	}

	public void getSalt() {
		NewApiBaseV1 doSalt = new NewApiBaseV1("authorize/salt",
				new JSONConverter() {
					@Override
					public Class getTypeClass(JSONObject data) {
						// Every reply is typed as SaltObject, although the listener below reads
						// the salt from rawJSON.data and not from result.
						return SaltObject.class;
					}
				}, mAct, null);

		// para
		ParaItem client_key = ParaItem.buildItem("client_key", NativeVegaID.getInstance().CLIENT_KEY);
		ParaItem data = ParaItem.buildItem("data", EncripData(mAccount));
		// Unlike the reset and OTP requests, this sign hashes the plain account, not the encrypted
		// data.
		ParaItem sign = ParaItem.buildItem("sign", Sign(mAccount, mRequestTime));
		ParaItem request_time = ParaItem.buildItem("request_time", mRequestTime);
		ParaItem mode = ParaItem.buildItem("mode", "client");
		ParaItem MerchantId = ParaItem.buildItem("MerchanrId", NativeVegaID.getInstance().mMerchantId);

		LinkedHashMap<String, String> params = RequestUtil.buildPara(client_key, data, MerchantId, request_time, mode, sign);

		doSalt.setPara(params).setRequestMethod(1).setNeedCache(false);
		doSalt.loadObject(listener);
	}

	private LoadObjectListenerV1 listener = new LoadObjectListenerV1() {
		@Override
		public void onRequestError(String errorMessage) {
		}

		@Override
		public void onFinish(boolean isSuccess, VegaObject result, VegaJsonV1 rawJSON) {
			// With no context there is nothing to build the confirm request with, so the reply is
			// dropped.
			if (mAct == null) {
				return;
			}
			if (isSuccess) {
				String salt = rawJSON.data;
				// keep the salt for later requests
				NativeVegaID.getInstance().mSalt = rawJSON.data;
				// The purchase setters must have run before getSalt, because their fields are read
				// only here, when the reply arrives.
				VegaIDConfirmRechargeGoogleBillingNoActionAPI confirm = new VegaIDConfirmRechargeGoogleBillingNoActionAPI(mAct);
				confirm.setSalt(salt);
				confirm.setOrderId(mOrderNo);
				confirm.setProductId(mItemID);
				confirm.setPurchaseData(mPurchaseData);
				confirm.setPurchaseSignature(mSignature);
				confirm.doConfirm();
			}
		}
	};


	public static String EncripData(String account) {
		final String s = NativeVegaID.getInstance().CLIENT_KEY + "|" + account
				+ "|" + VegaUtil.getLocalIpAddress() + "|"
				+ NativeVegaID.getInstance().CLIENT_SECRET;
		return URLEncoder.encode(VegaUtil.tripleDesEncrypt(NativeVegaID.getInstance().CLIENT_SECRET, s));
	}

	public static String Sign(String account, String requestTime) {
		// MD5 of key|account|request time|local IP|secret; the caller must pass the same time that
		// it sends as request_time.
		final String s = NativeVegaID.getInstance().CLIENT_KEY + "|" + account + "|" + requestTime + "|"
				+ VegaUtil.getLocalIpAddress()
				+ "|" + NativeVegaID.getInstance().CLIENT_SECRET;
		return VegaUtil.MD5(s);
	}

}
