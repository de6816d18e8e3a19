package vn.com.mimenix.clipvn.object;

import android.view.ViewGroup;

import vn.com.mimenix.clipvn.viewholer.VegaIDViewHolerBase;
import vn.com.mimenix.projectbase.model.VegaObject;

/**
 * Row of a NativeRecyclerViewAdapter: its view type picks the layout and the view holder.
 */
public abstract class VegaObjectBase extends VegaObject {

    private int viewType;

    public int getViewType() {
        return viewType;
    }

    public VegaObjectBase setViewType(int viewType) {
        this.viewType = viewType;
        return this;
    }

    public abstract VegaIDViewHolerBase<?> getViewItemViewHolder(int viewType, ViewGroup viewGroup);

    public abstract int getItemLayoutId(int viewType);
}
