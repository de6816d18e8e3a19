/*
 * Binds a Film to a fixed-size landscape card in a "maybe you like" list, showing a thumbnail, a
 * new-episodes badge and a title. newHolder builds a PhotoViewHolder that finds its views by id
 * and sizes the card from SizeUtils. bindViewHolder loads the images and text, then sets a click
 * listener that logs an analytics event and posts a ClickEvent on the default EventBus.
 */
package vn.com.mimenix.cliptv.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fa.loader.widget.FAImageView;
import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.adapter.multipleviewtype.VegaDataBinder;
import com.vn.fa.base.holder.VegaViewHolder;

import org.greenrobot.eventbus.EventBus;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.base.SizeUtils;
import vn.com.mimenix.cliptv.event.ClickEvent;
import vn.com.mimenix.cliptv.model.Film;
import vn.com.mimenix.cliptv.utils.FirebaseAnalyticsLogEvent;

public class FilmSingleMayBeYouLikeItemView extends VegaDataBinder<Film> {

    public FilmSingleMayBeYouLikeItemView(Film data) {
        super(data);
    }

    @Override
    public void bindViewHolder(BinderViewHolder holder, int position) {
        // Throws ClassCastException if the adapter passes a holder that newHolder did not create.
        final PhotoViewHolder photoViewHolder = (PhotoViewHolder) holder;

        // A null or empty thumb cancels a pending load and shows the default image.
        if (data.getThumb() != null && data.getThumb().length() > 0) {
            photoViewHolder.mImageView.placeholder(R.drawable.ic_thumb_default)
                    .error(R.drawable.ic_thumb_default)
                    .loadImage(data.getThumb());
        } else {
            photoViewHolder.mImageView.error(R.drawable.ic_thumb_default).loadImage(data.getThumb());
        }

        // The badge shows only when getEpisodes_status() is 1. Any other value loads a transparent
        // color, which also clears a badge left by an earlier film in a recycled card.
        if (data.getEpisodes_status() == 1) {
            Glide.with(photoViewHolder.getContext())
                    .load(R.drawable.ic_films_new)
                    .into(photoViewHolder.img_logo_films_new);
        } else {
            Glide.with(photoViewHolder.getContext())
                    .load(R.color.transparent)
                    .into(photoViewHolder.img_logo_films_new);
        }


        // Uses title_display and falls back to title when title_display is null or empty. For
        // example, title_display "" and title "A" shows "A".
        photoViewHolder.title.setText(data.getTitle_display() != null && data.getTitle_display().length() > 0 ? data.getTitle_display() : data.getTitle());

        photoViewHolder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Logs the fixed label, the constant 59 and the film title before the click is
                // passed on.
                FirebaseAnalyticsLogEvent.getInstant(photoViewHolder.item.getContext()).sendSussgestVODEvent(
                        "Click c\u00f3 th\u1ec3 b\u1ea1n th\u00edch",
                        59,
                        data.getTitle()
                );

                // Subscribers receive the Film with type
                // FILM_SINGLE_MAYBE_YOULIKE_PLAY_COMPLETED_CLICK; this class takes no other action
                // on the click.
                EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.FILM_SINGLE_MAYBE_YOULIKE_PLAY_COMPLETED_CLICK, data));
            }
        });
    }

    @Override
    public BinderViewHolder newHolder(View view) {
        return new FilmSingleMayBeYouLikeItemView.PhotoViewHolder(view);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_film_single_maybe_you_like;
    }

    /**
     * A static class, so a holder keeps no link to a binder. Its views are found with findViewById
     * rather than field binding, so a missing id leaves that field null.
     */
    static class PhotoViewHolder extends VegaViewHolder {

        LinearLayout item;

        TextView title;

        FAImageView mImageView;

        ImageView img_logo_films_new;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            item = (LinearLayout) itemView.findViewById(R.id.rootLayout);
            title = (TextView) itemView.findViewById(R.id.textTitle);
            mImageView = (FAImageView) itemView.findViewById(R.id.holderImage);

            img_logo_films_new = (ImageView) itemView.findViewById(R.id.img_logo_films_new);

            // Replacing the layout params fixes each card to one landscape item's width and
            // height, so every card in the list has the same size.
            itemView.setLayoutParams(new ViewGroup.LayoutParams(
                    (int) (SizeUtils.getInstance().widthItemLanscape()),
                    (int) (SizeUtils.getInstance().heightItemLanscape(itemView.getContext()))));
        }

    }
}
