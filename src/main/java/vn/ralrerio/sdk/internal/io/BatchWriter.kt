/*
 * Streams one gzip-compressed JSON object through a buffered JsonWriter, and each call returns
 * this so the steps chain in order. beginMessage opens the object with writeKey and an optional
 * typeSDK. beginBatch opens its "batch" array, and the caller writes payloads and sets hasPayload.
 * endBatch closes the array, and writeSentAt adds a timestamp and closes the object.
 */
package vn.ralrerio.sdk.internal.io

import android.util.JsonWriter
import vn.ralrerio.sdk.internal.helper.IsoDateFormatter
import java.io.BufferedWriter
import java.io.Closeable
import java.io.IOException
import java.io.OutputStreamWriter
import java.util.Date
import java.util.zip.GZIPOutputStream

class BatchWriter(private val writeKeyPlatform: String, stream: GZIPOutputStream) : Closeable {

    val output = BufferedWriter(OutputStreamWriter(stream))
    private val jsonWriter: JsonWriter = JsonWriter(output)
    var hasPayload: Boolean = false

    fun endBatch(): BatchWriter {
        // Nothing in this class sets hasPayload, so the caller must set it after writing a payload
        // or this throws.
        if (!hasPayload) throw IOException("At least one payload must be provided.")
        jsonWriter.endArray()
        return this
    }

    fun beginBatch(): BatchWriter {
        jsonWriter.name("batch").beginArray()
        hasPayload = false
        return this
    }

    fun beginMessage(typeSDK: String? = null): BatchWriter {
        jsonWriter.beginObject()
        jsonWriter.name("writeKey").value(writeKeyPlatform)
        if (typeSDK != null) {
            jsonWriter.name("typeSDK").value(typeSDK)
        }
        return this
    }
    fun writeSentAt(): BatchWriter {
        jsonWriter.name("sentAt")
            .value(IsoDateFormatter.format(Date()))
            .endObject()
        return this
    }
    override fun close() = jsonWriter.close()
}
