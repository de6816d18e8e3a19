/*
 * Carries a Type telling which tutorial ended, the VOD one or the live one, set at construction.
 */
package vn.com.mimenix.cliptv.event;

public class FinishTutorialEvent {

    public enum Type {
        END_TUTORIAL_VOD,
        END_TUTORIAL_LIVE
    }

    private Type type;

    public FinishTutorialEvent(Type type) {
        this.type = type;
    }

    public Type getType() {
        return type;
    }
}
