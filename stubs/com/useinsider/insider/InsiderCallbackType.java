// Stand-in for the Insider SDK (not served): the kinds of action a callback reports.
package com.useinsider.insider;

public enum InsiderCallbackType {
    NOTIFICATION_OPEN, INAPP_BUTTON_CLICK, TEMP_STORE_PURCHASE, TEMP_STORE_ADDED_TO_CART, TEMP_STORE_CUSTOM_ACTION
}
