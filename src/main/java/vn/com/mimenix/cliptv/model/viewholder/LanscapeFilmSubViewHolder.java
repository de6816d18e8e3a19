/*
 * Fills one landscape card from a HomeObject. The card shows a thumbnail, title and season lines,
 * a channel name or clip duration label, a watch-progress bar, an episode count and two badge
 * images. newHolder creates the itemViewHolder, and bindViewHolder then sets the state of each of
 * its views on every bind, because holders are reused between items. The same viewBlur overlay is
 * switched by several blocks in turn, so the last block that runs decides whether it shows.
 * Reordering those blocks changes the result. A tap posts two events that carry the item.
 */
package vn.com.mimenix.cliptv.model.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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

public class LanscapeFilmSubViewHolder extends VegaDataBinder<HomeObject> {


    public LanscapeFilmSubViewHolder(HomeObject data) {
        super(data);
    }

    @Override
    public BinderViewHolder newHolder(View itemView) {
        return new itemViewHolder(itemView);
    }

    @Override
    public void bindViewHolder(BinderViewHolder vegaBinderViewHolder, int position) {
        // The cast holds only for holders built by newHolder above.
        final itemViewHolder viewHolder = (itemViewHolder) vegaBinderViewHolder;


        // With no thumb URL a load still pending for a recycled holder is cancelled and the
        // default image shows.
        if(data.getThumb() != null && data.getThumb().length() > 0) {
            viewHolder.imgThumb
                    .placeholder(R.drawable.ic_thumb_default)
                    .error(R.drawable.ic_thumb_default)
                    .loadImage(data.getThumb());
        } else {
            viewHolder.imgThumb.error(R.drawable.ic_thumb_default).loadImage(data.getThumb());
        }

        // Both text lines are hidden first, so a reused holder keeps no title from its last item.
        // The branches below then show only what this item needs.
        viewHolder.titleFilm.setVisibility(View.GONE);
        viewHolder.nameSeason.setVisibility(View.GONE);
        if (data.getType() == Type.LIVE_CHANNEL) {
            viewHolder.titleFilm.setVisibility(View.GONE);
        } else {
            if (data.getParent() != null) {

                // A parent that is a film but not a series gets one title line. contentParentTitle
                // is used when it is non-empty; otherwise content_title is used.
                if (data.getParent().isFilm() && !data.getParent().isSeries()) {
                    viewHolder.nameSeason.setVisibility(View.GONE);
                    viewHolder.titleFilm.setVisibility(View.VISIBLE);
                    viewHolder.titleFilm.setText(data.getParent().getContentParentTitle() != null && data.getParent().getContentParentTitle().length() > 0 ? data.getParent().getContentParentTitle() : String.valueOf(data.getParent().getContent_title()));
                } else {
                    // Series, and parents that are not films, show the display title, falling back
                    // to content_title, plus an optional season line.
                    String filmTitle;
                    if (data.getParent().getContent_title_display() != null && data.getParent().getContent_title_display().length() > 0) {
                        filmTitle = data.getParent().getContent_title_display();
                    } else {
                        filmTitle = data.getParent().getContent_title();
                    }

                    String seasonTitle = data.getParent().getSeasonTitle();

                    // The two lines share the space. With a season, each line gets one line of
                    // text; without one, the title gets two lines.
                    if (TextUtils.isEmpty(seasonTitle)) {
                        viewHolder.nameSeason.setVisibility(View.GONE);
                        viewHolder.titleFilm.setMaxLines(2);
                    } else {
                        viewHolder.titleFilm.setMaxLines(1);
                        viewHolder.nameSeason.setVisibility(View.VISIBLE);
                        viewHolder.nameSeason.setText(seasonTitle);
                    }
                    // With no film title, the season line takes both lines.
                    if (TextUtils.isEmpty(filmTitle)) {
                        viewHolder.nameSeason.setMaxLines(2);
                        viewHolder.titleFilm.setVisibility(View.GONE);
                    } else {
                        viewHolder.nameSeason.setMaxLines(1);
                        viewHolder.titleFilm.setVisibility(View.VISIBLE);
                        viewHolder.titleFilm.setText(filmTitle);
                    }
                }


            } else {

                // An item with no parent shows its own title on up to two lines.
                viewHolder.nameSeason.setVisibility(View.GONE);
                viewHolder.titleFilm.setVisibility(View.VISIBLE);
                viewHolder.titleFilm.setMaxLines(2);
                viewHolder.titleFilm.setText(data.getTitle());
            }

        }

        viewHolder.rootView.setOnClickListener(view -> {
            // HomeEvent is posted first and FavoriteEvent second, and both carry the same data.
            viewHolder.sendEvent(new HomeEvent(HomeEvent.Type.CLICK_ITEM_HOME_PAGE, data));
            viewHolder.sendEvent(new FavoriteEvent(FavoriteEvent.Type.FAVORITE_CLICK, data));
        });

        //----Channel name
        if (data.getType() == Type.LIVE_CHANNEL) {
            // A live channel shows its name over the blur overlay.
            viewHolder.nameChanel.setVisibility(View.VISIBLE);
            viewHolder.viewBlur.setVisibility(View.VISIBLE);
            viewHolder.nameChanel.setText(data.getLive_channel_name());
        } else {
            viewHolder.viewBlur.setVisibility(View.GONE);
            viewHolder.nameChanel.setVisibility(View.GONE);
        }
        // -----thoi luong
        if (data.getType() == Type.CLIP) {
            // Clip duration is in seconds. For example 754 gives "12:34" and 3725 gives 1 h, 2
            // min, 5 s, so "1:02:05". The hour form is used from 3600 seconds on.
            viewHolder.nameChanel.setVisibility(View.VISIBLE);
            viewHolder.viewBlur.setVisibility(View.GONE);
            // An empty duration counts as 0. Text that is not a number makes parseDouble throw
            // NumberFormatException.
            double totalS = TextUtils.isEmpty(data.getDuration()) ? 0 : Double.parseDouble(data.getDuration());
            int hours = (int) (totalS / 3600);
            int minutes = (int) ((totalS % 3600) / 60);
            int seconds = (int) (totalS % 60);
            String durationText = totalS >= 3600 ? String.format("%d:%02d:%02d", hours, minutes, seconds) : String.format("%02d:%02d", minutes, seconds);
            viewHolder.nameChanel.setText(durationText);
            // A zero duration hides the label and the overlay, so no "00:00" is shown.
            if (totalS == 0) {
                viewHolder.viewBlur.setVisibility(View.GONE);
                viewHolder.nameChanel.setVisibility(View.GONE);
            }

        } else {
            viewHolder.viewBlur.setVisibility(View.GONE);
            viewHolder.nameChanel.setVisibility(View.GONE);
        }

        // percent is kept for the episode block further down, where a value above 0 keeps the
        // overlay visible.
        long percent = 0;
        if (data.getSuggest() != null) {
            percent = 0;
            hideBlurProcess(viewHolder, false);
            float hisDuration = data.getSuggest().getHisDuration();
            float contentTotalDuration = data.getSuggest().getContentTotalDuration();

            if (hisDuration != 0 && contentTotalDuration != 0) {
                // The percentage is cut down to a whole number. For example, 30 watched of 120
                // gives 25. Anything under 1% gives 0, which hides the bar and the overlay.
                percent = (long) (((hisDuration / contentTotalDuration) * 100));
                if (percent > 0) {
                    hideBlurProcess(viewHolder, false);
                    viewHolder.progress.setProgress((int) percent);
                } else {
                    hideBlurProcess(viewHolder, true);
                }
            } else {
                hideBlurProcess(viewHolder, true);
            }
        } else {
            // With no suggestion the bar is hidden, but the overlay keeps whatever state the
            // blocks above gave it.
            viewHolder.progress.setVisibility(View.INVISIBLE);
        }

        //------Set so tap
        if (data.getIs_series() == 1 && data.getDuration() != null) {
            viewHolder.viewBlur.setVisibility(View.VISIBLE);
            viewHolder.so_tap_phim.setVisibility(View.VISIBLE);
            viewHolder.so_tap_phim.setText(data.getDuration());
            if (data.getEpisodes_status() == 1) {
                Glide.with(viewHolder.getContext())
                        .load(R.drawable.ic_films_new)
                        .into(viewHolder.img_logo_films_new);
            } else {
                // Loading a transparent color clears a "new" badge that a reused holder may still
                // show.
                Glide.with(viewHolder.getContext())
                        .load(R.color.transparent)
                        .into(viewHolder.img_logo_films_new);
            }
        } else {
            Glide.with(viewHolder.getContext())
                    .load(R.color.transparent)
                    .into(viewHolder.img_logo_films_new);
            // For other items the overlay stays only when progress shows, or when the channel or
            // duration label is visible with text.
            if (percent > 0) {
                viewHolder.viewBlur.setVisibility(View.VISIBLE);
            } else if (viewHolder.nameChanel.getVisibility() != View.VISIBLE || TextUtils.isEmpty(viewHolder.nameChanel.getText())) {
                viewHolder.viewBlur.setVisibility(View.GONE);
            } else {
                viewHolder.viewBlur.setVisibility(View.VISIBLE);
            }
            viewHolder.so_tap_phim.setVisibility(View.GONE);
        }

        // The free-course badge appears only for non-series items with episodes_status 2; every
        // other item gets a transparent image in its place.
        if (data.getIs_series() != 1 && data.getEpisodes_status() == 2) {

            Glide.with(viewHolder.getContext())
                    .load(R.drawable.ic_free_course)
                    .into(viewHolder.img_course_free);
        } else {
            Glide.with(viewHolder.getContext())
                    .load(R.color.transparent)
                    .into(viewHolder.img_course_free);
        }


    }

