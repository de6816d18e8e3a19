/*
 * Unlike the Object payloads of most events here, the payload is typed as Notify, so receivers
 * need no cast; it is null when the one-argument constructor is used.
 */
package vn.com.mimenix.cliptv.event;

import vn.com.mimenix.cliptv.model.Notify;

public class NotifiMenuEvent {
    private Type type;
    private Notify notifiObj;

    public NotifiMenuEvent(Type type) {
        this.type = type;
    }

    public NotifiMenuEvent(Type type, Notify notify) {
        this.type = type;
        this.notifiObj = notify;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public Notify getNotifiObj() {
        return notifiObj;
    }

    public void setNotifiObj(Notify notifiObj) {
        this.notifiObj = notifiObj;
    }

    public enum Type {
        CLICK_ITEM
    }
}
