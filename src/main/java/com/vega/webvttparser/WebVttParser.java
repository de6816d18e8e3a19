package com.vega.webvttparser;

import android.content.Context;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads a WebVTT thumbnail track: after the "WEBVTT" header, each cue is an optional identifier
 * line, a timing line "start --> end [settings]" and a payload line
 * "sprite-url#xywh=x,y,w,h"; cues are separated by blank lines, and NOTE/STYLE/REGION blocks are
 * skipped. Times are "hh:mm:ss.ttt" or "mm:ss.ttt".
 */
public class WebVttParser {

    private static final String ARROW = "-->";
    private static final String XYWH = "#xywh=";

    private WebVttParser() {
    }

    public static List<SubVtt> parse(Context context, String path) throws IOException {
        try (InputStream in = new FileInputStream(path)) {
            return parse(in);
        }
    }

    /**
     * Cues come back in file order. A block without a timing line, or with a time that does not
     * parse, is left out.
     */
    public static List<SubVtt> parse(InputStream in) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        List<SubVtt> cues = new ArrayList<>();
        List<String> block = new ArrayList<>();
        String line;
        while ((line = reader.readLine()) != null) {
            // A byte order mark may precede the header.
            line = line.replace("\uFEFF", "").trim();
            if (line.isEmpty()) {
                addCue(block, cues);
                block.clear();
            } else {
                block.add(line);
            }
        }
        addCue(block, cues);
        return cues;
    }

    private static void addCue(List<String> block, List<SubVtt> cues) {
        int timing = -1;
        for (int i = 0; i < block.size() && i < 2; i++) {
            if (block.get(i).contains(ARROW)) {
                timing = i;
                break;
            }
        }
        if (timing < 0) {
            return;
        }
        String[] times = block.get(timing).split(ARROW);
        String start = times[0].trim();
        // Cue settings may follow the end time after a space.
        String end = times[1].trim().split("\\s+")[0];
        long startMillis = toMillis(start);
        long endMillis = toMillis(end);
        if (startMillis < 0 || endMillis < 0) {
            return;
        }
        SubVtt cue = new SubVtt();
        cue.setStartTime(start);
        cue.setEndTime(end);
        cue.setStartMillis(startMillis);
        cue.setEndMillis(endMillis);
        if (timing + 1 < block.size()) {
            String payload = block.get(timing + 1);
            int fragment = payload.indexOf(XYWH);
            if (fragment >= 0) {
                cue.setSpriteSheetUrl(payload.substring(0, fragment));
                String[] region = payload.substring(fragment + XYWH.length()).split(",");
                if (region.length == 4) {
                    try {
                        cue.setRegion(Integer.parseInt(region[0].trim()), Integer.parseInt(region[1].trim()),
                                Integer.parseInt(region[2].trim()), Integer.parseInt(region[3].trim()));
                    } catch (NumberFormatException e) {
                        cue.setRegion(0, 0, 0, 0);
                    }
                }
            } else {
                cue.setSpriteSheetUrl(payload);
            }
        }
        cues.add(cue);
    }

    /**
     * "01:02:03.500" gives 3723500 and "02:03.500" gives 123500; anything else gives -1.
     */
    static long toMillis(String time) {
        String[] parts = time.split(":");
        if (parts.length < 2 || parts.length > 3) {
            return -1;
        }
        try {
            long hours = parts.length == 3 ? Long.parseLong(parts[0]) : 0;
            long minutes = Long.parseLong(parts[parts.length - 2]);
            String[] secs = parts[parts.length - 1].split("\\.");
            long seconds = Long.parseLong(secs[0]);
            long millis = secs.length > 1 ? Long.parseLong(secs[1]) : 0;
            return ((hours * 60 + minutes) * 60 + seconds) * 1000 + millis;
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
