/*
 * Lists the payment packages available to this app with a GET to "app/package", with logging on.
 * It sends the running app's version name, plus an optional list of packages the user can view.
 * That list can be set with the setter before the request is made, and the reply is read as a
 * VegaObject of a PaymentPackage list.
 */
package vn.com.mimenix.cliptv.api;

import com.google.gson.reflect.TypeToken;
import com.vn.fa.base.data.net.request.RequestType;
import com.vn.fa.base.model.VegaObject;
import com.vn.fa.base.util.PakageUtil;

import io.reactivex.Observable;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.model.PaymentPackage;

public class ApiListPackagePayment extends BaseRequest {

    /**
     * This stays null until setListPackageCanView is called.
     */
    private String listPackageCanView;

    public void setListPackageCanView(String listPackageCanView) {
        this.listPackageCanView = listPackageCanView;
    }

    @Override
    protected Type getDataType() {
        return new TypeToken<VegaObject<List<PaymentPackage>>>() {
        }.getType();
    }

    @Override
    public String getBaseUrl() {
        return super.getBaseUrl();
    }

    @Override
    public RequestType getType() {
        return RequestType.GET;
    }

    @Override
    public Map<String, String> getParams() {
        String versionName = PakageUtil.getVersionName(ClipApplication.getInstance(), ClipApplication.getInstance().getPackageName());

        HashMap<String, String> map = new HashMap<>();
        map.put("version", versionName);
        // A missing list is sent as an empty string, so the "list_package" key is present on every
        // request.
        map.put("list_package", listPackageCanView == null ? "" : listPackageCanView);
        return map;
    }

    @Override
    public Observable getApi() {
        return super.getApi();
    }

    @Override
    protected String getPath() {
        return "app/package" ;
    }

    @Override
    public boolean isLogging() {
        return true;
    }
}
