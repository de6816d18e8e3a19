package vn.com.mimenix.cliptv.adapter;

/**
 * Where one match of a search keyword starts and ends in a title (end exclusive).
 */
public class IndexWrapper {
    private int start;
    private int end;

    public IndexWrapper(int start, int end) {
        this.start = start;
        this.end = end;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }
}
