/*
 * Fetches the list of card types with a GET to "listcardtype" on the billing host, sending only
 * client_key with caching disabled. Results go to the listener given to setLoadObject.
 */
package vn.com.mimenix.clipvn.api;

import vn.com.mimenix.clipvn.NativeVegaID;
import vn.com.mimenix.clipvn.home.SDKHelper;
import vn.com.mimenix.clipvn.util.SDKUtils;
import vn.com.mimenix.projectbase.ApplicationBase;
import vn.com.mimenix.projectbase.adapterV1.LoadObjectListenerV1;
import vn.com.mimenix.projectbase.adapterV1.NewApiBaseV1;
import vn.com.mimenix.projectbase.network.api.ParaItem;
import vn.com.mimenix.projectbase.network.api.RequestUtil;

public class VegaIDGetCardType implements  ConstantAPI {

	private LoadObjectListenerV1 mListener;
	public VegaIDGetCardType() {
		// Points the shared base URL at the billing host for the current service type, not the
		// account host used by the other request classes.
		if(NativeVegaID.getInstance().mServiceType==SDKHelper.VegaIDServiceType.ZENID){
			ApplicationBase.baseUrl = SDKUtils.getUrlBillingZenID();
		}else{
			ApplicationBase.baseUrl = SDKUtils.getUrlBilling();
		}
	}

	public void setLoadObject(LoadObjectListenerV1 listener)
	{
		this.mListener = listener;
	}


	public void doGetCardType()
	{

		// 0 = GET
		NewApiBaseV1 api = new NewApiBaseV1("listcardtype",null,
				NativeVegaID.getInstance().mCtx, null);
		api.setPara(RequestUtil.buildPara(ParaItem.buildItem(
				"client_key", NativeVegaID.getInstance().CLIENT_KEY))).setRequestMethod(0)
				.setNeedCache(false);
		api.loadObject(mListener);
	}

}
