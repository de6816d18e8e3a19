/*
 * Binds one ActorObjectDetail to a search-result item row. newHolder wraps the inflated layout in
 * an itemViewHolder whose view fields ButterKnife fills, and bindViewHolder copies the item's
 * thumbnail, title, badges, actor and category text into it. A tap on the row posts a SearchEvent1
 * of type FAVORITE_CLICK with the same data on the default EventBus, so the tap is handled
 * wherever that event is subscribed. Holders are reused for other rows, so every branch sets both
 * the state and the content of the views it touches.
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
import com.fa.loader.widget.FAImageView;
import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.adapter.multipleviewtype.VegaDataBinder;
import com.vn.fa.base.holder.VegaViewHolder;

import org.greenrobot.eventbus.EventBus;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.event.SearchEvent1;
import vn.com.mimenix.cliptv.model.ActorObjectDetail;

public class ItemActorDetailShowViewHolder extends VegaDataBinder<ActorObjectDetail> {
    public ItemActorDetailShowViewHolder(ActorObjectDetail data) {
        super(data);
    }

    @Override
    public BinderViewHolder newHolder(View itemView) {
        return new itemViewHolder(itemView);
    }

    @Override
    public void bindViewHolder(BinderViewHolder holder, int position) {
        // The cast holds only for holders made by newHolder.
        final itemViewHolder item = (itemViewHolder) holder;
        // The default thumb is shown while loading, when loading fails and when there is no URL;
        // loading also cancels an earlier load into this reused view.
        item.imgThumb.placeholder(R.drawable.ic_thumb_default)
                .error(R.drawable.ic_thumb_default)
                .loadImage(data.getThumb());

        item.titleFilm.setText(data.getTitle());
        // Status 1 shows the new-episodes badge. Any other status loads a transparent color, which
        // replaces a badge left over from the row this holder showed before.
        if (data.getEpisodes_status() == 1) {
            Glide.with(item.getContext()).load(R.drawable.ic_films_new).into(item.img_logo_films_new);
        } else {
            Glide.with(item.getContext()).load(R.color.transparent).into(item.img_logo_films_new);
        }
        // Series never show the free-course badge
        if (data.getIs_series() != 1 && data.getEpisodes_status() == 2) {
            Glide.with(item.getContext()).load(R.drawable.ic_free_course).into(item.img_course_free);
        } else {
            Glide.with(item.getContext()).load(R.color.transparent).into(item.img_course_free);
        }
        // The listener is set again on each bind, so it posts this binder's data rather than the
        // data of an earlier row.
        item.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new SearchEvent1(SearchEvent1.Type.FAVORITE_CLICK, data));
            }
        });

        // TextUtils.isEmpty treats null and an empty string alike, so a missing actor list hides
        // the whole actor row instead of showing an empty label.
        if (TextUtils.isEmpty(data.getActors())) {
            item.llActor.setVisibility(View.GONE);
        } else {
            item.llActor.setVisibility(View.VISIBLE);
            item.tvActor.setText(data.getActors());
        }


        if (TextUtils.isEmpty(data.getCategory_name())) {
            item.llCat.setVisibility(View.GONE);
        } else {
            item.llCat.setVisibility(View.VISIBLE);
            item.tvCategory.setText(data.getCategory_name());
        }

        item.rootView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {


            }
        });
    }


    @Override
    public int getLayoutResource() {
        return R.layout.item_result_search_detail_show_frgament;
    }


    public class itemViewHolder extends VegaViewHolder {
        @BindView(R.id.rootView)
        public LinearLayout rootView;
        @BindView(R.id.llActor)
        public LinearLayout llActor;
        @BindView(R.id.llCat)
        public LinearLayout llCat;
        @BindView(R.id.thumb_film)
        public FAImageView imgThumb;
        @BindView(R.id.title_film)
        public TextView titleFilm;
        @BindView(R.id.tvActor)
        public TextView tvActor;
        @BindView(R.id.tvCategory)
        public TextView tvCategory;
        @BindView(R.id.name_chanel)
        public TextView nameChanel;
        @BindView(R.id.img_logo_films_new)
        public ImageView img_logo_films_new;
        @BindView(R.id.progress)
        public ProgressBar progress;
        @BindView(R.id.img_course_free)
        public ImageView img_course_free;

        public itemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
