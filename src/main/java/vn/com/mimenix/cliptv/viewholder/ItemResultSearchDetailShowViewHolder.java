package vn.com.mimenix.cliptv.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.adapter.multipleviewtype.VegaDataBinder;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.actor.ItemActorDetailShowViewHolder;
import vn.com.mimenix.cliptv.event.SearchEvent;
import vn.com.mimenix.cliptv.model.SearchObject;
import vn.com.mimenix.cliptv.model.Type;

/**
 * Binds one search result that is no film, program or actor (show, clip, channel, course): thumb,
 * title, the actors and category lines when present, the duration of a clip or the episode label
 * of a series, the new and free badges and the watched part. A click sends FAVORITE_CLICK with
 * the item.
 */
public class ItemResultSearchDetailShowViewHolder extends VegaDataBinder<SearchObject> {
    public ItemResultSearchDetailShowViewHolder(SearchObject data) {
        super(data);
    }

    @Override
    public BinderViewHolder newHolder(View itemView) {
        return new ItemActorDetailShowViewHolder(null).new itemViewHolder(itemView);
    }

    @Override
    public void bindViewHolder(BinderViewHolder holder, int position) {
        final ItemActorDetailShowViewHolder.itemViewHolder viewHolder = (ItemActorDetailShowViewHolder.itemViewHolder) holder;
        // A null or empty thumb shows the error image, in place of the image of a reused row.
        viewHolder.imgThumb.placeholder(R.drawable.ic_thumb_default)
                .error(R.drawable.ic_thumb_default)
                .loadImage(data.getThumb());
        viewHolder.titleFilm.setText(data.getTitle());

        // A clip shows its duration, a series its episode label; other items show neither.
        if ((data.getType() == Type.CLIP || data.getIs_series() == 1) && !TextUtils.isEmpty(data.getDuration())) {
            viewHolder.nameChanel.setVisibility(View.VISIBLE);
            viewHolder.nameChanel.setText(data.getDuration());
        } else {
            viewHolder.nameChanel.setVisibility(View.GONE);
        }
        if (data.getEpisodes_status() == 1) {
            Glide.with(viewHolder.getContext()).load(R.drawable.ic_films_new).into(viewHolder.img_logo_films_new);
        } else {
            Glide.with(viewHolder.getContext()).load(R.color.transparent).into(viewHolder.img_logo_films_new);
        }
        // Series never show the free-course badge
        if (data.getIs_series() != 1 && data.getEpisodes_status() == 2) {
            Glide.with(viewHolder.getContext()).load(R.drawable.ic_free_course).into(viewHolder.img_course_free);
        } else {
            Glide.with(viewHolder.getContext()).load(R.color.transparent).into(viewHolder.img_course_free);
        }
        // The watched part, from the watch history, when both durations are known.
        if (data.getSuggest() != null && data.getSuggest().getHisDuration() != 0 && data.getSuggest().getContentTotalDuration() != 0) {
            viewHolder.progress.setVisibility(View.VISIBLE);
            viewHolder.progress.setProgress((int) (data.getSuggest().getHisDuration() * 100L / data.getSuggest().getContentTotalDuration()));
        } else {
            viewHolder.progress.setVisibility(View.GONE);
        }
        viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewHolder.sendEvent(new SearchEvent(SearchEvent.Type.FAVORITE_CLICK, data));
            }
        });

        if (TextUtils.isEmpty(data.getActors())) {
            viewHolder.llActor.setVisibility(View.GONE);
        } else {
            viewHolder.llActor.setVisibility(View.VISIBLE);
            viewHolder.tvActor.setText(data.getActors());
        }
        if (TextUtils.isEmpty(data.getCategory())) {
            viewHolder.llCat.setVisibility(View.GONE);
        } else {
            viewHolder.llCat.setVisibility(View.VISIBLE);
            viewHolder.tvCategory.setText(data.getCategory());
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_result_search_detail_show_frgament;
    }
}
