/*
 * Source and media-kind flags, each a distinct power of two, so they can be or-ed.
 */
package vn.com.mimenix.cliptv.widget.vrlib.constant;

/**
 * to indicate where the bitmap is
 */
public class MimeType {
    public static final int ONLINE = 1;

    public static final int ASSETS = 1 << 1;

    public static final int RAW = 1 << 2;

    public static final int LOCAL_FILE = 1 << 3;

    public static final int BITMAP = 1 << 4;

    /**
     * Kinds sit at bits 8 and 9.
     */
    public static final int PICTURE = 1 << 8;

    public static final int VIDEO = 1 << 9;
}
