/*
 * Reports whether a string parses as a JSON object; JSON arrays give false.
 */
package vn.ralrerio.sdk.extension

import org.json.JSONException
import org.json.JSONObject

fun String.isValidJSON() = try {
    JSONObject(this)
    true
} catch (e: JSONException) {
    false
}
