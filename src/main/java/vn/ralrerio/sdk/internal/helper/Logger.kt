/*
 * Writes formatted messages to Android's log under one fixed tag, and drops any message whose
 * level ranks above the configured level.
 */
package vn.ralrerio.sdk.internal.helper

import android.util.Log

class Logger() {
    private val tag = "Aiactiv"
    /**
     * Fixed at DEBUG, so debug, info and error calls are written, while verbose calls, which need
     * VERBOSE, are dropped.
     */
    private val logLevel = LogLevel.DEBUG

    fun debug(format: String, vararg args: Any?) {
        if (logLevel.ordinal >= LogLevel.DEBUG.ordinal)
            Log.d(tag, String.format(format, *args))
    }

    fun info(format: String, vararg args: Any?) {
        if (logLevel.ordinal >= LogLevel.INFO.ordinal)
            Log.i(tag, String.format(format, *args))
    }

    fun verbose(format: String, vararg args: Any?) {
        if (logLevel.ordinal >= LogLevel.VERBOSE.ordinal)
            Log.v(tag, String.format(format, *args))
    }

    fun error(error: Throwable, format: String, vararg args: Any?) {
        if (logLevel.ordinal >= LogLevel.INFO.ordinal)
            Log.e(tag, String.format(format, *args), error)
    }

    enum class LogLevel {
        /**
         * The checks compare ordinals, so declaration order matters: NONE (0) passes no checks,
         * and VERBOSE (3) passes them all.
         */
        NONE, INFO, DEBUG, VERBOSE
    }
}
