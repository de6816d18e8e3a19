/*
 * Shows one search suggestion as a row with a thumbnail and a title, and reports a tap through a
 * SearchEvent. newHolder creates the holder, and bindViewHolder fills it from the SearchObject.
 * The click handler it installs posts SELECT_SUGEST with the item's data.
 */
package vn.com.mimenix.cliptv.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.fa.loader.widget.FAImageView;
import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.adapter.multipleviewtype.VegaDataBinder;
import com.vn.fa.base.holder.VegaViewHolder;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.event.SearchEvent;
import vn.com.mimenix.cliptv.model.SearchObject;

public class ItemResultSearch extends VegaDataBinder<SearchObject> {

    public ItemResultSearch(SearchObject data) {
        super(data);
    }

    @Override
    public BinderViewHolder newHolder(View view) {
        return new ItemResultSearchViewHolder(view);
    }

    @Override
    public void bindViewHolder(BinderViewHolder binderViewHolder, int position) {
        final ItemResultSearchViewHolder viewHolder = (ItemResultSearchViewHolder) binderViewHolder;
        // A null or empty thumb shows the error image, and the loader's placeholder or error image
        // covers failed loads.
        if (data.getThumb() != null && data.getThumb().length() > 0) {
            // The same default image serves as placeholder while loading and as error image if the
            // load fails.
            viewHolder.imgthums.placeholder(R.drawable.ic_thumb_default)
                    .error(R.drawable.ic_thumb_default)
                    .loadImage(data.getThumb());
        } else {
            viewHolder.imgthums.error(R.drawable.ic_thumb_default).loadImage(data.getThumb());
        }
        // The title is set on every bind, so a reused row never keeps an earlier suggestion's
        // text.
        viewHolder.tvtitles.setText(data.getTitle());
        viewHolder.root_view_result_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The event carries the whole SearchObject, not only its title, so the receiver
                // gets the full selected item.
                viewHolder.sendEvent(new SearchEvent(SearchEvent.Type.SELECT_SUGEST, data));
            }
        });
    }

    @Override
    public int getLayoutResource() {
        // The layout must hold the three ids the binding class looks up.
        return R.layout.item_result_search;
    }

    /**
     * Being static, this holder keeps no reference to the binder that created it. Its fields are
     * set by the binding class.
     */
    static class ItemResultSearchViewHolder extends VegaViewHolder {
        @BindView(R.id.tv_titles)
        TextView tvtitles;
        @BindView(R.id.img_thums)
        FAImageView imgthums;
        @BindView(R.id.root_view_result_search)
        LinearLayout root_view_result_search;

        public ItemResultSearchViewHolder(View itemView) {
            super(itemView);
        }
    }
}
