/*
 * Builds a user-agent string from the host app's package name and version, the default locale, and
 * the device's Android release, model and build ID.
 */
package vn.ralrerio.sdk.internal.helper

import android.content.Context
import android.os.Build
import vn.ralrerio.sdk.internal.AndroidUtils
import java.util.Locale

class UserAgent2(private val context: Context) {

    fun buildUserAgent(): String {
        val packageInfo = AndroidUtils.getPackageInfo(context)
        // A null package name or version becomes UNKNOWN.
        val packageName = packageInfo.packageName ?: "UNKNOWN"
        val version = packageInfo.versionName ?: "UNKNOWN"
        val locale = Locale.getDefault()
        return "$packageName/$version AiactivUniversalSDK/0.1.31.7 (Linux; U; Android ${Build.VERSION.RELEASE}; ${locale.language}-${locale.country}; ${Build.MODEL} Build/${Build.ID})"
    }

    /**
     * The companion acts as the singleton holder, so getInstance(context) returns one shared
     * instance that keeps the first Context passed in.
     */
    companion object : SingletonHolder<UserAgent2, Context>(::UserAgent2)
}
