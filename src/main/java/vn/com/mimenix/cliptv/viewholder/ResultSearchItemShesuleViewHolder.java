package vn.com.mimenix.cliptv.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.adapter.multipleviewtype.VegaDataBinder;

import java.util.Calendar;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.event.SearchEvent;
import vn.com.mimenix.cliptv.model.ImageDisplayType;
import vn.com.mimenix.cliptv.model.SearchObject;
import vn.com.mimenix.cliptv.utils.DateTimeUtil;

/**
 * Binds one TV program of the search results (and any result of a type without its own row):
 * thumb, title, channel name, and whether the program is on now (live badge) or else its status
 * text (time left, or over). A click sends FAVORITE_CLICK; the screen then plays it live, replays
 * it or announces it.
 */
public class ResultSearchItemShesuleViewHolder extends VegaDataBinder<SearchObject> {

    public ResultSearchItemShesuleViewHolder(SearchObject data) {
        super(data);
    }

    /**
     * The home schedule tile's holder: it gives the tile the landscape width, which a result
     * section (a horizontal list) keeps; in the detail grid the grid sizes it.
     */
    @Override
    public BinderViewHolder newHolder(View rootView) {
        View tile = rootView.findViewById(R.id.rootView);
        ViewGroup.LayoutParams params = tile.getLayoutParams();
        BinderViewHolder holder = new LanscapeLiveChanelScheduleViewHolder(null).new itemViewHolder(rootView);
        if (data.getTypeScreen() != ImageDisplayType.ITEM_RESULT_SREACH) tile.setLayoutParams(params);
        return holder;
    }

    @Override
    public void bindViewHolder(BinderViewHolder holder, int position) {
        final LanscapeLiveChanelScheduleViewHolder.itemViewHolder viewHolder = (LanscapeLiveChanelScheduleViewHolder.itemViewHolder) holder;
        if (data.getThumb() != null && data.getThumb().length() > 0) {
            viewHolder.imgThumb.placeholder(R.drawable.ic_thumb_default)
                    .error(R.drawable.ic_thumb_default)
                    .loadImage(data.getThumb());
        } else {
            viewHolder.imgThumb.error(R.drawable.ic_thumb_default).loadImage(data.getThumb());
        }
        viewHolder.titleFilm.setText(data.getTitle());
        viewHolder.titleFilm.setSingleLine();
        if (TextUtils.isEmpty(data.getLive_channel_name())) {
            viewHolder.nameChanel.setVisibility(View.GONE);
        } else {
            viewHolder.nameChanel.setVisibility(View.VISIBLE);
            viewHolder.nameChanel.setText(data.getLive_channel_name());
        }
        viewHolder.image_transparent.setVisibility(View.GONE);
        viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewHolder.sendEvent(new SearchEvent(SearchEvent.Type.FAVORITE_CLICK, data));
            }
        });
        // Timestamps are in seconds, as in the home schedule tile.
        long now = Calendar.getInstance().getTimeInMillis() / 1000;
        if (data.getStart_timestamp() < now && now < data.getEnd_timestamp()) {
            viewHolder.timePlay.setVisibility(View.GONE);
            viewHolder.rl_layout.setVisibility(View.VISIBLE);
            viewHolder.tv_live_program.setText(viewHolder.getContext().getResources().getString(R.string.program_live));
        } else {
            viewHolder.rl_layout.setVisibility(View.GONE);
            viewHolder.timePlay.setVisibility(View.VISIBLE);
            viewHolder.timePlay.setText(DateTimeUtil.getTvProgramStatus("", data.getStart_timestamp(), data.getEnd_timestamp(), viewHolder.getContext()));
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_view_holder_home_live_schedule;
    }
}
