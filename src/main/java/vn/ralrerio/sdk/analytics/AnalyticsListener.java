/*
 * Listener contracts: one to flush, and a nested one that receives each BasePayload.
 */
package vn.ralrerio.sdk.analytics;

import vn.ralrerio.sdk.analytics.integrations.BasePayload;

public interface AnalyticsListener {

    void flush();

    interface PayloadListener {

        void onPayload(BasePayload payload);
    }

}
