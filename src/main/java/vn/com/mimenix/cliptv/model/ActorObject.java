package vn.com.mimenix.cliptv.model;

import java.io.Serializable;
import java.util.List;

/**
 * One tab of an actor page: a title and the items in it.
 */
public class ActorObject implements Serializable {
    private String title;
    private List<ActorObjectDetail> lists;

    public String getTitle() {
        return title;
    }

    public List<ActorObjectDetail> getLists() {
        return lists;
    }
}
