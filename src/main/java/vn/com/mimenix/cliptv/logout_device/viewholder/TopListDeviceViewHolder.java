/*
 * Item binder for one logged-in device in the device list. Each bind fills the row from its
 * DeviceLogined: name and type labels, a platform icon, and the checkbox and background. The row
 * for the current device (is_me equal to 1) is shown disabled and its row and button taps do
 * nothing. Any other row reflects isSelected and, when the row or its button is tapped, sends a
 * CheckListDeviceEvent through the holder asking for the opposite state.
 */
package vn.com.mimenix.cliptv.logout_device.viewholder;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.fa.loader.widget.FAImageView;
import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.adapter.multipleviewtype.VegaDataBinder;
import com.vn.fa.base.holder.VegaViewHolder;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.logout_device.event.CheckListDeviceEvent;
import vn.com.mimenix.cliptv.model.DeviceLogined;

public class TopListDeviceViewHolder extends VegaDataBinder<DeviceLogined> {
    private static final String TAG = "TopListDeviceViewHolder";

    public TopListDeviceViewHolder(DeviceLogined data) {
        super(data);
    }

    @Override
    public void bindViewHolder(BinderViewHolder viewHolder, int position) {
        final itemViewHolder holder = (itemViewHolder) viewHolder;
        if (holder == null) {
            return;
        }
        // The type label is hidden when the platform code is null or empty; otherwise it shows the
        // display name from getPlatform_name.
        if (data.getPlatform() == null || data.getPlatform().isEmpty())
            holder.tvDeviceType.setVisibility(View.GONE);
        else {
            holder.tvDeviceType.setVisibility(View.VISIBLE);
            holder.tvDeviceType.setText(data.getPlatform_name());
        }
        // A missing or empty name hides the name label rather than showing blank text.
        if (data.getNameDevice() == null || data.getNameDevice().isEmpty())
            holder.tvDeviceName.setVisibility(View.GONE);
        else {
            holder.tvDeviceName.setVisibility(View.VISIBLE);
            holder.tvDeviceName.setText(data.getNameDevice());
        }
        // is_me equal to 1 marks the current device, which cannot be picked here, so its checkbox
        // is unchecked, disabled and not clickable.
        if (data.getIs_me() == 1) {
            holder.cbDevice.setEnabled(false);
            holder.cbDevice.setChecked(false);
            holder.cbDevice.setClickable(false);
            holder.btnCheckbox.requestFocus();
            holder.layoutSelected.setBackground(holder.layoutSelected.getResources().getDrawable(R.drawable.state_disable_background_item_manager_device));
            // Platform smart_phone picks the iOS or Android phone icon by os, web picks the web
            // icon, and any other platform, null included, gets the disabled smart TV icon; the
            // literal-first equals calls keep a null platform from throwing.
            if ("smart_phone".equals(data.getPlatform())) {
                if (data.getOs() != null && data.getOs().equals("ios"))
                    holder.imgDevice.setBackground(holder.imgDevice.getResources().getDrawable(R.drawable.ic_ios_phone));
                else
                    holder.imgDevice.setBackground(holder.imgDevice.getResources().getDrawable(R.drawable.ic_android_phone));
            } else if ("web".equals(data.getPlatform()))
                holder.imgDevice.setBackground(holder.imgDevice.getResources().getDrawable(R.drawable.ic_web));
            else
                holder.imgDevice.setBackground(holder.imgDevice.getResources().getDrawable(R.drawable.ic_smart_tv_disable));
            // Empty listeners replace any listener from an earlier bind of this view, so taps on
            // the current device's row send no event.
            holder.btnCheckbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            holder.layoutSelected.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        } else {
            // Re-enabled because this holder may earlier have been bound to the current device,
            // which disables the checkbox.
            holder.cbDevice.setEnabled(true);
            // Checkbox and border follow the item's isSelected flag, so rebinding after the flag
            // changes updates the row.
            if (data.isSelected()) {
                holder.cbDevice.setChecked(true);
                holder.layoutSelected.setBackground(holder.layoutSelected.getResources().getDrawable(R.drawable.border_gray_with_conner));
            } else {
                holder.cbDevice.setChecked(false);
                holder.layoutSelected.setBackground(holder.layoutSelected.getResources().getDrawable(R.drawable.state_disable_background_item_manager_device));
            }
            // Same icon choice as above, except that other platforms get the enabled smart TV
            // icon.
            if ("smart_phone".equals(data.getPlatform())) {
                if (data.getOs() != null && data.getOs().equals("ios"))
                    holder.imgDevice.setBackground(holder.imgDevice.getResources().getDrawable(R.drawable.ic_ios_phone));
                else
                    holder.imgDevice.setBackground(holder.imgDevice.getResources().getDrawable(R.drawable.ic_android_phone));
            } else if ("web".equals(data.getPlatform()))
                holder.imgDevice.setBackground(holder.imgDevice.getResources().getDrawable(R.drawable.ic_web));
            else
                holder.imgDevice.setBackground(holder.imgDevice.getResources().getDrawable(R.drawable.ic_smart_tv));
            // The button forwards to the row's click handler, so both targets send the same event.
            holder.btnCheckbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.layoutSelected.performClick();
                }
            });
            // The checked state is only reported; the receiver updates the item and rebinds
            holder.layoutSelected.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The request is the opposite of what is shown: a row bound with isSelected
                    // true has a checked box, so a tap sends UNCHECK with this DeviceLogined.
                    if (holder.cbDevice.isChecked()) {
                        holder.sendEvent(new CheckListDeviceEvent(CheckListDeviceEvent.CheckType.UNCHECK, data));
                    } else {
                        holder.sendEvent(new CheckListDeviceEvent(CheckListDeviceEvent.CheckType.CHECK, data));
                    }
                }
            });
        }
    }

    @Override
    public BinderViewHolder newHolder(View itemView) {
        return new itemViewHolder(itemView);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_top_list_device_layout;
    }

    /**
     * The fields stay non-private so the generated ViewBinding class in this package can assign
     * and clear them.
     */
    public class itemViewHolder extends VegaViewHolder {
        @BindView(R.id.layout_selected)
        RelativeLayout layoutSelected;
        @BindView(R.id.img_device)
        FAImageView imgDevice;
        @BindView(R.id.tv_device_name)
        TextView tvDeviceName;
        @BindView(R.id.tv_device_type)
        TextView tvDeviceType;
        @BindView(R.id.cb_device)
        CheckBox cbDevice;
        @BindView(R.id.btn_checkbox)
        Button btnCheckbox;

        public itemViewHolder(View itemView) {
            super(itemView);
        }

    }
}
