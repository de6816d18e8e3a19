package vn.com.mimenix.projectbase.homescreen;

/**
 * An entry of the drawer menu, known by its id.
 */
public interface BaseMainMenuObject {
    String getObjectId();
}
