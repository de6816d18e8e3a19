/*
 * Builds one shared instance lazily from a creator function, using double-checked locking so that
 * concurrent first calls create it only once.
 */
package vn.ralrerio.sdk.internal.helper

open class SingletonHolder<out T, in A>(creator: (A) -> T) {
    private var creator: ((A) -> T)? = creator
    @Volatile
    private var instance: T? = null

    fun getInstance(arg: A): T {
        // Lock-free fast path; @Volatile lets other threads see a published instance.
        val i = instance
        if (i != null) {
            return i
        }

        return synchronized(this) {
            val i2 = instance
            if (i2 != null) {
                i2
            } else {
                // Only the first successful call's argument is used, and later arguments are
                // ignored.
                val created = creator!!(arg)
                instance = created
                creator = null
                created
            }
        }
    }
}
