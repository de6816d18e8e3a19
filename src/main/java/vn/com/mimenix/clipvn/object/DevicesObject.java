/*
 * Picks the holder and layout for device-history list rows. The header view type gets the header
 * holder and header layout, and every other type gets the content ones.
 */
package vn.com.mimenix.clipvn.object;

import android.view.ViewGroup;

import vn.com.mimenix.clipvn.R;
import vn.com.mimenix.clipvn.viewholer.VegaIDDeviceContentHistoryViewHolder;
import vn.com.mimenix.clipvn.viewholer.VegaIDDeviceHeaderHistoryViewHolder;
import vn.com.mimenix.projectbase.adapter.BaseViewHolder;
import vn.com.mimenix.projectbase.model.VegaMediaObject;

public class DevicesObject extends VegaMediaObject {
    @Override
    public BaseViewHolder<?> getViewItemViewHolder(int viewType, ViewGroup viewGroup) {
        if (viewType == R.string.type_header_device_history){
            return new VegaIDDeviceHeaderHistoryViewHolder(viewGroup);
        }else{
            return new VegaIDDeviceContentHistoryViewHolder(viewGroup);
        }
    }
    /**
     * The layouts are the same recharge layouts that HistoryObject uses, so device rows and
     * recharge rows share their look.
     */
    @Override
    public int getItemLayoutId(int viewType) {
        if (viewType == R.string.type_header_device_history){
            return R.layout.native_header_recharge;
        }else{
            return R.layout.native_content_recharge;
        }
    }
}
