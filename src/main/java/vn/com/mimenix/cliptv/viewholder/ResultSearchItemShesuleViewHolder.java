package vn.com.mimenix.cliptv.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.fa.loader.widget.FAImageView;
import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.adapter.multipleviewtype.VegaDataBinder;
import com.vn.fa.base.holder.VegaViewHolder;

import java.util.Calendar;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.base.SizeUtils;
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

    @Override
    public BinderViewHolder newHolder(View rootView) {
        return new itemViewHolder(rootView);
    }

    @Override
    public void bindViewHolder(BinderViewHolder holder, int position) {
        final itemViewHolder viewHolder = (itemViewHolder) holder;
        if (data.getThumb() != null && data.getThumb().length() > 0) {
            viewHolder.imgThumb.placeholder(R.drawable.ic_thumb_default)
                    .error(R.drawable.ic_thumb_default)
                    .loadImage(data.getThumb());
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

    public class itemViewHolder extends VegaViewHolder {
        @BindView(R.id.rootView)
        LinearLayout rootView;
        @BindView(R.id.thumb_film)
        FAImageView imgThumb;
        @BindView(R.id.title_film)
        TextView titleFilm;
        @BindView(R.id.name_chanel)
        TextView nameChanel;
        @BindView(R.id.play)
        ImageView imgPlay;
        @BindView(R.id.progress)
        ProgressBar progress;
        @BindView(R.id.time_play)
        TextView timePlay;
        @BindView(R.id.tv_live_program)
        TextView tv_live_program;
        @BindView(R.id.image_transparent)
        ImageView image_transparent;
        @BindView(R.id.rl_layout)
        RelativeLayout rl_layout;

        public itemViewHolder(View rootView) {
            super(rootView);
            // In a result section (a horizontal list) the tile takes the landscape width; in the
            // detail grid the grid sizes it.
            if (data.getTypeScreen() == ImageDisplayType.ITEM_RESULT_SREACH) {
                this.rootView.setLayoutParams(new ViewGroup.LayoutParams((int) SizeUtils.getInstance().widthItemLanscape(), ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
    }
}
