/*
 * Pairs a Type, only LOAD_VIDEO_RELATE, with an untyped data object. The receiver casts getData to
 * the class it expects.
 */
package vn.com.mimenix.cliptv.event;

public class DataEvent {

    public enum Type {
        LOAD_VIDEO_RELATE
    }

    private Type type;
    private Object data;

    public DataEvent(Type type, Object data) {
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
