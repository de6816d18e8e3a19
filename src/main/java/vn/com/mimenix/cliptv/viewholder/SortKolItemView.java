/*
 * Shows one sort option as a label whose background color marks whether it is selected. A click
 * sends a broadcast through the holder's context with the action "SortOnClick", carrying the
 * option as JSON in the "data" extra. Whatever receiver is registered for that action decides how
 * to apply the sort.
 */
package vn.com.mimenix.cliptv.viewholder;

import android.content.Intent;
import android.view.View;

import butterknife.BindView;

import com.google.gson.Gson;
import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.adapter.multipleviewtype.VegaDataBinder;
import com.vn.fa.base.holder.VegaViewHolder;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.model.SortKol;
import vn.com.mimenix.cliptv.widget.VectorSupportTextView;

public class SortKolItemView extends VegaDataBinder<SortKol> {

    public SortKolItemView(SortKol data) {
        super(data);
    }

    @Override
    public BinderViewHolder newHolder(View rootView) {
        return new SortKolItemViewHolder(rootView);
    }

    @Override
    public void bindViewHolder(BinderViewHolder holder, int position) {
        SortKolItemViewHolder viewHolder = (SortKolItemViewHolder) holder;
        if (viewHolder != null) {
            viewHolder.tvSort.setText(data.getTitle());
            // Selection changes only the background color. Both branches set it, so a recycled
            // label never keeps the previous option's color.
            if (data.isSelected()) {
                viewHolder.tvSort.setBackgroundColor(
                        viewHolder.getContext().getResources().getColor(R.color.color_sort_selected));
            } else {
                viewHolder.tvSort.setBackgroundColor(
                        viewHolder.getContext().getResources().getColor(R.color.color_sort));
            }
            // The whole SortKol is serialized with Gson when the click happens, so the receiver
            // sees its state at that moment, including the selected flag.
            viewHolder.tvSort.setOnClickListener(v -> {
                Intent i = new Intent("SortOnClick");
                i.putExtra("data", new Gson().toJson(data));
                viewHolder.getContext().sendBroadcast(i);
            });
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_sort_kol;
    }

    public class SortKolItemViewHolder extends VegaViewHolder {
        @BindView(R.id.tvSort)
        VectorSupportTextView tvSort;

        public SortKolItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
