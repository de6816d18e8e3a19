/*
 * Builds Uris from a parsed base, either by appending path segments that are already encoded or by
 * adding query parameters that get encoded.
 */
package vn.ralrerio.sdk.internal

import android.net.Uri

internal object UriUtils {

  fun buildUri(
    baseUri: String,
    vararg newPathSegments: String,
  ): Uri = Uri.parse(baseUri).buildUpon().apply {
    for (pathSegment in newPathSegments) {
      appendEncodedPath(pathSegment)
    }
  }.build()

  fun appendQueryParams(
    uri: Uri,
    queryParams: Map<String, String>,
  ): Uri = uri.buildUpon().apply {
    for (entry in queryParams) {
      appendQueryParameter(entry.key, entry.value)
    }
  }.build()
}
