/*
 * Shows one search result in an actor's detail list: a thumbnail, a name, and for series films an
 * episode label over an overlay. bindViewHolder loads or clears the image and sets the text and
 * visibility. It also installs a click handler that posts a FAVORITE_CLICK SearchEvent with the
 * item.
 */
package vn.com.mimenix.cliptv.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.adapter.multipleviewtype.VegaDataBinder;
import com.vn.fa.base.holder.VegaViewHolder;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.event.SearchEvent;
import vn.com.mimenix.cliptv.model.SearchObject;
import vn.com.mimenix.cliptv.model.Type;

public class ItemResultSearchDetailActorViewHolder extends VegaDataBinder<SearchObject> {
    public ItemResultSearchDetailActorViewHolder(SearchObject data) {
        super(data);
    }

    @Override
    public BinderViewHolder newHolder(View view) {
        return new itemViewHolder(view);
    }

    @Override
    public void bindViewHolder(BinderViewHolder binderViewHolder, int position) {
        final itemViewHolder viewHolder = (itemViewHolder) binderViewHolder;
        // hiển thị img
        if(data.getThumb() != null && data.getThumb().length() > 0){
            // ic_artist1 is used both while the image loads and when the load fails.
            Glide.with(viewHolder.getContext()).load(data.getThumb())
                    .apply(RequestOptions.placeholderOf(R.drawable.ic_artist1).error(R.drawable.ic_artist1))
                    .into(viewHolder.imgThumb);
        }else{
            // Clearing cancels any Glide load still running for this ImageView from an earlier
            // item. Setting a null drawable then leaves the image empty.
            Glide.with(viewHolder.getContext()).clear(viewHolder.imgThumb);
            viewHolder.imgThumb.setImageDrawable(null);
        }
        // hien thị title
        viewHolder.titleFilm.setText(data.getName());

        viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The event carries the full SearchObject, under the FAVORITE_CLICK type.
                viewHolder.sendEvent(new SearchEvent(SearchEvent.Type.FAVORITE_CLICK, data));
            }
        });
        // Only series films show the duration string as the episode label, with the overlay. Both
        // branches set both visibilities, so a reused holder never keeps an earlier label.
        if(data.getType() == Type.FILM && data.getIs_series() == 1) {
            viewHolder.nameChanel.setVisibility(View.VISIBLE);
            viewHolder.nameChanel.setText(data.getDuration());
            viewHolder.image_transparent.setVisibility(View.VISIBLE);
        }else{
            viewHolder.nameChanel.setVisibility(View.GONE);
            viewHolder.image_transparent.setVisibility(View.GONE);
        }
        viewHolder.rootView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

            }
        });
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_result_search_detail_actor_frgament;
    }

    /**
     * The binding class fills these fields, and that lookup fails if the layout misses any of the
     * six ids.
     */
    public class itemViewHolder extends VegaViewHolder {
        @BindView(R.id.rootView)
        LinearLayout rootView;

        @BindView(R.id.thumb_film)
        ImageView imgThumb;

        @BindView(R.id.title_film)
        TextView titleFilm;

        @BindView(R.id.name_chanel)
        TextView nameChanel;

        @BindView(R.id.progress)
        ProgressBar progress;
        @BindView(R.id.image_transparent)
        ImageView image_transparent;

        public itemViewHolder(View itemView) {
            super(itemView);
        }

    }
}
