/*
 * Renders a SportMatchDayModel as a day header with a nested list of its matches. bindViewHolder
 * colours the day label by comparing the parsed day with the current time and writes the
 * day-of-week text. It then picks the nested list's orientation, copies the day onto every match
 * and fills the list through a new VegaBindAdapter. The holder created or bound last is kept in
 * viewHolder, which getHolder returns.
 */
package vn.com.mimenix.cliptv.model.viewholder;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.adapter.multipleviewtype.VegaBindAdapter;
import com.vn.fa.adapter.multipleviewtype.VegaDataBinder;
import com.vn.fa.base.holder.VegaViewHolder;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.model.SportMatchDayModel;
import vn.com.mimenix.cliptv.model.SportMatchModel;
import vn.com.mimenix.cliptv.sport.SportActivity;

public class HomeSportMatchDayViewHolder extends VegaDataBinder<SportMatchDayModel> {

    /**
     * Both newHolder and bindViewHolder overwrite this field, so it refers to whichever of them
     * ran last.
     */
    private HomeSportViewHolder viewHolder;

    public HomeSportMatchDayViewHolder(SportMatchDayModel data) {
        super(data);
    }

    @Override
    public BinderViewHolder newHolder(View v) {
        viewHolder = new HomeSportViewHolder(v);
        return viewHolder;
    }

    public HomeSportViewHolder getHolder(){
        return viewHolder;
    }

    @Override
    public void bindViewHolder(BinderViewHolder holder, int position) {
        try {
            viewHolder = (HomeSportViewHolder) holder;
            // A day that fails to parse keeps the layout's colour. The day-of-week label below is
            // still set.
            if (viewHolder.defaultTimeColors == null) {
                // The colours are captured once per holder, on the first bind and before any
                // colour is applied, so they are the layout's own and a recycled row can start
                // from them.
                viewHolder.defaultTimeColors = viewHolder.tvTime.getTextColors();
            }
            viewHolder.tvTime.setTextColor(viewHolder.defaultTimeColors);
            try {
                if (data.getDay() != null){
                    // Only the date is parsed, so the result is midnight of that day in the
                    // default time zone.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                    Date date = simpleDateFormat.parse(data.getDay());
                    Date currentDate = Calendar.getInstance().getTime();
                    if (date != null){

                        // Today's midnight has already passed, so today's date gets the grey
                        // colour and only later days get the blue one.
                        if (date.after(currentDate)){
                            viewHolder.tvTime.setTextColor(Color.parseColor("#067BFF"));
                        } else {
                            viewHolder.tvTime.setTextColor(Color.parseColor("#99ABB1B7"));
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            viewHolder.tvTime.setText(data.getDayOfWeek());

            // The list is horizontal only on tablets outside SportActivity; phones and the sport
            // screen get a vertical list. A new manager is set on every bind.
            LinearLayoutManager layoutManager = new LinearLayoutManager(
                    viewHolder.itemView.getContext(), (ClipApplication.getInstance().isTablet() && !(viewHolder.getContext() instanceof SportActivity)) ? RecyclerView.HORIZONTAL : RecyclerView.VERTICAL, false
            );
            viewHolder.listMatch.setLayoutManager(layoutManager);
            if (data.getMatches() != null){
                // Each non-null match is given its group's day; null entries are skipped.
                for (SportMatchModel model : data.getMatches()) {
                    if (model != null){
                        model.setDay(data.getDay());
                    }
                }
                // A fresh adapter is built on every bind with matches, so the nested list always
                // shows this group's matches.
                VegaBindAdapter adapter = new VegaBindAdapter();
                adapter.addAllDataObject((List) data.getMatches());
                viewHolder.listMatch.setAdapter(adapter);
            } else {
                // Clearing the adapter stops a recycled row from showing the previous day's
                // matches.
                viewHolder.listMatch.setAdapter(null);
            }
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_sport_match_day;
    }

    public class HomeSportViewHolder extends VegaViewHolder {
        @BindView(R.id.listMatch)
        RecyclerView listMatch;

        @BindView(R.id.tvTime)
        TextView tvTime;

        /**
         * This field is not bound from the layout. It stays null until the first bind stores the
         * label's original colours.
         */
        ColorStateList defaultTimeColors;
        public HomeSportViewHolder(View itemView) {
            super(itemView);
        }
    }
}
