/*
 * Shows one Channel as a portrait card in a category list and opens the matching screen when the
 * card is tapped. newHolder builds a ViewHolderCategory and may give it a fixed portrait size.
 * bindViewHolder then resets the badges, shows title, duration or episode text by content type,
 * installs a click handler and loads the thumbnail. The click handler logs a pending tab title
 * once and clears it. It then starts a detail or player activity for the type and posts a
 * NotifyEvent carrying the item.
 */
package vn.com.mimenix.cliptv.viewholder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.fa.loader.widget.FAImageView;
import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.base.holder.VegaBinderView;
import com.vn.fa.base.holder.VegaViewHolder;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.base.SizeUtils;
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

public class ItemPortraitOfCategoryViewHolder extends VegaBinderView<Channel> {

    /**
     * When true, the holder gets a fixed portrait size and the title is hidden. The thumbnail is
     * then loaded through Glide with rounded corners instead of through the FAImageView loader.
     */
    private boolean mIsLinear;

    public ItemPortraitOfCategoryViewHolder(Channel data, boolean mIsLinear) {
        super(data);
        this.mIsLinear = mIsLinear;

    }

    @Override
    public BinderViewHolder newHolder(View view) {
        // The flag goes to the holder because its size is set once, when the holder is created,
        // not on each bind.
        return new ViewHolderCategory(view,mIsLinear);
    }

