/*
 * Retrofit interface with one POST call that sends a raw body to the log endpoint.
 */
package vn.com.mimenix.clipvn.retrofit;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ApiService {

    @POST("/gp/log")
    Call<Object> logIAP(@Body RequestBody body);
}
