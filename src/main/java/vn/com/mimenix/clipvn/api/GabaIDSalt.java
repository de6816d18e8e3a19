/*
 * Requests a salt from "authorize/salt" and, on success, passes the returned data to a quick
 * register or quick login flow, chosen by a type string. The constructor points the shared
 * ApplicationBase.baseUrl at one of two hosts and fixes the request time. setTag and setType
 * should be called before getSalt, because getSalt hands mTag to the request and the listener
 * reads mType. Both the data field and the sign join the client key, device id and local IP with
 * the client secret. Failures appear as a short Toast.
 */
package vn.com.mimenix.clipvn.api;

import android.app.Activity;
import android.widget.Toast;

import java.net.URLEncoder;
import java.util.LinkedHashMap;

import org.json.JSONObject;

import vn.com.mimenix.clipvn.NativeVegaID;
import vn.com.mimenix.clipvn.home.SDKHelper;
import vn.com.mimenix.clipvn.object.SaltObject;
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

public class GabaIDSalt implements ConstantAPI {

	private Activity mAct;
	private String mRequestTime;
	private String mType;
	private AddRequestTag mTag;

	public GabaIDSalt(Activity act) {
		// baseUrl is a static field, so constructing this class also changes the host for any
		// later request that reads it.
		if (NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.ZENID) {
			ApplicationBase.baseUrl = SDKUtils.getUrlZenID();
		} else {
			ApplicationBase.baseUrl = SDKUtils.getUrl();
		}

		mAct = act;
		// Captured once, so request_time and the time inside the sign stay equal even if getSalt
		// runs later.
		mRequestTime = VegaUtil.getCurrentTime();
	}

	public void setTag(AddRequestTag tag) {
		mTag = tag;
	}
	public void setType(String type) {
		mType = type;
	}

	private LoadObjectListenerV1 listener = new LoadObjectListenerV1() {

		@Override
		public void onFinish(boolean isSuccess, VegaObject obj, VegaJsonV1 mJsonV1) {
			// Both callbacks use the activity, so a null activity from the constructor turns each
			// callback into a no-op.
			if (mAct == null) {
				return;
			}

			if (isSuccess) {
				// continue with register or login using the received salt
				if (mType.equals("Action register by Intent")) {
					GabaIDQuickRegister mRegister = new GabaIDQuickRegister(mAct);
					mRegister.setSalt(mJsonV1.data);
					mRegister.doRegisterDevice();
				}
				else if(mType.equals("Action login by Intent")) {
					GabaIDQuickLogin mQuickLogin = new GabaIDQuickLogin(mAct);
					mQuickLogin.setSalt(mJsonV1.data);
					mQuickLogin.doLoginDevice();
				}

			} else {
				// The failure is routed through onRequestError, so the server message is shown as
				// a Toast just as request errors are.
				onRequestError(mJsonV1.message);
			}

		}

		@Override
		public void onRequestError(String errStr) {
			if (mAct == null) {
				return;
			}
			Toast.makeText(mAct, errStr, Toast.LENGTH_SHORT).show();

		}
	};

	public void getSalt() {
		NewApiBaseV1 api = new NewApiBaseV1("authorize/salt", new JSONConverter() {

			@Override
			public Class getTypeClass(JSONObject json) {
				return SaltObject.class;
			}
		}, mAct,mTag);

		// The map keeps insertion order, so fields are sent as client_key, data, request_time,
		// sign.
		LinkedHashMap<String, String> para = RequestUtil.buildPara(ParaItem.buildItem("client_key", NativeVegaID.getInstance().CLIENT_KEY), ParaItem.buildItem("data", EncripData()),
				ParaItem.buildItem("request_time", mRequestTime), ParaItem.buildItem("sign", doSign()));

		// Method 1 with caching off, so each getSalt call reaches the server.
		api.setPara(para).setRequestMethod(1).setNeedCache(false);

		api.loadObject(listener);
	}

	private String EncripData() {
		// Joined as key|deviceId|ip|secret, triple-DES encrypted with the client secret as key,
		// then URL-encoded for the form field.
		String mData = NativeVegaID.getInstance().CLIENT_KEY + "|" + VegaUtil.getDeviceId(mAct) + "|" + VegaUtil.getLocalIpAddress() + "|" + NativeVegaID.getInstance().CLIENT_SECRET;
		return URLEncoder.encode(VegaUtil.tripleDesEncrypt(NativeVegaID.getInstance().CLIENT_SECRET, mData));
	}

	private String doSign() {
		// The sign inserts the request time between device id and IP and takes the MD5 of the
		// whole string.
		String str = NativeVegaID.getInstance().CLIENT_KEY + "|" + VegaUtil.getDeviceId(mAct) + "|" + mRequestTime + "|" + VegaUtil.getLocalIpAddress() + "|"
				+ NativeVegaID.getInstance().CLIENT_SECRET;
		return VegaUtil.MD5(str);
	}

}
