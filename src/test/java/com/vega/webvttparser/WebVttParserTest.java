/*
 * Feeds WebVTT thumbnail text to WebVttParser.parse by writing it to a temporary file, then checks
 * the cues it returns. The tests expect a leading byte-order mark, a NOTE block, cue identifiers
 * and cue settings after the end time to be passed over, and the hours in a timestamp to be
 * optional. A #xywh fragment is expected to be split off the sprite-sheet URL into x, y, width and
 * height, which stay 0 when it is absent. Blocks whose timing line does not parse are expected to
 * be dropped.
 */
package com.vega.webvttparser;

import static org.junit.Assert.assertEquals;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

public class WebVttParserTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private List<SubVtt> parse(String text) throws Exception {
        // Every call creates the same file name in the rule's folder, and TemporaryFolder.newFile
        // fails when the file already exists, so each test may call parse only once.
        File file = folder.newFile("thumbs.vtt");
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return WebVttParser.parse(null, file.getAbsolutePath());
    }

    @Test
    public void readsCuesWithTimesAndSpriteRegions() throws Exception {
        List<SubVtt> cues = parse("\uFEFFWEBVTT\n\n"
                + "NOTE thumbnails every 5 s\n\n"
                + "1\n00:00:00.000 --> 00:00:05.000\nhttp://cdn.test/sprite_0.jpg#xywh=0,0,160,90\n\n"
                + "01:00:05.250 --> 01:00:10.000 align:start\nhttp://cdn.test/sprite_1.jpg#xywh=160,90,160,90\n\n"
                + "02:05.000 --> 02:10.000\nhttp://cdn.test/sprite_2.jpg\n");

        assertEquals(3, cues.size());
        SubVtt first = cues.get(0);
        assertEquals("00:00:00.000", first.getStartTime());
        assertEquals(5000, first.getEndMillis());
        assertEquals("http://cdn.test/sprite_0.jpg", first.getSpriteSheetUrl());
        assertEquals(160, first.getWidth());

        SubVtt second = cues.get(1);
        assertEquals("01:00:05.250", second.getStartTime());
        assertEquals("01:00:10.000", second.getEndTime());
        // One hour, five seconds and 250 ms: 3600000 + 5000 + 250 = 3605250.
        assertEquals(3605250, second.getStartMillis());
        assertEquals(160, second.getX());
        assertEquals(90, second.getY());
        assertEquals(90, second.getHeight());

        SubVtt third = cues.get(2);
        // Without an hours part, 02:05.000 is read as minutes and seconds: 2 × 60000 + 5000 =
        // 125000.
        assertEquals(125000, third.getStartMillis());
        assertEquals("http://cdn.test/sprite_2.jpg", third.getSpriteSheetUrl());
        assertEquals(0, third.getWidth());
    }

    @Test
    public void leavesOutBlocksWithoutValidTiming() throws Exception {
        List<SubVtt> cues = parse("WEBVTT\n\nxx:00.000 --> 00:05.000\nhttp://cdn.test/a.jpg\n\n"
                + "just text\n\n00:05.000 --> 00:10.000\nhttp://cdn.test/b.jpg#xywh=1,2,3,4\n");
        assertEquals(1, cues.size());
        assertEquals("http://cdn.test/b.jpg", cues.get(0).getSpriteSheetUrl());
        // A time with four colon-separated parts is expected to be rejected with -1 rather than
        // parsed.
        assertEquals(-1, WebVttParser.toMillis("1:2:3:4"));
    }
}
