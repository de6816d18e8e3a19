/*
 * Carries a Type whose only value is CLOSE, set in the constructor.
 */
package vn.com.mimenix.cliptv.event;

public class CloseTutorialEvent {

    public enum Type {
        CLOSE
    }

    private Type type;

    public CloseTutorialEvent(Type type) {
        this.type = type;
    }

    public Type getType() {
        return type;
    }
}
