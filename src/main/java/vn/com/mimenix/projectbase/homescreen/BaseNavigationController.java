package vn.com.mimenix.projectbase.homescreen;

/**
 * A part of the home screen that may handle back presses and the toolbar's navigation button;
 * each returns true when it has handled the press.
 */
public interface BaseNavigationController {
    boolean onBackHardButtonPress();

    boolean onNavigationClick();
}
