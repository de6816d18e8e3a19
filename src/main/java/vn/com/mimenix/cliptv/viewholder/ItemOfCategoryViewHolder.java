/*
 * Renders one Channel as a card in a category list and decides what a tap on that card opens.
 * bindViewHolder loads the thumbnail and then sets labels and badges by content type. Live
 * channels hide the title and duration and may show a record icon. Other types show the title and
 * a formatted duration, an overlay for clips and series films, an episode label and a new-episode
 * badge for series, and a free-course badge. The click listener first logs and clears a pending
 * tab title from ManagerTabNameTitleObject, then opens a detail screen or player or posts an
 * event. Each content type is handled differently. A static focusedChannelId shared with
 * ItemOfCategoryInChannelHomeViewHolder is set on a live-channel tap and read on bind to show the
 * focus marker.
 */
package vn.com.mimenix.cliptv.viewholder;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.fa.loader.widget.FAImageView;
import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.base.holder.VegaBinderView;
import com.vn.fa.base.holder.VegaViewHolder;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.event.ClickEvent;
import vn.com.mimenix.cliptv.event.HomeEvent;
import vn.com.mimenix.cliptv.event.NotifyEvent;
import vn.com.mimenix.cliptv.film.FilmDetailActivity;
import vn.com.mimenix.cliptv.film.player.FilmPlayerActivity;
import vn.com.mimenix.cliptv.model.Card;
import vn.com.mimenix.cliptv.model.Channel;
import vn.com.mimenix.cliptv.model.ManagerTabNameTitleObject;
import vn.com.mimenix.cliptv.model.Type;
import vn.com.mimenix.cliptv.show.ShowDetailActivity;
import vn.com.mimenix.cliptv.tv.player.LiveTvPlayerActivity;
import vn.com.mimenix.cliptv.utils.FirebaseAnalyticsLogEvent;
import vn.com.mimenix.cliptv.utils.Utils;

public class ItemOfCategoryViewHolder extends VegaBinderView<Channel> {
    private static final String TAG = "ItemOfCategoryViewHolde";

    public ItemOfCategoryViewHolder(Channel data) {
        super(data);
    }

    @Override
    public BinderViewHolder newHolder(View v) {
        return new ViewHolderCategory(v);
    }

