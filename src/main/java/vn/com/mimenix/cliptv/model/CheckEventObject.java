/*
 * Shows two event switches as booleans while storing them as the ints 1 or 0. A parsed value other
 * than 1 (such as 2) reads as false.
 */
package vn.com.mimenix.cliptv.model;

public class CheckEventObject {


    public boolean isShowEventOnMenu() {
        return is_show_event_on_menu == 1;
    }

    /**
     * Stores true as 1 and false as 0, so a round trip through the setter always gives back the
     * same boolean.
     */
    public void setShowEventOnMenu(boolean isShonEventMenu) {
        this.is_show_event_on_menu = isShonEventMenu ? 1 : 0;
    }
    public boolean isShowEventOnScreen() {
        return is_show_event_on_screen == 1;
    }

    public void setShowEventOnScreen(boolean isShonEventOnScreen) {
        this.is_show_event_on_screen = isShonEventOnScreen ? 1 : 0;
    }
    private int is_show_event_on_menu;
    private int is_show_event_on_screen;



}
