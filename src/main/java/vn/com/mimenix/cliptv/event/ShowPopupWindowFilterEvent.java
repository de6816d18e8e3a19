/*
 * Carries one int position, fixed at construction and read back through getPositon().
 */
package vn.com.mimenix.cliptv.event;

public class ShowPopupWindowFilterEvent {
    private int positon;

    public ShowPopupWindowFilterEvent(int positon) {
        this.positon = positon;
    }

    public int getPositon() {
        return positon;
    }
}
