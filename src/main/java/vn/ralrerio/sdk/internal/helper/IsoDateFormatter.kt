package vn.ralrerio.sdk.internal.helper

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * ISO 8601 timestamps with milliseconds: format gives local time with its offset in the form
 * +0700 (which every API level can format), formatUtc gives UTC with a "Z" suffix. A new formatter
 * is made per call, since SimpleDateFormat is not thread-safe.
 */
object IsoDateFormatter {

    fun format(date: Date): String =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US).format(date)

    fun formatUtc(date: Date): String =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
            .apply { timeZone = TimeZone.getTimeZone("UTC") }
            .format(date)
}
