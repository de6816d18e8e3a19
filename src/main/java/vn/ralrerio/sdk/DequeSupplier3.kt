/*
 * A function object that returns a new, empty ArrayDeque on every invocation.
 */
package vn.ralrerio.sdk

import java.util.ArrayDeque

object DequeSupplier3 : () -> ArrayDeque<Any?> {
    override fun invoke(): ArrayDeque<Any?> = ArrayDeque()
}
