/*
 * Carries the single DETAIL_FILM type and an untyped detailObject. The one-argument constructor
 * leaves the payload null, and receivers cast getDetailObject() to whatever was supplied.
 */
package vn.com.mimenix.cliptv.event;

public class ShowDetailEvent {
    private Type type;
    private Object detailObject;

    public ShowDetailEvent(Type type) {
        this.type = type;
    }

    public ShowDetailEvent(Type type, Object payload) {
        this.type = type;
        this.detailObject = payload;
    }

    public Object getDetailObject() {
        return detailObject;
    }

    public void setDetailObject(Object detailObject) {
        this.detailObject = detailObject;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public enum Type {
        DETAIL_FILM
    }
}
