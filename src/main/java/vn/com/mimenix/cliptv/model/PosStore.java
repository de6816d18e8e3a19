package vn.com.mimenix.cliptv.model;

import java.io.Serializable;

/**
 * Where a horizontal home row was scrolled to: first visible index and its offset.
 */
public class PosStore implements Serializable {
    private int index;
    private int top;

    public PosStore(int index, int top) {
        this.index = index;
        this.top = top;
    }
}
