package vn.ralrerio.sdk.internal.io;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

/**
 * A file-backed FIFO of byte arrays kept as a ring buffer. The file starts with a 16-byte header
 * (file length, element count, first position, last position); each element is a 4-byte length
 * followed by its bytes. QueueFileObjectQueue writes elements; this class reads and removes them.
 */
public final class QueueFile {

    static final int HEADER_LENGTH = 16;

    private static final int INITIAL_LENGTH = 4096;

    public static final byte[] ZEROES = new byte[INITIAL_LENGTH];

    public final RandomAccessFile raf;

    public int fileLength;

    public int elementCount;

    public Element first;

    public Element last;

    public final byte[] buffer = new byte[HEADER_LENGTH];

    public QueueFile(File file) throws IOException {
        if (!file.exists()) {
            // Write the header of an empty queue to a temporary file first, then move it in place.
            File tempFile = new File(file.getPath() + ".tmp");
            RandomAccessFile raf = new RandomAccessFile(tempFile, "rwd");
            try {
                raf.setLength(INITIAL_LENGTH);
                raf.seek(0);
                byte[] headerBuffer = new byte[HEADER_LENGTH];
                writeInt(headerBuffer, 0, INITIAL_LENGTH);
                raf.write(headerBuffer);
            } finally {
                raf.close();
            }
            if (!tempFile.renameTo(file)) {
                throw new IOException("Rename failed!");
            }
        }
        raf = new RandomAccessFile(file, "rwd");
        raf.seek(0);
        raf.readFully(buffer);
        fileLength = readInt(buffer, 0);
        if (fileLength > raf.length()) {
            throw new IOException("File is truncated. Expected length: " + fileLength + ", Actual length: " + raf.length());
        }
        if (fileLength <= 0) {
            throw new IOException("File is corrupt; length stored in header (" + fileLength + ") is invalid.");
        }
        elementCount = readInt(buffer, 4);
        int firstOffset = readInt(buffer, 8);
        int lastOffset = readInt(buffer, 12);
        first = readElement(firstOffset);
        last = readElement(lastOffset);
    }

    /** Stores {@code value} big-endian at {@code offset}. */
    public static void writeInt(byte[] buffer, int offset, int value) {
        buffer[offset] = (byte) (value >> 24);
        buffer[offset + 1] = (byte) (value >> 16);
        buffer[offset + 2] = (byte) (value >> 8);
        buffer[offset + 3] = (byte) value;
    }

    static int readInt(byte[] buffer, int offset) {
        return ((buffer[offset] & 0xff) << 24)
                + ((buffer[offset + 1] & 0xff) << 16)
                + ((buffer[offset + 2] & 0xff) << 8)
                + (buffer[offset + 3] & 0xff);
    }

    /** Writes the header fields to disk, and keeps nothing in memory. */
    public void writeHeader(int fileLength, int elementCount, int firstPosition, int lastPosition) throws IOException {
        writeInt(buffer, 0, fileLength);
        writeInt(buffer, 4, elementCount);
        writeInt(buffer, 8, firstPosition);
        writeInt(buffer, 12, lastPosition);
        raf.seek(0);
        raf.write(buffer);
    }

    /** Reads the element stored at {@code position}; position 0 stands for no element. */
    public Element readElement(int position) throws IOException {
        if (position == 0) return Element.NULL;
        ringRead(position, buffer, 0, Element.HEADER_LENGTH);
        int length = readInt(buffer, 0);
        return new Element(position, length);
    }

    /** Maps a position past the end of the file back behind the header. */
    public int wrapPosition(int position) {
        return position < fileLength ? position : HEADER_LENGTH + position - fileLength;
    }

    /** Writes {@code count} bytes of {@code data} at {@code position}, wrapping at the file end. */
    public void ringWrite(int position, byte[] data, int count) throws IOException {
        position = wrapPosition(position);
        if (position + count <= fileLength) {
            raf.seek(position);
            raf.write(data, 0, count);
        } else {
            int beforeEof = fileLength - position;
            raf.seek(position);
            raf.write(data, 0, beforeEof);
            raf.seek(HEADER_LENGTH);
            raf.write(data, beforeEof, count - beforeEof);
        }
    }

    void ringRead(int position, byte[] data, int offset, int count) throws IOException {
        position = wrapPosition(position);
        if (position + count <= fileLength) {
            raf.seek(position);
            raf.readFully(data, offset, count);
        } else {
            int beforeEof = fileLength - position;
            raf.seek(position);
            raf.readFully(data, offset, beforeEof);
            raf.seek(HEADER_LENGTH);
            raf.readFully(data, offset + beforeEof, count - beforeEof);
        }
    }

    public boolean isEmpty() {
        return elementCount == 0;
    }

    /**
     * Removes the {@code n} eldest elements. Asking for more elements than the queue holds throws
     * ArrayIndexOutOfBoundsException.
     */
    public void remove(int n) throws IOException {
        if (n == 0) return;
        if (n < 0 || n > elementCount) {
            throw new ArrayIndexOutOfBoundsException("Cannot remove " + n + " of " + elementCount + " elements");
        }
        if (n == elementCount) {
            writeHeader(fileLength, 0, 0, 0);
            elementCount = 0;
            first = Element.NULL;
            last = Element.NULL;
            return;
        }
        int newFirstPosition = first.position;
        int length = first.length;
        for (int i = 0; i < n; i++) {
            newFirstPosition = wrapPosition(newFirstPosition + Element.HEADER_LENGTH + length);
            ringRead(newFirstPosition, buffer, 0, Element.HEADER_LENGTH);
            length = readInt(buffer, 0);
        }
        writeHeader(fileLength, elementCount - n, newFirstPosition, last.position);
        elementCount -= n;
        first = new Element(newFirstPosition, length);
    }

    /** Position and data length of one element. */
    public static final class Element {

        static final int HEADER_LENGTH = 4;

        static final Element NULL = new Element(0, 0);

        public final int position;

        public final int length;

        public Element(int position, int length) {
            this.position = position;
            this.length = length;
        }
    }

    /** Reads the data of one element, following the ring around the file end. */
    public final class ElementInputStream extends InputStream {

        private int position;

        private int remaining;

        public ElementInputStream(Element element) {
            position = wrapPosition(element.position + Element.HEADER_LENGTH);
            remaining = element.length;
        }

        @Override
        public int read(byte[] buffer, int offset, int length) throws IOException {
            if (remaining == 0) return -1;
            if (length > remaining) length = remaining;
            ringRead(position, buffer, offset, length);
            position = wrapPosition(position + length);
            remaining -= length;
            return length;
        }

        @Override
        public int read() throws IOException {
            if (remaining == 0) return -1;
            raf.seek(position);
            int b = raf.read();
            position = wrapPosition(position + 1);
            remaining--;
            return b;
        }
    }
}
