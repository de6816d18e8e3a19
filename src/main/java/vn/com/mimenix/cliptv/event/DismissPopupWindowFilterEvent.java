/*
 * Signal with no fields: the event's class alone carries its meaning.
 */
package vn.com.mimenix.cliptv.event;

public class DismissPopupWindowFilterEvent {

    public DismissPopupWindowFilterEvent() {

    }
}
