/*
 * Binds a home row of channels: a title, a horizontal list of the row's items, and a see-all link
 * that posts a click event on the default EventBus. The binder keeps the last holder it created
 * and its own inner adapter between binds. A new adapter is built only under the condition in the
 * comment inside bindViewHolder.
 */
package vn.com.mimenix.cliptv.viewholder;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.adapter.multipleviewtype.VegaBindAdapter;
import com.vn.fa.adapter.multipleviewtype.VegaDataBinder;
import com.vn.fa.base.holder.VegaViewHolder;
import com.vn.fa.widget.RecyclerViewWrapper;

import org.greenrobot.eventbus.EventBus;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.base.SizeUtils;
import vn.com.mimenix.cliptv.customview.ItemPaddingDecoration;
import vn.com.mimenix.cliptv.event.ClickEvent;
import vn.com.mimenix.cliptv.model.HomeRowObject;
import vn.com.mimenix.cliptv.model.ImageDisplayType;

public class LanscapeChanelViewHolder extends VegaDataBinder<HomeRowObject> {

    /**
     * The most recent holder made by newHolder and returned by getHolder. It is not necessarily
     * the holder passed to the latest bind.
     */
    private HomeFragmentViewHolder holder;
    /**
     * Inner adapter for the row's items. It persists across binds of this binder and is null until
     * the first one.
     */
    private VegaBindAdapter vegaBindAdapter;

    public LanscapeChanelViewHolder(HomeRowObject data) {
        super(data);
    }

    @Override
    public BinderViewHolder newHolder(View view) {
        this.holder = new HomeFragmentViewHolder(view);
        return this.holder;
    }

    public HomeFragmentViewHolder getHolder() {
        return this.holder;
    }

    @Override
    public void bindViewHolder(BinderViewHolder holder, int position) {
        // A holder of another class makes the cast throw. That exception is only printed, leaving
        // the row unbound.
        try {
            HomeFragmentViewHolder viewHolder = (HomeFragmentViewHolder) holder;
            viewHolder.tvTitle.setText(data.getTitle());
            viewHolder.films.setVisibility(View.VISIBLE);
            // Marks the row data as landscape before any inner adapter is built from its items.
            data.setTypeScreen(ImageDisplayType.IMAGE_LANDSCAPE);
            // The inner adapter is built while the row data's flag is set, or when this binder
            // (one made again for the row) has none yet. The flag is cleared first, so later binds
            // of the same data set that adapter again on a holder that shows another row's,
            // instead of refilling it.
            if (data.isCreatAdapter() || vegaBindAdapter == null) {
                data.setCreatAdapter(false);
                vegaBindAdapter = new VegaBindAdapter();
                viewHolder.films.getRecyclerView().setScrollBarSize(0);
                viewHolder.films.getRecyclerView().setHorizontalScrollBarEnabled(false);
                vegaBindAdapter.addAllDataObject(data.getLists());
                viewHolder.films.setAdapter(vegaBindAdapter);
            } else if (vegaBindAdapter != null && viewHolder.films.getRecyclerView().getAdapter() != vegaBindAdapter) {
                viewHolder.films.setAdapter(vegaBindAdapter);
            }
            // Set on every bind so the link always posts the data this binder holds.
            viewHolder.tvSeeAll.setOnClickListener(v -> EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.CLICK_SEE_ALL, data)));
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_item_home_lanscape_chanel;
    }

    public class HomeFragmentViewHolder extends VegaViewHolder {
        @BindView(R.id.tvTitleCategoryFilm)
        public TextView tvTitle;
        @BindView(R.id.listfilm)
        public RecyclerViewWrapper films;
        @BindView(R.id.see_all)
        public TextView tvSeeAll;

        public HomeFragmentViewHolder(View itemView) {
            super(itemView);

            // Height comes from SizeUtils for the given context, and width fills the parent.
            films.setLayoutParams(
                    new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            (int) SizeUtils.getInstance().heightItemLanscapeNoLineHaveMarginBottom(films.getContext())
                    )
            );
            // The same pixel padding is applied to all four sides of each item.
            int padding = films.getContext().getResources().getDimensionPixelSize(R.dimen.padding_item_recyclerview);
            films.addItemDecoration(new ItemPaddingDecoration(padding, padding, padding, padding));
            // Scrollbars are turned off on both the wrapper and its inner RecyclerView.
            films.setHorizontalScrollBarEnabled(false);
            films.getRecyclerView().setHorizontalScrollBarEnabled(false);
        }
    }

    /**
     * Scrolls the list to item x with pixel offset y, and leaves it in place when x is 0 or less.
     * The cast requires a LinearLayoutManager on the inner RecyclerView.
     */
    private void restoreLastPosition(RecyclerViewWrapper view, int x, int y) {
        Log.e("x y", "x=" + x + "_y=" + y);
        if (x > 0)
            ((LinearLayoutManager) view.getRecyclerView().getLayoutManager()).scrollToPositionWithOffset(x, y);
    }


}
