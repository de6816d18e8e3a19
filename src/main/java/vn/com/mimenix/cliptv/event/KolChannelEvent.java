/*
 * Pairs a Type, only CLICK_ITEM_KOL_CHANNEL, with an untyped data object. The receiver casts
 * getData itself.
 */
package vn.com.mimenix.cliptv.event;

public class KolChannelEvent {

    public enum Type {
        CLICK_ITEM_KOL_CHANNEL
    }

    private Type type;
    private Object data;

    public KolChannelEvent(Type type, Object data) {
        this.type = type;
        this.data = data;
    }

    public Type getType() {
        return type;
    }

    public Object getData() {
        return data;
    }
}
