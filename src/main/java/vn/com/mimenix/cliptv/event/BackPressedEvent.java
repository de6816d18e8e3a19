/*
 * Holds one Type, only PLAYER_BACKPRESSED, set in the constructor and read through getType.
 */
package vn.com.mimenix.cliptv.event;

public class BackPressedEvent {

    public enum Type {
        PLAYER_BACKPRESSED
    }

    private Type type;

    public BackPressedEvent(Type type) {
        this.type = type;
    }

    public Type getType() {
        return type;
    }
}
