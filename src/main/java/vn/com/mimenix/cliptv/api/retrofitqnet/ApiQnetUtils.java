/*
 * Builds an ApiQnetService from a Retrofit client rooted at the fixed base URL.
 */
package vn.com.mimenix.cliptv.api.retrofitqnet;

public class ApiQnetUtils {

    private ApiQnetUtils() {

    }

    public static ApiQnetService getAPIService() {

        return RetrofitQnetClient.getClient("https://api.msky.vn").create(ApiQnetService.class);
    }
}
