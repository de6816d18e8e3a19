/*
 * Renders a SearchHeader as a titled row holding a list of its result items, with a tablet or
 * phone layout chosen by ClipApplication's isTablet flag. bindViewHolder sets the title, makes a
 * tap on rl_layout send a SHOW_DETAIL SearchEvent carrying the header, and fills the list with a
 * new VegaBindAdapter only when the header has items. With no items, the adapter is removed
 * instead. The holder's constructor sizes the list and adds its padding once, so binds only swap
 * data.
 */
package vn.com.mimenix.cliptv.viewholder;

import android.view.View;
import android.view.ViewGroup;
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

public class LanscapeResultSearchViewHolder
        extends VegaDataBinder<SearchHeader> {

    public LanscapeResultSearchViewHolder(SearchHeader data) {
        super(data);
    }

    @Override
    public int getLayoutResource() {
        // Checked on each call, so the layout follows whatever isTablet reports at that moment.
        if (ClipApplication.getInstance().isTablet())
            return R.layout.item_list_result_search_lanscape_chanel_tablet;
        else
            return R.layout.item_list_result_search_lanscape_chanel;
    }

    @Override
    public BinderViewHolder newHolder(View rootView) {
        return new HomeFragmentViewHolder(rootView);
    }

    @Override
    public void bindViewHolder(BinderViewHolder holder, int position) {
        final HomeFragmentViewHolder viewHolder = (HomeFragmentViewHolder) holder;
        viewHolder.tvTitle.setText(data.getTitle());
        viewHolder.films.setVisibility(View.VISIBLE);

        // Replaced on every bind, so the event always carries the header bound last.
        viewHolder.rl_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewHolder.sendEvent(new SearchEvent(SearchEvent.Type.SHOW_DETAIL, data));
            }
        });

        // A null or empty list removes the adapter, so a recycled holder does not show an earlier
        // header's results.
        if (data.getLists() != null && data.getLists().size() > 0) {
            // Marks the header with ITEM_RESULT_SREACH before its items go to the adapter.
            data.setTypeScreen(ImageDisplayType.ITEM_RESULT_SREACH);
            VegaBindAdapter mAdapter = new VegaBindAdapter();
            viewHolder.films.getRecyclerView().setScrollBarSize(0);
            mAdapter.addAllDataObject(data.getLists());
            viewHolder.films.setAdapter(mAdapter);
        }else {
            viewHolder.films.setAdapter(null);
        }
    }


    public class HomeFragmentViewHolder extends VegaViewHolder {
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

        public HomeFragmentViewHolder(View rootView) {
            super(rootView);
            // Height from SizeUtils and width filling the parent; LinearLayout params expect the
            // list to sit in a LinearLayout.
            films.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) SizeUtils.getInstance().heightItemLanscapeNoMarginBottom(rootView.getContext())));
            films.getRecyclerView().setHorizontalScrollBarEnabled(false);
            int padding = rootView.getContext().getResources().getDimensionPixelOffset(R.dimen.padding_item_recyclerview);
            // Added once in the constructor so rebinding never stacks padding.
            films.addItemDecoration(new ItemPaddingDecoration(padding, padding, padding, padding));
        }
    }
}
