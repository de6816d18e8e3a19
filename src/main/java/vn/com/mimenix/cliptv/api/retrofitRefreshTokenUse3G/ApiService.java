/*
 * Declares one Retrofit GET call that sends caller-supplied headers to the account refresh path
 * and returns the Account wrapped in VegaObject.
 */
package vn.com.mimenix.cliptv.api.retrofitRefreshTokenUse3G;

import com.vn.fa.base.model.VegaObject;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;

import vn.com.mimenix.cliptv.model.Account;

public interface ApiService {

    @GET("app/account/refresh")
    Call<VegaObject<Account>> getRefreshToken(@HeaderMap Map<String, String> mapHeader);
}
