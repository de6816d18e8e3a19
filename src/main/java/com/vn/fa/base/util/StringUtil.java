package com.vn.fa.base.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class StringUtil {

    private StringUtil() {
    }

    /**
     * Base64 of the text's UTF-8 bytes, URL-safe and on one line, so that it can serve as a file
     * name.
     */
    public static String getBase64(String text) {
        return getBase64(text, Base64.URL_SAFE | Base64.NO_WRAP);
    }

    public static String getBase64(String text, int flags) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), flags);
    }
}
