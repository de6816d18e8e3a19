/*
 * Shows a recharge-history row with its description and a compact time stamp, and tells the bound
 * object when the last adapter position is bound.
 */
package vn.com.mimenix.clipvn.viewholer;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import vn.com.mimenix.clipvn.R;
import vn.com.mimenix.clipvn.object.HistoryObject;
import vn.com.mimenix.projectbase.adapter.BaseViewHolder;

public class VegaIDRechargeContentHistoryViewHolder extends BaseViewHolder<HistoryObject> {
    private TextView mDescript;
    private TextView mDate;


    public VegaIDRechargeContentHistoryViewHolder(View itemView) {

        super(itemView);
        mDescript = itemView.findViewById(R.id.content_recharge_description);
        mDate = itemView.findViewById(R.id.content_recharge_date);
    }

    @Override
    public void bindView(final HistoryObject object) {
        mDescript.setText(object.mDescription);
        object.mDescription.split(",");
        // Expects date as a date part, a space, then a colon-separated time: "D 13:45:10" becomes
        // "13:45 - D". Text with no space or no colon makes an array index throw.
        String[] dateAndTime = object.date.split(" ");
        String[] times = dateAndTime[1].split(":");

        String date = times[0] + ":" + times[1] + " - " + dateAndTime[0];

        mDate.setText(date);
        Log.e("VEGAID", "SIZE VIEW HISTORY: "+itemView.getMeasuredHeight());

        // notify when the last item is bound
        if(this.getAdapter().getItemCount() - 1==this.getAdapterPosition() && object.mOnFinish!=null){
            object.mOnFinish.onFinish(getAdapterPosition());
        }
    }


}
