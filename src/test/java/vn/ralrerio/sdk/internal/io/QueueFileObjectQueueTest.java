/*
 * Checks that QueueFileObjectQueue keeps payloads in write order while the backing QueueFile
 * wraps, grows, and is closed and reopened from the same file. Payloads are read back through
 * forEachChunk by the read helper, and skip removes them from the front.
 */
package vn.ralrerio.sdk.internal.io;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

public class QueueFileObjectQueueTest {

    private static List<String> read(StreamReader queue) throws IOException {
        List<String> items = new ArrayList<>();
        queue.forEachChunk((in, length) -> {
            byte[] data = new byte[length];
            int read = 0;
            while (read < length) read += in.read(data, read, length - read);
            items.add(new String(data, StandardCharsets.UTF_8));
            // The callback answers true for each chunk, and the assertions expect every remaining
            // payload back.
            return true;
        });
        return items;
    }

    @Test
    public void keepsPayloadsInOrderAcrossReopenWrapAndGrowth() throws IOException {
        File file = new File(Files.createTempDirectory("queue").toFile(), "q");
        QueueFileObjectQueue queue = new QueueFileObjectQueue(new QueueFile(file));
        char[] big = new char[1500];
        Arrays.fill(big, 'x');
        String large = new String(big);
        // Each payload is a one-digit index plus 1500 'x' characters, 1501 bytes in UTF-8; skip(1)
        // then drops the one with index 0.
        for (int i = 0; i < 2; i++) queue.write((i + large).getBytes(StandardCharsets.UTF_8));
        queue.skip(1);
        // the third payload wraps round the end of the 4096-byte file, the fourth makes it grow
        queue.write(("2" + large).getBytes(StandardCharsets.UTF_8));
        queue.write(("3" + large + large).getBytes(StandardCharsets.UTF_8));
        queue.close();

        QueueFileObjectQueue reopened = new QueueFileObjectQueue(new QueueFile(file));
        // The reopened queue must find three payloads: indexes 1 and 2 at 1501 bytes each, and
        // index 3 at 3001 bytes.
        assertEquals(3, reopened.available());
        assertEquals(Arrays.asList("1" + large, "2" + large, "3" + large + large), read(reopened));
        // Reading left the payloads in place, so skip(2) still drops the two 1501-byte ones and
        // only the 3001-byte one remains.
        reopened.skip(2);
        assertEquals(Arrays.asList("3" + large + large), read(reopened));
    }
}
