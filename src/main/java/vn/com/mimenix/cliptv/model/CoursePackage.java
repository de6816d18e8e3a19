package vn.com.mimenix.cliptv.model;

/**
 * Declares no fields of its own, so it serializes exactly like KplusPackage.
 */
public class CoursePackage extends KplusPackage {
    //dùng lại value của gói kplus
}
