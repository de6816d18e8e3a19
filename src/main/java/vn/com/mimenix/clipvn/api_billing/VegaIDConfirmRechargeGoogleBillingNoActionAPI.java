/*
 * Sends a Google Play purchase confirmation to the billing server and discards the reply. The
 * constructor picks the billing base URL by service type and writes it into the static
 * ApplicationBase.baseUrl, which every request shares. The setters then store the purchase data,
 * signature, order id, product id and salt. doConfirm first gets a server time and stores it, and
 * only then builds the parameters, because the signature includes that time. The order and product
 * ids travel only inside the triple-DES "data" field, and the raw ciphertext of that field is also
 * hashed into "sign".
 */
package vn.com.mimenix.clipvn.api_billing;

import android.content.Context;

import java.net.URLEncoder;
import java.util.LinkedHashMap;

import org.json.JSONObject;

import vn.com.mimenix.clipvn.NativeVegaID;
import vn.com.mimenix.clipvn.api.ConstantAPI;
import vn.com.mimenix.clipvn.home.SDKHelper;
import vn.com.mimenix.clipvn.object.OnTimeListener;
import vn.com.mimenix.clipvn.object.SaltObject;
import vn.com.mimenix.clipvn.object.TypeRefreshToken;
import vn.com.mimenix.clipvn.util.PreferenceUtil;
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

/**
 * Tầng thực hiện request api mua hàng trên google play store
 */
public class VegaIDConfirmRechargeGoogleBillingNoActionAPI implements ConstantAPI {

	private AddRequestTag mTag;
	private Context mAct;
	private String mOrderId, mProductId;

	private String mPurchaseData;
	private String mPurchaseSignature;
	/**
	 * Used only as part of the signature input; it is never sent as a parameter of its own.
	 */
	private String mSalt;
	/**
	 * Set inside the time callback of doConfirm; getParams reads it for both request_time and
	 * sign, so it must be assigned before the parameters are built.
	 */
	private String mRequestTime;

	// Kết quả không được xử lý
	private LoadObjectListenerV1 listener = new LoadObjectListenerV1() {
		@Override
		public void onStartRequest() {

		}

		@Override
		public void onRequestError(String errormessage) {
		}

		@Override
		public void onFinish(boolean isSuccess, VegaObject result, VegaJsonV1 errorobj) {
		}
	};

	/**
	 * Overwrites the static base URL shared by all requests, so the endpoint in use is the one
	 * chosen by the most recently built API object.
	 */
	public VegaIDConfirmRechargeGoogleBillingNoActionAPI(Context activity) {
		if (NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.ZENID) {
			ApplicationBase.baseUrl = SDKUtils.getUrlBillingZenID();
		} else {
			ApplicationBase.baseUrl = SDKUtils.getUrlBilling();
		}
		mAct = activity;
	}

	public void setTag(AddRequestTag tag) {
		mTag = tag;
	}

	public void setPurchaseData(String purchaseData) {
		this.mPurchaseData = purchaseData;
	}

	public void setPurchaseSignature(String purchaseSignature) {
		this.mPurchaseSignature = purchaseSignature;
	}

	public void setOrderId(String orderId) {
		this.mOrderId = orderId;
	}

	public void setProductId(String productId) {
		this.mProductId = productId;
	}

	public void setSalt(String salt) {
		this.mSalt = salt;
	}

	/**
	 * Builds the POST form. The ciphertext is computed twice: URL-encoded for "data" and raw as
	 * input to "sign".
	 */
	private LinkedHashMap<String, String> getParams() {
		ParaItem para_inapp_purchase_data = ParaItem.buildItem("inapp_purchase_data", mPurchaseData);
		ParaItem para_inapp_data_signature = ParaItem.buildItem("inapp_data_signature", mPurchaseSignature);

		ParaItem para_requesttime = ParaItem.buildItem("request_time", mRequestTime);
		ParaItem para_data = ParaItem.buildItem("data", EncriptData(true));
		ParaItem para_sign = ParaItem.buildItem("sign", doSign(EncriptData(false)));

		ParaItem para_clientkey = ParaItem.buildItem("client_key", NativeVegaID.getInstance().CLIENT_KEY);
		ParaItem para_access_token = ParaItem.buildItem("access_token", PreferenceUtil.getRememberAccessToken(mAct));

		ParaItem para_PartnerId = ParaItem.buildItem("PartnerId", NativeVegaID.getInstance().mPartnerId);
		ParaItem para_mode = ParaItem.buildItem("mode", "client");

		ParaItem para_MerchantId = ParaItem.buildItem("MerchanrId", NativeVegaID.getInstance().mMerchantId);
		ParaItem para_extGame = ParaItem.buildItem("ext_game", NativeVegaID.getInstance().mExtGame);

		return RequestUtil.buildPara(para_inapp_purchase_data, para_inapp_data_signature, para_MerchantId, para_extGame, para_requesttime, para_data, para_sign,
				para_clientkey, para_mode, para_access_token, para_PartnerId);
	}

	/**
	 * Get thời gian hiện tại rồi gửi request xác nhận
	 */
	public void doConfirm() {
		// Written on the shared singleton before the time lookup starts, so it is already set when
		// the request runs.
		NativeVegaID.getInstance().typeRefreshToken = TypeRefreshToken.VGSDK_EXP_VXU_COIN;
		SDKUtils.setOnTime(mAct, new OnTimeListener() {
			@Override
			public void onResult(String time) {
				mRequestTime = time;
				NewApiBaseV1 base = new NewApiBaseV1("rechargegoogleplayconfirm", new JSONConverter() {
					@Override
					public Class getTypeClass(JSONObject InputJsonObj) {
						return SaltObject.class;
					}
				}, mAct, null);
				// 1 = POST
				base.setPara(getParams()).setRequestMethod(1).setNeedCache(false);
				// The listener is empty, so neither success nor failure reaches the caller of
				// doConfirm.
				base.loadObject(listener);
			}
		});

	}

	/**
	 * The plaintext is CLIENT_KEY|orderId|productId|localIp|CLIENT_SECRET, encrypted with
	 * CLIENT_SECRET as key. For example, order A1 and product p give KEY|A1|p|IP|SECRET before
	 * encryption. A null id becomes the text "null" through string concatenation.
	 */
	private String EncriptData(boolean isNeedEncode) {
		String data = NativeVegaID.getInstance().CLIENT_KEY + "|" + mOrderId + "|" + mProductId + "|" + VegaUtil.getLocalIpAddress() + "|" + NativeVegaID.getInstance().CLIENT_SECRET;
		if (isNeedEncode) {
			return URLEncoder.encode(VegaUtil.tripleDesEncrypt(NativeVegaID.getInstance().CLIENT_SECRET, data));
		} else {
			return VegaUtil.tripleDesEncrypt(NativeVegaID.getInstance().CLIENT_SECRET, data);
		}
	}

	/**
	 * MD5 of CLIENT_KEY|cipher|salt|ip|requestTime|CLIENT_SECRET. Changing the field order or the
	 * separator changes the hash.
	 */
	private String doSign(String encriptData) {
		String data = NativeVegaID.getInstance().CLIENT_KEY + "|" + encriptData + "|" + mSalt + "|" + VegaUtil.getLocalIpAddress() + "|" + mRequestTime + "|" + NativeVegaID.getInstance().CLIENT_SECRET;
		return VegaUtil.MD5(data);
	}
}
