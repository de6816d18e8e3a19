/*
 * Wraps a list of DeviceLogined entries in a serializable holder; the getter returns the stored
 * list itself.
 */
package vn.com.mimenix.cliptv.model;

import java.io.Serializable;
import java.util.List;

public class ContainsListDeviceObject implements Serializable{


    private List<DeviceLogined> listDeviceLoginingObject;


    public List<DeviceLogined> getListDeviceLoginingObject() {
        return listDeviceLoginingObject;
    }

    public void setListDeviceLoginingObject(List<DeviceLogined> listDeviceLoginingObject) {
        this.listDeviceLoginingObject = listDeviceLoginingObject;
    }
}
