// Stand-in for the Insider SDK's event builder (not served): accepts the event's parameters; the real SDK
// queues the event for its servers on build(), and the stand-in has none to send it to.
package com.useinsider.insider;

public class InsiderEvent {
    InsiderEvent(String name) {
    }

    public InsiderEvent addParameterWithString(String key, String value) {
        return this;
    }

    public void build() {
    }
}
