/*
 * Binds a FavoriteObject to a section row that holds a title and a horizontal inner list of the
 * object's items. On each bind, every item from getLists is tagged with the
 * ITEM_FAVORITE_VIEW_HOLDER_RECYCLE_VIEW display type and then handed to a new VegaBindAdapter,
 * which is set on the inner list. The holder sizes the inner list, adds item padding and hides its
 * horizontal scroll bar once, when it is created.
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

public class ItemListFavorite extends VegaDataBinder<FavoriteObject> {
    public ItemListFavorite(FavoriteObject data) {
        super(data);
    }

    @Override
    public BinderViewHolder newHolder(View view) {
        return new FavoriteViewHolder(view);
    }

    @Override
    public void bindViewHolder(BinderViewHolder vh, int position) {
        // A null holder binds nothing.
        if (vh == null) {
            return;
        }
        // Any exception during binding is printed and swallowed, for example a null list from
        // getLists failing at size(). This can leave the row partly bound.
        try {
            final FavoriteViewHolder viewHolder = (FavoriteViewHolder) vh;
            viewHolder.tvTitle.setText(data.getTitle());
            viewHolder.films.setVisibility(View.VISIBLE);
            // The type is set on each item before the items reach the adapter, so it is already in
            // place when they are bound.
            for (int i = 0; i < data.getLists().size(); i++) {
                data.getLists().get(i).setTypeScreen(ImageDisplayType.ITEM_FAVORITE_VIEW_HOLDER_RECYCLE_VIEW);
            }
            // A fresh adapter on every bind replaces the previous one, so a recycled holder shows
            // only this binder's items.
            VegaBindAdapter adapter = new VegaBindAdapter();
            viewHolder.films.getRecyclerView().setScrollBarSize(0);
            adapter.addAllDataObject(data.getLists());
            viewHolder.films.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_list_favorite;
    }

    public class FavoriteViewHolder extends VegaViewHolder {
        @BindView(R.id.tvTitleCategoryFilmm)
        TextView tvTitle;
        @BindView(R.id.tv_showall)
        TextView tvshowall;
        @BindView(R.id.listfv)
        RecyclerViewWrapper films;
        @BindView(R.id.rl_layout)
        RelativeLayout rl_layout;


        public FavoriteViewHolder(View view) {
            super(view);
            // This line reads films, so it depends on the fields being bound by the time
            // super(view) returns. The inner list gets full width and the landscape item height.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) SizeUtils.getInstance().heightItemLanscape(films.getContext()));
            films.setLayoutParams(layoutParams);
            int padding = view.getContext().getResources().getDimensionPixelOffset(R.dimen.padding_item_recyclerview);
            // The decoration is added here, once per holder, rather than in bindViewHolder, so
            // rebinding a recycled holder does not add it again. It applies the same dimension on
            // all four sides.
            films.addItemDecoration(new ItemPaddingDecoration(padding,padding,padding,padding));
            films.getRecyclerView().setHorizontalScrollBarEnabled(false);
        }
    }
}
