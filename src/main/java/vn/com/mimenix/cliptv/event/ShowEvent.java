/*
 * Carries one of nine Type values plus an untyped showObj payload, which is null when only the
 * type is given. Both the type and the payload have setters, so a receiver cannot assume either is
 * unchanged since construction.
 */
package vn.com.mimenix.cliptv.event;

public class ShowEvent {
    private Type type;
    private Object showObj;

    public ShowEvent(Type type) {
        this.type = type;
    }

    public ShowEvent(Type type, Object payload) {
        this.type = type;
        this.showObj = payload;
    }

    public Object getShowObj() {
        return showObj;
    }

    public void setShowObj(Object showObj) {
        this.showObj = showObj;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public enum Type {
        SERIES_SHOWS,
        MAYBE_LIKE,
        EVENT_SHARE,
        EVENT_LIKE,
        EVENT_TRAILER,
        EVENT_PLAY_VIDEO,
        EVENT_PLAY_VIDEO_SHOW,
        DELETE_ITEM,
        CLICK_CONTENT_DETAIL_SHOW
    }
}
