/*
 * Represents an API call's outcome as either a typed Success carrying data or a Failure carrying a
 * NetworkError.
 */
package vn.ralrerio.sdk.adnetwork.api

import vn.ralrerio.sdk.internal.network.NetworkError

sealed class ApiResult<out R> {
    data class Success<out T>(val data: T) : ApiResult<T>()
    data class Failure(val error: NetworkError) : ApiResult<Nothing>() {
        override fun toString(): String {
            return "Error(error=$error)"
        }
    }
}
