/*
 * Mutable holder for one card's code, serial and SDKHelper.SDKCardType, read and written through
 * one getter and one setter per field.
 */
package vn.com.mimenix.cliptvsdk.model;

import vn.com.mimenix.cliptvsdk.control.SDKHelper;

public class SDKCardObject {

    private String cardCode;

    private String cardSerial;

    /**
     * This stays null until setCardType is called. Nothing here checks that the code, serial and
     * type fit together.
     */
    private SDKHelper.SDKCardType cardType;

    public String getCardCode() {
        return cardCode;
    }

    public void setCardCode(String cardCode) {
        this.cardCode = cardCode;
    }

    public SDKHelper.SDKCardType getCardType() {
        return cardType;
    }

    public void setCardType(SDKHelper.SDKCardType cardType) {
        this.cardType = cardType;
    }

    public String getCardSerial() {
        return cardSerial;
    }

    public void setCardSerial(String cardSerial) {
        this.cardSerial = cardSerial;
    }
}
