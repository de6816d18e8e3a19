/*
 * Static helpers that read one typed field from an org.json JSONObject and return a default when
 * the field is missing or cannot be read as that type. Overloads with a log or throwIfMissing flag
 * rethrow the exception instead when the flag is true. The overloads without a flag catch every
 * JSONException.
 */
package vn.com.mimenix.projectbase.network;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {

	public JsonUtil() {
	}

	public static int getInt(JSONObject json, String field, boolean log,
							 int defaultValue) throws JSONException {
		int value;
		try {
			value = json.getInt(field);
		} catch (JSONException ex) {
			if (log) {
				// A true log flag rethrows the exception; nothing is logged.
				throw ex;
			}
			value = defaultValue;
		}
		return value;
	}

	public static int getInt(JSONObject json, String field, int defaultValue) {
		int value;
		try {
			value = json.getInt(field);
		} catch (JSONException ex) {
			value = defaultValue;
		}
		return value;
	}

	public static long getLong(JSONObject json, String field, boolean log,
							   long defaultValue) throws JSONException {
		long value;
		try {
			value = json.getLong(field);
		} catch (JSONException ex) {
			if (log) {
				throw ex;
			}
			value = defaultValue;
		}
		return value;
	}

	/*** Get string field, keep value if exist , return defaultValue if throwIfMissing is false and exception */
	public static String getString(JSONObject json, String field,
								   boolean throwIfMissing, String defaultValue) throws JSONException {
		String value;
		try {
			// Both the value read and the default are interned, so the default must not be null.
			value = json.getString(field).intern();
		} catch (JSONException ex) {
			if (throwIfMissing) {
				throw ex;
			}
			value = defaultValue.intern();
		}
		return value;
	}

	public static boolean getBoolean(JSONObject json, String field,
									 boolean throwIfMissing, boolean defaultValue) throws JSONException {
		boolean value;
		try {
			value = json.getBoolean(field);
		} catch (JSONException ex) {
			if (throwIfMissing) {
				throw ex;
			}
			value = defaultValue;
		}
		return value;
	}

	public static float getFloat(JSONObject json, String field,
								 final float defaultValue) {
		float value;
		try {
			// The field is read as text and parsed with Float.valueOf; text that does not parse,
			// such as "abc", prints a stack trace and returns the default.
			value = Float.valueOf(json.getString(field));
		} catch (NumberFormatException ex) {
			ex.printStackTrace();
			value = defaultValue;
		} catch (JSONException ex) {
			ex.printStackTrace();
			value = defaultValue;
		}
		return value;
	}

	public static float getFloat(JSONObject json, String field,
								 boolean throwIfMissing, final float defaultValue)
			throws JSONException {
		float value;
		try {
			value = Float.valueOf(json.getString(field));
		} catch (NumberFormatException ex) {
			ex.printStackTrace();
			// With throwIfMissing set, a parse failure rethrows the unchecked
			// NumberFormatException rather than a JSONException.
			if (throwIfMissing)
				throw ex;
			value = defaultValue;
		} catch (JSONException ex) {
			ex.printStackTrace();
			if (throwIfMissing)
				throw ex;
			value = defaultValue;
		}
		return value;
	}
}
