/*
 * Binds one KolVideo to a list row, using the same row layouts and holder shape as the
 * related-clip binder. bindViewHolder fills the thumbnail, the title, a description joined from
 * creator, relative time and watch count, and a duration label. It also wires a tap that opens
 * KolPlayerActivity for this video. Before starting the player, the tap empties the
 * application-wide listKolVideoPrev list; it starts the player directly rather than posting an
 * event.
 */
package vn.com.mimenix.cliptv.kol.viewholder;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.adapter.multipleviewtype.VegaDataBinder;
import com.vn.fa.base.holder.VegaViewHolder;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.kol.kolplayer.KolPlayerActivity;
import vn.com.mimenix.cliptv.model.KolVideo;
import vn.com.mimenix.cliptv.widget.VectorSupportTextView;

public class KolVideoViewHolder extends VegaDataBinder<KolVideo> {

    public KolVideoViewHolder(KolVideo data) {
        super(data);
    }

    @Override
    public int getLayoutResource() {
        // Tablets get a separate row layout, and both layouts must hold the four ids bound below.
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
        // A null thumb goes straight to the default drawable. Otherwise that drawable stands in
        // while loading and on error.
        if (data.getThumb() != null) {
            Glide.with(itemViewHolder.getContext()).load(data.getThumb()).apply(new RequestOptions().error(R.drawable.ic_thumb_default).placeholder(R.drawable.ic_thumb_default)).into(itemViewHolder.ivKolVideolAvatar);
        } else {
            Glide.with(itemViewHolder.getContext()).load(R.drawable.ic_thumb_default).into(itemViewHolder.ivKolVideolAvatar);
        }
        itemViewHolder.tvKolVideolTitle.setText(data.getTitle());

        // A null value in any of the three parts appears as "null" in the joined text.
        itemViewHolder.tvKolDescription.setText(data.getAdminCp() + " - " + data.getTimeDiff() + " - " + data.getWatchNumber());

        // Duration is in seconds, and secondsPastHour is the remainder within the hour. For example, 3725
        // gives hh=1, mm=2, seconds=5 and shows "01:02:05", while 125 shows "02:05".
        long total = data.getDuration();
        long secondsPastHour = total % 3600;
        long hh = (total - secondsPastHour) / 3600;
        long seconds = secondsPastHour % 60;
        long mm = (secondsPastHour - seconds) / 60;
        if (hh > 0) {
            itemViewHolder.tvKolTime.setText(new StringBuilder().append((hh < 10L) ? "0" + hh :
                    hh).append(":").append((mm < 10L) ? ("0" + mm) : mm)
                    .append(":").append(seconds < 10L ? "0" + seconds : seconds));
        } else {
            itemViewHolder.tvKolTime.setText(new StringBuilder().append((mm < 10L) ? ("0" + mm) : mm)
                    .append(":").append(seconds < 10L ? "0" + seconds : seconds));
        }

        itemViewHolder.itemView.setOnClickListener(v -> {
            // The list is cleared before the player starts, so the player opened from this row
            // begins with an empty listKolVideoPrev.
            ClipApplication.listKolVideoPrev.clear();
            Intent intent = new Intent(v.getContext(), KolPlayerActivity.class);
            // The video id travels under the key "id", and the receiving activity must read it
            // with the same key.
            intent.putExtra("id", data.getId());
            v.getContext().startActivity(intent);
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
