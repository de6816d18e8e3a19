package com.vn.fa.base.util;

public class EventUtil {

    private EventUtil() {
    }

    /**
     * The event as the given type, or null when it is of another type.
     */
    public static <T> T getEventData(Object event, Class<T> type) {
        return type.isInstance(event) ? type.cast(event) : null;
    }
}
