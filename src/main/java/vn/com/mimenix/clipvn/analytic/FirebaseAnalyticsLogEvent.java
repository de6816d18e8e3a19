/*
 * Lazily creates one shared instance on first call and returns it afterwards; sendEvent accepts
 * category, action, label and value but its body does nothing with them.
 */
package vn.com.mimenix.clipvn.analytic;

import android.content.Context;

public class FirebaseAnalyticsLogEvent {

	public final static String TAG = FirebaseAnalyticsLogEvent.class.getCanonicalName();

	private static FirebaseAnalyticsLogEvent mInstance;

	/**
	 * The context argument is not used, and the null check is not synchronized.
	 */
	public static FirebaseAnalyticsLogEvent newInstance(Context context) {
		if (mInstance == null) {
			mInstance = new FirebaseAnalyticsLogEvent();
		}
		return mInstance;
	}

	public void sendEvent(String category, String action, String label, int value) {
	}

}
