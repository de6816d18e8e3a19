/*
 * Callback receiving a request's success flag, message and parsed VegaJson reply.
 */
package vn.com.mimenix.projectbase.network.api;

import vn.com.mimenix.projectbase.network.VegaJson;

public interface XListener extends BaseAPIRequestListener {
    void onFinish(boolean isSuccess, String message, VegaJson vegaJson);
}
