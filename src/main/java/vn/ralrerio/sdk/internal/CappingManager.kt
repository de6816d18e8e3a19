/*
 * Holds the shared capping configuration; capping counts as enabled only once config is set and
 * its isBlacklist equals 1.
 */
package vn.ralrerio.sdk.internal

import android.content.Context
import vn.ralrerio.sdk.adnetwork.models.container.Capping
import vn.ralrerio.sdk.internal.helper.SingletonHolder

internal class CappingManager(context: Context) {

    lateinit var config: Capping

    companion object FACTORY : SingletonHolder<CappingManager, Context>(::CappingManager)

    fun isEnabled(): Boolean {
        return this::config.isInitialized && config.isBlacklist == 1
    }
}
