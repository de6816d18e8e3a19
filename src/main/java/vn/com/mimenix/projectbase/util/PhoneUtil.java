/*
 * Checks phone numbers and strips them to digits only. Validation returns null for a valid number,
 * or a localized error message.
 */
package vn.com.mimenix.projectbase.util;

import android.content.Context;
import android.text.TextUtils;

import vn.com.mimenix.projectbase.R;

public class PhoneUtil {

	public static String validatePhoneNumber(String phone, Context context) {
		String errorString = null;
		String number = extractPhoneNumber(phone);
		// The length checks count the raw input, separators included. A 9-character number
		// starting with 0, like "012345678", fails. A null or digit-free input fails before
		// length() is reached.
		if (!TextUtils.isEmpty(number) &&
				!(phone.length() == 9 && phone.startsWith("0")) &&
				phone.length() >= 9 && phone.length() <= 15) {
			errorString = null;
		} else {
			errorString = context.getString(R.string.phone_not_validate);
		}
		
		return errorString;
	}

	/**
	 * Remove all character not a digit
	 */
	public static String extractPhoneNumber(String phone) {
		if (!TextUtils.isEmpty(phone))
			return phone.replaceAll("\\D+", "");		
		// Returns null for null or empty input.
		return null;
	}

}
