/*
 * Builds a flat string map of request parameters from an SDK account object and a device id. The
 * presenter holds no state: params reads only its arguments, a few android.os.Build fields and the
 * application singleton. Every account key is always present, falling back to an empty string when
 * the source value is null, empty or zero.
 */
package vn.com.mimenix.cliptv.auth.mobi.presenters;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.vn.fa.base.mvp.BasePresenter;

import java.util.HashMap;

import vn.com.mimenix.cliptv.auth.mobi.views.VerifyLoginView;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.utils.Utils;
import vn.com.mimenix.cliptvsdk.model.SDKAccountObject;

public class VerifyLoginPresenter extends BasePresenter<VerifyLoginView> {

    /**
     * Returns null only when the account is null; otherwise the map always has the same core keys,
     * plus serial_number on some devices.
     */
    public HashMap<String, String> params(SDKAccountObject sdkAccountObject, String deviceId) {
        if (sdkAccountObject == null)
            return null;
        HashMap<String, String> maps = new HashMap<>();
        if (sdkAccountObject.mAccountId != null)
            maps.put("account_id", sdkAccountObject.mAccountId);
        else maps.put("account_id", "");
        if (sdkAccountObject.mName != null)
            maps.put("account_name", sdkAccountObject.mName);
        else maps.put("account_name", "");
        if (sdkAccountObject.mAccessToken != null)
            maps.put("access_token", sdkAccountObject.mAccessToken);
        else maps.put("access_token", "");
        // An empty phone is treated like a missing one, so both end up as "".
        if (sdkAccountObject.phone != null && sdkAccountObject.phone.length() > 0)
            maps.put("phone", sdkAccountObject.phone);
        else maps.put("phone", "");
        if (deviceId != null)
            maps.put("device_id", deviceId);
        else maps.put("device_id", "");
        if (sdkAccountObject.email != null)
            maps.put("email", sdkAccountObject.email);
        else maps.put("email", "");
        // username repeats mName, the same value already put under account_name.
        if (sdkAccountObject.mName != null)
            maps.put("username", sdkAccountObject.mName);
        else maps.put("username", "");
        if (sdkAccountObject.mFullName != null)
            maps.put("fullname", sdkAccountObject.mFullName);
        else maps.put("fullname", "");
        // A status of 0 is sent as "" rather than "0"; any other value is sent as its decimal
        // text, e.g. 1 becomes "1".
        if (sdkAccountObject.mVerifyMobileStatus != 0)
            maps.put("is_verify_mobile", sdkAccountObject.mVerifyMobileStatus + "");
        else maps.put("is_verify_mobile", "");
        if (sdkAccountObject.mVerifyEmailStatus != 0)
            maps.put("is_verify_email", sdkAccountObject.mVerifyEmailStatus + "");
        else maps.put("is_verify_email", "");
        if (sdkAccountObject.mAvatar != null)
            maps.put("avatar", sdkAccountObject.mAvatar);
        else maps.put("avatar", "");
        // address and birth_day are always sent empty, whatever the account holds.
        maps.put("address", "");
        maps.put("birth_day", "");
        //refresh token
        if (sdkAccountObject.mRefreshToken != null)
            maps.put("refresh_token", sdkAccountObject.mRefreshToken);
        else maps.put("refresh_token", "");

        maps.put("platform", "smart_phone");

        // String.contains is case-sensitive, so serial_number is added only when the brand string
        // holds lowercase "xiaomi"; on other brands the key is absent rather than empty.
        if (Build.BRAND.contains("xiaomi")) {
            // para serial_number
            if (ContextCompat.checkSelfPermission(ClipApplication.getInstance(), Manifest.permission.READ_PHONE_STATE)
                    == PackageManager.PERMISSION_GRANTED) {
                // The IMEI route is taken only after READ_PHONE_STATE is confirmed granted;
                // otherwise the device id from Utils is sent under the same key.
                String imei = Utils.getImei(ClipApplication.getInstance());
                maps.put("serial_number", imei);
            } else {
                String id = Utils.getDeviceId(ClipApplication.getInstance());
                maps.put("serial_number", id);
            }
        }
        //manufacturer
        maps.put("manufacturer", Build.MANUFACTURER);
        return maps;
    }
}
