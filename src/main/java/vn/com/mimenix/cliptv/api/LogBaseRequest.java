/*
 * A FaRequest subclass for log traffic. It registers a callback whose start, finish and error
 * handlers do nothing. It also asks for a new instance per request, turns logging on, and keeps
 * the inherited base URL.
 */
package vn.com.mimenix.cliptv.api;

import com.vn.fa.base.data.net.FaRequest;

public class LogBaseRequest extends FaRequest {
    public LogBaseRequest() {
        this.addCallBack(new FaRequest.RequestCallBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish(Object result) {
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    @Override
    public String getBaseUrl() {
        return super.getBaseUrl();
    }

    @Override
    public boolean isNewInstance() {
        return true;
    }


    @Override
    public boolean isLogging() {
        return true;
    }
}
