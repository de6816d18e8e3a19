package vn.ralrerio.sdk

import android.content.Context

/**
 * Function object that builds a new MBF from the given Context on each call.
 */
object MbfConstructorRef : (Context) -> MBF {
    override fun invoke(p1: Context): MBF = MBF(p1)
}
