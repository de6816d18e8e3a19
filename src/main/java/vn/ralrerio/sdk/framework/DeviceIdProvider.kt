/*
 * Supplies the stored device ID as the key through Keyed, reading it through getDeviceID on each
 * call.
 */
package vn.ralrerio.sdk.framework

import android.content.Context
import vn.ralrerio.sdk.data.Keyed
import vn.ralrerio.sdk.extension.getDeviceID

class DeviceIdProvider(private val context: Context) : Keyed {
    override fun getKey(): String {
        return context.getDeviceID()
    }
}
