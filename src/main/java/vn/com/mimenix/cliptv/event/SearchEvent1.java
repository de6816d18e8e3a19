/*
 * Has the same shape and constants as SearchEvent, but its Type enum is a distinct type, so a
 * SearchEvent.Type value cannot be passed to it.
 */
package vn.com.mimenix.cliptv.event;

public class SearchEvent1 {
    private Type type;
    private Object search;

    public SearchEvent1(Type type) {
        this.type = type;
    }

    public SearchEvent1(Type type, Object search) {
        this.type = type;
        this.search = search;
    }

    public Object getSearch() {
        return search;
    }

    public void setSearch(Object search) {
        this.search = search;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public enum Type {
        SHOW_DETAIL,
        SELECT_SUGEST,
        FAVORITE_CLICK
    }
}
