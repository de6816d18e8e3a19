/*
 * A UseCase whose execute hands back whatever local.getKey() yields, null included, without
 * change.
 */
package vn.ralrerio.sdk.data.impl

import vn.ralrerio.sdk.data.Keyed
import vn.ralrerio.sdk.data.Record
import vn.ralrerio.sdk.domain.UseCase

class DataRepository(
    val local: Keyed,
    val remote: Record
) : UseCase {

    override fun execute(): Any? {
        return local.getKey()
    }
}
