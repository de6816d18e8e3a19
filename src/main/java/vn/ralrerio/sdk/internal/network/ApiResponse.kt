/*
 * Wraps a network result as optional data plus a NetworkError, with flags derived from the
 * response code; the companion builds success and error instances.
 */
package vn.ralrerio.sdk.internal.network

class ApiResponse<T>(
    responseCode: NetworkErrorCode, val data: T?, val errorData: NetworkError
) {
    val isSuccess: Boolean = responseCode == NetworkErrorCode.SUCCESS
    val isNetworkError: Boolean = responseCode == NetworkErrorCode.NETWORK_ERROR
    val isServerError: Boolean = responseCode == NetworkErrorCode.SERVER_ERROR
    val isInternalError: Boolean = responseCode == NetworkErrorCode.INTERNAL_ERROR

    companion object {

        val empty: ApiResponse<Any?> =
            ApiResponse(
                NetworkErrorCode.SUCCESS, null, NetworkError.notDefinedError
            )

        fun <T> createAsSuccess(data: T?): ApiResponse<T> {
            return when (data) {
                // A null success reuses the shared empty instance through an unchecked cast; it
                // holds no data, so no T is ever read from it.
                null -> empty as ApiResponse<T>
                else -> ApiResponse(
                    NetworkErrorCode.SUCCESS, data, NetworkError.notDefinedError
                )
            }
        }

        fun <T> createAsError(
            responseCode: NetworkErrorCode, errorData: NetworkError
        ): ApiResponse<T> {
            when (responseCode) {
                // An error response must not carry SUCCESS, and that case throws AssertionError.
                NetworkErrorCode.SUCCESS -> throw AssertionError()
                else -> {}
            }
            return ApiResponse(responseCode, null, errorData)
        }
    }
}
