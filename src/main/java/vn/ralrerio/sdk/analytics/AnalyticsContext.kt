/*
 * Builds the context map attached to payloads from the Android Context and the Build constants. It
 * stores nested maps under app, device and os, and a locale string.
 */
package vn.ralrerio.sdk.analytics

import android.content.Context
import android.os.Build
import java.util.Locale
import vn.ralrerio.sdk.extension.getAppVersion
import vn.ralrerio.sdk.extension.isTelevision
import vn.ralrerio.sdk.internal.AttributeMap

/**
 * The "context" entry of each payload: which app, device and OS sent it.
 */
class AnalyticsContext(map: MutableMap<String, Any?> = LinkedHashMap()) : AttributeMap(map) {

    companion object {
        fun create(context: Context): AnalyticsContext {
            // The default backing map is a LinkedHashMap, so keys keep the order written here:
            // app, device, os, locale.
            val analyticsContext = AnalyticsContext()
            analyticsContext["app"] = linkedMapOf(
                "namespace" to context.packageName,
                "version" to context.getAppVersion()
            )
            analyticsContext["device"] = linkedMapOf(
                "manufacturer" to Build.MANUFACTURER,
                "model" to Build.MODEL,
                "type" to if (context.isTelevision()) "androidtv" else "android"
            )
            // The OS name is fixed; only the release string, such as 14, comes from the device.
            analyticsContext["os"] = linkedMapOf("name" to "Android", "version" to Build.VERSION.RELEASE)
            val locale = Locale.getDefault()
            // Joins language and country with a hyphen, e.g. vi and VN give vi-VN.
            analyticsContext["locale"] = "${locale.language}-${locale.country}"
            return analyticsContext
        }
    }
}
