/*
 * Request listener that gets one parsed object with its response envelope.
 */
package vn.com.mimenix.projectbase.network.api;

import vn.com.mimenix.projectbase.network.VegaJson;

public interface LoadObjectListener<T> extends BaseAPIRequestListener {
    void onFinish(boolean isSuccess, T object, VegaJson vegaJson);
}
