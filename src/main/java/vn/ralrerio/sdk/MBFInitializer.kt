/*
 * At app startup this reads the write key from the manifest meta-data and builds a production
 * Configuration from that key and the host string resources. It then starts MBF.setup on an IO
 * coroutine and returns MBF.getInstance at once, without waiting for setup to finish. The
 * dependency list makes androidx.startup run DiInitializer before this create. The setup outcome
 * is only logged, through MBF.error or MBF.info.
 */
package vn.ralrerio.sdk

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.startup.Initializer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import vn.ralrerio.sdk.deps.DiInitializer
import vn.ralrerio.sdk.internal.Configuration

/**
 * Configures and sets up [MBF] at app startup, using the write key from the
 * application's manifest meta-data.
 */
public class MBFInitializer : Initializer<MBF> {
    /**
     * androidx.startup creates every listed initializer before calling create here.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> {
        return mutableListOf(DiInitializer::class.java)
    }

    override fun create(context: Context): MBF {

        // The flags-object overload exists only from API 33; older devices take the int-flag
        // overload, which is deprecated on newer SDKs.
        @Suppress("DEPRECATION")
        val applicationInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.packageManager.getApplicationInfo(
                context.packageName,
                PackageManager.ApplicationInfoFlags.of(PackageManager.GET_META_DATA.toLong())
            )
        } else {
            context.packageManager.getApplicationInfo(
                context.packageName,
                PackageManager.GET_META_DATA
            )
        }

        val writeKey =
            applicationInfo.metaData.getString("vn.ralrerio.sdk.WRITE_KEY")
        // Both a missing entry and an empty string stop app startup with this exception.
        if (writeKey.isNullOrEmpty()) {
            throw IllegalArgumentException(
                """
    ******************************************************************************
    * The Acmecorp SDK was initialized incorrectly. Clients should follow the     *
    * instructions here:                                                         *
    * to add a valid Write Key inside the AndroidManifest.                       *
    ******************************************************************************"""
            )
        }

        val configuration = Configuration.configure {
            setEnvironment(Configuration.Environment.PRODUCTION)
            // The same key serves both analytics and the ad network.
            setWriteKey(writeKey)
            setWriteKeyForAdNetwork(writeKey)
            // The version resource is read, but the API version is fixed to "v1".
            context.getString(R.string.config_analytics_version)
            setNetworkConfig(
                Configuration.NetworkConfig(
                    adNetworkHost = context.getString(R.string.config_ad_network_host),
                    analyticsHost = context.getString(R.string.config_analytics_host),
                    analyticsVersion = "v1"
                ))
        }
        // create does not wait for this job, so callers may use the returned instance before setup
        // completes.
        CoroutineScope(Dispatchers.IO).launch {
            // Only an Error result is reported as a failure; any other result is logged as done.
            when (val setupResult = MBF.setup(context, configuration)) {
                is AiactivSetupResult.Error -> MBF.error(
                    IllegalStateException(),
                    setupResult.error
                )
                else -> MBF.info("Setup Exampleads Universal SDK has done")
            }
            // After the one setup call, the coroutine cancels the scope it was launched in.
            cancel("Close GlobalScope")
        }
        return MBF.getInstance(context)
    }
}
