/*
 * Declares the Retrofit calls for the streaming-session service. Ping and refresh send a whole
 * query map and parse a QnetPing. End sends only a token and keeps the raw body. The two SSO calls
 * post to a full URL the caller supplies.
 */
package vn.com.mimenix.cliptv.api.retrofitqnet;

import com.vn.fa.base.model.VegaObject;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import vn.com.mimenix.cliptv.model.Account;
import vn.com.mimenix.cliptv.model.QnetPing;
import vn.com.mimenix.cliptv.model.SsoTokenRequest;
import vn.com.mimenix.cliptv.model.SsoTokenResponse;

public interface ApiQnetService {
    @GET("/csl/ping")
    Call<QnetPing> getPingQnet(@QueryMap Map<String,String> queryMap);

    @GET("/csl/refresh")
    Call<QnetPing> getRefreshTokenQnet(@QueryMap Map<String, String> queryMap);

    @GET("/csl/end")
    Call<ResponseBody> getEndStreamQnet(@Query("token") String token);

    @POST
    Call<VegaObject<Account>> getInfoSSO(@Url String url, @Query(value = "code") String code, @Header("X-Api-Version") String versionCode);

    @POST
    Call<SsoTokenResponse> getTokenSSO(@Url String url, @Body SsoTokenRequest ssoTokenRequest);
}
