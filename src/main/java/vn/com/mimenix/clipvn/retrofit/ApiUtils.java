/*
 * Creates an ApiService from the Retrofit client for one fixed base URL.
 */
package vn.com.mimenix.clipvn.retrofit;

public class ApiUtils {

    private ApiUtils() { }
    public static ApiService getAPIService() {
        return RetrofitClient.getClient("https://beta-api.app.example").create(ApiService.class);
    }
}
