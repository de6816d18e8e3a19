package vn.com.mimenix.projectbase.network;

/**
 * Told when the automatic log-in after an expired session has finished.
 */
public interface AutoValidateListener {
    void onValidateFinish();
}
