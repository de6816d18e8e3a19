/*
 * Binds one ListItemDetail to a list row. getLayoutResource supplies the layout, and newHolder
 * wraps it in an ItemViewHolder sized to the landscape item dimensions. Each bind loads the
 * thumbnail, sets the title, shows or hides a formatted duration label and attaches a click
 * handler to the play frame. The handler sends a DETAIL_CLICK DetailEvent through the holder. The
 * row layout must contain every id the holder binds.
 */
package vn.com.mimenix.cliptv.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.fa.loader.widget.FAImageView;
import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.adapter.multipleviewtype.VegaDataBinder;
import com.vn.fa.base.holder.VegaViewHolder;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.base.SizeUtils;
import vn.com.mimenix.cliptv.event.DetailEvent;
import vn.com.mimenix.cliptv.model.ListItemDetail;

public class ItemListDetailViewHoder extends VegaDataBinder<ListItemDetail>{
    public ItemListDetailViewHoder(ListItemDetail data) {
        super(data);
    }

    @Override
    public BinderViewHolder newHolder(View view) {
        return new ItemViewHolder(view);
    }

    @Override
    public void bindViewHolder(BinderViewHolder vh, final int position) {
        final ItemViewHolder viewHolder = (ItemViewHolder) vh;
        viewHolder.ll_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // data is this binder's own item, not one looked up by position, so the event
                // always carries the item this binder wraps.
                viewHolder.sendEvent(new DetailEvent(DetailEvent.Type.DETAIL_CLICK, data));
            }
        });
        // Both branches fall back to the default thumb on error; only a non-empty thumb also gets
        // it as the placeholder while loading.
        if(data.getThumb()!=null && data.getThumb().length()>0){
            viewHolder.img_thumc
                    .placeholder(R.drawable.ic_thumb_default)
                    .error(R.drawable.ic_thumb_default)
                    .loadImage(data.getThumb());
        }else{
            viewHolder.img_thumc.error(R.drawable.ic_thumb_default).loadImage(data.getThumb());
        }
        viewHolder.title_item_colletion.setText(data.getTitle());
        // getDuration is treated as seconds; a value of zero or less hides the label entirely.
        if(data != null && data.getDuration() > 0){
            viewHolder.tv_timec.setVisibility(View.VISIBLE);
            //Calculations
            String timePlay = "";
            long secPlay = data.getDuration();
            long hours = secPlay / 3600;
            long minutes = ((secPlay % 3600)/60);
            long seconds = secPlay % 60;

            long minutesFull = secPlay/60;

            // minutesFull >= 60 means at least one hour. For example, 3725 s gives hours 1,
            // minutes 2, seconds 5 and shows 1:02:05, while 125 s shows 02:05; hours are never
            // zero-padded.
            if(minutesFull>=60){
                timePlay = String.format("%d:%02d:%02d", hours, minutes,seconds);
                viewHolder.tv_timec.setText(timePlay);

            }else{
                timePlay = String.format("%02d:%02d", minutes, seconds);
                viewHolder.tv_timec.setText(timePlay);
            }
        }else{
            viewHolder.tv_timec.setVisibility(View.GONE);
        }


    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_list_detail;
    }

    public class ItemViewHolder extends VegaViewHolder {
        @BindView(R.id.tv_timec) TextView tv_timec;
        @BindView(R.id.img_thumc)  FAImageView img_thumc;
        @BindView(R.id.playc) ImageView playc;
        @BindView(R.id.title_item_colletion) TextView title_item_colletion;
        @BindView(R.id.ll_play) FrameLayout ll_play;
        public ItemViewHolder(final View view) {
            super(view);
            // Each row gets a fixed size: the landscape item width and height from SizeUtils. This
            // replaces any size the layout file sets.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) SizeUtils.getInstance().widthItemLanscape(), (int) SizeUtils.getInstance().heightItemLanscape(view.getContext()));
            view.setLayoutParams(layoutParams);
        }
    }
}
