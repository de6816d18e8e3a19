/*
 * Shows the recharge-history header with fixed labels from string resources. When the bound object
 * carries an mOnChangeOrientation listener, it calls that listener's onScroll with true every time
 * this header is bound.
 */
package vn.com.mimenix.clipvn.viewholer;

import android.view.View;
import android.widget.TextView;

import vn.com.mimenix.clipvn.R;
import vn.com.mimenix.clipvn.object.HistoryObject;
import vn.com.mimenix.projectbase.adapter.BaseViewHolder;

public class VegaIDRechargeHeaderHistoryViewHolder extends BaseViewHolder<HistoryObject> {

    private TextView mDescript;
    private TextView mDate;

    public VegaIDRechargeHeaderHistoryViewHolder(View itemView) {

        super(itemView);

        mDescript = itemView.findViewById(R.id.header_recharge_description);
        mDate = itemView.findViewById(R.id.header_recharge_date);

    }

    @Override
    public void bindView(final HistoryObject object) {
        mDescript.setText(getContext().getString(R.string.recharge_content_label));
        mDate.setText(getContext().getString(R.string.time));
        if(object.mOnChangeOrientation!=null)
        object.mOnChangeOrientation.onScroll(true);
    }


}
