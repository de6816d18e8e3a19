/*
 * Pairs one of three Type values with an optional untyped search payload. The one-argument
 * constructor leaves the payload null, and both fields have setters.
 */
package vn.com.mimenix.cliptv.event;

public class SearchEvent {
    private Type type;
    private Object search;

    public SearchEvent(Type type) {
        this.type = type;
    }

    public SearchEvent(Type type, Object search) {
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
