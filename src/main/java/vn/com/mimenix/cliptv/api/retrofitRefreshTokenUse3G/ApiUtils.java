/*
 * Builds an ApiService from a Retrofit client rooted at the fixed base URL.
 */
package vn.com.mimenix.cliptv.api.retrofitRefreshTokenUse3G;

public class ApiUtils {

    private ApiUtils() {

    }

    public static ApiService getAPIService() {

        return RetrofitClient.getClient("https://apis.cliptv.vn/").create(ApiService.class);
    }
}
