// Stand-in for the Insider SDK (not served): the app's callback for notification and in-app actions.
package com.useinsider.insider;

import org.json.JSONObject;

public interface InsiderCallback {
    void doAction(JSONObject data, InsiderCallbackType type);
}
