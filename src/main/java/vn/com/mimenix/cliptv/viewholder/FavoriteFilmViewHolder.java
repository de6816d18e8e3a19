/*
 * Binds a FavoriteObject to a row that shows its title above a horizontal list of its items.
 * newHolder wraps the inflated item_list_favorite_film layout in a FavoriteViewHolder, whose
 * constructor sizes the inner list and pads its items. bindViewHolder then sets the title and
 * gives the inner list a fresh adapter holding every item of data.getLists().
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
import vn.com.mimenix.cliptv.base.SizeUtils;
import vn.com.mimenix.cliptv.customview.ItemPaddingDecoration;
import vn.com.mimenix.cliptv.model.FavoriteObject;
import vn.com.mimenix.cliptv.model.ImageDisplayType;

public class FavoriteFilmViewHolder extends VegaDataBinder<FavoriteObject> {

    public FavoriteFilmViewHolder(FavoriteObject data) {
        super(data);
    }

    @Override
    public BinderViewHolder newHolder(View view) {
        return new FavoriteViewHolder(view);
    }

    @Override
    public void bindViewHolder(BinderViewHolder holder, int position) {

        // A holder of another type throws ClassCastException at the cast; the exception is printed
        // and the row is left unbound.
        try {
            FavoriteViewHolder favoriteViewHolder = (FavoriteViewHolder) holder;
            favoriteViewHolder.tvTitle.setText(data.getTitle());

            favoriteViewHolder.films.setVisibility(View.VISIBLE);

            // Every list item is tagged with ITEM_FAVORITE_VIEW_HOLDER_RECYCLE_VIEW before it is
            // added to the adapter. This changes the FavoriteObject's own items, so the tag stays
            // on them after binding.
            for (int i = 0; i < data.getLists().size(); i++) {
                data.getLists().get(i).setTypeScreen(ImageDisplayType.ITEM_FAVORITE_VIEW_HOLDER_RECYCLE_VIEW);
            }

            // A new adapter is built on each bind and replaces the previous one, so a recycled row
            // never keeps the items of an earlier FavoriteObject.
            VegaBindAdapter adapter = new VegaBindAdapter();
            favoriteViewHolder.films.getRecyclerView().setScrollBarSize(0);
            adapter.addAllDataObject(data.getLists());

            favoriteViewHolder.films.setAdapter(adapter);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }


    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_list_favorite_film;
    }

    public class FavoriteViewHolder extends VegaViewHolder {

        @BindView(R.id.tvTitleCategoryFilmm)
        TextView tvTitle;

        @BindView(R.id.listfv)
        RecyclerViewWrapper films;

        @BindView(R.id.tv_showall)
        TextView tvshowall;

        @BindView(R.id.rl_layout)
        RelativeLayout rl_layout;

        public FavoriteViewHolder(View view) {
            super(view);

            // films is used right after super(view), so it must already be bound by then. Its
            // width is set to match the parent and its height to one landscape item height from
            // SizeUtils.
            films.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    (int) (SizeUtils.getInstance().heightItemLanscape(films.getContext()))));

            // The same pixel padding goes on all four sides of each inner item.
            final int paddingItem = view.getContext().getResources().getDimensionPixelOffset(R.dimen.padding_item_recyclerview);
            films.addItemDecoration(new ItemPaddingDecoration(paddingItem, paddingItem, paddingItem, paddingItem));

            films.getRecyclerView().setHorizontalScrollBarEnabled(false);

        }
    }
}