    /**
     * Showing the bar also shows the overlay, and hiding it removes the overlay. INVISIBLE keeps
     * the bar's space in the layout, while GONE takes the overlay out of the layout.
     */
    private void hideBlurProcess(itemViewHolder holder, boolean hide) {
        if (!hide) {
            holder.progress.setVisibility(View.VISIBLE);
        } else {
            holder.progress.setVisibility(View.INVISIBLE);
        }
        holder.viewBlur.setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_fragment_home_film;
    }

    public class itemViewHolder extends VegaViewHolder {
        @BindView(R.id.rootView)
        LinearLayout rootView;
        @BindView(R.id.thumb_film)
        FAImageView imgThumb;
        @BindView(R.id.title_film)
        TextView titleFilm;
        @BindView(R.id.name_chanel)
        TextView nameChanel;
        @BindView(R.id.play)
        ImageView imgPlay;
        @BindView(R.id.progress)
        ProgressBar progress;
        @BindView(R.id.title_season)
        TextView nameSeason;
        @BindView(R.id.view_blur)
        View viewBlur;
        @BindView(R.id.so_tap_phim)
        TextView so_tap_phim;
        @BindView(R.id.img_logo_films_new)
        ImageView img_logo_films_new;
        @BindView(R.id.img_course_free)
        ImageView img_course_free;

        public itemViewHolder(View itemView) {
            super(itemView);
            // The card width comes from SizeUtils, and the height fills the row.
            rootView.setLayoutParams(new ViewGroup.LayoutParams((int) SizeUtils.getInstance().widthItemLanscape(), ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }
}
