package vn.com.mimenix.projectbase.mainMenu;

/**
 * A screen with a drawer menu that a menu entry can close.
 */
public interface CloseMenu {
    void closeDrawlerLayout();
}
