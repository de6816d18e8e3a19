package vn.com.mimenix.projectbase.network.api;

import java.util.ArrayList;

import vn.com.mimenix.projectbase.network.VegaJson;

/**
 * On failure the list passed to onFinshRequestListObject is null.
 */
public interface ListObjectRequestListener<T> extends BaseAPIRequestListener {
    void onFinshRequestListObject(boolean isSuccess, String message, ArrayList<T> list, VegaJson vegaJson);
}
