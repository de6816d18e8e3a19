/*
 * Binds one HomeObject to a landscape home row. newHolder creates an itemViewHolder, whose
 * constructor sizes the row for the hosting screen and records the original look of the channel
 * label. bindViewHolder then fills the thumbnail, titles, labels, progress bar and badges. Holders
 * are recycled, so bindViewHolder first resets visibility and label styling, then works through
 * the item's type, parent and admin_cp_name fields, with later blocks overriding earlier ones.
 * Badge images are cleared by loading a transparent color with Glide, and clicking the row sends a
 * HomeEvent and then a FavoriteEvent carrying the item.
 */
package vn.com.mimenix.cliptv.home.viewholder;

import android.graphics.drawable.Drawable;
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
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.base.SizeUtils;
import vn.com.mimenix.cliptv.event.FavoriteEvent;
import vn.com.mimenix.cliptv.event.HomeEvent;
import vn.com.mimenix.cliptv.home.HomeDetailTopicActivity;
import vn.com.mimenix.cliptv.model.HomeObject;
import vn.com.mimenix.cliptv.model.Type;

public class LanscapeFilmSubHomeViewHolder extends VegaDataBinder<HomeObject> {

    public LanscapeFilmSubHomeViewHolder(HomeObject data) {
        super(data);
    }

    @Override
    public BinderViewHolder newHolder(View view) {
        return new itemViewHolder(view);
    }

