package vn.ralrerio.sdk.internal

import android.Manifest
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import java.io.File
import java.io.IOException
import org.json.JSONException
import org.json.JSONObject
import vn.ralrerio.sdk.MBF

internal object AndroidUtils {

  /**
   * Returns whether the active network uses Wi-Fi or cellular transport.
   */
  fun isNetworkAvailable(context: Context): Boolean {
    if (!hasPermission(context, Manifest.permission.ACCESS_NETWORK_STATE, 0)) {
      return true // If we don't have permission to check, assume true.
    }
    val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val nw = connectivity.activeNetwork
    val caps = connectivity.getNetworkCapabilities(nw)
    // Caps are null when there is no active network. Any transport other than Wi-Fi or cellular,
    // such as Ethernet, counts as unavailable.
    return caps != null && caps.run {
      hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || hasTransport(
        NetworkCapabilities.TRANSPORT_CELLULAR,
      )
    }
  }

  /**
   * Returns the SDK's private SharedPreferences instance for the given tag.
   */
  fun getPreferences(context: Context, tag: String): SharedPreferences {
    // Each tag gets its own file, e.g. tag "x" uses "aiactiv-sdk-x".
    return context.getSharedPreferences("aiactiv-sdk-$tag", Context.MODE_PRIVATE)
  }

  /**
   * Gets the PackageInfo for this package, including its meta-data.
   *
   * @param context the Android Context
   * @return the current PackageInfo
   * @throws RuntimeException if it couldn't be found
   */
  fun getPackageInfo(context: Context): PackageInfo {
    try {
      // The PackageInfoFlags overload exists from API 33, where the int-flags overload is
      // deprecated.
      return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        context.packageManager.getPackageInfo(
          context.packageName,
          PackageManager.PackageInfoFlags.of(PackageManager.GET_META_DATA.toLong()),
        )
      } else {
        @Suppress("DEPRECATION")
        context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_META_DATA)
      }
    } catch (e: PackageManager.NameNotFoundException) {
      // Wraps the checked exception as unchecked and keeps it as the cause.
      throw RuntimeException(e)
    }
  }

  fun Map<*, *>.toJsonObject(): JSONObject {
    val json = JSONObject()
    for (entry in this) {
      // wrap returns null for unsupported values, and putting null removes the key, so those
      // entries are left out. Non-finite numbers throw JSONException and are skipped too.
      val value = JSONObject.wrap(entry.value)
      try {
        // A non-String key throws ClassCastException, which is not caught.
        json.put(entry.key as String, value)
      } catch (e: JSONException) {
        // Ignored.
      }
    }
    return json
  }

  @Throws(IOException::class)
  fun createDirectory(location: File) {
    // mkdir creates only the last level, so the parent must exist. isDirectory is checked after a
    // failed mkdir in case something else created it in between.
    if (location.exists() || location.mkdir() || location.isDirectory) return
    throw IOException("Could not create directory at $location")
  }

  // Retries the check up to two more times if it throws.
  fun hasPermission(context: Context, permission: String, attempt: Int): Boolean {
    try {
      // While handling an IPC call this checks the caller's permission as well as this process's.
      if (context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
        return true
      }
    } catch (e: Exception) {
      MBF.error(e, "Exception during permission check")
      // attempt starts at 0, so there are at most three checks in total.
      if (attempt < 2 && hasPermission(context, permission, attempt + 1)) {
        return true
      }
    }

    return false
  }

  fun hasInternetPermission(context: Context): Boolean {
    return hasPermission(context, Manifest.permission.INTERNET, 0)
  }
}
