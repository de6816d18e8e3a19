package vn.com.mimenix.cliptv.model;

import java.io.Serializable;

/**
 * A VIP package as shown when changing package: name, days left or given in exchange, expiry.
 */
public class PackageModel implements Serializable {
    private String id;
    private String name;
    private String current_remain_days_text;
    private String exchange_days_text;
    private String expire_time;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCurrent_remain_days_text() {
        return current_remain_days_text;
    }

    public String getExchange_days_text() {
        return exchange_days_text;
    }

    public String getExpire_time() {
        return expire_time;
    }
}
