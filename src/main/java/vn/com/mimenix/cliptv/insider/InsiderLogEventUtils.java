/*
 * Each public method builds one Insider event with a fixed name and sends it by calling build().
 * The sign-in, sign-up and home events go out with no parameters, and the others attach string
 * parameters. Package and video events are built by the shared packageEvent and videoEvent
 * helpers, so every event of one kind carries the same parameter keys. Every parameter value first
 * passes through text().
 */
package vn.com.mimenix.cliptv.insider;

import com.useinsider.insider.Insider;
import com.useinsider.insider.InsiderEvent;

/**
 * The app's events sent to Insider (marketing analytics): sign-in and sign-up steps, screens,
 * package purchase steps and video playback, each with its names as parameters. A null name is
 * sent as "".
 */
public final class InsiderLogEventUtils {

    /**
     * The private constructor blocks instances, since the class holds only static methods.
     */
    private InsiderLogEventUtils() {
    }

    public static void logEventLoginStart() {
        Insider.Instance.tagEvent("login_start").build();
    }

    public static void logEventLoginSuccess() {
        Insider.Instance.tagEvent("login_success").build();
    }

    public static void logEventRegisterStart() {
        Insider.Instance.tagEvent("register_start").build();
    }

    public static void logEventRegisterSuccess() {
        Insider.Instance.tagEvent("register_success").build();
    }

    public static void logEventPwdSuccess() {
        Insider.Instance.tagEvent("password_success").build();
    }

    public static void logEventHomePage() {
        Insider.Instance.tagEvent("home_page_view").build();
    }

    public static void logEventCategoryView(String category) {
        Insider.Instance.tagEvent("category_view")
                .addParameterWithString("category_name", text(category)).build();
    }

    public static void logEventSubCategoryView(String subCategory) {
        Insider.Instance.tagEvent("sub_category_view")
                .addParameterWithString("sub_category_name", text(subCategory)).build();
    }

    public static void logEventPackageView(String packageName) {
        Insider.Instance.tagEvent("package_view")
                .addParameterWithString("package_name", text(packageName)).build();
    }

    /**
     * Selection and success share packageEvent, so both send exactly the keys package_name and
     * package_title.
     */
    public static void logEventPackageSelection(String packageName, String title) {
        packageEvent("package_selection", packageName, title);
    }

    public static void logEventPackageSuccess(String packageName, String title) {
        packageEvent("package_success", packageName, title);
    }

    public static void logEventVideoStart(String videoName, String category, String subCategory) {
        videoEvent("video_start", videoName, category, subCategory);
    }

    public static void logEventVideoSuccess(String videoName, String category, String subCategory) {
        videoEvent("video_success", videoName, category, subCategory);
    }

    public static void logEventVideoRestriction(String videoName, String category, String subCategory) {
        videoEvent("video_restriction", videoName, category, subCategory);
    }

    /**
     * Sends the event the caller names with two parameters. For example, ("package_success",
     * "VIP", null) sends package_name "VIP" and package_title "".
     */
    private static void packageEvent(String name, String packageName, String title) {
        Insider.Instance.tagEvent(name)
                .addParameterWithString("package_name", text(packageName))
                .addParameterWithString("package_title", text(title)).build();
    }

    /**
     * Keeping the event in a local and then chaining has the same effect as one chain: nothing is
     * sent until build() runs.
     */
    private static void videoEvent(String name, String videoName, String category, String subCategory) {
        InsiderEvent event = Insider.Instance.tagEvent(name);
        event.addParameterWithString("video_name", text(videoName))
                .addParameterWithString("category_name", text(category))
                .addParameterWithString("sub_category_name", text(subCategory))
                .build();
    }

    /**
     * Lets callers pass a missing name without a check of their own.
     */
    private static String text(String s) {
        return s == null ? "" : s;
    }
}
