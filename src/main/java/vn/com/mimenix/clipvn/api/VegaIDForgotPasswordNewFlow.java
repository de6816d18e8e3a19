/*
 * Starts password recovery by sending a signed POST to "forgotpwd" with only the account name
 * inside the encrypted payload. The reply goes unchanged to the caller's
 * OnResponseBaseRequestListener. As in the other request classes, the constructor sets the shared
 * base URL. Callers then set the time, account name and callback, and call doGetPass.
 */
package vn.com.mimenix.clipvn.api;

import java.net.URLEncoder;
import java.util.LinkedHashMap;

import vn.com.mimenix.clipvn.NativeVegaID;
import vn.com.mimenix.clipvn.base.NativeActivityBase;
import vn.com.mimenix.clipvn.home.SDKHelper;
import vn.com.mimenix.clipvn.network.SDKBaseRequest;
import vn.com.mimenix.clipvn.object.OnResponseBaseRequestListener;
import vn.com.mimenix.clipvn.util.SDKUtils;
import vn.com.mimenix.clipvn.util.VegaUtil;
import vn.com.mimenix.projectbase.ApplicationBase;
import vn.com.mimenix.projectbase.adapterV1.JSONConverter;
import vn.com.mimenix.projectbase.network.api.AddRequestTag;
import vn.com.mimenix.projectbase.network.api.ParaItem;
import vn.com.mimenix.projectbase.network.api.RequestUtil;

public class VegaIDForgotPasswordNewFlow implements ConstantAPI{
		
    private AddRequestTag mTag;
    private String mRequestTime ;
    private String mAccountName ;
    private NativeActivityBase mAct;
    
    private OnResponseBaseRequestListener callbackNew;
    
    public VegaIDForgotPasswordNewFlow(NativeActivityBase act)
    {
        // The static base URL set here is shared, so it stays in effect for later requests until
        // another constructor replaces it.
        if(NativeVegaID.getInstance().mServiceType==SDKHelper.VegaIDServiceType.ZENID){
            ApplicationBase.baseUrl =SDKUtils.getUrlZenID();
        }else{
            ApplicationBase.baseUrl =SDKUtils.getUrl();
        }
        mAct = act;
    }
    
    public void setTime(String time)
    {
        this.mRequestTime = time;
    }
    
    public void setAccountName(String username)
    {
        this.mAccountName = username;
    }
    
    public void setAddRequestTag(AddRequestTag requestTag)
    {
        this.mTag = requestTag;
    }
    
    
    public void setCallbackNew(OnResponseBaseRequestListener callback)
    {
        this.callbackNew = callback;
    }
    
    /**
     * Unlike the other signed requests here, no access_token parameter is sent; MerchanrId is
     * included, and the map keeps the order given.
     */
    private LinkedHashMap<String, String> getParams()
    {
        
        ParaItem botClientKey = ParaItem.buildItem("client_key", NativeVegaID.getInstance().CLIENT_KEY);
        ParaItem timeItem = ParaItem.buildItem("request_time", mRequestTime);
        ParaItem encriptData = ParaItem.buildItem("data", EncriptData(true));
        // Encryption runs twice: once URL-encoded for "data" and once raw as the sign input.
        ParaItem sign = ParaItem.buildItem("sign", doSign(EncriptData(false)));
        ParaItem mode = ParaItem.buildItem("mode", "client");
        
        ParaItem merchantId =ParaItem.buildItem("MerchanrId", NativeVegaID.getInstance().mMerchantId);
        
        return RequestUtil.buildPara(botClientKey,merchantId, mode, timeItem, encriptData, sign);
    }
    
    /**
     * mRequestTime and mAccountName must be set first, or they are joined into the payload and
     * signature as "null".
     */
    public void doGetPass()
    {
        // 1 = POST
        new SDKBaseRequest(mAct).setUrl("forgotpwd").setParams(getParams()).setRequestMethod(1)
                .setJsonConverter(new JSONConverter() ).setCallback(callbackNew).doRequest();
    }
    
    @SuppressWarnings("static-access")
    private String EncriptData(boolean isEncode)
    {
        // For example, account "user", key K and secret S give "K|user|<local ip>|S" before
        // triple-DES with the secret.
        String data = NativeVegaID.getInstance().CLIENT_KEY + "|" + mAccountName + "|" + VegaUtil.getLocalIpAddress()+"|"+NativeVegaID.getInstance().CLIENT_SECRET;
        return isEncode ? URLEncoder.encode(VegaUtil.tripleDesEncrypt(NativeVegaID.getInstance().CLIENT_SECRET, data))
                : VegaUtil.tripleDesEncrypt(NativeVegaID.getInstance().CLIENT_SECRET, data);
    }
    
    @SuppressWarnings("static-access")
    private String doSign(String data)
    {
        // The MD5 input is "K|<ciphertext>|<request time>|<local ip>|S".
        data = NativeVegaID.getInstance().CLIENT_KEY + "|" + data + "|" + mRequestTime + "|"
                + VegaUtil.getLocalIpAddress()+"|"+NativeVegaID.getInstance().CLIENT_SECRET;
        return VegaUtil.MD5(data);
    }
    
    
}
