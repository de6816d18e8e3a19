/*
 * Callbacks of a request: told when it starts, and on failure with the error text.
 */
package vn.com.mimenix.projectbase.network.api;

public interface BaseAPIRequestListener {
    void onStartRequest();

    void onRequestError(String errorMessage);
}
