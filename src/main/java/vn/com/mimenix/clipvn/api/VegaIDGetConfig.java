/*
 * Loads a service configuration by app name with an uncached GET to "getconfig/getservicewithout",
 * delivering the result to the listener given in setListener. The constructor picks the host from
 * the singleton's service type.
 */
package vn.com.mimenix.clipvn.api;

import vn.com.mimenix.clipvn.NativeVegaID;
import vn.com.mimenix.clipvn.base.NativeActivityBase;
import vn.com.mimenix.clipvn.home.SDKHelper;
import vn.com.mimenix.clipvn.util.SDKUtils;
import vn.com.mimenix.projectbase.ApplicationBase;
import vn.com.mimenix.projectbase.adapterV1.LoadObjectListenerV1;
import vn.com.mimenix.projectbase.adapterV1.NewApiBaseV1;
import vn.com.mimenix.projectbase.network.api.AddRequestTag;
import vn.com.mimenix.projectbase.network.api.ParaItem;
import vn.com.mimenix.projectbase.network.api.RequestUtil;

public class VegaIDGetConfig implements ConstantAPI{
	private AddRequestTag mTag;
	private String mNameApp;
	private LoadObjectListenerV1 mListener;
	private NativeActivityBase mAct;

	/**
	 * Overwrites the shared static base URL, which later requests also use.
	 */
	public VegaIDGetConfig(NativeActivityBase act) {
		if(NativeVegaID.getInstance().mServiceType==SDKHelper.VegaIDServiceType.ZENID){
			ApplicationBase.baseUrl =SDKUtils.getUrlZenID();
		}else{
			ApplicationBase.baseUrl =SDKUtils.getUrl();
		}
		mAct = act;
	}

	public void setTag(AddRequestTag tag) {
		this.mTag = tag;
	}

	public void setNameApp(String nameApp) {
		this.mNameApp = nameApp;
	}

	public void setListener(LoadObjectListenerV1 listener) {
		this.mListener = listener;
	}

	/**
	 * setListener should be called first, because the listener is passed to loadObject when this
	 * runs.
	 */
	public void doGetImage() {
		// 0 = GET
		NewApiBaseV1 api = new NewApiBaseV1("getconfig/getservicewithout",
				null, mAct, mTag);
		// A null mNameApp falls back to the singleton's mAppNameCurrent; an empty string is not
		// null and is sent as given.
		api.setPara(RequestUtil.buildPara(ParaItem.buildItem("name", mNameApp != null ? mNameApp : NativeVegaID.getInstance().mAppNameCurrent))).setRequestMethod(0).setNeedCache(false);
		api.loadObject(mListener);
	}

}
