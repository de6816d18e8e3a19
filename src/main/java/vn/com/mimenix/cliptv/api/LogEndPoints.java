/*
 * A separate Retrofit interface for a log collection host. The whole log payload goes in one
 * URL-encoded data query parameter, and only the envelope is read back.
 */
package vn.com.mimenix.cliptv.api;

import com.vn.fa.base.model.VegaObject;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface LogEndPoints {

    String BASEURL = "https://collect.logging.example/";


    @GET("clip_collect")
    Observable<VegaObject> sendLog(@Query("data") String data);

}
