package vn.com.mimenix.projectbase.network.api;

/**
 * Owner of the tags of its requests (an activity or fragment), so they can be cancelled together.
 */
public interface AddRequestTag {
    AddRequestUtil getAddRequestTag();
}
