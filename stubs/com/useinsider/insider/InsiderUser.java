// Stand-in for the Insider SDK (not served): the current user, accepting its attributes and login.
package com.useinsider.insider;

public class InsiderUser {

    public InsiderUser setCustomAttributeWithString(String key, String value) {
        return this;
    }

    public InsiderUser setCustomAttributeWithBoolean(String key, boolean value) {
        return this;
    }

    public void login(InsiderIdentifiers identifiers) {
    }
}
