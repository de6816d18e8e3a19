/*
 * Base listener for NewApiBaseV1.loadListObject with empty callbacks, so subclasses override only
 * what they need; onFinshRequestListObject receives a null list when the response failed.
 */
package vn.com.mimenix.projectbase.adapterV1;

import java.util.ArrayList;

import vn.com.mimenix.projectbase.model.VegaObject;
import vn.com.mimenix.projectbase.network.api.BaseAPIRequestListener;

public abstract class ListObjectRequestListenerV1 implements BaseAPIRequestListener
{
    public void onFinshRequestListObject(boolean success, String message, ArrayList<VegaObject> list, VegaJsonV1 vegaJson)
    { }

    @Override
    public void onStartRequest() {

    }

    @Override
    public void onRequestError(String errorMessage) {

    }
}
