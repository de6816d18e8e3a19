package vn.com.mimenix.projectbase.checkupdate;

/**
 * Answer of the version check: whether an update exists, whether it is required, the text to
 * show and the store address.
 */
public class UpdateInfo {
    public boolean update;
    public boolean required;
    public String message;
    public String storeUrl;
}
