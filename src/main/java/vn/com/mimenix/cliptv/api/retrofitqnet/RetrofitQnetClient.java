package vn.com.mimenix.cliptv.api.retrofitqnet;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import vn.com.mimenix.cliptv.api.retrofitRefreshTokenUse3G.RetrofitClient;

/**
 * One Retrofit per base URL for the partner CDN and SSO calls, with Gson bodies and short
 * timeouts, since a ping that hangs holds up playback.
 */
public class RetrofitQnetClient {
    private static final Map<String, Retrofit> clients = new HashMap<>();

    private RetrofitQnetClient() {
    }

    public static synchronized Retrofit getClient(String baseUrl) {
        Retrofit retrofit = clients.get(baseUrl);
        if (retrofit == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS)
                    .build();
            // Callbacks on the main thread, as Retrofit gives them on Android (the SSO callbacks
            // touch views); said here so that it holds where Retrofit doesn't detect Android.
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .addConverterFactory(new RetrofitClient.GsonFactory(new Gson()))
                    .build();
            clients.put(baseUrl, retrofit);
        }
        return retrofit;
    }
}
