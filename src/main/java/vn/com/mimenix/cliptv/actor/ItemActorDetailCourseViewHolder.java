/*
 * Binds one actor-detail entry to a row view, filling its thumbnail, title, free badge, teacher
 * line and category line. newHolder wraps the inflated row in itemViewHolder, whose fields are
 * filled through its matching binding class. bindViewHolder then reads the binder's data object
 * into those fields. Tapping the row posts the entry on the default EventBus as a FAVORITE_CLICK
 * search event.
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
import vn.com.mimenix.cliptv.model.Type;

public class ItemActorDetailCourseViewHolder extends VegaDataBinder<ActorObjectDetail> {
    /**
     * Shown in the actor line only when the entry's type is COURSE.
     */
    private String teacherName;

    public ItemActorDetailCourseViewHolder(ActorObjectDetail actorObjectDetail, String teacherName) {
        super(actorObjectDetail);
        this.teacherName = teacherName;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_result_search_detail_show_frgament;
    }

    @Override
    public BinderViewHolder newHolder(View view) {
        return new itemViewHolder(view);
    }

    @Override
    public void bindViewHolder(BinderViewHolder binderViewHolder, int position) {
        // Rows are reused, so every view below is set in both branches of its condition; skipping
        // a branch would leave the previous entry's value visible.
        itemViewHolder holder = (itemViewHolder) binderViewHolder;
        // ic_thumb_default is the placeholder, the error image and the image of a null or empty
        // thumb; loading also cancels an earlier load into this reused view.
        holder.imgThumb.placeholder(R.drawable.ic_thumb_default).error(R.drawable.ic_thumb_default).loadImage(data.getThumb());
        holder.titleFilm.setText(data.getTitle());
        // The free badge shows only for a non-series entry whose episodes_status is 2. With
        // is_series 0 and status 2, ic_free_course loads. With is_series 1, or status 1, a
        // transparent colour loads, which also replaces an earlier badge in a reused row.
        if ((data.getIs_series() == 1) || data.getEpisodes_status() != 2) {
            Glide.with(holder.getContext()).load(R.color.transparent).into(holder.img_course_free);
        } else {
            Glide.with(holder.getContext()).load(R.drawable.ic_free_course).into(holder.img_course_free);
        }
        ((itemViewHolder) binderViewHolder).rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new SearchEvent1(SearchEvent1.Type.FAVORITE_CLICK, data));
            }
        });
        if (data.getType() == Type.COURSE){
            holder.llActor.setVisibility(View.VISIBLE);
            holder.tvActor.setText(teacherName);
        } else {
            holder.llActor.setVisibility(View.GONE);
        }

        // TextUtils.isEmpty treats null and empty alike, so a missing category hides the whole
        // line instead of showing an empty label.
        if (TextUtils.isEmpty(data.getCategory_name())) {
            holder.llCat.setVisibility(View.GONE);
        } else {
            holder.llCat.setVisibility(View.VISIBLE);
            holder.tvCategory.setText(data.getCategory_name());
        }

        ((itemViewHolder) binderViewHolder).rootView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });
    }

    public class itemViewHolder extends VegaViewHolder {
        @BindView(R.id.rootView)
        LinearLayout rootView;
        @BindView(R.id.llActor)
        LinearLayout llActor;
        @BindView(R.id.llCat)
        LinearLayout llCat;
        @BindView(R.id.thumb_film)
        FAImageView imgThumb;
        @BindView(R.id.title_film)
        TextView titleFilm;
        @BindView(R.id.tvActor)
        TextView tvActor;
        @BindView(R.id.tvCategory)
        TextView tvCategory;
        @BindView(R.id.name_chanel)
        TextView nameChanel;
        @BindView(R.id.img_logo_films_new)
        ImageView img_logo_films_new;
        @BindView(R.id.progress)
        ProgressBar progress;
        @BindView(R.id.img_course_free)
        ImageView img_course_free;

        public itemViewHolder(View itemView) {
            super(itemView);
        }
    }

}
