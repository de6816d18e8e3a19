/*
 * Binds a Menu to a home row that shows a title and a grid of either TV programs or channels,
 * taken from the menu's all-home channel data. newHolder builds the row holder and keeps it for
 * getHolder. bindViewHolder then fills the title, sets a 3- or 4-column grid, tags each item with
 * a display type and loads a fresh adapter. It also posts a height change that runs after layout,
 * so the grid grows to fit all its rows. Programs are used when present and channels only
 * otherwise. Any exception during binding is printed and swallowed.
 */
package vn.com.mimenix.cliptv.model.viewholder;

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

import java.util.List;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.base.SizeUtils;
import vn.com.mimenix.cliptv.customview.ItemPaddingDecoration;
import vn.com.mimenix.cliptv.customview.NpaGridLayoutManager;
import vn.com.mimenix.cliptv.model.Channel;
import vn.com.mimenix.cliptv.model.DisPlayType;
import vn.com.mimenix.cliptv.model.Menu;
import vn.com.mimenix.cliptv.model.TvProgram;

public class LanscapeMenuChannelHomeViewHolder extends VegaDataBinder<Menu> {
    private static final String TAG = "LanscapeMenuChannelHome";
    VegaBindAdapter adapter;
    /**
     * Holder from the most recent newHolder call; null until newHolder has run.
     */
    private HomeFragmentViewHolder holder;

    public LanscapeMenuChannelHomeViewHolder(Menu menu) {
        super(menu);
    }

    @Override
    public BinderViewHolder newHolder(View view) {

        holder = new HomeFragmentViewHolder(view);
        return holder;
    }

    public HomeFragmentViewHolder getHolder(){
        return holder;
    }

    @Override
    public void bindViewHolder(BinderViewHolder bvh, int position) {
        try {
            HomeFragmentViewHolder holder = (HomeFragmentViewHolder) bvh;
            holder.tvTitle.setText(data.getTitle());
            holder.films.setVisibility(View.VISIBLE);
            // A new adapter is built on every bind, so items from an earlier bind are not carried
            // over into this one.
            adapter = new VegaBindAdapter();
            holder.films.getRecyclerView().setScrollBarSize(0);
            // Tablets get 4 grid columns, other devices 3.
            int resourceColumns = ClipApplication.getInstance().isTablet() ? 4 : 3;
            NpaGridLayoutManager gridLayoutManager = new NpaGridLayoutManager(
                    holder.films.getContext(), resourceColumns);
            holder.films.setLayoutManager(gridLayoutManager);
            // Kept as a float so size / column keeps its fraction before ceil. For example, 7
            // items / 3f = 2.33 gives 3 rows, where integer division would give 2.
            float column = ClipApplication.getInstance().isTablet() ? 4 : 3;

            List dataList = null;
            if(data.getChannelAllHome() != null) {
                if (data.getChannelAllHome().getProgramList() != null
                        && !data.getChannelAllHome().getProgramList().isEmpty()) {
                    dataList = data.getChannelAllHome().getProgramList();
                    // Every program is marked ALL_CHANNEL_HOME before the list is handed to the
                    // adapter. The cast assumes the list holds only TvProgram objects.
                    for (int i = 0; i < dataList.size(); i++) {
                        ((TvProgram) dataList.get(i)).setType(DisPlayType.ALL_CHANNEL_HOME);
                    }
                    // Effectively final copies, so the posted lambda can capture them.
                    List finalDataList = dataList;
                    float finalColumn = column;
                    // Size the list so that every row is shown without scrolling
                    holder.films.post(() -> {
                        // Row height comes from the measured width, which is only known after
                        // layout; that is why this runs inside post. For example, 10 programs on a
                        // phone give ceil(10 / 3f) = 4 rows, so the height is the item height × 4.
                        int maxHeight = (int) (SizeUtils.getInstance().heightItemLanscapeAllTVProgram(holder.films.getContext(), holder.films.getMeasuredWidth()) * (int) Math.ceil(finalDataList.size() / finalColumn));
                        holder.films.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, maxHeight));
                    });
                } else if (data.getChannelAllHome().getChannelList() != null
                        && !data.getChannelAllHome().getChannelList().isEmpty()) {
                    dataList = data.getChannelAllHome().getChannelList();
                    for (int i = 0; i < dataList.size(); i++) {
                        ((Channel) dataList.get(i)).setDisPlayType(Channel.DisplayType.ALL_CHANNEL_ITEM);
                    }
                    List finalDataList = dataList;
                    float finalColumn = column;
                    // Same sizing as the program branch, but with the channel item height. For
                    // example, 8 channels on a tablet give ceil(8 / 4f) = 2 rows.
                    holder.films.post(() -> {
                        int maxHeight = (int) (SizeUtils.getInstance().heightItemLanscapeAllChannel(holder.films.getContext(), holder.films.getMeasuredWidth()) * (int) Math.ceil(finalDataList.size() / finalColumn));
                        holder.films.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, maxHeight));
                    });
                }
                adapter.addAllDataObject(dataList);
                // Attached after the data is added, so the grid gets an adapter that is already
                // filled.
                holder.films.setAdapter(adapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Scrolls the list to a saved position with a pixel offset. Nothing happens for position 0 or
     * below. The layout manager is cast to LinearLayoutManager.
     */
    private void restoreLastPosition(RecyclerViewWrapper channelList, int lastTvChannelPos, int lastTvChannelOffset) {
        if (lastTvChannelPos > 0) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) channelList.getRecyclerView().getLayoutManager();
            layoutManager.scrollToPositionWithOffset(lastTvChannelPos, lastTvChannelOffset);
        }
    }

    /**
     * Row holder. Its annotated fields must already be bound when super returns, because the
     * constructor uses films right away.
     */
    public class HomeFragmentViewHolder extends VegaViewHolder {
        @BindView(R.id.listfilm) public RecyclerViewWrapper films;
        @BindView(R.id.tvTitleCategoryFilm) public TextView tvTitle;
        @BindView(R.id.see_all) public TextView tvSeeAll;

        public HomeFragmentViewHolder(View itemView) {
            super(itemView);
            int padding = films.getContext().getResources().getDimensionPixelSize(R.dimen.padding_item_recyclerview);
            // Equal padding on all four sides. The decoration is added once per holder, not per
            // bind, so rebinding does not stack padding.
            films.addItemDecoration(new ItemPaddingDecoration(padding, padding, padding, padding));
            films.setHorizontalScrollBarEnabled(false);
            films.getRecyclerView().setHorizontalScrollBarEnabled(false);
            // The see-all label is hidden for every row that this holder creates.
            tvSeeAll.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.lanscape_item_fragment_home;
    }


}
