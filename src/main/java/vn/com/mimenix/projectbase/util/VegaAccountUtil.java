/*
 * Saves and reads back the last login name in DataStore under a single key. It can also put the
 * saved name into a login field.
 */
package vn.com.mimenix.projectbase.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

public class VegaAccountUtil {

	private static final String LOGIN_NAME = "last_login_name";
	
	public static void saveLastLoginName(String lastLoginName, Context context) {
		//save last login name
		DataStore.getInstance(context).putString(LOGIN_NAME, lastLoginName);
	}
	
	public static String getLastLoginName(Context context) {
		return DataStore.getInstance(context).getString(LOGIN_NAME);
	}
	
	public static boolean checkAndFillLashLoginName(final EditText edtLoginName) {
		String lastLoginName = getLastLoginName(edtLoginName.getContext());
		// Returns true only when a non-empty name was saved. Otherwise the field is left as it
		// was.
		if (!TextUtils.isEmpty(lastLoginName)) {
			edtLoginName.setText(lastLoginName);
			return true;
		} else {
			return false;
		}
	}
}
