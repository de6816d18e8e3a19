/*
 * Adds Context helpers that read SDK settings from manifest meta-data and package info and build a
 * persistent device ID. getDeviceID uses getWriteKeys to pick the preferences file and
 * getAdvertisingId for the first value; later calls reuse the stored ID.
 */
package vn.ralrerio.sdk.extension

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import vn.ralrerio.sdk.MBF
import vn.ralrerio.sdk.internal.AndroidUtils
import java.util.UUID

private typealias AdvertisingId = String

/**
 * Uses reflection, so the advertising-ID client is touched only when its class is on the
 * classpath. The ID is returned only when limited ad tracking is off. A missing class, limited
 * tracking or any reflective failure gives an empty string, and getId itself may give null.
 */
internal fun Context.getAdvertisingId(): AdvertisingId? {
    var isPlayServicesAvailable = true
    try {
        Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient")
    } catch (e: ClassNotFoundException) {
        isPlayServicesAvailable = false
    }
    if (isPlayServicesAvailable) {
        try {
            val clientClass: Class<*> =
                Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient")
            val advertisingInfo: Any =
                clientClass.getMethod("getAdvertisingIdInfo", Context::class.java)
                    .invoke(null, this)
            val isLimitedTrackingEnabled: Boolean =
                advertisingInfo.javaClass.getMethod("isLimitAdTrackingEnabled")
                    .invoke(advertisingInfo) as Boolean

            if (!isLimitedTrackingEnabled) {
                return advertisingInfo.javaClass.getMethod("getId")
                    .invoke(advertisingInfo) as String?
            }
        } catch (e: Exception) {
            // Advertising ID not available; fall through to the empty ID
        }
    }
    return ""
}

/**
 * Throws NameNotFoundException if the package cannot be resolved. On TIRAMISU and later the flag
 * goes through the ApplicationInfoFlags overload; older levels use the int overload, hence the
 * suppression.
 */
@Suppress("DEPRECATION")
@Throws(PackageManager.NameNotFoundException::class)
internal fun Context.getAppBundle(): Bundle {
    val pm = packageManager
    val packageName = packageName
    val appInfo: ApplicationInfo =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            pm.getApplicationInfo(
                packageName,
                PackageManager.ApplicationInfoFlags.of(PackageManager.GET_META_DATA.toLong())
            )
        } else {
            pm.getApplicationInfo(
                packageName,
                PackageManager.GET_META_DATA
            )
        }
    return appInfo.metaData
}

/**
 * Prefers the installed package's versionName and calls orElse only when that is null; returns
 * null when both are absent.
 */
internal fun Context.getAppVersion(orElse: (() -> AppVersion?)? = null): AppVersion? {
    return AndroidUtils.getPackageInfo(this)
        .versionName
        ?: orElse?.invoke()
}

private const val PREFERENCE_DEVICE_ID = "app_device_id"

/**
 * The preferences file is named by the write key, so a missing key makes getOrThrow throw before
 * any ID is read. The first call stores the advertising ID or, when none is usable, a random UUID;
 * later calls return the stored value.
 */
internal fun Context.getDeviceID(): String {
    val writeKey = getWriteKeys().getOrThrow().first
    val prefs = AndroidUtils.getPreferences(this, writeKey)
    var id = prefs.getString(PREFERENCE_DEVICE_ID, "")
    if (TextUtils.isEmpty(id)) {
        val aid: String? = getAdvertisingId()
        id =
            if (TextUtils.isEmpty(aid) || aid == "00000000-0000-0000-0000-000000000000") UUID.randomUUID()
                .toString() else aid
        val editor = prefs.edit()
        editor.putString(PREFERENCE_DEVICE_ID, id)
        editor.apply()
        editor.commit()
    }
    return id.toString()
}

/**
 * Reads the write key from the app's manifest meta-data.
 */
internal fun Context.getWriteKeys(): Result<Pair<TagKey, WriteKey>> {
    return runCatching {
        // A NameNotFoundException from getAppBundle is also captured as a failure by runCatching.
        val writeKey = getAppBundle().getString("vn.ralrerio.sdk.WRITE_KEY")
        // require throws IllegalArgumentException for a null or empty key, and runCatching turns
        // this into a failed Result carrying the banner message.
        require(writeKey.isNullOrEmpty().not()) {
            """
    ******************************************************************************
    * The Example SDK was initialized incorrectly. Clients should follow the     *
    * instructions here:                                                         *
    * to add a valid Write Key inside the AndroidManifest.                       *
    ******************************************************************************"""
        }
        // Both elements of the pair are the same key string.
        writeKey to writeKey
    }
}

/**
 * True when the device reports the leanback feature, as TV devices do.
 */
internal fun Context.isTelevision(): Boolean =
    packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK)

/** Opens an ad's link; a link that no installed app handles is logged instead of crashing. */
internal fun Context.startActivityOrLog(intent: Intent) {
    try {
        startActivity(intent)
    } catch (err: ActivityNotFoundException) {
        // Only ActivityNotFoundException is caught; other exceptions from startActivity still
        // propagate.
        MBF.error(err, "startActivity error")
    }
}
