/*
 * A Record built from an Android Context, with no members of its own.
 */
package vn.ralrerio.sdk.data.impl

import android.content.Context
import vn.ralrerio.sdk.data.Record

class ContextDataSource(context: Context) : Record
