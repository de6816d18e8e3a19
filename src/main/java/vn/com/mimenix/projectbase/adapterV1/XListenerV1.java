/*
 * Base listener for API calls whose start, error and finish callbacks all do nothing, so
 * subclasses override only the ones they need.
 */
package vn.com.mimenix.projectbase.adapterV1;

import vn.com.mimenix.projectbase.network.api.BaseAPIRequestListener;

public abstract class XListenerV1 implements BaseAPIRequestListener {

    public void onFinish(boolean isSuccess, String message, VegaJsonV1 vegaJsonV1) {

    }

    @Override
    public void onStartRequest() {

    }

    @Override
    public void onRequestError(String errorMessage) {

    }

}
