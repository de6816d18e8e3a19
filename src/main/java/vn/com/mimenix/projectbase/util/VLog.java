/*
 * Sends error logs under a fixed tag, gated by a static switch that starts enabled and applies to
 * the whole process.
 */
package vn.com.mimenix.projectbase.util;

import android.util.Log;

public class VLog {

	public static final String TAG = "VLog";
	
	private static boolean isEnalbeLog = true;
	
	public static void disableLog() {
		isEnalbeLog = false;
	}
	
	public static void enableLog() {
		isEnalbeLog = true;
	}
	
	public static void e(String message) {
		if (isEnalbeLog) {
			Log.e(TAG, message);
		}
	}
}
