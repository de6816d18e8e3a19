/*
 * Checks the current vote state by sending a POST to "app/vote/check", with a fixed base URL and
 * logging switched on. It declares no parameters of its own, so the request carries whatever
 * BaseRequest supplies.
 */
package vn.com.mimenix.cliptv.api;

import com.google.gson.reflect.TypeToken;
import com.vn.fa.base.data.net.request.RequestType;
import com.vn.fa.base.model.VegaObject;

import io.reactivex.Observable;

import java.lang.reflect.Type;

public class ApiCheckVote extends BaseRequest {
    @Override
    protected Type getDataType() {
        return new TypeToken<VegaObject>() {
        }.getType();
    }

    @Override
    public void setType(RequestType type) {
        super.setType(type);
    }

    @Override
    public RequestType getType() {
        return RequestType.POST;
    }

    @Override
    public Observable getApi() {
        return super.getApi();
    }

    @Override
    public String getBaseUrl() {
        return "https://api.streaming.example/";
    }

    @Override
    protected String getPath() {
        return "app/vote/check";
    }

    @Override
    public boolean isLogging() {
        return true;
    }
}
