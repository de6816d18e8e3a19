/*
 * Renders one Season as a title cell in a season chooser, colored by whether that season is
 * selected. Binding records the selected season's id in the static ClipApplication.idseson. A
 * click records the clicked season's id there as well and sends a CHANGE_FILM_SEASON NotifyEvent
 * carrying the Season through the holder.
 */
package vn.com.mimenix.cliptv.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.adapter.multipleviewtype.VegaDataBinder;
import com.vn.fa.base.holder.VegaViewHolder;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.event.NotifyEvent;
import vn.com.mimenix.cliptv.model.Season;

public class FilmSeriesSeasonItemView extends VegaDataBinder<Season> {

    public FilmSeriesSeasonItemView(Season data) {
        super(data);
    }

    @Override
    public BinderViewHolder newHolder(View view) {
        return new ItemSeasonViewHolder(view);
    }

    @Override
    public void bindViewHolder(BinderViewHolder holder, int position) {

        // The cast throws ClassCastException for a holder of another type, so the null check below
        // only guards against a null holder.
        final ItemSeasonViewHolder hd = (ItemSeasonViewHolder) holder;

        // Only the selected season's bind sets ClipApplication.idseson, so until a click sets it,
        // it holds the id of the selected season.
        if (data.isSelected()) {
            ClipApplication.idseson = data.getId();
        }

        if (hd != null) {
            // String.valueOf turns a null title into the text "null" instead of failing.
            hd.mTitle.setText(String.valueOf(data.getTitle()));

            // Both branches set a color, so a recycled cell never keeps the highlight of a season
            // it showed before.
            if (data.isSelected()) {
                hd.mTitle.setBackgroundColor(hd.mTitle.getContext().getResources().getColor(R.color.item_popup_selected));
            } else {
                hd.mTitle.setBackgroundColor(hd.mTitle.getContext().getResources().getColor(R.color.background_popup_choose_season));
            }

            hd.mTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The id is stored before the event is sent, so handlers of CHANGE_FILM_SEASON
                    // already find the clicked season in ClipApplication.idseson.
                    ClipApplication.idseson = data.getId();
                    hd.sendEvent(new NotifyEvent(NotifyEvent.Type.CHANGE_FILM_SEASON, data));
                }
            });
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.series_season_item_view;
    }

    public class ItemSeasonViewHolder extends VegaViewHolder {

        public ItemSeasonViewHolder(View view) {
            super(view);
        }

        @BindView(R.id.season_title)
        TextView mTitle;
    }
}
