/*
 * Event object carrying a single Type value, of which EXTENSION_NOW is the only constant.
 */
package vn.com.mimenix.cliptv.event;

public class ExtensionHotSummerEvent {
    public enum Type {
        EXTENSION_NOW
    }

    private Type type;

    public ExtensionHotSummerEvent(Type type) {
        this.type = type;
    }

    public Type getType() {
        return type;
    }
}