    @Override
    public void bindViewHolder(BinderViewHolder binderViewHolder, int position) {
        final ViewHolderCategory viewHolder = (ViewHolderCategory) binderViewHolder;
        // The episode label and the new-film badge are reset first. Loading the transparent color
        // replaces any badge a reused holder still shows for an earlier item.
        viewHolder.tap_phim.setVisibility(View.GONE);
        Glide.with(viewHolder.getContext()).load(R.color.transparent).into(viewHolder.img_logo_films_new);

        // Live channels show only the thumbnail: the title, the duration, the overlay and the free
        // badge are hidden or cleared.
        if (data.getType() == Type.LIVE_CHANNEL) {
            viewHolder.tvTitleCategory.setVisibility(View.GONE);
            viewHolder.tv_time_duration.setVisibility(View.GONE);
            viewHolder.image_transparent.setVisibility(View.GONE);
            Glide.with(viewHolder.getContext()).load(R.color.transparent).into(viewHolder.img_course_free);

        } else {
            viewHolder.tvTitleCategory.setVisibility(View.VISIBLE);
            viewHolder.tvTitleCategory.setText(data.getTitle());
            viewHolder.tv_time_duration.setVisibility(View.VISIBLE);
            viewHolder.image_transparent.setVisibility(View.VISIBLE);
                if (data.getType() == Type.CLIP) {

                    // duration is in seconds: shown as h:mm:ss from an hour up, otherwise mm:ss
                    long totalSeconds = (long) Double.parseDouble(data.getDuration());
                    // Parsing as a double accepts fractional strings, and the cast truncates them,
                    // so "95.7" becomes 95 seconds and shows as 01:35.
                    long hours = totalSeconds / 3600;
                    long minutes = (totalSeconds % 3600) / 60;
                    long seconds = totalSeconds % 60;
                    long minutes_new = totalSeconds / 60;
                    String time;
                    // minutes_new counts whole minutes without wrapping. For example, 3725 seconds
                    // gives minutes_new 62, so the label reads 1:02:05, while 125 seconds gives 2
                    // and reads 02:05.
                    if (minutes_new >= 60) {
                        time = String.format("%d:%02d:%02d", hours, minutes, seconds);
                        viewHolder.tv_time_duration.setText(time);
                    } else {
                        time = String.format("%02d:%02d", minutes, seconds);
                        viewHolder.tv_time_duration.setText(time);
                    }


                } else if (data.getType() == Type.FILM) {
                    // For a series film, the duration string is shown as-is in the episode label.
                    // The new badge appears only when episodes_status is 1.
                    if (data.getIs_series() == 1) {
                        if (data.getDuration() != null) {
                            viewHolder.tap_phim.setText(data.getDuration());
                            viewHolder.tap_phim.setVisibility(View.VISIBLE);
                            viewHolder.image_transparent.setVisibility(View.VISIBLE);
                            if (data.getEpisodes_status() == 1) {
                                Glide.with(viewHolder.getContext()).load(R.drawable.ic_films_new).into(viewHolder.img_logo_films_new);
                            } else {
                                Glide.with(viewHolder.getContext()).load(R.color.transparent).into(viewHolder.img_logo_films_new);
                            }

                        } else {
                            // Without that text, and for a film that is not a series, the label,
                            // the overlay and the new badge are all hidden.
                            Glide.with(viewHolder.getContext()).load(R.color.transparent).into(viewHolder.img_logo_films_new);
                            viewHolder.image_transparent.setVisibility(View.GONE);
                            viewHolder.tap_phim.setVisibility(View.GONE);
                        }
                    } else {
                        Glide.with(viewHolder.getContext()).load(R.color.transparent).into(viewHolder.img_logo_films_new);
                        viewHolder.image_transparent.setVisibility(View.GONE);
                        viewHolder.tap_phim.setVisibility(View.GONE);
                    }
                }


            // Every non-live item gets this badge resource. It is the free-course image only when
            // the item is not a series and episodes_status is 2. Otherwise the transparent color
            // clears a badge left from a reused holder. The same status field drives the new badge
            // for series.
            int freeBadgeRes = R.color.transparent;
            if(data.getIs_series() != 1){
                if(data.getEpisodes_status() == 2){

                    freeBadgeRes = R.drawable.ic_free_course;

                }
            }
            Glide.with(viewHolder.getContext()).load(freeBadgeRes).into(viewHolder.img_course_free);

        }

        // The listener reads data at click time and uses the holder's context to start activities.
        viewHolder.mRootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // The singleton title is a pending tab name. When it is non-empty, it is logged
                // with the clicked item's title and then emptied, so only the first click after it
                // is set sends this analytics event.
                if (!ManagerTabNameTitleObject.getInstant(viewHolder.mRootLayout.getContext()).getTitle().isEmpty()) {
                    FirebaseAnalyticsLogEvent.getInstant(viewHolder.mRootLayout.getContext()).senLiveTVEnvent("Click " + ManagerTabNameTitleObject.getInstant(viewHolder.mRootLayout.getContext()).getTitle(), 25, data.getTitle());
                    ManagerTabNameTitleObject.getInstant(viewHolder.mRootLayout.getContext()).setTitle("");
                }

                // Films and courses share the film detail screen. The category and subcategory
                // names are added only when the category name is non-empty.
                if (data.getType() == Type.FILM || data.getType() == Type.COURSE) {
                    Intent intent = new Intent(viewHolder.mRootLayout.getContext(), FilmDetailActivity.class);
                    intent.putExtra("id category detail", data.getId());
                    if(!Utils.isEmpty(data.getCategoryName())){
                        intent.putExtra("category_name", data.getCategoryName());
                        intent.putExtra("subcategory_name", data.getSubCategoryName());
                    }

                    viewHolder.mRootLayout.getContext().startActivity(intent);
                    sendEvent(new NotifyEvent(NotifyEvent.Type.FILM_DETAIL).payLoad(data));
                } else if (data.getType() == Type.SHOW) {
                    Intent intent = new Intent(viewHolder.mRootLayout.getContext(), ShowDetailActivity.class);
                    intent.putExtra("id category detail", data.getId());
                    if(!Utils.isEmpty(data.getCategoryName())){
                        intent.putExtra("category_name", data.getCategoryName());
                        intent.putExtra("subcategory_name", data.getSubCategoryName());
                    }
                    viewHolder.mRootLayout.getContext().startActivity(intent);
                    sendEvent(new NotifyEvent(NotifyEvent.Type.SHOW_DETAIL).payLoad(data));
                } else if (data.getType() == Type.LIVE_CHANNEL) {
                    // Live channels open the live player with a Card whose payload is the channel,
                    // bundled under the BUNDER_CARD key. Here the event is posted before the
                    // activity starts.
                    sendEvent(new NotifyEvent(NotifyEvent.Type.CHANNEL_DETAIL).payLoad(data));
                    if (data == null) return;
                    Card card = new Card();
                    card.setDataType(Type.LIVE_CHANNEL);
                    card.setId(data.getId());
                    card.setPayLoad(data);
                    Intent intent = new Intent(new Intent(viewHolder.mRootLayout.getContext(), LiveTvPlayerActivity.class));
                    Bundle bundledCard = new Bundle();
                    bundledCard.putSerializable("BUNDER_CARD", card);
                    intent.putExtras(bundledCard);
                    viewHolder.mRootLayout.getContext().startActivity(intent);
                } else if (data.getType() == Type.CLIP) {
                    Card card = new Card();
                    card.setId(data.getId());
                    card.setDataType(data.getType());
                    card.setPayLoad(data);
                    if(!Utils.isEmpty(data.getCategoryName())){
                        card.setCategoryName(data.getCategoryName());
                        card.setSubCategoryName(data.getSubCategoryName());
                    }

                    Intent intent = new Intent(viewHolder.mRootLayout.getContext(), FilmPlayerActivity.class);
                    Bundle bundledCard = new Bundle();
                    bundledCard.putSerializable("BUNDER_CARD", card);
                    intent.putExtras(bundledCard);
                    viewHolder.mRootLayout.getContext().startActivity(intent);
                    sendEvent(new NotifyEvent(NotifyEvent.Type.CLIP_DETAIL).payLoad(data));
                }
            }
        });

        if (mIsLinear) {
            // The corner radius is 4 dp in pixels. Density 2.0 gives 8, and the int cast
            // truncates, so density 2.625 gives 10, not 10.5.
            final float scale = binderViewHolder.itemView.getContext().getResources().getDisplayMetrics().density;
            int pixels = (int) (4 * scale);
            // In this mode the title is hidden after the type branches above may have made it
            // visible.
            viewHolder.tvTitleCategory.setVisibility(View.GONE);
            Glide.with(binderViewHolder.itemView.getContext()).load(data.getThumb()).apply(RequestOptions.bitmapTransform(new RoundedCorners(pixels))).into(viewHolder.imgThumbCategory);
        } else {
            // With a null or empty thumb no load is started; the default thumb shows instead.
            if (data.getThumb() != null && !data.getThumb().isEmpty()) {
                viewHolder.imgThumbCategory.placeholder(R.drawable.ic_thumb_default)
                        .error(R.drawable.ic_thumb_default)
                        .loadImage(data.getThumb());
            } else {
                viewHolder.imgThumbCategory.error(R.drawable.ic_thumb_default).loadImage(data.getThumb());
            }
        }
    }

    /**
     * The binding class fills these fields from the inflated layout, and bindViewHolder reads them
     * by name.
     */
    public class ViewHolderCategory extends VegaViewHolder {
        @BindView(R.id.img_thumb_category)
        FAImageView imgThumbCategory;
        @BindView(R.id.title_category)
        TextView tvTitleCategory;
        @BindView(R.id.tap_phim)
        TextView tap_phim;
        @BindView(R.id.image_transparent)
        View image_transparent;
        @BindView(R.id.tv_time_duration)
        TextView tv_time_duration;
        @BindView(R.id.root_layout)
        LinearLayout mRootLayout;
        @BindView((R.id.img_logo_films_new))
        ImageView img_logo_films_new;
        @BindView((R.id.img_course_free))
        ImageView img_course_free;
        public ViewHolderCategory(View itemView, boolean isList) {
            super(itemView);
            // Only in list mode does the item get a fixed width and height from SizeUtils, which
            // replaces the layout params it had from inflation.
            if (isList)
                itemView.setLayoutParams(new ViewGroup.LayoutParams(SizeUtils.getInstance().widthItemPortrait(), SizeUtils.getInstance().heightItemPortrait(itemView.getContext())));
        }
    }

    @Override
    public int getLayoutResource() {
        // This layout must contain all eight ids the binding looks up, or creating the holder
        // throws.
        return R.layout.item_portrait_category_viewholder_layout;
    }
}
