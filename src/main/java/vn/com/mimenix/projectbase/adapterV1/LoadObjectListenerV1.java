/*
 * Base listener for NewApiBaseV1.loadObject with empty callbacks; onFinish gets the converted
 * object, which can be null even when success is true.
 */
package vn.com.mimenix.projectbase.adapterV1;

import vn.com.mimenix.projectbase.model.VegaObject;
import vn.com.mimenix.projectbase.network.api.BaseAPIRequestListener;

public abstract class LoadObjectListenerV1 implements BaseAPIRequestListener
{
    public void onFinish(boolean success, VegaObject object, VegaJsonV1 vegaJson)
    { }


    @Override
    public void onStartRequest() {

    }

    @Override
    public void onRequestError(String errorMessage) {

    }
}
