/*
 * Builds a Retrofit instance over an OkHttp client and hands out service implementations through
 * create. The builder collects a base URL and a logging switch. The constructor adds a logging
 * interceptor when asked, plus a Gson body converter and an Observable call adapter. The adapter
 * turns each service method returning an Observable into a cold Observable. That Observable
 * executes a fresh copy of the call on the subscribing thread and emits the parsed body once.
 */
package com.vn.fa.net;

import android.util.Log;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import io.reactivex.Observable;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Makes Retrofit services for a base URL: answers are read as JSON with Gson, and a
 * method may return io.reactivex.Observable, which sends the call when subscribed and fails with
 * HttpException on a non-2xx answer.
 */
public class ApiService {
    private static final String TAG = "ApiService";
    /**
     * This Gson instance is shared by every converter of every ApiService instance.
     */
    private static final Gson GSON = new Gson();
    private final Retrofit retrofit;

    private ApiService(Builder builder) {
        OkHttpClient.Builder client = new OkHttpClient.Builder();
        if (builder.isLogging) {
            client.addInterceptor(new Interceptor() {
                @Override
                public okhttp3.Response intercept(Chain chain) throws IOException {
                    okhttp3.Request request = chain.request();
                    // The line is logged after the answer arrives, so it carries the status, as in
                    // "GET <url> -> 200". A failed connection throws from proceed and logs
                    // nothing.
                    okhttp3.Response response = chain.proceed(request);
                    Log.d(TAG, request.method() + " " + request.url() + " -> " + response.code());
                    return response;
                }
            });
        }
        // Retrofit rejects a missing base URL, so Builder.baseUrl must be called before build.
        retrofit = new Retrofit.Builder()
                .baseUrl(builder.baseUrl)
                .client(client.build())
                .addConverterFactory(new GsonConverterFactory())
                .addCallAdapterFactory(new ObservableCallAdapterFactory())
                .build();
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }

    public static final class Builder {
        private String baseUrl;
        private boolean isLogging;

        public Builder baseUrl(String val) {
            baseUrl = val;
            return this;
        }

        public Builder logging(boolean val) {
            isLogging = val;
            return this;
        }

        public ApiService build() {
            return new ApiService(this);
        }
    }

    private static final class GsonConverterFactory extends Converter.Factory {
        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(final Type type, Annotation[] annotations, Retrofit retrofit) {
            return new Converter<ResponseBody, Object>() {
                @Override
                public Object convert(ResponseBody body) throws IOException {
                    try {
                        return GSON.fromJson(body.charStream(), type);
                    } finally {
                        // Closing in finally frees the connection even when Gson fails to parse
                        // the body.
                        body.close();
                    }
                }
            };
        }

    }

    private static final class ObservableCallAdapterFactory extends CallAdapter.Factory {
        @Override
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            // Returning null lets Retrofit fall back to its other adapters for return types that
            // are not Observable.
            if (getRawType(returnType) != Observable.class) return null;
            if (!(returnType instanceof ParameterizedType)) {
                throw new IllegalStateException("Observable return type must be parameterized as Observable<Foo>");
            }
            // For Observable<? extends Foo> the upper bound Foo is used as the body type.
            final Type bodyType = getParameterUpperBound(0, (ParameterizedType) returnType);
            return new CallAdapter<Object, Observable<Object>>() {
                @Override
                public Type responseType() {
                    return bodyType;
                }

                @Override
                public Observable<Object> adapt(final Call<Object> call) {
                    return Observable.create(emitter -> {
                        // A Retrofit Call can run only once, so each subscription executes its own
                        // clone. Disposing the subscription cancels that clone.
                        Call<Object> sent = call.clone();
                        emitter.setCancellable(sent::cancel);
                        try {
                            // execute blocks, so the request runs on whichever thread subscribes.
                            // RequestLoader, for example, subscribes on the io scheduler.
                            Response<Object> response = sent.execute();
                            // A 2xx answer with an empty body is also treated as a failure, so
                            // subscribers never receive a null item.
                            if (response.isSuccessful() && response.body() != null) {
                                emitter.onNext(response.body());
                                emitter.onComplete();
                            } else {
                                // If the subscriber has already disposed, tryOnError drops the
                                // error instead of passing it to the global RxJava error handler.
                                emitter.tryOnError(new HttpException(response));
                            }
                        } catch (Throwable t) {
                            // A cancelled call fails here after its subscriber is gone.
                            emitter.tryOnError(t);
                        }
                    });
                }
            };
        }
    }
}