    @Override
    public void bindViewHolder(BinderViewHolder binderViewHolder, int position) {
        // The cast holds because newHolder always creates a ViewHolderCategory.
        ViewHolderCategory viewHolder = (ViewHolderCategory) binderViewHolder;

        // Both branches fall back to the default thumbnail on error. The placeholder is set only
        // when a non-empty URL is present.
        if (data.getThumb() != null && data.getThumb().length() > 0) {
            viewHolder.imgThumbCategory.placeholder(R.drawable.ic_thumb_default)
                    .error(R.drawable.ic_thumb_default)
                    .loadImage(data.getThumb());
        } else {
            viewHolder.imgThumbCategory.error(R.drawable.ic_thumb_default).loadImage(data.getThumb());
        }
        // Loading a transparent color clears any new-episode badge left on a reused holder. Only
        // series films set it again below.
        Glide.with(viewHolder.getContext()).load(R.color.transparent).into(viewHolder.img_logo_films_new);
        // Hidden by default; only a series film with a non-null duration shows it.
        viewHolder.so_tap_phim.setVisibility(View.GONE);
        // Live channels show no title, overlay, duration or free-course badge. The record icon
        // appears only when support_record equals 1.
        if (data.getType() == Type.LIVE_CHANNEL) {
            viewHolder.tvTitleCategory.setVisibility(View.GONE);
            viewHolder.image_transparent.setVisibility(View.GONE);
            viewHolder.tv_time_duration.setVisibility(View.GONE);
            Glide.with(viewHolder.getContext()).load(R.color.transparent).into(viewHolder.img_course_free);
            if (data.getSupport_record() == 1) {
                viewHolder.mRecorded.setVisibility(View.VISIBLE);
            } else {
                viewHolder.mRecorded.setVisibility(View.GONE);
            }
        } else {
            viewHolder.mRecorded.setVisibility(View.GONE);
            viewHolder.tvTitleCategory.setVisibility(View.VISIBLE);
            viewHolder.tvTitleCategory.setText(data.getTitle());
            viewHolder.tv_time_duration.setVisibility(View.VISIBLE);
            //time duration
            if (!TextUtils.isEmpty(data.getDuration())) {
                try {
                    // Duration is read as seconds and may carry a fraction, which is truncated. A
                    // value that won't parse clears the text.
                    long totalSec = (long) Double.parseDouble(data.getDuration());

                    // Example: a duration of "3725.6" truncates to 3725 s, giving hours 1, minutes
                    // 2, seconds 5 and 62 whole minutes. Because 62 is at least 60 the text is
                    // "1:02:05". A value of "125" gives 2 whole minutes and the text "02:05".
                    // Below one hour, minutes already equals totalSec / 60.
                    long hours = totalSec / 3600;
                    long minutes = (totalSec % 3600) / 60;
                    long seconds = totalSec % 60;
                    long minutesINT = totalSec / 60;
                    if (minutesINT >= 60) {
                        String timeString = String.format("%d:%02d:%02d", hours, minutes, seconds);

                        viewHolder.tv_time_duration.setText(timeString);
                    } else {
                        String timeString = String.format("%02d:%02d", minutes, seconds);
                        viewHolder.tv_time_duration.setText(timeString);
                    }
                } catch (Exception e) {
                    viewHolder.tv_time_duration.setText("");
                }

            }
            // Only a clip with a non-empty duration keeps the duration label, and it also gets the
            // overlay. Every other type hides both, even if a duration was formatted above.
            if (data.getType() == Type.CLIP && data.getDuration() != null && data.getDuration().length() > 0) {
                viewHolder.image_transparent.setVisibility(View.VISIBLE);

            } else {
                viewHolder.image_transparent.setVisibility(View.GONE);
                viewHolder.tv_time_duration.setVisibility(View.GONE);
                if (data.getType() == Type.FILM) {
                    // For a series film the duration field is shown raw as the episode label. An
                    // episodes_status of 1 adds the new-episode badge.
                    if (data.getIs_series() == 1 && data.getDuration() != null) {
                        viewHolder.image_transparent.setVisibility(View.VISIBLE);

                        viewHolder.so_tap_phim.setVisibility(View.VISIBLE);
                        viewHolder.so_tap_phim.setText(data.getDuration());
                        if (data.getEpisodes_status() == 1) {
                            Glide.with(viewHolder.getContext()).load(R.drawable.ic_films_new).into(viewHolder.img_logo_films_new);
                        } else {
                            Glide.with(viewHolder.getContext()).load(R.color.transparent).into(viewHolder.img_logo_films_new);
                        }
                    } else {

                        viewHolder.image_transparent.setVisibility(View.GONE);
                        viewHolder.so_tap_phim.setVisibility(View.GONE);
                    }

                }
            }

            // Applies to every non-live type. A non-series item with episodes_status 2 gets the
            // free-course badge, and any other item has it cleared.
            if (data.getIs_series() != 1 && data.getEpisodes_status()==2) {
                Glide.with(viewHolder.getContext()).load(R.drawable.ic_free_course).into(viewHolder.img_course_free);
            } else {
                Glide.with(viewHolder.getContext()).load(R.color.transparent).into(viewHolder.img_course_free);
            }
        }

        // A new listener replaces the old one on each bind. It reads this binder's data and the
        // current holder.
        viewHolder.mRootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A pending tab title is logged once, with code 25 and this item's title. It is
                // then emptied, so later taps log nothing until it is set again.
                if (!ManagerTabNameTitleObject.getInstant(viewHolder.mRootLayout.getContext()).getTitle().isEmpty()) {
                    FirebaseAnalyticsLogEvent.getInstant(viewHolder.mRootLayout.getContext()).senLiveTVEnvent("Click " + ManagerTabNameTitleObject.getInstant(viewHolder.mRootLayout.getContext()).getTitle(), 25, data.getTitle());
                    ManagerTabNameTitleObject.getInstant(viewHolder.mRootLayout.getContext()).setTitle("");
                }
                // Films and courses both open FilmDetailActivity, with the id under "id category
                // detail". Category and subcategory names are added only when the category name is
                // non-empty.
                if (data.getType() == Type.FILM || data.getType() == Type.COURSE) {
                    Intent intent = new Intent(viewHolder.mRootLayout.getContext(), FilmDetailActivity.class);
                    intent.putExtra("id category detail", data.getId());
                    if (!Utils.isEmpty(data.getCategoryName())) {
                        intent.putExtra("category_name", data.getCategoryName());
                        intent.putExtra("subcategory_name", data.getSubCategoryName());
                    }
                    viewHolder.mRootLayout.getContext().startActivity(intent);

                    sendEvent(new NotifyEvent(NotifyEvent.Type.FILM_DETAIL).payLoad(data));

                } else if (data.getType() == Type.SHOW) {
                    Intent intent = new Intent(viewHolder.mRootLayout.getContext(), ShowDetailActivity.class);
                    intent.putExtra("id category detail", data.getId());
                    if (!Utils.isEmpty(data.getCategoryName())) {
                        intent.putExtra("category_name", data.getCategoryName());
                        intent.putExtra("subcategory_name", data.getSubCategoryName());
                    }
                    viewHolder.mRootLayout.getContext().startActivity(intent);
                    sendEvent(new NotifyEvent(NotifyEvent.Type.SHOW_DETAIL).payLoad(data));

                } else if (data.getType() == Type.LIVE_CHANNEL) {

                    // Stores the tapped channel as focused so that binding shows the focus marker
                    // on it. Other visible rows change their marker only when they are bound
                    // again.
                    ItemOfCategoryInChannelHomeViewHolder.focusedChannelId = data.getId();
                    // Inside the live TV screen, the tap is passed on as a TV_PROGRAM_CLICK event
                    // carrying a Card. Elsewhere, LiveTvPlayerActivity is started with that Card
                    // in the extras under "BUNDER_CARD".
                    if (ClipApplication.inSideLiveTV) {
                        sendEvent(new NotifyEvent(NotifyEvent.Type.CHANNEL_DETAIL).payLoad(data));

                        if (data == null) return;
                        Card card = new Card();
                        card.setDataType(Type.LIVE_CHANNEL);
                        card.setId(data.getId());
                        card.setPayLoad(data);
                        viewHolder.sendEvent(new ClickEvent(ClickEvent.Type.TV_PROGRAM_CLICK, card));

                    } else {
                        sendEvent(new NotifyEvent(NotifyEvent.Type.CHANNEL_DETAIL).payLoad(data));

                        if (data == null) return;
                        Card card = new Card();
                        card.setDataType(Type.LIVE_CHANNEL);
                        card.setId(data.getId());
                        card.setPayLoad(data);
                        Intent i = new Intent(new Intent(viewHolder.mRootLayout.getContext(), LiveTvPlayerActivity.class));
                        Bundle bundle = new Bundle();
                        // putSerializable needs Card to be Serializable for it to travel in the
                        // Intent extras.
                        bundle.putSerializable("BUNDER_CARD", card);
                        i.putExtras(bundle);
                        viewHolder.mRootLayout.getContext().startActivity(i);
                    }

                } else if (data.getType() == Type.CLIP) {
                    // Clips skip any detail screen and start FilmPlayerActivity directly. The Card
                    // also carries the category names when the category name is non-empty.
                    Card card = new Card();
                    card.setId(data.getId());
                    card.setDataType(data.getType());
                    card.setPayLoad(data);
                    if (!Utils.isEmpty(data.getCategoryName())) {
                        card.setCategoryName(data.getCategoryName());
                        card.setSubCategoryName(data.getSubCategoryName());
                    }
                    Intent i = new Intent(viewHolder.mRootLayout.getContext(), FilmPlayerActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("BUNDER_CARD", card);
                    i.putExtras(bundle);
                    viewHolder.mRootLayout.getContext().startActivity(i);

                    sendEvent(new NotifyEvent(NotifyEvent.Type.CLIP_DETAIL).payLoad(data));

                } else if (data.getType() == Type.COLLECTION) {
                    // Collections start no activity here; the tap is forwarded as a HomeEvent
                    // carrying the channel.
                    viewHolder.sendEvent(new HomeEvent(HomeEvent.Type.CLICK_ITEM_HOME_PAGE, data));
                }
            }
        });
        // Runs on every bind, so a reused holder drops a focus marker that belongs to a different
        // id.
        if (data.getId() == ItemOfCategoryInChannelHomeViewHolder.focusedChannelId) {
            viewHolder.mViewFocus.setVisibility(View.VISIBLE);
        } else viewHolder.mViewFocus.setVisibility(View.GONE);
    }


    @Override
    public int getLayoutResource() {
        // This layout must contain every id looked up by the generated binding class, or binding
        // throws.
        return R.layout.item_category_viewholder_layout;
    }

    /**
     * Fields are package-private so the generated binding class in the same package can assign and
     * clear them.
     */
    public class ViewHolderCategory extends VegaViewHolder {
        @BindView(R.id.img_thumb_category)
        FAImageView imgThumbCategory;
        @BindView(R.id.title_category)
        TextView tvTitleCategory;
        @BindView(R.id.so_tap_phim)
        TextView so_tap_phim;
        @BindView(R.id.image_transparent)
        View image_transparent;
        @BindView(R.id.img_logo_films_new)
        ImageView img_logo_films_new;
        @BindView(R.id.img_course_free)
        ImageView img_course_free;
        @BindView(R.id.tv_time_duration)
        TextView tv_time_duration;
        @BindView(R.id.root_layout)
        LinearLayout mRootLayout;
        @BindView(R.id.ic_recorded)
        ImageView mRecorded;
        @BindView(R.id.view_focus)
        View mViewFocus;

        public ViewHolderCategory(View view) {
            super(view);
        }
    }

}
