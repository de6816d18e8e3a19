/*
 * Binds one HomeObject to a portrait card. The card shows a thumbnail, a rank badge, a channel
 * name or clip duration, watch progress, a schedule status, series badges and a free-course badge,
 * and it sends click events. The adapter calls newHolder to wrap the view inflated from
 * getLayoutResource in an itemViewHolder, then calls bindViewHolder with that holder;
 * bindViewHolder reads the binder's inherited data field. Almost every view gets its visibility or
 * image set in both branches of its condition, so a reused holder does not keep the previous
 * item's state.
 */
package vn.com.mimenix.cliptv.model.viewholder;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.fa.loader.widget.FAImageView;
import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.adapter.multipleviewtype.VegaDataBinder;
import com.vn.fa.base.holder.VegaViewHolder;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.base.SizeUtils;
import vn.com.mimenix.cliptv.event.FavoriteEvent;
import vn.com.mimenix.cliptv.event.HomeEvent;
import vn.com.mimenix.cliptv.model.HomeObject;
import vn.com.mimenix.cliptv.model.Type;
import vn.com.mimenix.cliptv.utils.DateTimeUtil;

public class PortraitFilmsSubViewholder extends VegaDataBinder<HomeObject> {


    public PortraitFilmsSubViewholder(HomeObject data) {
        super(data);
    }

    @Override
    public BinderViewHolder newHolder(View itemView) {
        return new PortraitFilmsSubViewholder.itemViewHolder(itemView);
    }

