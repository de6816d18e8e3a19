package vn.com.mimenix.cliptv.model;

import java.io.Serializable;

/**
 * A payment method the server offers; type names it (e.g. "clip_card").
 */
public class PaymentMethod implements Serializable {
    private String type;

    public String getType() {
        return type;
    }
}
