/*
 * Shows the device-history header with two fixed labels from string resources, one for devices and
 * one for time. It ignores the bound object, so every header looks the same whatever data it
 * receives.
 */
package vn.com.mimenix.clipvn.viewholer;

import android.view.View;
import android.widget.TextView;

import vn.com.mimenix.clipvn.R;
import vn.com.mimenix.clipvn.object.DevicesObject;
import vn.com.mimenix.projectbase.adapter.BaseViewHolder;

public class VegaIDDeviceHeaderHistoryViewHolder extends BaseViewHolder<DevicesObject> {
    private TextView mDescript;
    private TextView mDate;

    public VegaIDDeviceHeaderHistoryViewHolder(View itemView) {

        super(itemView);
        mDescript = itemView.findViewById(R.id.header_recharge_description);
        mDate = itemView.findViewById(R.id.header_recharge_date);
    }

    @Override
    public void bindView(DevicesObject object) {
        mDescript.setText(getContext().getString(R.string.devices_label));
        mDate.setText(getContext().getString(R.string.time));

    }
}
