/*
 * Mutable event pairing a device with the action button tapped, SELECT_ALL or DISCONNECT;
 * BottomListDeviceViewHolder sends it with its own DeviceLogined from either button.
 */
package vn.com.mimenix.cliptv.logout_device.event;

public class ListDeviceActionClickEvent {
    private TypeClick type;
    private Object device;

    public ListDeviceActionClickEvent(TypeClick type, Object device) {
        this.type = type;
        this.device = device;
    }

    public TypeClick getType() {
        return type;
    }

    public void setType(TypeClick type) {
        this.type = type;
    }

    public Object getDevice() {
        return device;
    }

    public void setDevice(Object device) {
        this.device = device;
    }

    public enum TypeClick {
        SELECT_ALL,
        DISCONNECT
    }
}
