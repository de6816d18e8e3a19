package com.vn.fa.base.data.net.request;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import okhttp3.ResponseBody;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * The generic endpoints that every FaRequest goes through; url is relative to the base URL (or
 * absolute), and the answer comes back unparsed.
 */
public interface RestEndPoints {

    @GET
    Observable<ResponseBody> get(@Url String url, @HeaderMap Map<String, String> headers,
                                 @QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Observable<ResponseBody> post(@Url String url, @HeaderMap Map<String, String> headers,
                                  @FieldMap Map<String, String> params);

    @Multipart
    @POST
    Observable<ResponseBody> postWithImage(@Url String url, @HeaderMap Map<String, String> headers,
                                           @Part List<MultipartBody.Part> parts);
}
