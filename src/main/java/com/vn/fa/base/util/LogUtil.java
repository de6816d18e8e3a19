/*
 * Returns a throwable's full printed stack trace, causes included, as one string, or "" for null.
 */
package com.vn.fa.base.util;

import java.io.PrintWriter;
import java.io.StringWriter;

public class LogUtil {

    private LogUtil() {
    }

    public static String getExceptionStackTrace(Throwable throwable) {
        if (throwable == null) return "";
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
