/*
 * Returns a Retrofit for a base URL, building it on the first request and reusing it afterwards.
 * Each one gets an OkHttp client with 30-second connect and read timeouts, the Gson converter
 * below and a main-thread callback executor. getClient is synchronized, so two threads asking for
 * a new URL at once still build only one instance. Settings are fixed at first build: later calls
 * with the same URL get that same object back.
 */
package vn.com.mimenix.cliptv.api.retrofitRefreshTokenUse3G;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * One Retrofit per base URL, with JSON bodies read and written by Gson.
 */
public class RetrofitClient {
    private static final Map<String, Retrofit> clients = new HashMap<>();

    private RetrofitClient() {
    }

    public static synchronized Retrofit getClient(String baseUrl) {
        Retrofit retrofit = clients.get(baseUrl);
        // Retrofit's builder throws if the base URL does not end in '/'. In that case nothing is
        // put in the map, and the next call tries again.
        if (retrofit == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(new GsonFactory(new Gson()))
                    // Answers reach their callbacks on the main thread, as Retrofit does on Android
                    // (the callers show toasts and start activities there).
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build();
            clients.put(baseUrl, retrofit);
        }
        return retrofit;
    }

    /**
     * Converts request and response bodies to and from JSON with Gson; ResponseBody answers are
     * left raw.
     */
    public static class GsonFactory extends Converter.Factory {
        private static final MediaType JSON = MediaType.get("application/json; charset=UTF-8");
        private final Gson gson;

        public GsonFactory(Gson gson) {
            this.gson = gson;
        }

        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            if (type == ResponseBody.class) {
                // Null declines the type, so Retrofit gives the raw body to the caller through
                // another converter.
                return null;
            }
            // The adapter is looked up once, when Retrofit creates the converter for a method, not
            // again for each response.
            final TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
            return (Converter<ResponseBody, Object>) body -> {
                try {
                    return adapter.fromJson(body.charStream());
                } finally {
                    // Closing in finally releases the connection even when the JSON fails to
                    // parse.
                    body.close();
                }
            };
        }

        @Override
        public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                              Annotation[] methodAnnotations, Retrofit retrofit) {
            // Accepts every @Body type, so any converter factory added after this one never sees a
            // request body.
            return (Converter<Object, RequestBody>) value -> RequestBody.create(JSON, gson.toJson(value));
        }
    }
}
