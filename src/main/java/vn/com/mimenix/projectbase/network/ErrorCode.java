package vn.com.mimenix.projectbase.network;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

/**
 * Values of the error field of a response envelope. 0 is success and 401 an expired session (see
 * ApplicationBase.isMethod401And0isSame); ERROR_PARSER is set locally when a body can't be parsed.
 */
public class ErrorCode {

    public static final int SUCCESS = 0;
    public static final int SESSION_EXPIRED = 401;
    public static final int ERROR_PARSER = -2;

    /**
     * Codes that the app treats as success, read by initErrorCode.
     */
    private static final Set<Integer> fakeSuccessCodes = new HashSet<>();

    /**
     * Reads the optional integer array "fake_success_error_codes" of the app; without it no other
     * code counts as success.
     */
    public static void initErrorCode(Context context) {
        fakeSuccessCodes.clear();
        int id = context.getResources().getIdentifier("fake_success_error_codes", "array", context.getPackageName());
        if (id != 0) {
            for (int code : context.getResources().getIntArray(id)) {
                fakeSuccessCodes.add(code);
            }
        }
    }

    public static boolean isNeedFakeSuccess(int error) {
        return fakeSuccessCodes.contains(error);
    }
}
