/*
 * Load callback base class whose two hooks do nothing until overridden.
 */
package vn.com.mimenix.projectbase.adapterV1;

public abstract class OnloadDataCallbackV1 {
    public void onLoadFinish(boolean isSuccess, int error, VegaJsonV1 vegaJson)
    {

    }
    public void onStartLoad()
    { }
}
