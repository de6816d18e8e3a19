package vn.com.mimenix.cliptv.sub;

/**
 * The look of a caption (formats that carry styles; SRT has none).
 */
public class Style {
}
