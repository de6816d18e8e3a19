package vn.ralrerio.sdk.internal.network

/** Outcome class of a request; ApiResponse derives its flags from it. */
enum class NetworkErrorCode {
    SUCCESS,
    NETWORK_ERROR,
    SERVER_ERROR,
    INTERNAL_ERROR
}
