/*
 * Describes a network failure by response code, message and optional ErrorCode2, with equality and
 * hashing over those three fields. Parcelable support lets it pass through an Android Parcel. The
 * constructors fill in defaults of -1 and NOT_DEFINED, and the companion supplies the CREATOR and
 * a shared not-defined instance.
 */
package vn.ralrerio.sdk.internal.network

import android.os.Parcel
import android.os.Parcelable
import java.util.Objects
import kotlin.properties.Delegates

class NetworkError() : Parcelable {

    enum class ErrorCode2 {
        ACTIVITY_NOT_FOUND,
        HTTP_RESPONSE_PARSE_ERROR,
        NOT_DEFINED
    }

    var message = ""
    /**
     * Reading responseCode throws IllegalStateException until it is set, so instances from the
     * no-argument constructor, including those newArray makes, must be filled before use.
     */
    var responseCode: Int by Delegates.notNull()
    var errorCode: ErrorCode2? = null

    constructor(message: String) : this(-1, message, ErrorCode2.NOT_DEFINED)

    constructor(e: Exception) : this(
        responseCode = -1,
        message = e.toString(),
        errorCode = ErrorCode2.HTTP_RESPONSE_PARSE_ERROR
    )

    constructor(parcel: Parcel) : this() {
        responseCode = parcel.readInt()
        // Fields are read in the order writeToParcel writes them, and a null string read becomes
        // the text "null" through toString.
        message = parcel.readString().toString()
        val ordinal = parcel.readInt()
        // The ordinal indexes ErrorCode2.values(), so reordering the enum changes what a parceled
        // value maps to; -1 stands for null.
        errorCode = if (ordinal == -1) null else ErrorCode2.values()[ordinal]
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is NetworkError &&
                responseCode == other.responseCode &&
                message == other.message &&
                errorCode == other.errorCode
    }

    override fun hashCode(): Int {
        return Objects.hash(responseCode, message, errorCode)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(responseCode)
        parcel.writeString(message)
        parcel.writeInt(errorCode?.ordinal ?: -1)
    }

    override fun describeContents(): Int = 0

    constructor(responseCode: Int, message: String, errorCode: ErrorCode2) : this() {
        this.responseCode = responseCode
        this.message = message
        this.errorCode = errorCode
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NetworkError> = object : Parcelable.Creator<NetworkError> {
            override fun createFromParcel(parcel: Parcel): NetworkError = NetworkError(parcel)

            override fun newArray(size: Int): Array<NetworkError?> = Array<NetworkError?>(size) { NetworkError() }
        }

        /**
         * One mutable instance is shared, also by ApiResponse.empty, so changing its fields
         * affects every holder.
         */
        val notDefinedError: NetworkError = NetworkError(
            responseCode = -1,
            message = "Not Defined Error",
            errorCode = ErrorCode2.NOT_DEFINED
        )

        fun create(responseCode: Int, errorString: String): NetworkError {
            return NetworkError(responseCode, errorString, ErrorCode2.NOT_DEFINED)
        }
    }

}
