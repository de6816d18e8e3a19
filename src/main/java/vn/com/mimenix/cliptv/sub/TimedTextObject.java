package vn.com.mimenix.cliptv.sub;

import java.util.TreeMap;

/**
 * A parsed subtitle file: its captions ordered by start time in milliseconds.
 */
public class TimedTextObject {
    public String fileName = "";
    public TreeMap<Integer, Caption> captions = new TreeMap<>();
}
