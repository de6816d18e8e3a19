/*
 * Converts between JSON text and nested Kotlin maps, lists and primitives using the android.util
 * streaming reader and writer. fromJson wraps the string in a JsonReader, applies the lenient flag
 * and hands it to JsonValueCodec.readObject, which recurses through readValue for nested arrays
 * and objects. toJson goes the other way through writeMap and writeValue. The lenient and
 * prettyPrinting flags are fixed per instance, and DEFAULT is lenient with no indentation.
 */
package vn.ralrerio.sdk.internal

import android.util.JsonReader
import android.util.JsonToken
import android.util.JsonWriter
import java.io.StringReader
import java.io.Writer

internal class JsonHelper(
  @JvmField val lenient: Boolean,
  @JvmField val prettyPrinting: Boolean,
) {
  @Throws(IllegalStateException::class)
  fun fromJson(json: String): Map<String, Any?> {
    // The top level must be a JSON object, because readObject starts with beginObject.
    if (json.isEmpty()) throw IllegalStateException("fromJson: json string is empty")
    return StringReader(json).use { stringReader ->
      JsonReader(stringReader).use { jsonReader ->
        jsonReader.isLenient = lenient
        JsonValueCodec.readObject(jsonReader)
      }
    }
  }

  fun toJson(map: Map<*, *>, writer: Writer) {
    val jsonWriter = JsonWriter(writer)
    jsonWriter.isLenient = lenient
    if (prettyPrinting) {
      jsonWriter.setIndent("  ")
    }
    // Closing the JsonWriter through use also closes the caller's writer.
    jsonWriter.use { JsonValueCodec.writeMap(map, it) }
  }

  object JsonValueCodec {

    fun readValue(reader: JsonReader): Any? {
      return when (val token = reader.peek()) {
        // Each element is read by recursing into readValue, so nested arrays become nested lists.
        JsonToken.BEGIN_ARRAY -> buildList {
          reader.beginArray()
          while (reader.hasNext()) {
            add(readValue(reader))
          }
          reader.endArray()
        }

        JsonToken.BEGIN_OBJECT -> readObject(reader)
        JsonToken.BOOLEAN -> reader.nextBoolean()
        JsonToken.NULL -> {
          reader.nextNull()
          null
        }

        // Every number comes back as a Double, so 3 in the text reads as 3.0.
        JsonToken.NUMBER -> reader.nextDouble()
        JsonToken.STRING -> reader.nextString()
        else -> throw IllegalStateException("Invalid Token $token")
      }
    }

    fun writeValue(
      value: Any?,
      writer: JsonWriter,
    ) {
      when (value) {
        null -> writer.nullValue()
        // NaN and infinite values are not valid JSON, so they are written as 0.0
        is Number -> writer.value(
          when (value) {
            is Double -> if (value.isNaN() || value.isInfinite()) 0.0 else value
            is Float -> if (value.isNaN() || value.isInfinite()) 0.0 else value
            else -> value
          },
        )

        is Boolean -> writer.value(value)
        is List<*> -> {
          writer.beginArray()
          for (item in value) writeValue(item, writer)
          writer.endArray()
        }

        is Map<*, *> -> writeMap(value, writer)
        is Array<*> -> {
          writer.beginArray()
          for (item in value) writeValue(item, writer)
          writer.endArray()
        }

        else -> writer.value(value as String)
      }
    }

    fun writeMap(
      map: Map<*, *>,
      writer: JsonWriter,
    ) {
      // The copy keeps the iteration order of the given map, so keys are written in that order and
      // not sorted.
      val sortedMap = LinkedHashMap(map)
      writer.beginObject()
      for (entry in sortedMap) {
        // A key that is not a String throws ClassCastException.
        writer.name(entry.key as String)
        writeValue(entry.value, writer)
      }
      writer.endObject()
    }

    fun readObject(reader: JsonReader): Map<String, Any?> {
      val map = mutableMapOf<String, Any?>()
      reader.beginObject()
      while (reader.hasNext()) {
        val entryKey = reader.nextName()
        val value = readValue(reader)
        // If a key appears twice, the later value replaces the earlier one.
        map[entryKey] = value
      }
      reader.endObject()
      return map
    }
  }

  companion object {
    @JvmField
    val DEFAULT: JsonHelper = JsonHelper(true, false)
  }
}
