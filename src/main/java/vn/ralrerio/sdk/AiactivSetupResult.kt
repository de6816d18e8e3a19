/*
 * Success wraps a setup result; Error holds only a message, and since it is typed Nothing it fits
 * any R.
 */
package vn.ralrerio.sdk

sealed class AiactivSetupResult<out R> {
    data class Success<out R>(val data: R) : AiactivSetupResult<R>()
    data class Error(val error: String) : AiactivSetupResult<Nothing>()
}
