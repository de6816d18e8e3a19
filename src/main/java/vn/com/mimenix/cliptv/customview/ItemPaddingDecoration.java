package vn.com.mimenix.cliptv.customview;

import vn.com.mimenix.cliptv.base.ItemPadding;

/**
 * Fixed offsets in pixels around every item of a list: left, top, right, bottom (10 each when
 * none are given).
 */
public class ItemPaddingDecoration extends ItemPadding {

    public ItemPaddingDecoration() {
    }

    public ItemPaddingDecoration(int left, int top, int right, int bottom) {
        super(left, top, right, bottom);
    }
}
