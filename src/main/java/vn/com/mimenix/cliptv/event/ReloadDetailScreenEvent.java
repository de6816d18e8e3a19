/*
 * Names one of three reload kinds; the type is fixed at construction and the event carries nothing
 * else.
 */
package vn.com.mimenix.cliptv.event;

public class ReloadDetailScreenEvent {
    private ReloadDetailScreenEvent.Type type;

    public ReloadDetailScreenEvent(ReloadDetailScreenEvent.Type type) {
        this.type = type;
    }

    public ReloadDetailScreenEvent.Type getType() {
        return type;
    }


    public enum Type {
        SINGLE_RELOAD,
        SERIAL_RELOAD,
        SHOW_RELOAD

    }
}
