/*
 * Carries just the POPUP_DISMISS type, fixed at construction since no setter exists.
 */
package vn.com.mimenix.cliptv.event;

public class PopupEvent {
    private Type type;


    public PopupEvent(Type type) {
        this.type = type;
    }

    public Type getType() {
        return type;
    }

    public enum Type {
        POPUP_DISMISS
    }
}
