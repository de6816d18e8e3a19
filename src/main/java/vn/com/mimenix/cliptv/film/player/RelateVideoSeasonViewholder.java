/*
 * Renders one Season as a tab in the player's related-video season strip. It pairs
 * item_relate_video_season_layout with ItemSeasonViewHolder through getLayoutResource and
 * newHolder. Each bind sets the title and shows the underline only for the selected season. A tap
 * sends SelectSeasonOnPlayerEvent with this season and its adapter position, so whatever listens
 * for that event can switch seasons.
 */
package vn.com.mimenix.cliptv.film.player;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.adapter.multipleviewtype.VegaDataBinder;
import com.vn.fa.base.holder.VegaViewHolder;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.event.SelectSeasonOnPlayerEvent;
import vn.com.mimenix.cliptv.model.Season;

public class RelateVideoSeasonViewholder extends VegaDataBinder<Season> {

    public RelateVideoSeasonViewholder(Season data) {
        super(data);
    }

    @Override
    public void bindViewHolder(BinderViewHolder holder, int position) {
        // The cast holds because this binder's holders come from newHolder.
        ItemSeasonViewHolder viewHolder = (ItemSeasonViewHolder) holder;
        viewHolder.mTitle.setText(data.getTitle());
        // The underline marks the selected season, and GONE on the other seasons keeps the tabs
        // free of stale lines when holders are reused.
        if (data.isSelected()) {
            viewHolder.viewLine.setVisibility(View.VISIBLE);
        } else {
            viewHolder.viewLine.setVisibility(View.GONE);
        }
        // A new listener is set on each bind so that the captured data and position match the
        // current bind rather than an earlier one.
        viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewHolder.sendEvent(new SelectSeasonOnPlayerEvent(SelectSeasonOnPlayerEvent.Type.SELECT_SEASON, data, position));
            }
        });
    }

    @Override
    public BinderViewHolder newHolder(View rootView) {
        return new ItemSeasonViewHolder(rootView);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_relate_video_season_layout;
    }

    public class ItemSeasonViewHolder extends VegaViewHolder {
        @BindView(R.id.season_title)
        TextView mTitle;
        @BindView(R.id.rootView)
        RelativeLayout rootView;
        @BindView(R.id.view_line)
        View viewLine;

        public ItemSeasonViewHolder(View view) {
            super(view);
            // Gives every tab the same fixed width and height from dimension resources, replacing
            // the inflated layout params. This relies on rootView already being bound when
            // super(view) returns.
            rootView.setLayoutParams(new ViewGroup.LayoutParams(view.getContext().getResources().getDimensionPixelSize(R.dimen.width_text_6_char), view.getContext().getResources().getDimensionPixelSize(R.dimen.height_tab)));
        }
    }
}