    @Override
    public void bindViewHolder(BinderViewHolder holder, int position) {
        // The cast throws ClassCastException if the adapter passes a holder that newHolder did not
        // create.
        final PortraitFilmsSubViewholder.itemViewHolder viewHolder = (PortraitFilmsSubViewholder.itemViewHolder) holder;

        // A null or empty thumb cancels a load still pending for the previous item and shows the
        // default image.
        if (data.getThumb() != null && data.getThumb().length() > 0) {
            // The placeholder shows while the image loads, and the same default image replaces it
            // if the load fails.
            viewHolder.imgThumb
                    .placeholder(R.drawable.bg_package_default)
                    // if image load fail
                    .error(R.drawable.bg_package_default)
                    .loadImage(data.getThumb());
        } else {
            viewHolder.imgThumb.error(R.drawable.bg_package_default).loadImage(data.getThumb());
        }
        // Both branches hide the title view; only items that are not live channels get the title
        // text written into it.
        if (data.getType() == Type.LIVE_CHANNEL) {
            viewHolder.titleFilm.setVisibility(View.GONE);
        } else {
            viewHolder.titleFilm.setVisibility(View.GONE);
            viewHolder.titleFilm.setText(data.getTitle());
        }
        // A new listener replaces the old one on every bind, so a click always reports the item
        // bound last. It logs the type, then sends HomeEvent before FavoriteEvent.
        viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("type", data.getType().toString());
                viewHolder.sendEvent(new HomeEvent(HomeEvent.Type.CLICK_ITEM_HOME_PAGE, data));
                viewHolder.sendEvent(new FavoriteEvent(FavoriteEvent.Type.FAVORITE_CLICK, data));
            }
        });
        if (data.getType() == Type.FILM) {
            // Rank is compared as a string, so only null or the exact text "0.0" hides the badge;
            // a rank of "3" shows the badge with the text 3.
            if ((data.getRank() == null) || data.getRank().equals("0.0")) {
                viewHolder.constTop.setVisibility(View.GONE);
            } else {
                viewHolder.constTop.setVisibility(View.VISIBLE);
                viewHolder.tvPosition.setText("" + data.getRank());
            }
        } else {
            viewHolder.constTop.setVisibility(View.GONE);
        }
        // Two blocks in a row set nameChanel. The CLIP block runs last and sets visibility again,
        // except for live channels, which keep the channel name set above.
        if (data.getType() == Type.LIVE_CHANNEL) {
            viewHolder.nameChanel.setVisibility(View.VISIBLE);
            viewHolder.nameChanel.setText(data.getLive_channel_name());
        } else {
            viewHolder.nameChanel.setVisibility(View.GONE);
        }
        if (data.getType() == Type.CLIP && data.getDuration() != null) {
            viewHolder.nameChanel.setVisibility(View.VISIBLE);
            viewHolder.nameChanel.setText(data.getDuration());
        } else if (data.getType() != Type.LIVE_CHANNEL) {
            viewHolder.nameChanel.setVisibility(View.GONE);
        }
        // When getSuggest() is null the progress bar is hidden.
        if (data.getSuggest() != null) {
            viewHolder.progress.setVisibility(View.VISIBLE);
            // Both durations must be non-zero, which also rules out division by zero. Multiplying
            // by 100L before dividing keeps the percentage from truncating to 0: 300 watched of
            // 1200 gives 30000 / 1200 = 25.
            if (data.getSuggest().getHisDuration() != 0 && data.getSuggest().getContentTotalDuration() != 0) {
                long phanTram = data.getSuggest().getHisDuration() * 100L / data.getSuggest().getContentTotalDuration();
                viewHolder.progress.setProgress((int) phanTram);
            } else {
                viewHolder.progress.setProgress(0);
            }
        } else {
            // INVISIBLE rather than GONE keeps the bar's space, so cards with and without history
            // keep the same layout.
            viewHolder.progress.setVisibility(View.INVISIBLE);
        }
        if (data.getType() == Type.LIVE_CHANNEL_SCHEDULE) {
            // Passes "~" together with the item's start and end timestamps and uses the view's
            // context; the returned string is shown as is.
            String status = DateTimeUtil.getTvProgramStatus("~", data.getStart_timestamp(), data.getEnd_timestamp(), viewHolder.timePlay.getContext());
            viewHolder.timePlay.setVisibility(View.VISIBLE);
            viewHolder.timePlay.setText(status);
            // Schedule items get a single-line title to leave room for the status line; every
            // other type is reset to two lines.
            viewHolder.titleFilm.setSingleLine();
        } else {
            viewHolder.timePlay.setVisibility(View.GONE);
            viewHolder.titleFilm.setLines(2);
        }
        // For series, the episode label and blur overlay are hidden in both sub-branches, although
        // the label text is still set when a duration exists. The new-episodes badge appears only
        // when episodes_status is 1. Loading the transparent color clears an image left by an
        // earlier item. Non-series items clear only the badge and leave viewBlur and so_tap_phim
        // visibility as it was.
        if (data.getIs_series()==1) {
            if(data.getDuration()!= null) {
                viewHolder.viewBlur.setVisibility(View.GONE);
                viewHolder.so_tap_phim.setVisibility(View.GONE);
                viewHolder.so_tap_phim.setText(data.getDuration());
                if(data.getEpisodes_status()==1){
                    Glide.with(viewHolder.getContext())
                            .load(R.drawable.ic_films_new)
                            .into(viewHolder.img_logo_films_new);
                }else{
                    Glide.with(viewHolder.getContext())
                            .load(R.color.transparent)
                            .into(viewHolder.img_logo_films_new);
                }
            }else{
                Glide.with(viewHolder.getContext())
                        .load(R.color.transparent)
                        .into(viewHolder.img_logo_films_new);
                viewHolder.viewBlur.setVisibility(View.GONE);
                viewHolder.so_tap_phim.setVisibility(View.GONE);
            }
        }else{
            Glide.with(viewHolder.getContext())
                    .load(R.color.transparent)
                    .into(viewHolder.img_logo_films_new);
        }
        // The free-course badge shows only for items that are not series and have episodes_status
        // 2; every other case clears it to transparent.
        if( data.getIs_series()!=1 && data.getEpisodes_status() == 2){
            Glide.with(viewHolder.getContext())
                    .load(R.drawable.ic_free_course)
                    .into(viewHolder.img_course_free);
        }else{
            Glide.with(viewHolder.getContext())
                    .load(R.color.transparent)
                    .into(viewHolder.img_course_free);
        }
    }

    @Override
    public int getLayoutResource() {
        // The inflated layout must contain every id that itemViewHolder binds, or the binding
        // lookup throws.
        return R.layout.portrait_item_fragment_home_film;
    }

    public class itemViewHolder extends VegaViewHolder {
        @BindView(R.id.thumb_film)
        FAImageView imgThumb;

        @BindView(R.id.title_film)
        TextView titleFilm;
        @BindView(R.id.progress)
        ProgressBar progress;
        @BindView(R.id.name_chanel)
        TextView nameChanel;
        @BindView(R.id.play)
        ImageView imgPlay;
        @BindView(R.id.time_play)
        TextView timePlay;

        @BindView(R.id.view_blur)
        View viewBlur;

        @BindView(R.id.const_top)
        View constTop;
        @BindView(R.id.tvPosition)
        TextView tvPosition;

        @BindView(R.id.rootView)
        RelativeLayout rootView;

        @BindView(R.id.so_tap_phim)
        TextView so_tap_phim;

        @BindView(R.id.img_logo_films_new)
        ImageView img_logo_films_new;

        @BindView(R.id.img_course_free)
        ImageView img_course_free;


        public itemViewHolder(View itemView) {
            super(itemView);
            // The size comes from SizeUtils once, when the holder is created, so every card built
            // by this binder gets the same width and height no matter what item it later shows.
            itemView.setLayoutParams(new ViewGroup.LayoutParams(SizeUtils.getInstance().widthItemPortrait(), SizeUtils.getInstance().heightItemPortrait(itemView.getContext())));
        }
    }
}
