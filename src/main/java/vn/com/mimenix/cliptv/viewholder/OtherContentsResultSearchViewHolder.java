/*
 * Shows one search-result section built from a SearchHeader: a title, a clickable header row and a
 * list of the header's items. getLayoutResource picks the tablet or phone layout, and newHolder
 * wraps the inflated view in a FavoriteViewHolder. That holder's constructor sizes and decorates
 * the list once. bindViewHolder then fills the holder from data on every bind, and a click on the
 * header row sends a SHOW_DETAIL SearchEvent that carries the header.
 */
package vn.com.mimenix.cliptv.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.adapter.multipleviewtype.VegaBindAdapter;
import com.vn.fa.adapter.multipleviewtype.VegaDataBinder;
import com.vn.fa.base.holder.VegaViewHolder;
import com.vn.fa.widget.RecyclerViewWrapper;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.base.SizeUtils;
import vn.com.mimenix.cliptv.customview.ItemPaddingDecoration;
import vn.com.mimenix.cliptv.event.SearchEvent;
import vn.com.mimenix.cliptv.model.ImageDisplayType;
import vn.com.mimenix.cliptv.model.SearchHeader;

public class OtherContentsResultSearchViewHolder extends VegaDataBinder<SearchHeader> {

    public OtherContentsResultSearchViewHolder(SearchHeader data) {
        super(data);
    }

    @Override
    public int getLayoutResource() {
        // The layout is chosen by isTablet at the moment this is called, so phone and tablet rows
        // use different resources.
        if (ClipApplication.getInstance().isTablet())
            return R.layout.item_list_result_search_other_conten_tablet;
        else return R.layout.item_list_result_search_other_conten;
    }

    @Override
    public BinderViewHolder newHolder(View view) {
        return new FavoriteViewHolder(view);
    }

    @Override
    public void bindViewHolder(BinderViewHolder vh, int position) {
        final FavoriteViewHolder viewHolder = (FavoriteViewHolder) vh;
        viewHolder.tvTitle.setText(data.getTitle());
        viewHolder.films.setVisibility(View.VISIBLE);
        // Each bind sets a new listener, replacing the previous one. A reused holder therefore
        // always reports the header it currently shows.
        viewHolder.rl_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewHolder.sendEvent(new SearchEvent(SearchEvent.Type.SHOW_DETAIL,data));
            }
        });

        // When the list is null or empty, the adapter is set to null. This keeps a reused holder
        // from showing items left over from an earlier header.
        if (data.getLists() != null && data.getLists().size() > 0) {
            data.setTypeScreen(ImageDisplayType.ITEM_RESULT_SREACH);
            // A fresh adapter is built on every bind and filled with all of the header's items.
            VegaBindAdapter otherAdapter = new VegaBindAdapter();
            viewHolder.films.getRecyclerView().setScrollBarSize(0);
            otherAdapter.addAllDataObject(data.getLists());
            viewHolder.films.setAdapter(otherAdapter);
        } else {
            viewHolder.films.setAdapter(null);
        }
    }

    public class FavoriteViewHolder extends VegaViewHolder {
        @BindView(R.id.listfv)
        RecyclerViewWrapper films;
        @BindView(R.id.tvTitleCategoryFilmm)
        TextView tvTitle;
        @BindView(R.id.tv_showall)
        TextView tvshowall;
        @BindView(R.id.rl_layout)
        RelativeLayout rl_layout;
        @BindView(R.id.ll_item_list_favorite)
        LinearLayout ll_item_list_favorite;

        public FavoriteViewHolder(View itemView) {
            super(itemView);
            // The list fills the parent's width, and its height comes from SizeUtils. films must
            // already be set when super returns, or these calls throw NullPointerException.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) SizeUtils.getInstance().heightItemLanscapeNoMarginBottom(itemView.getContext()));
            films.setLayoutParams(lp);
            films.getRecyclerView().setHorizontalScrollBarEnabled(false);
            int padding = itemView.getContext().getResources()
                    .getDimensionPixelOffset(R.dimen.padding_item_recyclerview);
            // The decoration puts the same padding on all four sides of each item. Adding it here,
            // once per holder, avoids stacking another copy on every bind.
            films.addItemDecoration(new ItemPaddingDecoration(padding, padding, padding, padding));
        }
    }


}
