package com.vn.fa.base.event;

/**
 * Posted on the default EventBus when the device's connection changes.
 */
public class NetWorkEvent {
    public enum Type {
        NETWORK_STATUS_CHANGED
    }

    private final Type type;

    public NetWorkEvent(Type type) {
        this.type = type;
    }

    public Type getType() {
        return type;
    }
}
