/*
 * Binds one film entry of an actor's detail list to a row view, filling its rounded thumbnail,
 * upper-cased title, series and free badges and the duration, country, category and rating lines.
 * newHolder wraps the inflated row in itemViewHolder, whose public fields are filled through its
 * binding class. bindViewHolder reads the binder's data object into them, hiding each line that
 * has no value. Tapping the row posts the entry on the default EventBus as a FAVORITE_CLICK search
 * event.
 */
package vn.com.mimenix.cliptv.actor;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.adapter.multipleviewtype.VegaDataBinder;
import com.vn.fa.base.holder.VegaViewHolder;

import org.greenrobot.eventbus.EventBus;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.event.SearchEvent1;
import vn.com.mimenix.cliptv.model.ActorObjectDetail;
import vn.com.mimenix.cliptv.model.Type;

public class ItemActorDetailFilmViewHolder extends VegaDataBinder<ActorObjectDetail> {

    public ItemActorDetailFilmViewHolder(ActorObjectDetail actorObjectDetail) {
        super(actorObjectDetail);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_result_search_detail_film_frgament;
    }

    @Override
    public BinderViewHolder newHolder(View view) {
        return new itemViewHolder(view);
    }

    @Override
    public void bindViewHolder(BinderViewHolder binderViewHolder, int position) {
        itemViewHolder holder = (itemViewHolder) binderViewHolder;
        // A non-empty thumb URL loads through Glide with corners rounded by 14 pixels. A null or
        // empty one clears any pending Glide request on the view and removes its drawable, so a
        // reused row neither shows nor later receives the previous entry's image.
        if (data.getThumb() != null && data.getThumb().length() > 0)  Glide.with(holder.getContext()).load(data.getThumb()).apply(RequestOptions.bitmapTransform(new RoundedCorners(14))).into(((itemViewHolder) binderViewHolder).imgThumb);
        else { Glide.with(holder.getContext()).clear(holder.imgThumb); holder.imgThumb.setImageDrawable(null); }
        // getTitle must not return null here, since toUpperCase is called on it directly.
        holder.titleFilm.setText(data.getTitle().toUpperCase());
        ((itemViewHolder) binderViewHolder).rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new SearchEvent1(SearchEvent1.Type.FAVORITE_CLICK, data));
            }
        });
        // Only a series film shows the channel label, filled with its duration, and the
        // transparent overlay. Among those, episodes_status 1 loads the ic_films_new badge and any
        // other status loads a transparent colour.
        if (data.getType() == Type.FILM && data.getIs_series() == 1) {
            holder.nameChanel.setVisibility(View.VISIBLE);
            holder.nameChanel.setText(data.getDuration());
            holder.image_transparent.setVisibility(View.VISIBLE);
            if (data.getEpisodes_status() == 1) {
                Glide.with(((itemViewHolder) binderViewHolder).getContext()).load(R.drawable.ic_films_new).into(holder.img_logo_films_new);
            } else {
                Glide.with(((itemViewHolder) binderViewHolder).getContext()).load(R.color.transparent).into(holder.img_logo_films_new);
            }

        } else {
            holder.nameChanel.setVisibility(View.GONE);
            holder.image_transparent.setVisibility(View.GONE);
            Glide.with(holder.getContext()).load(R.color.transparent).into(holder.img_logo_films_new);
        }

        // Same free-badge rule as the course row: only is_series other than 1 with episodes_status
        // 2 shows ic_free_course. For example, is_series 0 with status 2 shows it, and is_series 0
        // with status 1 does not.
        if ((data.getIs_series() == 1) || data.getEpisodes_status() != 2) {
            Glide.with(holder.getContext()).load(R.color.transparent).into(holder.img_course_free);
        } else {
            Glide.with(holder.getContext()).load(R.drawable.ic_free_course).into(holder.img_course_free);
        }


        // Each label row below is hidden when its value is null or empty and otherwise shown with
        // the text, so reused rows never keep an earlier entry's line.
        if (TextUtils.isEmpty(data.getCategory_name())) {
            holder.llCat.setVisibility(View.GONE);
        } else {
            holder.llCat.setVisibility(View.VISIBLE);
            holder.tvCategory.setText(data.getCategory_name());
        }

        if (TextUtils.isEmpty(data.getDuration())) {
            holder.llDuration.setVisibility(View.GONE);
        } else {
            holder.llDuration.setVisibility(View.VISIBLE);
            holder.tvDuration.setText(data.getDuration());
        }

        if (TextUtils.isEmpty(data.getCountry_name())) {
            holder.llNational.setVisibility(View.GONE);
        } else {
            holder.llNational.setVisibility(View.VISIBLE);
            holder.tvNational.setText(data.getCountry_name());
        }

        if (TextUtils.isEmpty(data.getAverage_rate())) {
            holder.llRate.setVisibility(View.GONE);
        } else {
            holder.llRate.setVisibility(View.VISIBLE);
            holder.tvRate.setText(data.getAverage_rate());
        }

        ((itemViewHolder) binderViewHolder).rootView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });
    }

    public class itemViewHolder extends VegaViewHolder {
        @BindView(R.id.rootView)
        public LinearLayout rootView;
        @BindView(R.id.llDuration)
        public LinearLayout llDuration;
        @BindView(R.id.tvDuration)
        public TextView tvDuration;
        @BindView(R.id.llNational)
        public LinearLayout llNational;
        @BindView(R.id.tvNational)
        public TextView tvNational;
        @BindView(R.id.llCat)
        public LinearLayout llCat;
        @BindView(R.id.tvCategory)
        public TextView tvCategory;
        @BindView(R.id.llRate)
        public LinearLayout llRate;
        @BindView(R.id.tvRate)
        public TextView tvRate;
        @BindView(R.id.thumb_film)
        public ImageView imgThumb;
        @BindView(R.id.title_film)
        public TextView titleFilm;
        @BindView(R.id.name_chanel)
        public TextView nameChanel;
        @BindView(R.id.img_logo_films_new)
        public ImageView img_logo_films_new;
        @BindView(R.id.progress)
        public ProgressBar progress;
        @BindView(R.id.image_transparent)
        public ImageView image_transparent;
        @BindView(R.id.img_course_free)
        public ImageView img_course_free;

        public itemViewHolder(View itemView) {
            super(itemView);
        }
    }

}
