/*
 * Shows one HistoryBonusPoint as a list row. newHolder wraps the inflated item_history_bonus view
 * in the inner ViewHolder, and bindViewHolder copies the title, datetime, point and payment text
 * into its four TextViews. The holder created last is kept in a field so that getHolder can return
 * it; it is null until newHolder runs.
 */
package vn.com.mimenix.cliptv.model.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.adapter.multipleviewtype.VegaDataBinder;
import com.vn.fa.base.holder.VegaViewHolder;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.model.HistoryBonusPoint;

public class HistoryBonusPointViewHolder extends VegaDataBinder<HistoryBonusPoint> {
    private ViewHolder holder;

    public HistoryBonusPointViewHolder(HistoryBonusPoint data) {
        super(data);
    }

    @Override
    public BinderViewHolder newHolder(View v) {
        holder = new ViewHolder(v);
        return holder;
    }

    public ViewHolder getHolder() {
        return holder;
    }

    @Override
    public void bindViewHolder(BinderViewHolder holder, int position) {
        try {
            // A holder of another type raises ClassCastException, which is only logged, and the
            // row's views keep their earlier text.
            ViewHolder vh = (ViewHolder) holder;
            vh.tvTitle.setText(data.getTitle());
            vh.tvDate.setText(data.getDatetime());
            vh.tvPoint.setText(data.getPoint());
            // The payment value goes into the view bound as tvOrder.
            vh.tvOrder.setText(data.getPayment());
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_history_bonus;
    }


    /**
     * Its fields are public and are filled by the matching binding class from the ids in the
     * annotations.
     */
    public class ViewHolder extends VegaViewHolder {
        @BindView(R.id.tvTitle)
        public TextView tvTitle;
        @BindView(R.id.tvDate)
        public TextView tvDate;
        @BindView(R.id.tvPoint)
        public TextView tvPoint;
        @BindView(R.id.tvOrder)
        public TextView tvOrder;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
