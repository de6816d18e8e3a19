/*
 * Binds one HomeRowObject as a titled horizontal row of landscape cards. On each bind it sets the
 * title, sizes the list by topic, gives every item the row's topic id and attaches a
 * VegaBindAdapter holding the items. The see-all label posts a ClickEvent on the default EventBus.
 * The binder keeps its adapter and the last holder it created across binds. Any exception during
 * binding is caught and printed, which leaves the row only partly filled.
 */
package vn.com.mimenix.cliptv.model.viewholder;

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

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.base.SizeUtils;
import vn.com.mimenix.cliptv.customview.ItemPaddingDecoration;
import vn.com.mimenix.cliptv.event.ClickEvent;
import vn.com.mimenix.cliptv.model.HomeObject;
import vn.com.mimenix.cliptv.model.HomeRowObject;
import vn.com.mimenix.cliptv.model.ImageDisplayType;

public class LanscapeHomeViewHolder extends VegaDataBinder<HomeRowObject> {
    VegaBindAdapter adapter;
    /**
     * Holds the holder from the latest newHolder call; getHolder returns null before the first
     * call.
     */
    private HomeFragmentViewHolder holder;
    /**
     * Rows with this topic id get the no-line height; all other rows get the normal landscape
     * height.
     */
    private static final String NO_LINE_TOPIC_ID = "369";

    public LanscapeHomeViewHolder(HomeRowObject data) {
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
    public void bindViewHolder(BinderViewHolder vegaBinderViewHolder, int position) {
        try {

            final HomeFragmentViewHolder viewHolder = (HomeFragmentViewHolder) vegaBinderViewHolder;
            viewHolder.tvTitle.setText(data.getTitle());

            // A null topic id throws here, and the catch below handles it.
            if (data.getTopic_id().equals(NO_LINE_TOPIC_ID)) {
                viewHolder.films.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) SizeUtils.getInstance().heightItemLanscapeNoLine(viewHolder.films.getContext())));
            } else {
                viewHolder.films.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) SizeUtils.getInstance().heightItemLanscape(viewHolder.films.getContext())));
            }


            viewHolder.films.setVisibility(View.VISIBLE);
            data.setTypeScreen(ImageDisplayType.IMAGE_LANDSCAPE);

            List<HomeObject> datas = new ArrayList<>();

            for (HomeObject obj : data.getLists()) {
                // Items are changed in place, so every row object that shares them sees the new
                // parent id.
                obj.setParent_id(data.getTopic_id());
                datas.add(obj);
            }
            // The adapter is built once per binder of the row. Clearing the flag keeps a rebind of
            // the same row from adding its items again; a binder made again for the row (home
            // listing its rows again) has no adapter yet and builds its own.
            if (data.isCreatAdapter() || adapter == null) {
                data.setCreatAdapter(false);
                adapter=new VegaBindAdapter();
                // Setting the scrollbar size to 0 keeps any scrollbar from taking space in the
                // row.
                viewHolder.films.getRecyclerView().setScrollBarSize(0);
                List<HomeObject> list = data.getLists();
                adapter.addAllDataObject(list);
                viewHolder.films.setAdapter(adapter);
           } else if (adapter != null && viewHolder.films.getRecyclerView().getAdapter() != adapter) {
                viewHolder.films.setAdapter(adapter);
           }
            // The listener is set again on every bind, so it always posts the row that is bound
            // now.
            viewHolder.tvSeeAll.setOnClickListener(view -> {
                EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.CLICK_SEE_ALL, data));
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A position of 0 or less does nothing. Otherwise the list scrolls so that position sits
     * offset pixels from the start. This requires a LinearLayoutManager, or the cast throws.
     */
    private void restoreLastPosition(RecyclerViewWrapper recycler, int position, int offset) {
        if (position > 0) {
            LinearLayoutManager mLayoutManager =
                    (LinearLayoutManager) recycler.getRecyclerView().getLayoutManager();
            mLayoutManager.scrollToPositionWithOffset(position, offset);
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.lanscape_item_fragment_home;
    }

    public class HomeFragmentViewHolder extends VegaViewHolder {
        @BindView(R.id.listfilm)
        public RecyclerViewWrapper films;

        @BindView(R.id.tvTitleCategoryFilm)
        public TextView tvTitle;

        @BindView(R.id.see_all)
        public TextView tvSeeAll;

        public HomeFragmentViewHolder(View itemView) {
            super(itemView);
            // The first height is the normal landscape one; bindViewHolder then sets the height
            // again per topic.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) SizeUtils.getInstance().heightItemLanscape(films.getContext()));
            films.setLayoutParams(layoutParams);
            int space = films.getContext().getResources().getDimensionPixelSize(R.dimen.padding_item_recyclerview);
            // The same padding is added on all four sides of every card.
            films.addItemDecoration(new ItemPaddingDecoration(space, space, space, space));
            films.setHorizontalScrollBarEnabled(false);
            films.getRecyclerView().setHorizontalScrollBarEnabled(false);

        }
    }
}
