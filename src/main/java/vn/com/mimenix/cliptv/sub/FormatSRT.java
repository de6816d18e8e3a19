package vn.com.mimenix.cliptv.sub;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes SubRip (.srt) subtitles: blocks of a number, a line "start --> end" and the
 * text lines, separated by blank lines. Text lines are joined with "<br />".
 */
public class FormatSRT implements TimedTextFileFormat {

    @Override
    public TimedTextObject parseFile(String fileName, InputStream inputStream) throws IOException, FatalParsingException {
        TimedTextObject tto = new TimedTextObject();
        tto.fileName = fileName;
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
        List<String> block = new ArrayList<>();
        String line;
        while ((line = reader.readLine()) != null) {
            line = line.replace("\uFEFF", "");
            if (line.trim().isEmpty()) {
                addCaption(tto, block);
                block.clear();
            } else {
                block.add(line);
            }
        }
        addCaption(tto, block);
        reader.close();
        return tto;
    }

    /**
     * Adds one block as a caption; a block without a time line is skipped. A start time already
     * taken moves on by 1 ms so that no caption is lost.
     */
    private void addCaption(TimedTextObject tto, List<String> block) throws FatalParsingException {
        int timeLine = -1;
        for (int i = 0; i < block.size() && timeLine < 0; i++) {
            if (block.get(i).contains("-->")) {
                timeLine = i;
            }
        }
        if (timeLine < 0) {
            return;
        }
        String[] times = block.get(timeLine).split("-->");
        Caption caption = new Caption();
        try {
            caption.start = new Time(times[0]);
            caption.end = new Time(times[1].trim().split(" ")[0]);
        } catch (RuntimeException e) {
            throw new FatalParsingException("Bad time line: " + block.get(timeLine));
        }
        StringBuilder text = new StringBuilder();
        for (int i = timeLine + 1; i < block.size(); i++) {
            if (text.length() > 0) {
                text.append("<br />");
            }
            text.append(block.get(i).trim());
        }
        caption.content = text.toString();
        int key = caption.start.mseconds;
        while (tto.captions.containsKey(key)) {
            key++;
        }
        tto.captions.put(key, caption);
    }

    @Override
    public Object toFile(TimedTextObject tto) {
        List<String> lines = new ArrayList<>();
        int index = 1;
        for (Caption caption : tto.captions.values()) {
            lines.add(String.valueOf(index++));
            lines.add(caption.start.toSrt() + " --> " + caption.end.toSrt());
            for (String text : caption.content.split("<br />")) {
                lines.add(text);
            }
            lines.add("");
        }
        return lines.toArray(new String[0]);
    }
}
