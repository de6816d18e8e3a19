/*
 * Fetches a salt for a named account from "authorize/salt" and passes the raw body, or an error,
 * to an OnSaltListener. The constructor sets the shared base URL and fixes the request time.
 * setAccountName must come before getSalt, because the account name is part of both the encrypted
 * data and the sign. If it is unset, Java string joining inserts "null".
 */
package vn.com.mimenix.clipvn.api;

import android.content.Context;

import java.net.URLEncoder;
import java.util.LinkedHashMap;

import org.json.JSONObject;

import vn.com.mimenix.clipvn.NativeVegaID;
import vn.com.mimenix.clipvn.home.SDKHelper;
import vn.com.mimenix.clipvn.network.SDKBaseRequest;
import vn.com.mimenix.clipvn.object.OnResponseBaseRequestListener;
import vn.com.mimenix.clipvn.object.OnSaltListener;
import vn.com.mimenix.clipvn.util.SDKUtils;
import vn.com.mimenix.clipvn.util.VegaUtil;
import vn.com.mimenix.projectbase.ApplicationBase;
import vn.com.mimenix.projectbase.adapterV1.JSONConverter;
import vn.com.mimenix.projectbase.network.api.ParaItem;
import vn.com.mimenix.projectbase.network.api.RequestUtil;

/**
 * Base tầng lấy salt
 *
 */
public class SDKSaltAPI implements ConstantAPI {
	private Context mCtx;
	private String mRequestTime;
	private String mAccountName;

	
	public SDKSaltAPI(Context ctx) {
		if (NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.ZENID) {
			// baseUrl is static, so this choice also holds for later requests made by other
			// classes.
			ApplicationBase.baseUrl = SDKUtils.getUrlZenID();
		} else {
			ApplicationBase.baseUrl = SDKUtils.getUrl();
		}
		
		mCtx = ctx;
		// Fixed here and reused in request_time and the sign.
		mRequestTime = VegaUtil.getCurrentTime();
	}
	
	/**
	 * Returns this for chaining, as in new SDKSaltAPI(ctx).setAccountName(name).getSalt(listener).
	 */
	public SDKSaltAPI setAccountName(String accountName) {
		mAccountName = accountName;
		return this;
	}
	
	private LinkedHashMap<String, String> getParams() {
		// Here sign precedes request_time, since the map keeps the argument order.
		LinkedHashMap<String, String> para = RequestUtil.buildPara(ParaItem.buildItem("client_key", NativeVegaID.getInstance().CLIENT_KEY),
				ParaItem.buildItem("data", EncripData()), 
				ParaItem.buildItem("sign", getSign()), 
				ParaItem.buildItem("request_time", mRequestTime), 
				ParaItem.buildItem("mode", "client"),
				ParaItem.buildItem("MerchanrId", NativeVegaID.getInstance().mMerchantId));
		return para;
	}
	
	public SDKSaltAPI getSalt(final OnSaltListener listener) {
		new SDKBaseRequest(mCtx)
			.setUrl("authorize/salt")
			.setJsonConverter(new JSONConverter() {
				@Override
				public Class getTypeClass(JSONObject json) {
					return super.getTypeClass(json);
				}
			}).setParams(getParams())
			.setRequestMethod(1)
			.setCallback(new OnResponseBaseRequestListener() {
				
				@Override
				public void onStart() {		
				}
				
				@Override
				public void onResult(int code, String message, String body) {
					// Code 0 is success; the body is passed on unparsed for the listener to read.
					if(code == 0) {
						listener.onSuccess(body);
					} else {
						// The server's message is passed through as is, unlike the fixed text used
						// for network errors.
						listener.onFail(code, message);
					}
				}
				
				@Override
				public void onError(String message) {
					// Network errors are reported as code -404 with a fixed message.
					listener.onFail(-404, "Có lỗi xảy ra, vui lòng thử lại sau!");
				}
			}).doRequest();
		
		return this;
	}
	
	public String EncripData() {
		// Joined as key|account|ip|secret, triple-DES encrypted with the client secret as key,
		// then URL-encoded.
		String mData = NativeVegaID.getInstance().CLIENT_KEY + "|" + mAccountName + "|" + VegaUtil.getLocalIpAddress() + "|" + NativeVegaID.getInstance().CLIENT_SECRET;
		return URLEncoder.encode(VegaUtil.tripleDesEncrypt(NativeVegaID.getInstance().CLIENT_SECRET, mData));
	}

	public String getSign() {
		// The sign covers the account name and time directly, not the ciphertext, unlike the
		// refresh and add-card requests.
		String str = NativeVegaID.getInstance().CLIENT_KEY + "|" + mAccountName + "|" + mRequestTime + "|" + VegaUtil.getLocalIpAddress() + "|" + NativeVegaID.getInstance().CLIENT_SECRET;
		return VegaUtil.MD5(str);
	}
}
