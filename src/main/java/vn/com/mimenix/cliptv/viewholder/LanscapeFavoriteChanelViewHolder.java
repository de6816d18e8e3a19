/*
 * Renders one FavoriteObject as a titled row holding a list of its items. newHolder builds a
 * HomeFragmentViewHolder, whose constructor sizes the list once and gives it padding.
 * bindViewHolder then sets the title, tags every item in the object's list with the favourite
 * display type, and attaches a new VegaBindAdapter filled with those items. getLayoutResource
 * names the layout whose ids the holder's fields are read from.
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
import vn.com.mimenix.cliptv.base.SizeUtils;
import vn.com.mimenix.cliptv.customview.ItemPaddingDecoration;
import vn.com.mimenix.cliptv.model.FavoriteObject;
import vn.com.mimenix.cliptv.model.ImageDisplayType;

public class LanscapeFavoriteChanelViewHolder
        extends VegaDataBinder<FavoriteObject> {

    public LanscapeFavoriteChanelViewHolder(FavoriteObject data) {
        super(data);
    }

    @Override
    public BinderViewHolder newHolder(View rootView) {
        return new HomeFragmentViewHolder(rootView);
    }

    @Override
    public void bindViewHolder(BinderViewHolder holder, int position) {
        // The cast holds only for holders made by newHolder above.
        final HomeFragmentViewHolder viewHolder = (HomeFragmentViewHolder) holder;
        viewHolder.tvTitle.setText(data.getTitle());
        viewHolder.films.setVisibility(View.VISIBLE);
        // getLists() must not be null here; an empty list skips the loop and yields an empty
        // adapter.
        for (int i = 0; i < data.getLists().size(); i++) {
            data.getLists().get(i).setTypeScreen(ImageDisplayType.ITEM_FAVORITE_VIEW_HOLDER_RECYCLE_VIEW);
        }
        // A new adapter is built on every bind, so a recycled holder never keeps the previous
        // row's items.
        VegaBindAdapter mAdapter = new VegaBindAdapter();
        viewHolder.films.getRecyclerView().setScrollBarSize(0);
        mAdapter.addAllDataObject(data.getLists());
        viewHolder.films.setAdapter(mAdapter);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_item_favorite_lanscape_chanel;
    }

    /**
     * The fields are used right after super(rootView), so they must already be bound when the
     * super constructor returns.
     */
    public class HomeFragmentViewHolder extends VegaViewHolder {
        @BindView(R.id.listfv)
        RecyclerViewWrapper films;
        @BindView(R.id.tvTitleCategoryFilmm)
        TextView tvTitle;
        @BindView(R.id.tv_showall)
        TextView tvshowall;
        @BindView(R.id.rl_layout)
        RelativeLayout rl_layout;

        public HomeFragmentViewHolder(View rootView) {
            super(rootView);
            // The width fills the parent and the height comes from SizeUtils; LinearLayout params
            // mean the list is expected to sit in a LinearLayout.
            films.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) SizeUtils.getInstance().heightItemLanscapeNoLineHaveMarginBottom(films.getContext())));
            int padding = rootView.getContext().getResources().getDimensionPixelOffset(R.dimen.padding_item_recyclerview);
            // The decoration is added once here rather than in bindViewHolder, so rebinding never
            // stacks extra padding.
            films.addItemDecoration(new ItemPaddingDecoration(padding,padding,padding,padding));
            films.getRecyclerView().setHorizontalScrollBarEnabled(false);
        }
    }
}
