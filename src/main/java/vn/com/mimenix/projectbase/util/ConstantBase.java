/*
 * Shared string keys and action names for app-killed state, the home screen, main-menu changes and
 * keyboard visibility and height.
 */
package vn.com.mimenix.projectbase.util;

public class ConstantBase {
    public static String APP_IS_KILLED = "is_app_killed";

    public static final String HOME_SCREEN = "Home_screen";
    public static final String ACTION_MAIN_MENU_CHANGE = "base_main_menu_change_1205";
    public static final String ON_KEYBOARD_SHOW = "keyboard_visible";
    public static final String ON_KEYBOARD_HIDE = "keyboard_hide";
    public static final String ON_KEYBOARD_HEIGHT = "keyboard_height";
}
