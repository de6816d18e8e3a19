/*
 * A signed-in device shown in the device list. The device fields come from JSON and have only
 * getters, while selected and typeShow are set by the screen. Each time the adapter binds,
 * getViewBinder picks the bottom or top list holder from typeShow.
 */
package vn.com.mimenix.cliptv.model;

import com.google.gson.annotations.SerializedName;
import com.vn.fa.adapter.multipleviewtype.DataBinder;
import com.vn.fa.adapter.multipleviewtype.IViewBinder;

import java.io.Serializable;

import vn.com.mimenix.cliptv.logout_device.viewholder.BottomListDeviceViewHolder;
import vn.com.mimenix.cliptv.logout_device.viewholder.TopListDeviceViewHolder;

/**
 * A device signed in to the account; is_me is 1 for this device.
 */
public class DeviceLogined implements IViewBinder, Serializable {
    private int id;
    /**
     * Gson maps the JSON key name_device onto this camelCase field. The other fields rely on their
     * own names matching their keys.
     */
    @SerializedName("name_device")
    private String nameDevice;
    private String platform;
    private String platform_name;
    private String os;
    private int is_me;
    /**
     * selected defaults to false and changes only through setSelected.
     */
    private boolean selected;
    private TypeShowListDeviceLogining typeShow;

    public int getId() {
        return id;
    }

    public String getNameDevice() {
        return nameDevice;
    }

    public String getPlatform() {
        return platform;
    }

    public String getPlatform_name() {
        return platform_name;
    }

    public String getOs() {
        return os;
    }

    public int getIs_me() {
        return is_me;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setTypeShow(TypeShowListDeviceLogining typeShow) {
        this.typeShow = typeShow;
    }

    @Override
    public DataBinder getViewBinder() {
        // A typeShow left null, or any value other than BOT, falls through to the top list holder.
        if (typeShow == TypeShowListDeviceLogining.BOT) {
            return new BottomListDeviceViewHolder(this);
        }
        return new TopListDeviceViewHolder(this);
    }
}
