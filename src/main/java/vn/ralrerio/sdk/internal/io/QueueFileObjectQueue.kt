/*
 * Implements StreamReader over a QueueFile, a circular file with a 16-byte header followed by
 * elements that each start with a 4-byte length. Writes append after the last element; when space
 * runs out they grow the file by doubling and move the wrapped-around part behind the old end.
 * Reads walk the elements from the first, wrapping at the end of the file. Each method except skip
 * works on the QueueFile's fields, shared buffer and file under a lock on queueFile; skip
 * delegates to QueueFile.remove.
 */
package vn.ralrerio.sdk.internal.io

import java.io.EOFException
import java.io.IOException
import java.nio.channels.FileChannel

internal class QueueFileObjectQueue(
    val queueFile: QueueFile
) : StreamReader() {

    /** Enqueue the serialized bytes. */
    override fun write(data: ByteArray) {
        val count = data.size
        synchronized(queueFile) {
            if (count < 0 || count > data.size) {
                throw IndexOutOfBoundsException()
            }
            // Every element carries a 4-byte length header; the file starts with a 16-byte header.
            val elementLength = count + 4
            var fileLength = queueFile.fileLength
            var position = 16
            // Counts the bytes in use, header included. With fileLength 4096, first at 16 and last
            // at 100 with length 20 give 100-16+4+20+16 = 124. In the wrapped case, first at 4000
            // and last at 50 with length 10 give 50+4+10+4096-4000 = 160.
            val usedBytes = if (queueFile.elementCount == 0) {
                16
            } else {
                val last = queueFile.last
                val firstPosition = queueFile.first.position
                if (last.position >= firstPosition) {
                    last.position - firstPosition + 4 + last.length + 16
                } else {
                    last.position + 4 + last.length + fileLength - firstPosition
                }
            }
            var remainingBytes = fileLength - usedBytes
            if (remainingBytes < elementLength) {
                // Double the file size until the new element fits.
                while (true) {
                    // Each pass adds the old length to the free space and doubles the length. For
                    // example, 96 free bytes in 4096 and a 204-byte element become 4192 free in
                    // 8192 after one pass. An Int shift overflow makes newLength negative, which
                    // stops growth with EOFException.
                    remainingBytes += fileLength
                    val newLength = fileLength shl 1
                    if (newLength < fileLength) {
                        throw EOFException("Cannot grow file beyond $fileLength bytes")
                    }
                    if (remainingBytes >= elementLength) {
                        queueFile.raf.setLength(newLength.toLong())
                        queueFile.raf.channel.force(true)
                        val endOfLastElement =
                            queueFile.wrapPosition(queueFile.last.position + 4 + queueFile.last.length)
                        // Move the part that wrapped around to the start behind the old end of the file.
                        if (endOfLastElement <= queueFile.first.position) {
                            val channel: FileChannel = queueFile.raf.channel
                            // queueFile.fileLength still holds the old length here, so the bytes
                            // from offset 16 to the end of the last element are copied right after
                            // the old end and then zeroed at their old place.
                            channel.position(queueFile.fileLength.toLong())
                            var bytesToMove = endOfLastElement - 16
                            if (channel.transferTo(16L, bytesToMove.toLong(), channel) != bytesToMove.toLong()) {
                                throw AssertionError("Copied insufficient number of bytes!")
                            }
                            var clearPosition = 16
                            while (bytesToMove > 0) {
                                val chunk = Math.min(bytesToMove, QueueFile.ZEROES.size)
                                queueFile.ringWrite(clearPosition, QueueFile.ZEROES, chunk)
                                bytesToMove -= chunk
                                clearPosition += chunk
                            }
                        }
                        val lastPosition = queueFile.last.position
                        val firstPosition = queueFile.first.position
                        if (lastPosition < firstPosition) {
                            // An element that was moved shifts by the old length minus the header;
                            // for example, last at 50 in a 4096-byte file becomes 4096+50-16 =
                            // 4130.
                            val newLastPosition = queueFile.fileLength + lastPosition - 16
                            queueFile.writeHeader(newLength, queueFile.elementCount, firstPosition, newLastPosition)
                            queueFile.last = QueueFile.Element(newLastPosition, queueFile.last.length)
                        } else {
                            queueFile.writeHeader(newLength, queueFile.elementCount, firstPosition, lastPosition)
                        }
                        queueFile.fileLength = newLength
                        break
                    }
                    fileLength = newLength
                }
            }
            // An empty queue writes its element right after the header, at 16.
            val wasEmpty = queueFile.isEmpty()
            if (!wasEmpty) {
                val last = queueFile.last
                position = queueFile.wrapPosition(last.position + 4 + last.length)
            }
            val newLast = QueueFile.Element(position, count)
            QueueFile.writeInt(queueFile.buffer, 0, count)
            queueFile.ringWrite(position, queueFile.buffer, 4)
            queueFile.ringWrite(position + 4, data, count)
            val firstPosition = if (wasEmpty) position else queueFile.first.position
            // The file header gets the new count and last position before the in-memory last,
            // count and first are changed to match.
            queueFile.writeHeader(queueFile.fileLength, queueFile.elementCount + 1, firstPosition, position)
            queueFile.last = newLast
            queueFile.elementCount++
            if (wasEmpty) {
                queueFile.first = newLast
            }
        }
    }

    override fun close() {
        synchronized(queueFile) {
            queueFile.raf.close()
        }
    }

    override fun forEachChunk(visitor: ChunkCallback) {
        synchronized(queueFile) {
            var position = queueFile.first.position
            var i = 0
            while (i < queueFile.elementCount) {
                val element = queueFile.readElement(position)
                // Stops early when the visitor returns false; otherwise it reads exactly
                // elementCount elements.
                if (!visitor.onChunk(queueFile.ElementInputStream(element), element.length)) {
                    break
                }
                position = queueFile.wrapPosition(element.position + 4 + element.length)
                i++
            }
        }
    }

    override fun available(): Int {
        synchronized(queueFile) {
            return queueFile.elementCount
        }
    }

    @Throws(IOException::class)
    override fun skip(n: Int) {
        // ArrayIndexOutOfBoundsException from QueueFile.remove is rethrown as IOException, the
        // type this method declares.
        try {
            queueFile.remove(n)
        } catch (e: ArrayIndexOutOfBoundsException) {
            throw IOException(e)
        }
    }
}
