/*
 * Lazy initializer for AdView.inventory: it returns the first SDK inventory whose id equals the
 * view's unitId, or null when none matches.
 */
package vn.ralrerio.sdk.adnetwork.ads

import android.content.Context
import vn.ralrerio.sdk.MBF
import vn.ralrerio.sdk.adnetwork.models.container.Inventory

class InventoryFinder(private val context: Context, private val view: AdView): () -> Inventory? {

    override fun invoke(): Inventory? {
        val inventories = MBF.getInstance(context).adNetworkInventories
        return inventories.firstOrNull { it.id == view.unitId }
    }
}
