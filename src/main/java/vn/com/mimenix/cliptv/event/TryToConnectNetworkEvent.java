/*
 * Immutable message that carries one of two kinds, CONNECT or DISCONNECT, fixed at construction.
 */
package vn.com.mimenix.cliptv.event;

public class TryToConnectNetworkEvent {

    public enum Type {
        CONNECT,
        DISCONNECT
    }

    private Type type;

    public TryToConnectNetworkEvent(Type type) {
        this.type = type;
    }

    public Type getType() {
        return type;
    }
}
