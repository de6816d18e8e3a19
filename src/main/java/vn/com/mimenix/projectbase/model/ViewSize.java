package vn.com.mimenix.projectbase.model;

/**
 * Width and height of a view or image in pixels, and which side a resize follows.
 */
public class ViewSize {

    public enum RESIZE_BASE {
        HEIGHT, WIDTH, ALL
    }

    public int width;
    public int height;
    public RESIZE_BASE resizeBase = RESIZE_BASE.ALL;

    public ViewSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
