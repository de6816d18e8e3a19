// Stand-in for the Insider SDK (not served): the identifiers a login hands over.
package com.useinsider.insider;

import java.util.HashMap;
import java.util.Map;

public class InsiderIdentifiers {
    private final Map<String, String> values = new HashMap<>();

    public InsiderIdentifiers addPhoneNumber(String phoneNumber) {
        values.put("phone_number", phoneNumber);
        return this;
    }

    public InsiderIdentifiers addUserID(String userId) {
        values.put("uuid", userId);
        return this;
    }

    public Map<String, String> getValues() {
        return values;
    }
}
