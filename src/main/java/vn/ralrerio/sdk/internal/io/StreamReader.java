/*
 * Abstract byte source: subclasses take written bytes, skip bytes, report how many bytes are
 * available and hand chunks to a ChunkCallback; close does nothing unless overridden.
 */
package vn.ralrerio.sdk.internal.io;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public abstract class StreamReader implements Closeable {

    public abstract void write(byte[] byteArray) throws IOException;

    public abstract void forEachChunk(ChunkCallback callback) throws IOException;

    public abstract void skip(int count) throws IOException;

    @Override
    public void close() throws IOException {

    }

    public abstract int available();

    public interface ChunkCallback {

        boolean onChunk(InputStream source, int length) throws IOException;

    }

}
