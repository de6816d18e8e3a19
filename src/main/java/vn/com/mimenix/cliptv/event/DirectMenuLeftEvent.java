/*
 * Carries a Type naming a destination, HOME or PROFILE, fixed in the constructor and read by
 * getType.
 */
package vn.com.mimenix.cliptv.event;

public class DirectMenuLeftEvent {

    public enum Type {
        HOME,
        PROFILE
    }

    private Type type;

    public DirectMenuLeftEvent(Type type) {
        this.type = type;
    }

    public Type getType() {
        return type;
    }
}
