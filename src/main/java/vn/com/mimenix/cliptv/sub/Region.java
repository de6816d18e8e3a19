package vn.com.mimenix.cliptv.sub;

/**
 * Where on the screen a caption goes (formats that carry regions; SRT has none).
 */
public class Region {
}
