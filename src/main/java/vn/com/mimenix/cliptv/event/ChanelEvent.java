/*
 * Carries a type and an optional untyped payload; the one-argument constructor leaves chanelObject
 * null.
 */
package vn.com.mimenix.cliptv.event;

public class ChanelEvent {
    private Type type;
    private Object chanelObject;

    public ChanelEvent(Type type) {
        this.type = type;
    }

    public ChanelEvent(Type type, Object payload) {
        this.type = type;
        this.chanelObject = payload;
    }

    public Object getChanelObject() {
        return chanelObject;
    }

    public void setChanelObject(Object chanelObject) {
        this.chanelObject = chanelObject;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    /**
     * Only one constant exists, so getType() tells a receiver nothing beyond the event's class.
     */
    public enum Type {
        CLICK_CHANEL
    }
}
