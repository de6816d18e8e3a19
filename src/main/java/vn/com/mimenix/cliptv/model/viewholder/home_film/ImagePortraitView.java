/*
 * Binds one home-screen film category as a titled horizontal row of portrait items. The holder
 * sizes and decorates its inner list once, when it is created. Each bind then sets the title and
 * gives the list a fresh adapter filled with that category's items.
 */
package vn.com.mimenix.cliptv.model.viewholder.home_film;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.adapter.multipleviewtype.VegaBindAdapter;
import com.vn.fa.adapter.multipleviewtype.VegaDataBinder;
import com.vn.fa.base.holder.VegaViewHolder;
import com.vn.fa.widget.RecyclerViewWrapper;

import java.util.List;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.base.SizeUtils;
import vn.com.mimenix.cliptv.customview.ItemPaddingDecoration;
import vn.com.mimenix.cliptv.model.FilmHomeObj;
import vn.com.mimenix.cliptv.model.HomeObject;

public class ImagePortraitView extends VegaDataBinder<FilmHomeObj> {

    /**
     * Holds the items of the category bound most recently; every bind overwrites it.
     */
    private List<HomeObject> arrItems ;

    public ImagePortraitView(FilmHomeObj item) {
        super(item);
    }

    @Override
    public void bindViewHolder(BinderViewHolder holder, int position) {
        HomeFragmentViewHolder demoVH = (HomeFragmentViewHolder) holder;
        demoVH.tvTitle.setText(data.getTitle());
        arrItems = (data.getLists());
        // A new adapter is built on every bind, so a recycled row shows only the items of the
        // category now bound.
        VegaBindAdapter videoAdapter = new VegaBindAdapter();
        demoVH.films.getRecyclerView().setScrollBarSize(0);
        // The raw cast lets the HomeObject list be handed to the adapter as its data objects.
        videoAdapter.addAllDataObject((List) arrItems);
        demoVH.films.setAdapter(videoAdapter);
    }

    @Override
    public BinderViewHolder newHolder(View itemView) {
        return new HomeFragmentViewHolder(itemView);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.portrait_item_fragment_home;
    }




    public class HomeFragmentViewHolder extends VegaViewHolder {
        @BindView(R.id.tvTitleCategoryFilm)
        public TextView tvTitle;
        @BindView(R.id.listfilm)
        public RecyclerViewWrapper films;

        public HomeFragmentViewHolder(View view) {
            super(view);
            // The list's height is SizeUtils' portrait item height for this context, and its width
            // fills the parent.
            films.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    SizeUtils.getInstance().heightItemPortrait(films.getContext())));
            Context context = view.getContext();
            int padding = context.getResources().getDimensionPixelOffset(R.dimen.padding_item_recyclerview);
            // Every item gets the same padding on all four sides, read from
            // padding_item_recyclerview.
            films.addItemDecoration(new ItemPaddingDecoration(padding, padding, padding, padding));
            films.setHorizontalScrollBarEnabled(false);
            films.getRecyclerView().setHorizontalScrollBarEnabled(false);
        }
    }
}
