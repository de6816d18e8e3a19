package vn.com.mimenix.cliptv.model;

import java.io.Serializable;

/**
 * Answer of the partner CDN's ping and token refresh.
 */
public class QnetPing implements Serializable {
    private String token;

    public String getToken() {
        return token;
    }
}
