/*
 * Sends a card's code, date and location to "addcard" together with the stored access token. The
 * raw response goes to a caller-supplied OnResponseBaseRequestListener. Unlike the other requests,
 * the request time is not taken in the constructor: the caller supplies it through setTime, along
 * with the card fields and the callback, before calling doAddCard. The card fields are joined with
 * the client key, IP and secret and then triple-DES encrypted. The sign hashes the raw ciphertext
 * together with the request time.
 */
package vn.com.mimenix.clipvn.api;

import android.app.Activity;

import java.net.URLEncoder;
import java.util.LinkedHashMap;

import org.json.JSONObject;

import vn.com.mimenix.clipvn.NativeVegaID;
import vn.com.mimenix.clipvn.home.SDKHelper;
import vn.com.mimenix.clipvn.network.SDKBaseRequest;
import vn.com.mimenix.clipvn.object.OnResponseBaseRequestListener;
import vn.com.mimenix.clipvn.util.Constant;
import vn.com.mimenix.clipvn.util.PreferenceUtil;
import vn.com.mimenix.clipvn.util.SDKUtils;
import vn.com.mimenix.clipvn.util.VegaUtil;
import vn.com.mimenix.projectbase.ApplicationBase;
import vn.com.mimenix.projectbase.adapterV1.JSONConverter;
import vn.com.mimenix.projectbase.network.api.AddRequestTag;
import vn.com.mimenix.projectbase.network.api.ParaItem;
import vn.com.mimenix.projectbase.network.api.RequestUtil;

public class VegaIDAddCard implements ConstantAPI, Constant {
	private Activity mAct;
	private String mRequestTime;
	private AddRequestTag mTag;
	private String mCardCode;
	private String mCardDate;
	private String mCardLocation;
	private String mFlag, mMobileOrPhone;
	private OnResponseBaseRequestListener callbackNew;

	public VegaIDAddCard(Activity act) {
		if (NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.ZENID) {
			// Assigns the static baseUrl, which later requests also read.
			ApplicationBase.baseUrl = SDKUtils.getUrlZenID();
		} else {
			ApplicationBase.baseUrl = SDKUtils.getUrl();
		}
		
		mAct = act;
	}
	
	public void setTime(String time) {
		// Used in both request_time and the sign, so it must be set before doAddCard or the sign
		// will hash "null".
		mRequestTime = time;
	}

	public void setTag(AddRequestTag tag) {
		mTag = tag;
	}

	public void setCardCode(String code) {
		mCardCode = code;
	}

	public void setCardDate(String date) {
		mCardDate = date;
	}

	public void setCardLocation(String location) {
		mCardLocation = location;
	}
	
	public void setFlag(String flag) {
		mFlag = flag;
	}
	
	/**
	 * Handed straight to the request; all results and errors for this call go here.
	 */
	public void setCallbackNew(OnResponseBaseRequestListener callbackNew) {
		this.callbackNew = callbackNew;
	}
	
	private LinkedHashMap<String, String> getParams() {
		// The items are built first and placed later, so the sent order is client_key, MerchanrId,
		// request_time, mode, data, sign, access_token, not their numbering.
		ParaItem item1 = ParaItem.buildItem("client_key", NativeVegaID.getInstance().CLIENT_KEY);
		ParaItem item2 = ParaItem.buildItem("request_time", mRequestTime);
		// Encrypted twice: URL-encoded for the data field, raw for the sign.
		ParaItem item3 = ParaItem.buildItem("data", EncriptData(true));
		ParaItem item4 = ParaItem.buildItem("sign", doSign(EncriptData(false)));
		// Read from preferences each time the parameters are built.
		ParaItem item5 = ParaItem.buildItem("access_token", PreferenceUtil.getRememberAccessToken(mAct));
		
		LinkedHashMap<String, String> para = RequestUtil.buildPara(item1, 
				ParaItem.buildItem("MerchanrId", NativeVegaID.getInstance().mMerchantId),
				item2,
				ParaItem.buildItem("mode", "client"),
				item3, 
				item4, 
				item5);
		return para;
	}

	public void doAddCard() {
		// Returns nothing; the outcome reaches callbackNew.
		new SDKBaseRequest(mAct).setUrl("addcard").setJsonConverter(new JSONConverter() {
			@Override
			public Class getTypeClass(JSONObject json) {
				return super.getTypeClass(json);
			}
		}).setParams(getParams()).setRequestMethod(1).setCallback(callbackNew).doRequest();
	}

	private String EncriptData(boolean needEncode) {
		// For example: key|code|date|location|ip|secret, with the card fields taken as set on this
		// object.
		String mData = NativeVegaID.getInstance().CLIENT_KEY + "|" + mCardCode  + "|" + mCardDate + "|" + mCardLocation + "|"
						+ VegaUtil.getLocalIpAddress() + "|" + NativeVegaID.getInstance().CLIENT_SECRET;
		
		// The flag only controls URL encoding; the ciphertext itself is the same either way.
		if (needEncode) {
			return URLEncoder.encode(VegaUtil.tripleDesEncrypt(NativeVegaID.getInstance().CLIENT_SECRET, mData));
		} else {
			return VegaUtil.tripleDesEncrypt(NativeVegaID.getInstance().CLIENT_SECRET, mData);
		}

	}

	private String doSign(String data) {
		// MD5 over key|ciphertext|time|ip|secret, matching the layout used by the refresh request.
		String str = NativeVegaID.getInstance().CLIENT_KEY + "|" + data + "|" + mRequestTime + "|" + VegaUtil.getLocalIpAddress()
				+ "|" + NativeVegaID.getInstance().CLIENT_SECRET;
		return VegaUtil.MD5(str);
	}
}
