/*
 * Item binder for the action row under the device list: it inflates bottom_list_device_layout,
 * creates an ItemViewHolder over it, and on each bind wires the select-all and disconnect buttons
 * to send a ListDeviceActionClickEvent through the holder. Both events carry the DeviceLogined
 * given to the constructor, read from the inherited data field at the moment of the tap.
 */
package vn.com.mimenix.cliptv.logout_device.viewholder;

import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.adapter.multipleviewtype.VegaDataBinder;
import com.vn.fa.base.holder.VegaViewHolder;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.logout_device.event.ListDeviceActionClickEvent;
import vn.com.mimenix.cliptv.model.DeviceLogined;

public class BottomListDeviceViewHolder extends VegaDataBinder<DeviceLogined> {

    public BottomListDeviceViewHolder(DeviceLogined data) {
        super(data);
    }

    @Override
    public void bindViewHolder(BinderViewHolder viewHolder, int position) {
        // A null holder skips binding, so the buttons get no listeners.
        final ItemViewHolder holder = (ItemViewHolder) viewHolder;
        if (holder == null) {
            return;
        }
        // Listeners are set on every bind, replacing those left by any earlier bind of the same
        // views.
        holder.btnSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.sendEvent(new ListDeviceActionClickEvent(ListDeviceActionClickEvent.TypeClick.SELECT_ALL, data));
            }
        });
        holder.btnDisconnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.sendEvent(new ListDeviceActionClickEvent(ListDeviceActionClickEvent.TypeClick.DISCONNECT, data));
            }
        });
    }

    @Override
    public BinderViewHolder newHolder(View itemView) {
        return new ItemViewHolder(itemView);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.bottom_list_device_layout;
    }

    /**
     * The fields stay non-private so the generated ViewBinding class in this package can assign
     * and clear them.
     */
    public class ItemViewHolder extends VegaViewHolder {
        @BindView(R.id.btn_select_all)
        Button btnSelectAll;
        @BindView(R.id.btn_disconnect)
        Button btnDisconnect;

        public ItemViewHolder(View itemView) {
            super(itemView);
        }

    }
}
