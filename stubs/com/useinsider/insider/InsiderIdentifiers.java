// Stand-in for the Insider SDK (not served): the identifiers a login hands over (accepted, not sent anywhere).
package com.useinsider.insider;

public class InsiderIdentifiers {

    public InsiderIdentifiers addPhoneNumber(String phoneNumber) {
        return this;
    }

    public InsiderIdentifiers addUserID(String userId) {
        return this;
    }
}
