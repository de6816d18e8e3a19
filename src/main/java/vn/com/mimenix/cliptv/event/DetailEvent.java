/*
 * Pairs the single DETAIL_CLICK type with an untyped detail object, which stays null when the
 * one-argument constructor is used; receivers cast getDetail() themselves.
 */
package vn.com.mimenix.cliptv.event;

public class DetailEvent {
    private Type type;
    private Object detail;

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public Object getDetail() {
        return detail;
    }

    public void setDetail(Object detail) {
        this.detail = detail;
    }

    public DetailEvent(Type type, Object detail) {
        this.type = type;
        this.detail = detail;
    }

    public DetailEvent(Type type) {
        this.type = type;
    }

    public enum Type {
        DETAIL_CLICK
    }
}
