/*
 * Keeps queued payloads in memory as byte arrays in a list, oldest first, and serves the
 * StreamReader operations from it with no size limit.
 */
package vn.ralrerio.sdk.internal.io

import java.io.ByteArrayInputStream
import java.util.LinkedList

internal class InMemoryQueue: StreamReader() {

    val queue: LinkedList<ByteArray> = LinkedList()

    override fun available(): Int = queue.size

    override fun skip(n: Int) {
        // LinkedList.remove throws NoSuchElementException if n exceeds the queue size.
        for (i in 0 until n) queue.remove()
    }

    override fun forEachChunk(visitor: ChunkCallback) {
        val size = queue.size
        for (i in 0 until size) {
            val data = queue[i]
            if (!visitor.onChunk(ByteArrayInputStream(data), data.size)) return
        }
    }

    override fun write(data: ByteArray) {
        queue.add(data)
    }
}
