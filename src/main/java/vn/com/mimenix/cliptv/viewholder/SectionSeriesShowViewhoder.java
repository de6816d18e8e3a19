/*
 * Renders one show section: a title, a horizontal list of the show's programs, and a "show all"
 * control. bindViewHolder marks each program in the data's list as CONTENT and then passes the
 * list to a new VegaBindAdapter on the holder's list. The "show all" click looks up the season
 * whose id matches the data's season id and sends it in a ClickEvent through the holder. The
 * holder's constructor sets the list height and item padding once per inflated view.
 */
package vn.com.mimenix.cliptv.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import vn.com.mimenix.cliptv.event.ClickEvent;
import vn.com.mimenix.cliptv.model.DetailShowObject;
import vn.com.mimenix.cliptv.model.Program;
import vn.com.mimenix.cliptv.model.Season;

public class SectionSeriesShowViewhoder extends VegaDataBinder<DetailShowObject> {

    /**
     * Replaced by a new adapter on every bind.
     */
    private VegaBindAdapter adapter;
    public SectionSeriesShowViewhoder(DetailShowObject data) {
        super(data);
    }

    @Override
    public void bindViewHolder(BinderViewHolder holder, int position) {
        final ShowViewHoder showViewHoder = (ShowViewHoder) holder;
        LinearLayoutManager layoutManager = new LinearLayoutManager(showViewHoder.tv_title.getContext(), RecyclerView.HORIZONTAL, false);
        showViewHoder.recyclerView.setLayoutManager(layoutManager);
        // A scrollbar size of zero keeps the list from showing a scrollbar.
        showViewHoder.recyclerView.setScrollBarSize(0);
        // Every program's show type is set before the list reaches the adapter, so the adapter
        // always receives CONTENT items.
        for (int index = 0; index<data.getLists().size();index++){
            data.getLists().get(index).setShowType(Program.ShowType.CONTENT);
        }
        showViewHoder.tv_title.setText(data.getTitle());
        showViewHoder.show_all_section.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Season dataSeasonShow = null;
                // The search is linear and stops at the first match. Example: season ids [3, 7]
                // with a season id of 7 send the second season. If nothing matches, the event
                // carries null.
                for (int i = 0; i<data.getSeasonList().size(); i++){
                    if (data.getSeasonList().get(i).getId() == data.getIDSeason()){
                        dataSeasonShow = data.getSeasonList().get(i);
                        break;
                    }
                }
                showViewHoder.sendEvent(new ClickEvent(ClickEvent.Type.SHOW_FRAGMENT_DISPLAY_SEASON, dataSeasonShow));
            }
        });
        List<Program> list = data.getLists();
        // A new adapter on each bind replaces the previous items rather than appending to them.
        adapter = new VegaBindAdapter();
        adapter.addAllDataObject(list);
        showViewHoder.recyclerView.setAdapter(adapter);
    }

    @Override
    public BinderViewHolder newHolder(View root) {
        return new ShowViewHoder(root);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.viewhoder_section_show;
    }

    public class ShowViewHoder extends VegaViewHolder{

        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.tv_show_all_section)
        TextView show_all_section;
        @BindView(R.id.lis_section_series_film)
        RecyclerViewWrapper recyclerView;

        public ShowViewHoder(View itemView) {
            super(itemView);
            // Full width, with the height taken from SizeUtils for landscape items. This relies on
            // recyclerView being non-null once super(itemView) returns.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) SizeUtils.getInstance().heightItemLanscape(recyclerView.getContext()));
            recyclerView.setLayoutParams(params);
            Context context = itemView.getContext();
            int paddingOffsetSpaceFilmSingle = context.getResources().getDimensionPixelOffset(R.dimen.padding_item_recyclerview);
            // The same pixel offset from padding_item_recyclerview is applied to all four sides of
            // each item.
            recyclerView.addItemDecoration(new ItemPaddingDecoration(paddingOffsetSpaceFilmSingle, paddingOffsetSpaceFilmSingle, paddingOffsetSpaceFilmSingle, paddingOffsetSpaceFilmSingle));
            recyclerView.getRecyclerView().setHorizontalScrollBarEnabled(false);
        }
    }

}
