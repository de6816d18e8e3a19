package vn.com.mimenix.cliptv.model;

import java.io.Serializable;
import java.util.List;

/**
 * The seasons of a series or show.
 */
public class ListSeason implements Serializable {
    private List<Season> lists;

    public List<Season> getLists() {
        return lists;
    }
}
