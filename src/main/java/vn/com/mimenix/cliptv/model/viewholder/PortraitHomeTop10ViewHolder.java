/*
 * Binds a HomeRowObject as a titled horizontal row whose items are shown as top-10 portrait cards,
 * with a see-all link. newHolder keeps the holder it creates for getHolder. bindViewHolder builds
 * a VegaBindAdapter from the row's list on the first bind, or again when the row's creat-adapter
 * flag is set. It attaches that adapter to the holder's list only when the list shows a different
 * one. The see-all click posts a ClickEvent on the default EventBus.
 */
package vn.com.mimenix.cliptv.model.viewholder;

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

import org.greenrobot.eventbus.EventBus;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.base.SizeUtils;
import vn.com.mimenix.cliptv.customview.ItemPaddingDecoration;
import vn.com.mimenix.cliptv.event.ClickEvent;
import vn.com.mimenix.cliptv.model.HomeObject;
import vn.com.mimenix.cliptv.model.HomeRowObject;
import vn.com.mimenix.cliptv.model.ImageDisplayType;

public class PortraitHomeTop10ViewHolder extends VegaDataBinder<HomeRowObject> {
    /**
     * Holds the holder most recently returned by newHolder; it is null until newHolder runs.
     */
    private HomeFragmentViewHolder holder;

    /**
     * Kept across binds so later binds reuse one adapter instead of rebuilding it.
     */
    private VegaBindAdapter viewAdapter;


    public PortraitHomeTop10ViewHolder(HomeRowObject data) {
        super(data);
    }

    @Override
    public BinderViewHolder newHolder(View itemView) {
        holder = new HomeFragmentViewHolder(itemView);
        return holder;
    }

    public HomeFragmentViewHolder getHolder() {
        return holder;
    }

    @Override
    public void bindViewHolder(BinderViewHolder holder, int position) {
        final HomeFragmentViewHolder viewHolder;
        try {
            viewHolder = (HomeFragmentViewHolder) holder;
            viewHolder.tvTitle.setText(data.getTitle());
            viewHolder.films.setVisibility(View.VISIBLE);
            // The row is marked portrait on every bind, while its items are marked top-10 below.
            data.setTypeScreen(ImageDisplayType.IMAGE_PORTRAIT);
            // The flag is cleared first, so the adapter is built only once. Later binds set that
            // same adapter on a holder that shows another row's.
            if (data.isCreatAdapter() || viewAdapter == null) {
                data.setCreatAdapter(false);
                viewAdapter = new VegaBindAdapter();
                viewHolder.films.getRecyclerView().setScrollBarSize(0);
                // Items are tagged before they are handed to the adapter, so they already carry
                // IMAGE_PORTRAIT_TOP_10 when they are added.
                for (HomeObject item: data.getLists()) {
                    item.setTypeScreen(ImageDisplayType.IMAGE_PORTRAIT_TOP_10);
                }
                viewAdapter.addAllDataObject((List) data.getLists());
            }
            // Skipping the call when the adapter is already attached avoids setting it again on
            // every bind.
            if (viewHolder.films.getRecyclerView().getAdapter() != viewAdapter) {
                viewHolder.films.setAdapter(viewAdapter);
            }
            viewHolder.tvSeeAll.setOnClickListener(view -> {
                EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.CLICK_SEE_ALL, data));
            });
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.portrait_item_fragment_home;
    }

    public class HomeFragmentViewHolder extends VegaViewHolder {

        @BindView(R.id.listfilm)
        public RecyclerViewWrapper films;
        @BindView(R.id.tvTitleCategoryFilm)
        public TextView tvTitle;
        @BindView(R.id.see_all)
        public TextView tvSeeAll;

        /**
         * films is used right after super, so the views must already be bound when super returns.
         * Here data is the outer binder's row. The list height is fixed to one portrait item only
         * when that row has at least one element.
         */
        public HomeFragmentViewHolder(View itemView) {
            super(itemView);
            if (data != null && data.getLists() != null && data.getLists().size() > 0) {
                films.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, SizeUtils.getInstance().heightItemPortrait(films.getContext())));
            }
            int padding = itemView.getContext().getResources().getDimensionPixelOffset(R.dimen.padding_item_recyclerview);
            // The constructor adds one decoration per holder, with the same padding on all four
            // sides.
            films.addItemDecoration(new ItemPaddingDecoration(padding, padding, padding, padding));
            films.setHorizontalScrollBarEnabled(false);
            // The scroll bar is turned off on both the wrapper and its inner RecyclerView.
            films.getRecyclerView().setHorizontalScrollBarEnabled(false);
        }
    }
}
