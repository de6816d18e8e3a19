/*
 * Serializable holder for two strings, a content name and a device, with plain accessors and no
 * checks.
 */
package vn.com.mimenix.cliptv.model;

import java.io.Serializable;

public class DeviceObject implements Serializable {
     private String content_name;
     private String device;

    public String getContent_name() {
        return content_name;
    }

    public void setContent_name(String content_name) {
        this.content_name = content_name;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }
}
