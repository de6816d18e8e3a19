/*
 * Binds one home-screen row, a HomeRowObject with a title and a list of items, into an inner list
 * held in the row's view. newHolder builds the holder, which fixes the inner list's height and
 * adds item padding. bindViewHolder then sets the title and sets the row's screen type to
 * IMAGE_LANDSCAPE. It also gives the inner list an adapter that this binder keeps and reuses
 * across binds. The most recent holder built is kept in a field, so getHolder can return it. The
 * see-all label is hidden on each bind, and a tap on it posts a CLICK_SEE_ALL ClickEvent with the
 * row on the default EventBus.
 */
package vn.com.mimenix.cliptv.viewholder;

import android.util.Log;
import android.view.View;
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

public class CollectionHomeViewHolder extends VegaDataBinder<HomeRowObject> {
    /**
     * Holder from the latest newHolder call. bindViewHolder never updates it, so it can differ
     * from the holder that was bound last.
     */
    private HomeFragmentViewHolder holder;
    /**
     * The inner adapter for this row is built once and then reused, so later binds do not add the
     * row's items again.
     */
    private VegaBindAdapter bindAdapter;

    public CollectionHomeViewHolder(HomeRowObject data) {
        super(data);
    }

    @Override
    public BinderViewHolder newHolder(View view) {
        holder = new HomeFragmentViewHolder(view);
        return holder;
    }

    public HomeFragmentViewHolder getHolder() {
        return holder;
    }

    @Override
    public void bindViewHolder(BinderViewHolder holder, int position) {
        try {
            // Any other holder type throws ClassCastException here. The catch below then skips the
            // whole bind and only prints the stack trace.
            HomeFragmentViewHolder viewHolder = (HomeFragmentViewHolder) holder;
            viewHolder.tvTitle.setText(this.data.getTitle());
            viewHolder.films.setVisibility(View.VISIBLE);
            this.data.setTypeScreen(ImageDisplayType.IMAGE_LANDSCAPE);
            // The flag is cleared before the adapter is built. The inner adapter and its items are
            // therefore created only on the first bind of this binder (or of one made again for
            // the row, which has none yet), and later binds set it again on a holder that shows
            // another row's.
            if (this.data.isCreatAdapter() || bindAdapter == null) {
                this.data.setCreatAdapter(false);
                bindAdapter = new VegaBindAdapter();
                viewHolder.films.getRecyclerView().setScrollBarSize(0);
                bindAdapter.addAllDataObject(data.getLists());
                viewHolder.films.setAdapter(bindAdapter);
            } else if (bindAdapter != null && viewHolder.films.getRecyclerView().getAdapter() != bindAdapter) {
                viewHolder.films.setAdapter(bindAdapter);
            }
            // The label is hidden on each bind. The listener set next posts this binder's row data
            // with CLICK_SEE_ALL if the label is tapped.
            viewHolder.tvSeeAll.setVisibility(View.GONE);
            viewHolder.tvSeeAll.setOnClickListener(view -> EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.CLICK_SEE_ALL, this.data)));

        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    private void restoreLastPosition(RecyclerViewWrapper films, int x, int y) {
        Log.e("x y", "x=" + x + "_" + "y=" + y);
        if (x > 0) {
            ((LinearLayoutManager) films.getRecyclerView().getLayoutManager()).scrollToPositionWithOffset(x, y);
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.lanscape_item_fragment_home;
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
            // Replaces the inner list's layout params with full width and a fixed height from
            // SizeUtils. Every row of this type therefore gets the same height, whatever items it
            // holds.
            films.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    (int) SizeUtils.getInstance().heightItemLanscapeCollection(films.getContext())
            ));
            int padding = itemView.getContext().getResources().getDimensionPixelOffset(R.dimen.padding_item_recyclerview);
            ItemPaddingDecoration paddingDecoration = new ItemPaddingDecoration(padding, padding, padding, padding);
            films.addItemDecoration(paddingDecoration);
            films.setHorizontalScrollBarEnabled(false);
            films.getRecyclerView().setHorizontalScrollBarEnabled(false);
        }
    }
}
