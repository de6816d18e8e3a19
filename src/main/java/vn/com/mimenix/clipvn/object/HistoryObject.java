/*
 * Row of the recharge history that Gson fills from reply keys such as Amount, ServiceID and
 * CreatedTime. It chooses a header or content view holder and layout by view type, in the same way
 * as DevicesObject. The object is Serializable and carries two optional listeners, one for scroll
 * events and one for load-finished events.
 */
package vn.com.mimenix.clipvn.object;

import android.view.ViewGroup;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import vn.com.mimenix.clipvn.R;
import vn.com.mimenix.clipvn.viewholer.VegaIDRechargeContentHistoryViewHolder;
import vn.com.mimenix.clipvn.viewholer.VegaIDRechargeHeaderHistoryViewHolder;
import vn.com.mimenix.projectbase.adapter.BaseViewHolder;
import vn.com.mimenix.projectbase.model.VegaMediaObject;

public class HistoryObject extends VegaMediaObject implements Serializable {

    /**
     * The amount is kept as the string the reply contains, with no numeric parsing.
     */
    @SerializedName("Amount")
    public String mVxu;

    @SerializedName("ServiceID")
    public String mId;

    @SerializedName("ServiceName")
    public String mService;

    @SerializedName("CreatedTime")
    public String date;

    @SerializedName("Description")
    public String mDescription;

    @SerializedName("ReferenceID")
    public String mReferenceID;

    @SerializedName("")
    public String mType;

    /**
     * Each constructor sets only the listeners it takes and leaves the others null, so code that
     * uses mOnChangeOrientation or mOnFinish has to check for null.
     */
    public OnScrollTabListener mOnChangeOrientation;

    public OnLoadFinishedRecyclerViewListener mOnFinish;


    public HistoryObject(OnScrollTabListener mOnChangeOrientation, OnLoadFinishedRecyclerViewListener mOnFinish) {
        this.mOnChangeOrientation = mOnChangeOrientation;
        this.mOnFinish = mOnFinish;
    }

    public HistoryObject(OnScrollTabListener mOnChangeOrientation) {
        this.mOnChangeOrientation = mOnChangeOrientation;
    }

    public HistoryObject(OnLoadFinishedRecyclerViewListener mOnFinish) {
        this.mOnFinish = mOnFinish;
    }

    public HistoryObject() {
    }

    /**
     * Only the recharge-history header view type gets the header holder. Any other value,
     * including unknown ones, falls through to the content holder.
     */
    @Override
    public BaseViewHolder<?> getViewItemViewHolder(int viewType, ViewGroup viewGroup) {
        if (viewType == R.string.type_header_recharge_history){
            return new VegaIDRechargeHeaderHistoryViewHolder(viewGroup);
        }else{
            return new VegaIDRechargeContentHistoryViewHolder(viewGroup);
        }
    }

    @Override
    public int getItemLayoutId(int viewType) {
        if (viewType == R.string.type_header_recharge_history){
            return R.layout.native_header_recharge;
        }else{
            return R.layout.native_content_recharge;
        }
    }
}
