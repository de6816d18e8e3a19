/*
 * Holds a device-history content row. It finds the description and date views once at
 * construction, but bindView leaves them as inflated and reads nothing from the bound device
 * object.
 */
package vn.com.mimenix.clipvn.viewholer;

import android.view.View;
import android.widget.TextView;

import vn.com.mimenix.clipvn.R;
import vn.com.mimenix.clipvn.object.DevicesObject;
import vn.com.mimenix.projectbase.adapter.BaseViewHolder;

public class VegaIDDeviceContentHistoryViewHolder extends BaseViewHolder<DevicesObject> {
    private TextView mDescript;
    private TextView mDate;

    public VegaIDDeviceContentHistoryViewHolder(View itemView) {

        super(itemView);
        mDescript = itemView.findViewById(R.id.content_recharge_description);
        mDate = itemView.findViewById(R.id.content_recharge_date);

    }

    @Override
    public void bindView(DevicesObject object) {

    }
}
