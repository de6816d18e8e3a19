/*
 * Mutable event pairing a device with a CHECK or UNCHECK request; TopListDeviceViewHolder sends it
 * with its DeviceLogined, choosing the type opposite to the checkbox's current state.
 */
package vn.com.mimenix.cliptv.logout_device.event;

public class CheckListDeviceEvent {
    private CheckType type;
    private Object device;

    public CheckListDeviceEvent(CheckType type, Object device) {
        this.type = type;
        this.device = device;
    }

    public CheckType getType() {
        return type;
    }

    public void setType(CheckType type) {
        this.type = type;
    }

    public Object getDevice() {
        return device;
    }

    public void setDevice(Object device) {
        this.device = device;
    }

    public enum CheckType {
        CHECK,
        UNCHECK
    }


}
