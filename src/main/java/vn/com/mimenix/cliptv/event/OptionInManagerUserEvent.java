/*
 * Holds only one of three Type values, set once in the constructor, with no setter and no payload.
 */
package vn.com.mimenix.cliptv.event;

public class OptionInManagerUserEvent {
    private Type type;


    public OptionInManagerUserEvent( Type type) {
        this.type = type;
    }

    public Type getType() {
        return type;
    }

    public enum Type {
        SHOW_ACCOUNT_INFORMATION,
        LOGOUT,
        CANCEL
    }
}
