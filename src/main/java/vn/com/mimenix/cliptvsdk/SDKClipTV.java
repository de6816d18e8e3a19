/*
 * Holds one process-wide SDKClipTV, created lazily by getInstance, whose public mAccount field
 * shares account data.
 */
package vn.com.mimenix.cliptvsdk;

import vn.com.mimenix.cliptvsdk.model.SDKAccountObject;

public class SDKClipTV {
    private static SDKClipTV instance ;
    public SDKAccountObject mAccount;
    public static SDKClipTV getInstance() {
        if (instance==null)
        {
           instance=new SDKClipTV();
        }
        return instance;
    }
}
