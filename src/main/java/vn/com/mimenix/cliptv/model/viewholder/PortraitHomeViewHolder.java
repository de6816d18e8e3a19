/*
 * Shows one home category row: a title, a "see all" link and a horizontal list of that row's items
 * in portrait style. The adapter calls newHolder to create the inner holder, then bindViewHolder
 * for each bind. The holder's constructor reads the binder's row data to size the list.
 * bindViewHolder fills the title, builds or reuses a VegaBindAdapter over the row's list, and
 * makes "see all" post a click event carrying the row. The binder keeps both the last holder it
 * created and its own item adapter between binds.
 */
package vn.com.mimenix.cliptv.model.viewholder;

import android.view.View;
import android.view.ViewGroup;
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
import vn.com.mimenix.cliptv.model.HomeRowObject;
import vn.com.mimenix.cliptv.model.ImageDisplayType;
import vn.com.mimenix.cliptv.model.Type;

public class PortraitHomeViewHolder extends VegaDataBinder<HomeRowObject> {

    /**
     * Last holder returned by newHolder, exposed by getHolder. It stays null until newHolder has
     * run once.
     */
    private HomeFragmentViewHolder holder;
    /**
     * Item adapter owned by this binder and reused on later binds. It is rebuilt when the row's
     * create flag is set.
     */
    private VegaBindAdapter adapter;

    public PortraitHomeViewHolder(HomeRowObject data) {
        super(data);
    }

    @Override
    public BinderViewHolder newHolder(View v) {
        holder = new HomeFragmentViewHolder(v);
        return holder;
    }


    public HomeFragmentViewHolder getHolder() {
        return holder;
    }


    @Override
    public void bindViewHolder(BinderViewHolder vh, int position) {
        try {
            // A holder of another type makes this cast throw. The catch below only prints it, so
            // nothing of this row is bound.
            final HomeFragmentViewHolder holder = (HomeFragmentViewHolder) vh;
            holder.tvTitle.setText(data.getTitle());
            holder.films.setVisibility(View.VISIBLE);
            // Marks the row as portrait on every bind, before its items are given to an adapter.
            data.setTypeScreen(ImageDisplayType.IMAGE_PORTRAIT);
            // The flag is cleared before the adapter is built, so later binds of the same row set
            // that adapter again on a holder that shows another row's. A binder made again for the
            // row (home listing its rows again) has no adapter yet and builds its own.
            if (data.isCreatAdapter() || adapter == null) {
                data.setCreatAdapter(false);
                adapter = new VegaBindAdapter();
                holder.films.getRecyclerView().setScrollBarSize(0);
                // The raw List cast lets the row's list be passed whatever its element type is.
                adapter.addAllDataObject((List) data.getLists());
                holder.films.setAdapter(adapter);
            } else if (adapter != null && holder.films.getRecyclerView().getAdapter() != adapter) {
                holder.films.setAdapter(adapter);
            }
            // The listener is set again on each bind, so a recycled holder always posts
            // CLICK_SEE_ALL with the row now bound, on the default EventBus.
            holder.tvSeeAll.setOnClickListener(v -> EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.CLICK_SEE_ALL, data)));

        } catch (ClassCastException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.portrait_item_fragment_home;
    }

    /**
     * This is an inner, non-static class, so its constructor can read the enclosing binder's data.
     * films is used right after super returns, so the annotated fields must already be set by
     * then.
     */
    public class HomeFragmentViewHolder extends VegaViewHolder {
        @BindView(R.id.tvTitleCategoryFilm)
        public TextView tvTitle;

        @BindView(R.id.listfilm)
        public RecyclerViewWrapper films;

        @BindView(R.id.see_all)
        public TextView tvSeeAll;

        public HomeFragmentViewHolder(View itemView) {
            super(itemView);
            // The list height follows the first item's type. If it is COLLECTION, the landscape
            // collection height is used. Any other type, an empty list or a null row or list all
            // use the portrait height.
            if (data  != null && data.getLists() != null && data.getLists().size()>0) {
                if (data.getLists().get(0).getType() == Type.COLLECTION) {
                    films.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) SizeUtils.getInstance().heightItemLanscapeCollection(films.getContext())));
                } else {
                    films.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.getInstance().heightItemPortrait(films.getContext())));
                }
            } else {
                films.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.getInstance().heightItemPortrait(films.getContext())));
            }
            // The same pixel offset pads all four sides of each item in the list.
            int space = itemView.getContext().getResources().getDimensionPixelOffset(R.dimen.padding_item_recyclerview);
            films.addItemDecoration(new ItemPaddingDecoration(space, space, space, space));
            // Scrollbars are turned off on both the wrapper and its inner RecyclerView, since
            // either one could draw them.
            films.setHorizontalScrollBarEnabled(false);
            films.getRecyclerView().setHorizontalScrollBarEnabled(false);
        }
    }
}
