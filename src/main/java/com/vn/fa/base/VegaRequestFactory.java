/*
 * Runs a subclass init hook on construction, then creates request objects by reflection from a
 * class name.
 */
package com.vn.fa.base;

import com.vn.fa.base.data.net.FaRequest;

public abstract class VegaRequestFactory {

    public VegaRequestFactory() {
        init();
    }

    public FaRequest getRequest(String requestID) {
        FaRequest request = null;
        try {
            // Returns null if the class cannot be loaded, instantiated or cast to FaRequest.
            request = (FaRequest) Class.forName(requestID).newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return request;
    }

    public abstract void init();
}
