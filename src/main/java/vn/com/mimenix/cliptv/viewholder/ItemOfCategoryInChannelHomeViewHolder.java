/*
 * Draws one Channel as a card in a category row and routes taps on it by content type.
 * bindViewHolder picks the text, overlay and badges to show from the item's type, duration, series
 * flag and episode status. It then sets a click listener that may log one analytics event for a
 * pending tab title before it opens a detail screen or the player, or posts an event. The static
 * focusedChannelId is shared by every instance: a live channel tap writes it, and each bind
 * compares it with the item id to show or hide the focus marker. newHolder wraps the layout from
 * getLayoutResource in ViewHolderCategory, whose annotated fields ButterKnife fills.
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
import vn.com.mimenix.cliptv.utils.FirebaseAnalyticsLogEvent;
import vn.com.mimenix.cliptv.utils.Utils;

public class ItemOfCategoryInChannelHomeViewHolder extends VegaBinderView<Channel> {
    private static final String TAG = "ItemOfCategoryInChannel";
    /**
     * Shared by every instance; it stays 0 until a live channel is tapped, so before that any item
     * whose id is 0 shows the marker.
     */
    public static int focusedChannelId;

    public ItemOfCategoryInChannelHomeViewHolder(Channel data){
        super(data);
    }

    @Override
    public BinderViewHolder newHolder(View view) {
        return new ViewHolderCategory(view);
    }

    @Override
    public void bindViewHolder(BinderViewHolder binderViewHolder, int position) {
        final ViewHolderCategory viewHolder = (ViewHolderCategory) binderViewHolder;
        // A non-empty thumb URL gets a placeholder while it loads; a null or empty one skips the
        // placeholder and falls back to the error drawable.
        if(data.getThumb()!=null && data.getThumb().length() > 0){
            viewHolder.imgThumbCategory.placeholder(R.drawable.ic_thumb_default).error(R.drawable.ic_thumb_default).loadImage(data.getThumb());
        }else{
            viewHolder.imgThumbCategory.error(R.drawable.ic_thumb_default).loadImage(data.getThumb());
        }
        // Live channels show only the thumbnail and the record badge; the title, overlay, duration
        // and episode count are hidden.
        if(data.getType()==Type.LIVE_CHANNEL) {
            viewHolder.tvTitleCategory.setVisibility(View.GONE);
            viewHolder.image_transparent.setVisibility(View.GONE);
            viewHolder.tv_time_duration.setVisibility(View.GONE);
            viewHolder.so_tap_phim.setVisibility(View.GONE);
            // Loading a transparent color replaces any badge image shown earlier in this reused
            // holder, while the view itself stays in place.
            Glide.with(viewHolder.getContext()).load(R.color.transparent).into(viewHolder.img_logo_films_new);
            Glide.with(viewHolder.getContext()).load(R.color.transparent).into(viewHolder.img_course_free);
            // The record badge shows only when support_record is exactly 1.
            if(data.getSupport_record()==1){
               viewHolder.mRecorded.setVisibility(View.VISIBLE);
            }else {
                viewHolder.mRecorded.setVisibility(View.GONE);
            }
        }else {
            // Non-live items start with the badge and count hidden and the title and duration
            // shown; the branches below may hide them again.
            viewHolder.mRecorded.setVisibility(View.GONE);
            viewHolder.so_tap_phim.setVisibility(View.GONE);
            Glide.with(viewHolder.getContext()).load(R.color.transparent).into(viewHolder.img_logo_films_new);
            viewHolder.tvTitleCategory.setVisibility(View.VISIBLE);
            viewHolder.tvTitleCategory.setText(data.getTitle());
            viewHolder.tv_time_duration.setVisibility(View.VISIBLE);
            if(!TextUtils.isEmpty(data.getDuration())){
                // The duration is parsed as seconds and may carry a fraction, which is truncated.
                // A non-numeric value throws, is swallowed, and clears the duration text.
                try {
                    long totalSeconds = (long) Double.parseDouble(data.getDuration());
                    // Example: 3725 seconds gives 1 hour, 2 minutes and 5 seconds, shown as
                    // "1:02:05"; 125 seconds gives "02:05".
                    long hours = totalSeconds / 3600;
                    long minutes = (totalSeconds % 3600) / 60;
                    long seconds = totalSeconds % 60;
                    // totalSeconds / 60 >= 60 holds exactly when totalSeconds >= 3600, so hours
                    // appear only from one hour upward.
                    if ((totalSeconds / 60) >= 60) {
                        String videoDuration = String.format("%d:%02d:%02d", hours, minutes, seconds);
                        viewHolder.tv_time_duration.setText(videoDuration);
                    } else {
                        String videoDuration = String.format("%02d:%02d", minutes, seconds);
                        viewHolder.tv_time_duration.setText(videoDuration);
                    }
                }catch (Exception e){
                    viewHolder.tv_time_duration.setText("");
                }
            }
            // Only clips with a non-empty duration keep the duration and overlay visible. All other
            // types hide the overlay and duration here.
            if (data.getType() == Type.CLIP && data.getDuration() != null && data.getDuration().length() > 0) {
                viewHolder.image_transparent.setVisibility(View.VISIBLE);
            } else {
                viewHolder.image_transparent.setVisibility(View.GONE);
                viewHolder.tv_time_duration.setVisibility(View.GONE);
                if (data.getType() == Type.FILM) {
                    // For a series film the raw duration string goes unformatted into so_tap_phim
                    // together with the overlay, while the formatted duration stays hidden.
                    if (data.getIs_series() == 1 && data.getDuration() != null) {
                        viewHolder.image_transparent.setVisibility(View.VISIBLE);
                        viewHolder.so_tap_phim.setVisibility(View.VISIBLE);
                        viewHolder.so_tap_phim.setText(data.getDuration());
                        // episodes_status 1 shows the ic_films_new badge; any other value clears
                        // it.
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
            // Runs for every non-live type: a non-series item with episodes_status 2 gets the
            // ic_free_course badge, and every other case clears it.
            if (data.getIs_series() != 1 && data.getEpisodes_status() == 2) {
                Glide.with(viewHolder.getContext()).load(R.drawable.ic_free_course).into(viewHolder.img_course_free);
            } else {
                Glide.with(viewHolder.getContext()).load(R.color.transparent).into(viewHolder.img_course_free);
            }
        }

        // A new listener is set on each bind and captures this binder's data and the final
        // viewHolder.
        viewHolder.mRootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipApplication.inSideLiveTV = false;
                // A pending tab title triggers one analytics event with the item title and is then
                // reset to empty, so later taps skip the event until a title is set again.
                if(!ManagerTabNameTitleObject.getInstant(viewHolder.mRootLayout.getContext()).getTitle().isEmpty()){
                    FirebaseAnalyticsLogEvent.getInstant(viewHolder.mRootLayout.getContext()).senLiveTVEnvent("Click "+ManagerTabNameTitleObject.getInstant(viewHolder.mRootLayout.getContext()).getTitle(),25,data.getTitle());
                    ManagerTabNameTitleObject.getInstant(viewHolder.mRootLayout.getContext()).setTitle("");
                }
                // FILM and COURSE both open FilmDetailActivity with the id under "id category
                // detail"; the category names are added only when the category name is non-empty.
                if (data.getType() == Type.FILM || data.getType() == Type.COURSE) {
                    Intent intent = new Intent(viewHolder.mRootLayout.getContext(), FilmDetailActivity.class);
                    intent.putExtra("id category detail", data.getId());
                    if (!Utils.isEmpty(data.getCategoryName())) {
                        intent.putExtra("category_name", data.getCategoryName());
                        intent.putExtra("subcategory_name", data.getSubCategoryName());
                    }
                    viewHolder.mRootLayout.getContext().startActivity(intent);
                    // The NotifyEvent carrying the item is sent after the activity start is
                    // requested.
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
                }else if(data.getType()==Type.LIVE_CHANNEL){
                    // A live channel opens no screen here: the item id is stored as focused, and a
                    // Card wrapping the channel goes out through the holder as TV_PROGRAM_CLICK.
                    sendEvent(new NotifyEvent(NotifyEvent.Type.CHANNEL_DETAIL).payLoad(data));
                    if (data == null) return;
                    Card card = new Card();
                    card.setDataType(Type.LIVE_CHANNEL);
                    card.setId(data.getId());
                    card.setPayLoad(data);
                    if(data instanceof Channel){
                        // The focus marker is set only during bind, so cards already on screen
                        // show the new focus only when they are bound again.
                        focusedChannelId = data.getId();
                    }
                    viewHolder.sendEvent(new ClickEvent(ClickEvent.Type.TV_PROGRAM_CLICK,card));
                }
                else if(data.getType()==Type.CLIP){
                    // The Card carries id, type, payload and, when present, the category names; it
                    // is passed to FilmPlayerActivity serialized in a Bundle under "BUNDER_CARD".
                    Card card = new Card();
                    card.setId(data.getId());
                    card.setDataType(data.getType());
                    card.setPayLoad(data);
                    if(!Utils.isEmpty(data.getCategoryName())){
                        card.setCategoryName(data.getCategoryName());
                        card.setSubCategoryName(data.getSubCategoryName());
                    }
                    Intent intent = new Intent(viewHolder.mRootLayout.getContext(), FilmPlayerActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("BUNDER_CARD", card);
                    intent.putExtras(bundle);
                    viewHolder.mRootLayout.getContext().startActivity(intent);
                    sendEvent(new NotifyEvent(NotifyEvent.Type.CLIP_DETAIL).payLoad(data));

                }else if(data.getType()==Type.COLLECTION){
                    // A collection only posts a HomeEvent through the holder. Types without a
                    // branch do nothing on tap beyond the flag reset and the analytics step.
                    viewHolder.sendEvent(new HomeEvent(HomeEvent.Type.CLICK_ITEM_HOME_PAGE, data));
                }
            }
        });

        // Checked on every bind, so a recycled holder drops a marker left from an item with a
        // different id.
        if (data.getId() == focusedChannelId) {
            viewHolder.mViewFocus.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mViewFocus.setVisibility(View.GONE);
        }

    }

    @Override
    public int getLayoutResource() {
        // This layout must contain every id bound in ViewHolderCategory, or the required lookups
        // fail when the holder is created.
        return R.layout.item_category_viewholder_layout;
    }

    /**
     * The fields are package-private so the binding class in this package can assign them
     * directly.
     */
    public class ViewHolderCategory extends VegaViewHolder{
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

        public ViewHolderCategory(View itemView) {
            super(itemView);
        }
    }
}
