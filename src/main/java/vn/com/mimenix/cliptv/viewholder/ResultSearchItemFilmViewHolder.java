/*
 * Fills one film row from a SearchObject. bindViewHolder first writes the adapter position onto
 * the item, then loads or clears the thumbnail, sets the title and the click event, and picks the
 * series overlay and the two badges. Last it shows or hides each info line through setLine. Every
 * branch sets each view it touches, so a recycled row keeps nothing from the film it showed
 * before.
 */
package vn.com.mimenix.cliptv.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.adapter.multipleviewtype.VegaDataBinder;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.actor.ItemActorDetailFilmViewHolder;
import vn.com.mimenix.cliptv.event.SearchEvent;
import vn.com.mimenix.cliptv.model.SearchObject;
import vn.com.mimenix.cliptv.model.Type;

/**
 * Binds one film of the search results (result sections and detail list): rounded thumb,
 * upper-cased title, and the duration, country, category and rating lines that show only when
 * present; a series shows its episode label over the thumb. The row remembers its position in the
 * item (setPos), so the detail list can redraw it on return; a click sends FAVORITE_CLICK.
 */
public class ResultSearchItemFilmViewHolder extends VegaDataBinder<SearchObject> {
    public ResultSearchItemFilmViewHolder(SearchObject data) {
        super(data);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_result_search_detail_film_frgament;
    }

    @Override
    public BinderViewHolder newHolder(View view) {
        // Reuses the row holder of ItemActorDetailFilmViewHolder; the outer instance is built with
        // null data only to create the inner holder.
        return new ItemActorDetailFilmViewHolder(null).new itemViewHolder(view);
    }

    @Override
    public void bindViewHolder(BinderViewHolder binderViewHolder, int position) {
        final ItemActorDetailFilmViewHolder.itemViewHolder holder = (ItemActorDetailFilmViewHolder.itemViewHolder) binderViewHolder;
        // Changes the shared item on every bind, so the item keeps the position it was last bound
        // at.
        data.setPos(position);
        // With no thumb the request is cleared and the image emptied, so a reused row does not
        // keep the previous film's picture; the corner radius of 14 is in pixels.
        if (data.getThumb() != null && data.getThumb().length() > 0)
            Glide.with(holder.getContext()).load(data.getThumb()).apply(RequestOptions.bitmapTransform(new RoundedCorners(14))).into(holder.imgThumb);
        else { Glide.with(holder.getContext()).clear(holder.imgThumb); holder.imgThumb.setImageDrawable(null); }
        // A null title shows as empty text instead of throwing on toUpperCase.
        holder.titleFilm.setText(data.getTitle() != null ? data.getTitle().toUpperCase() : "");
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.sendEvent(new SearchEvent(SearchEvent.Type.FAVORITE_CLICK, data));
            }
        });
        // Only a FILM that is a series gets the overlay and the episode label, taken from
        // getDuration; for example type FILM with is_series 1 shows it, while is_series 0 hides
        // it.
        if (data.getType() == Type.FILM && data.getIs_series() == 1) {
            holder.nameChanel.setVisibility(View.VISIBLE);
            holder.nameChanel.setText(data.getDuration());
            holder.image_transparent.setVisibility(View.VISIBLE);
            if (data.getEpisodes_status() == 1) {
                Glide.with(holder.getContext()).load(R.drawable.ic_films_new).into(holder.img_logo_films_new);
            } else {
                Glide.with(holder.getContext()).load(R.color.transparent).into(holder.img_logo_films_new);
            }
        } else {
            holder.nameChanel.setVisibility(View.GONE);
            holder.image_transparent.setVisibility(View.GONE);
            // The new badge is cleared here too, since a recycled row may have shown it for a
            // series.
            Glide.with(holder.getContext()).load(R.color.transparent).into(holder.img_logo_films_new);
        }
        // The free badge shows only for a non-series with episodes_status 2; for example is_series
        // 0 with status 2 shows it, while is_series 1 with status 2 or is_series 0 with status 1
        // loads a transparent image.
        if ((data.getIs_series() == 1) || data.getEpisodes_status() != 2) {
            Glide.with(holder.getContext()).load(R.color.transparent).into(holder.img_course_free);
        } else {
            Glide.with(holder.getContext()).load(R.drawable.ic_free_course).into(holder.img_course_free);
        }
        setLine(holder.llCat, holder.tvCategory, data.getCategory());
        // A series also shows its duration value here, on the info line, besides the label over
        // the thumb.
        setLine(holder.llDuration, holder.tvDuration, data.getDuration());
        setLine(holder.llNational, holder.tvNational, data.getCountry_name());
        setLine(holder.llRate, holder.tvRate, data.getAverage_rate());
    }

    /**
     * An empty or null text hides its whole line.
     */
    private void setLine(View line, TextView text, String value) {
        // TextUtils.isEmpty treats null and "" alike; a hidden line keeps its old text, which is
        // replaced when a value is next shown.
        if (TextUtils.isEmpty(value)) {
            line.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
            text.setText(value);
        }
    }
}
