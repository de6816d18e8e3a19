/*
 * Reports a package result as code, message and coin string.
 */
package vn.com.mimenix.cliptvsdk.callback;

public interface SDKAddPackageListener {
	void onResult(int code, String mess, String coin);
}
