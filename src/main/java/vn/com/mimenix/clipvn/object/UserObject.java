package vn.com.mimenix.clipvn.object;

import android.view.ViewGroup;

import vn.com.mimenix.clipvn.R;
import vn.com.mimenix.clipvn.viewholer.VegaIDUserItemViewHolder;
import vn.com.mimenix.clipvn.viewholer.VegaIDViewHolerBase;

/**
 * Row of the list of accounts linked to a phone number (forgot password): view type 1 is the
 * title, 3 an account and 2 the close row.
 */
public class UserObject extends VegaObjectBase {
    public String mUserName;
    public boolean mHideLine;
    public OnUserItemListener mListener;

    public UserObject(String mUserName, boolean mHideLine, OnUserItemListener mListener) {
        this.mUserName = mUserName;
        this.mHideLine = mHideLine;
        this.mListener = mListener;
    }

    public void setHideLine(boolean hideLine) {
        mHideLine = hideLine;
    }

    @Override
    public VegaIDViewHolerBase<?> getViewItemViewHolder(int viewType, ViewGroup viewGroup) {
        return new VegaIDUserItemViewHolder(viewType, viewGroup);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.native_item_user;
    }
}
