/*
 * Binds one Clip to a row in a multi-view-type list. getLayoutResource picks the tablet or phone
 * row layout, newHolder wraps the inflated view in itemViewHolder, and bindViewHolder fills the
 * thumbnail, title, description line and duration from the held data. A tap on the row does not
 * open a screen itself: it posts a KolEvent on the default EventBus carrying the clip id, and
 * whichever subscriber listens decides what happens.
 */
package vn.com.mimenix.cliptv.kol.viewholder;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.adapter.multipleviewtype.VegaDataBinder;
import com.vn.fa.base.holder.VegaViewHolder;

import org.greenrobot.eventbus.EventBus;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.event.KolEvent;
import vn.com.mimenix.cliptv.model.Clip;
import vn.com.mimenix.cliptv.widget.VectorSupportTextView;

public class KolRelateViewHolder extends VegaDataBinder<Clip> {

    public KolRelateViewHolder(Clip data) {
        super(data);
    }

    @Override
    public int getLayoutResource() {
        if (ClipApplication.getInstance().isTablet()) {
            return R.layout.item_kol_video_category_tablet;
        }
        return R.layout.item_kol_video_category;
    }

    @Override
    public BinderViewHolder newHolder(View v) {
        return new itemViewHolder(v);
    }

    @Override
    public void bindViewHolder(BinderViewHolder holder, int position) {
        final itemViewHolder itemViewHolder = (itemViewHolder) holder;
        // A clip with no thumb loads the default drawable directly. A clip with a thumb URL shows
        // that same drawable while loading and again if loading fails.
        if (data.getThumb() != null) {
            Glide.with(itemViewHolder.getContext()).load(data.getThumb()).apply(new RequestOptions().error(R.drawable.ic_thumb_default).placeholder(R.drawable.ic_thumb_default)).into(itemViewHolder.ivKolVideolAvatar);
        } else {
            Glide.with(itemViewHolder.getContext()).load(R.drawable.ic_thumb_default).into(itemViewHolder.ivKolVideolAvatar);
        }
        itemViewHolder.tvKolVideolTitle.setText(data.getTitle());

        // The creator name comes from the admin_cp object when it is present, else from the flat
        // admin_cp_name field. Any null part is joined as the text "null".
        itemViewHolder.tvKolDescription.setText((data.getAdmin_cp() != null ? data.getAdmin_cp().getName() : data.getAdmin_cp_name()) + " - " + data.getTime_diff() + " - " + data.getWatch_number());

        // Duration is in seconds. secondsPastHour holds the remainder within the hour, not a count of
        // hours. For example, 3725 gives remainder 125, hh=1, mm=2, seconds=5 and shows
        // "01:02:05".
        long total = data.getDuration();
        long secondsPastHour = total % 3600;
        long hh = (total - secondsPastHour) / 3600;
        long seconds = secondsPastHour % 60;
        long mm = (secondsPastHour - seconds) / 60;
        // Clips under one hour drop the hour part, so 59 seconds shows "00:59". Hours are padded
        // to two digits but not capped, so 360000 seconds shows "100:00:00".
        if (hh > 0) {
            itemViewHolder.tvKolTime.setText(new StringBuilder().append((hh < 10L) ? "0" + hh :
                    hh).append(":").append((mm < 10L) ? ("0" + mm) : mm)
                    .append(":").append(seconds < 10L ? "0" + seconds : seconds));
        } else {
            itemViewHolder.tvKolTime.setText(new StringBuilder().append((mm < 10L) ? ("0" + mm) : mm)
                    .append(":").append(seconds < 10L ? "0" + seconds : seconds));
        }

        itemViewHolder.itemView.setOnClickListener(v -> {
            // data is the clip held by this binder, so the event carries the id of the clip that
            // was bound when the listener was set.
            EventBus.getDefault().post(new KolEvent(KolEvent.Type.CHANGE_KOL_VIDEO_CLICK, data.getId()));
        });
    }

    public class itemViewHolder extends VegaViewHolder {
        @BindView(R.id.tvKolVideolTitle)
        VectorSupportTextView tvKolVideolTitle;
        @BindView(R.id.tvKolDescription)
        VectorSupportTextView tvKolDescription;
        @BindView(R.id.tvKolTime)
        VectorSupportTextView tvKolTime;
        @BindView(R.id.ivKolVideolAvatar)
        ImageView ivKolVideolAvatar;

        public itemViewHolder(View v) {
            super(v);
        }
    }
}
