/*
 * Renders one gift-history entry as a list row. The framework asks newHolder for a holder over the
 * layout from getLayoutResource, and then bindViewHolder fills it from the HistoryGiftObject given
 * to the constructor. Tapping the row sends a HistoryGiftScreenEvent of type SELECT_ITEM that
 * carries that object, so whoever receives that event handles the selection.
 */
package vn.com.mimenix.cliptv.event_hot_summer.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.base.holder.VegaBinderView;
import com.vn.fa.base.holder.VegaViewHolder;
import com.vn.fa.base.widget.AutoResizeImageView;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.event.HistoryGiftScreenEvent;
import vn.com.mimenix.cliptv.model.HistoryGiftObject;

public class HistoryGiftViewholder extends VegaBinderView<HistoryGiftObject> {
    public HistoryGiftViewholder(HistoryGiftObject data) {
        super(data);
    }
    @Override
    public void bindViewHolder(BinderViewHolder vh, int position) {
        // The cast holds because newHolder only ever creates an ItemViewHolder for this binder.
        ItemViewHolder itemViewHolder = (ItemViewHolder) vh;
        // The wheel drawable shows while the image loads, and it also stays if loading fails.
        itemViewHolder.imgGift.placeholder(R.drawable.ic_wheel).error(R.drawable.ic_wheel).loadImage(data.getUrl());
        itemViewHolder.tvNameGift.setText(data.getNameGift());
        // The listener is set again on every bind, so a recycled row always sends the object it
        // currently shows.
        itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendEvent(new HistoryGiftScreenEvent(HistoryGiftScreenEvent.Type.SELECT_ITEM, data));
            }
        });
    }

    @Override
    public BinderViewHolder newHolder(View itemView) {
        return new ItemViewHolder(itemView);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.history_gift_viewholder;
    }

    public class ItemViewHolder extends VegaViewHolder {

        @BindView(R.id.img_gift)
        AutoResizeImageView imgGift;
        @BindView(R.id.tv_name_gift)
        TextView tvNameGift;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