    @Override
    public void bindViewHolder(BinderViewHolder bViewHolder, int position) {


        // The cast assumes the holder was created by this binder's newHolder.
        final itemViewHolder viewHolder = (itemViewHolder) bViewHolder;

        // A null or empty thumb cancels a load still pending for the previous item and shows the
        // default image.
        if (data.getThumb() != null && data.getThumb().length() > 0) {
            viewHolder.imgThumb.placeholder(R.drawable.ic_thumb_default)
                    .error(R.drawable.ic_thumb_default)
                    .loadImage(data.getThumb());
        } else {
            viewHolder.imgThumb.error(R.drawable.ic_thumb_default).loadImage(data.getThumb());
        }

        // Defaults for a recycled holder: the title is shown, and the season line and KOL
        // description are hidden. The channel label's background and padding are restored to the
        // values the constructor captured, because the admin_cp_name branch below replaces them.
        viewHolder.titleFilm.setVisibility(View.VISIBLE);
        viewHolder.nameSeason.setVisibility(View.GONE);
        viewHolder.tvKolDescription.setVisibility(View.GONE);
        viewHolder.nameChanel.setBackground(viewHolder.nameChanelBackground);
        viewHolder.nameChanel.setPadding(viewHolder.nameChanelPadding[0], viewHolder.nameChanelPadding[1], viewHolder.nameChanelPadding[2], viewHolder.nameChanelPadding[3]);
        // Live channels get no title line here; their channel name goes into nameChanel further
        // down.
        if (data.getType() == Type.LIVE_CHANNEL) {
            viewHolder.titleFilm.setVisibility(View.GONE);
            viewHolder.titleFilm.setText("");
        } else {
            if (data.getParent() != null) {
                // A single film (a film that is not a series) shows the parent's
                // contentParentTitle when it is non-empty, and otherwise falls back to
                // content_title.
                if(data.getParent().isFilm() && !data.getParent().isSeries()){
                    viewHolder.nameSeason.setVisibility(View.GONE);
                    viewHolder.titleFilm.setVisibility(View.VISIBLE);
                    String nameTitleMovie =  (data.getParent().getContentParentTitle() != null && data.getParent().getContentParentTitle().length()>0 ? data.getParent().getContentParentTitle(): data.getParent().getContent_title()) + "";
                    viewHolder.titleFilm.setText(nameTitleMovie);
                }
                else{
                    int lenSeason = 0;
                    if(data.getParent().getSeasonTitleDisplay()!= null){
                        lenSeason = data.getParent().getSeasonTitleDisplay().length();
                    }

                    String nameSeason = data.getParent().getSeasonTitle();
                    String title = (data.getParent().getContent_title_display() != null && data.getParent().getContent_title_display().length() > 0 ? data.getParent().getContent_title_display() : data.getParent().getContent_title());
                    // The season line appears only when it is non-empty and differs from the title
                    // when case is ignored. For example, season "Season 2" under title "Show"
                    // shows both lines, with the title held to one line. A season equal to the
                    // title is hidden, and the title may then use two lines.
                    if (!nameSeason.isEmpty() && !nameSeason.toLowerCase().equals(title.toLowerCase())) {
                        viewHolder.titleFilm.setMaxLines(1);
                        viewHolder.nameSeason.setVisibility(View.VISIBLE);
                        viewHolder.nameSeason.setText(nameSeason);




                    } else {
                        viewHolder.nameSeason.setVisibility(View.GONE);
                        viewHolder.titleFilm.setMaxLines(2);
                    }
                    // With an empty title, the season line gets two lines and the title is hidden.
                    // Otherwise the season line is limited to one line and the title text is set.
                    if (title.isEmpty()) {
                        viewHolder.nameSeason.setMaxLines(2);
                        viewHolder.titleFilm.setVisibility(View.GONE);
                    } else {

                        viewHolder.nameSeason.setMaxLines(1);
                        viewHolder.titleFilm.setVisibility(View.VISIBLE);
                        viewHolder.titleFilm.setText(title);
                    }
                }

            } else {
                // Items with no parent use their own title on up to two lines. When admin_cp_name
                // is set, the description joins the name, time_diff and watch_number with " - ".
                // The channel label then switches to the bg_kol_video_time background with 2 px
                // padding on every side, which the reset at the top undoes on the next bind.
                viewHolder.nameSeason.setVisibility(View.GONE);
                viewHolder.titleFilm.setVisibility(View.VISIBLE);
                viewHolder.titleFilm.setMaxLines(2);
                viewHolder.titleFilm.setText(data.getTitle());
                  if(data.getAdmin_cp_name() != null && !data.getAdmin_cp_name().isEmpty()){
                      viewHolder.tvKolDescription.setVisibility(View.VISIBLE);
                      viewHolder.tvKolDescription.setText(data.getAdmin_cp_name()+" - "+data.getTime_diff()+" - "+data.getWatch_number());
                      viewHolder.nameChanel.setBackground(viewHolder.getContext().getResources().getDrawable(R.drawable.bg_kol_video_time));
                      viewHolder.nameChanel.setPadding(2,2,2,2);
                  }else{
                      viewHolder.tvKolDescription.setVisibility(View.GONE);
                  }
            }
        }
        // This runs after every branch above and overrides its title visibility. parent_id "369"
        // hides the title, and any other id shows it, live channels included.
        if("369".equals(data.getParent_id())){
            viewHolder.titleFilm.setVisibility(View.GONE);
        }else {
            viewHolder.titleFilm.setVisibility(View.VISIBLE);
        }
        // The listener is replaced on every bind. Each click sends the HomeEvent before the
        // FavoriteEvent, both carrying this binder's data.
        viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewHolder.sendEvent(new HomeEvent(HomeEvent.Type.CLICK_ITEM_HOME_PAGE, data));
                viewHolder.sendEvent(new FavoriteEvent(FavoriteEvent.Type.FAVORITE_CLICK, data));
            }
        });


        // Live channels show their channel name in nameChanel; every other type has its text
        // cleared here.
        if (data.getType() == Type.LIVE_CHANNEL) {
            viewHolder.nameChanel.setVisibility(View.VISIBLE);
            viewHolder.viewBlur.setVisibility(View.GONE);
            viewHolder.nameChanel.setText(data.getLive_channel_name());
        } else {
            viewHolder.viewBlur.setVisibility(View.GONE);
            viewHolder.nameChanel.setVisibility(View.GONE);
            viewHolder.nameChanel.setText("");
        }



        // Clip duration is a string of seconds, parsed and then truncated to whole seconds. It is
        // shown as H:MM:SS when it reaches an hour, and as MM:SS otherwise. For example, 3725
        // gives 1 h, 2 min and 5 s, so "1:02:05"; 125.9 gives "02:05". Double.parseDouble throws
        // on a null or non-numeric string.
        if (data.getType() == Type.CLIP) {
            viewHolder.nameChanel.setVisibility(View.VISIBLE);
            viewHolder.viewBlur.setVisibility(View.GONE);
            double duration = Double.parseDouble(data.getDuration());

            long hours = (int) duration / 3600;
            long minutes = ((int) duration % 3600) / 60;
            long seconds = (int) duration % 60;

            String time = "";

            double minute = duration/60;
            if(hours > 0){
                time = String.format("%d:%02d:%02d", hours ,minutes, seconds);

            }else{
                time = String.format("%02d:%02d", minutes, seconds);
            }

            viewHolder.nameChanel.setText(time);
            // A zero duration hides the label and the blur instead of showing "00:00".
            if (duration == 0)  {
                viewHolder.viewBlur.setVisibility(View.GONE);
                viewHolder.nameChanel.setVisibility(View.GONE);
            }

        } else {
            viewHolder.viewBlur.setVisibility(View.GONE);
            viewHolder.nameChanel.setVisibility(View.VISIBLE);
        }

        /**
         * Progress
         */
        long progress = 0;
        // Watch progress is the watched share as a whole percent, truncated: 30 of 120 gives 25.
        // The bar and the blur are shown only for a positive percent. A missing suggestion, a zero
        // duration or a share below 1 percent hides the bar, removes the blur and leaves progress
        // at 0 for the checks below.
        if (data.getSuggest() != null) {
            hideBlurProcess(viewHolder,false);

            float hisDuration = data.getSuggest().getHisDuration();
            float contentTotalDuration = data.getSuggest().getContentTotalDuration();
            if (hisDuration != 0 && contentTotalDuration != 0) {
                progress = (long) ((hisDuration / contentTotalDuration) * 100);
                if (progress > 0) {
                    hideBlurProcess(viewHolder,false);
                    viewHolder.progress.setProgress( (int)progress );
                }else{
                    hideBlurProcess(viewHolder,true);
                }
            }
            else{
                hideBlurProcess(viewHolder,true);
            }
        } else {
            hideBlurProcess(viewHolder,true);
        }

        // Series with a duration reuse the duration text as the episode count in so_tap_phim.
        // episodes_status 1 adds the new-episodes badge; any other status loads a transparent
        // color in its place.
        if(data.getIs_series() == 1 && data.getDuration() != null) {
            viewHolder.viewBlur.setVisibility(View.GONE);
            viewHolder.so_tap_phim.setVisibility(View.VISIBLE);
            viewHolder.so_tap_phim.setText(data.getDuration());
            if (data.getEpisodes_status() == 1) {
                Glide.with(viewHolder.getContext())
                        .load(R.drawable.ic_films_new)
                        .into(viewHolder.img_logo_films_new);
            } else {
                Glide.with(viewHolder.getContext())
                        .load(R.color.transparent)
                        .into(viewHolder.img_logo_films_new);
            }
        } else {
            // Rows with admin_cp_name hide the progress bar and the blur, overriding what the
            // progress block set.
            if(data.getAdmin_cp_name() != null && !data.getAdmin_cp_name().isEmpty()){
                viewHolder.progress.setVisibility(View.INVISIBLE);
                viewHolder.viewBlur.setVisibility(View.GONE);

            }else {
                // For other non-series rows, the blur follows progress, or failing that, whether
                // nameChanel has text. parent_id "369" always removes the blur. For example, a
                // clip with no history but a "02:05" label still gets the blur.
                Glide.with(viewHolder.getContext())
                        .load(R.color.transparent)
                        .into(viewHolder.img_logo_films_new);
                if (progress > 0) {
                    if("369".equals(data.getParent_id())){
                        viewHolder.viewBlur.setVisibility(View.GONE);
                    }else {
                        viewHolder.viewBlur.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (TextUtils.isEmpty(viewHolder.nameChanel.getText())) {
                        viewHolder.viewBlur.setVisibility(View.GONE);
                    } else {
                        if("369".equals(data.getParent_id())){
                            viewHolder.viewBlur.setVisibility(View.GONE);
                        }else {
                            viewHolder.viewBlur.setVisibility(View.VISIBLE);
                        }
                    }
                }

                // The episode count is hidden on every non-series row without admin_cp_name.
                viewHolder.so_tap_phim.setVisibility(View.GONE);
            }
        }
        // The free-course badge appears only on non-series rows with episodes_status 2; all other
        // rows load a transparent color into it.
        if(data.getIs_series() != 1 && data.getEpisodes_status() == 2) {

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
     * hide true hides the progress bar (INVISIBLE keeps its space) and removes the blur. hide
     * false shows both.
     */
    private void hideBlurProcess(itemViewHolder viewHolder, boolean hide) {
        if (!hide) {
            viewHolder.progress.setVisibility(View.VISIBLE);
        } else {
            viewHolder.progress.setVisibility(View.INVISIBLE);
        }
        viewHolder.viewBlur.setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_view_holder_home_film;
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
        @BindView(R.id.tvKolDescription)
        TextView tvKolDescription;
        @BindView(R.id.img_logo_films_new)
        ImageView img_logo_films_new;

        @BindView(R.id.img_course_free)
        ImageView img_course_free;

        /**
         * Original background and padding (left, top, right, bottom) of nameChanel, read once from
         * the inflated layout so that each bind can undo the admin_cp_name styling.
         */
        Drawable nameChanelBackground;
        int[] nameChanelPadding;

        /**
         * The constructor reads nameChanel and rootView right after super, so the bound views must
         * already be set when super returns.
         */
        public itemViewHolder(View itemView) {
            super(itemView);
            nameChanelBackground = nameChanel.getBackground();
            nameChanelPadding = new int[]{nameChanel.getPaddingLeft(), nameChanel.getPaddingTop(), nameChanel.getPaddingRight(), nameChanel.getPaddingBottom()};
            // Inside HomeDetailTopicActivity the row takes the see-all width with LinearLayout
            // parameters, and on tablets it also gains margin_20dp of end padding. Elsewhere it
            // takes the plain landscape width. The height wraps content in both cases.
            if (getContext() instanceof HomeDetailTopicActivity) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) SizeUtils.getInstance().widthItemLandscapeSeeALL(), ViewGroup.LayoutParams.WRAP_CONTENT);
                int margin = (int) getContext().getResources().getDimension(R.dimen.margin_20dp);
                if (ClipApplication.getInstance().isTablet()) {
                    rootView.setPaddingRelative(rootView.getPaddingStart(), rootView.getPaddingTop(), margin, rootView.getPaddingBottom());
                }
                rootView.setLayoutParams(layoutParams);
            } else {
                rootView.setLayoutParams(new ViewGroup.LayoutParams((int) SizeUtils.getInstance().widthItemLanscape(), ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
    }
}
