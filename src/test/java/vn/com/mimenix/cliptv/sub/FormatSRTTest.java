/*
 * Feeds FormatSRT text through a UTF-8 byte stream and reads TimedTextObject.captions, whose
 * values come back ordered by start time. The input covers a byte-order mark, CRLF and LF line
 * ends, captions numbered out of order, multi-line text, and two captions sharing a start. A
 * malformed time line must raise FatalParsingException naming the bad time.
 */
package vn.com.mimenix.cliptv.sub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The player shows the caption whose start..end holds the playback position, so the parser must
 * give each caption its times in ms and its text lines.
 */
public class FormatSRTTest {

    private TimedTextObject parse(String text) throws Exception {
        return new FormatSRT().parseFile("sub.srt", new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void readsCaptionsInStartOrderWithTimesAndLines() throws Exception {
        // Caption 2 comes before caption 1 here, after a byte-order mark and with CRLF endings,
        // and the input ends in extra blank lines. The order checked below is by start time, not
        // by caption number.
        TimedTextObject tto = parse("\uFEFF2\r\n00:01:02,500 --> 00:01:04,000\r\nSecond\r\n\r\n"
                + "1\n00:00:01,000 --> 00:00:02,250\nFirst line\n<i>second line</i>\n\n\n");

        List<Caption> captions = new ArrayList<>(tto.captions.values());
        assertEquals(2, captions.size());
        // 00:00:01,000 is 1000 ms and 00:00:02,250 is 2250 ms.
        assertEquals(1000, captions.get(0).start.mseconds);
        assertEquals(2250, captions.get(0).end.mseconds);
        // The caption's two lines are joined with a br tag, and the italic markup is kept as
        // written.
        assertEquals("First line<br /><i>second line</i>", captions.get(0).content);
        // 00:01:02,500 is 62 seconds plus 500 ms, which is 62500 ms.
        assertEquals(62500, captions.get(1).start.mseconds);
        assertEquals(64000, captions.get(1).end.mseconds);
        assertEquals("Second", captions.get(1).content);
    }

    @Test
    public void keepsCaptionsThatStartAtTheSameTime() throws Exception {
        TimedTextObject tto = parse("1\n00:00:05,000 --> 00:00:06,000\nA\n\n2\n00:00:05,000 --> 00:00:07,000\nB\n");
        // Both captions start at 5000 ms, and both must still be counted.
        assertEquals(2, tto.captions.size());
    }

    @Test
    public void badTimeLineFailsTheParse() throws Exception {
        try {
            parse("1\n00:00:xx,000 --> 00:00:02,000\nA\n");
            fail();
        } catch (FatalParsingException expected) {
            // The message must carry the time text that could not be read.
            assertTrue(expected.getMessage().contains("00:00:xx"));
        }
    }
}
