package vn.com.mimenix.projectbase.network;

import android.text.TextUtils;

import java.util.Map;

/**
 * Keeps the session cookie that the server sets and sends it back with every request.
 */
public class KeepSession {

    private static final String SET_COOKIE_KEY = "Set-Cookie";
    private static final String COOKIE_KEY = "Cookie";

    private static KeepSession instant;

    private String sessionCookie;

    public static synchronized KeepSession get() {
        if (instant == null) {
            instant = new KeepSession();
        }
        return instant;
    }

    /**
     * Stores the name=value part of a Set-Cookie header; a response without one keeps the cookie.
     */
    public synchronized void checkSessionCookie(Map<String, String> headers) {
        if (headers == null) {
            return;
        }
        String cookie = headers.get(SET_COOKIE_KEY);
        if (TextUtils.isEmpty(cookie)) {
            cookie = headers.get(SET_COOKIE_KEY.toLowerCase());
        }
        if (!TextUtils.isEmpty(cookie)) {
            sessionCookie = cookie.split(";")[0];
        }
    }

    /**
     * Appends the stored cookie to a Cookie header already in the map.
     */
    public synchronized void addSessionCookie(Map<String, String> headers) {
        if (TextUtils.isEmpty(sessionCookie)) {
            return;
        }
        String cookie = headers.get(COOKIE_KEY);
        if (TextUtils.isEmpty(cookie)) {
            headers.put(COOKIE_KEY, sessionCookie);
        } else {
            headers.put(COOKIE_KEY, cookie + "; " + sessionCookie);
        }
    }

    public synchronized String getSessionCookie() {
        return sessionCookie;
    }

    public synchronized void clearSession() {
        sessionCookie = null;
    }
}
