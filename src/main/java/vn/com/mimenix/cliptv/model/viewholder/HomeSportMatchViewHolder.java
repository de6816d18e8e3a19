/*
 * Renders one SportMatchModel as a match row with home and away names and rounded logos. A label
 * shows the kick-off time for a future match and the score otherwise. The layout, and on tablets
 * outside SportActivity the row width, depend on the device type. A tap sends a HomeEvent carrying
 * the model through the holder, and convertToHourMinute turns the start-time string into hours and
 * minutes for the label.
 */
package vn.com.mimenix.cliptv.model.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.adapter.multipleviewtype.VegaDataBinder;
import com.vn.fa.base.holder.VegaViewHolder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.base.SizeUtils;
import vn.com.mimenix.cliptv.event.HomeEvent;
import vn.com.mimenix.cliptv.model.SportMatchModel;
import vn.com.mimenix.cliptv.sport.SportActivity;
import vn.com.mimenix.cliptv.utils.Utils;

public class HomeSportMatchViewHolder extends VegaDataBinder<SportMatchModel> {

    /**
     * Both newHolder and bindViewHolder overwrite this field, so getHolder returns whichever
     * holder was touched last.
     */
    private HomeSportViewHolder viewHolder;

    public HomeSportMatchViewHolder(SportMatchModel data) {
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
    public int getLayoutResource() {
        // Tablets use a separate layout; both layouts must hold the five ids that the binding
        // class looks up.
        return ClipApplication.getInstance().isTablet() ? R.layout.item_sport_match_tablet : R.layout.item_sport_match;
    }

    @Override
    public void bindViewHolder(BinderViewHolder holder, int position) {
        try {
            viewHolder = (HomeSportViewHolder) holder;

            viewHolder.tvName.setText(data.getHomeTeamName());
            viewHolder.tvName2.setText(data.getAwayTeamName());
            // The corner radius of 8 passed to RoundedCorners is in pixels, not dp.
            Glide.with(viewHolder.getContext())
                    .load(data.getHomeThumb())
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(8)))
                    .into(viewHolder.ivThumb);
            Glide.with(viewHolder.getContext())
                    .load(data.getAwayThumb())
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(8)))
                    .into(viewHolder.ivThumb2);

            try {
                // With no start time, the score label is not written on this bind.
                if (data.getStartTime() != null){
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                    Date date = simpleDateFormat.parse(data.getStartTime());
                    Date currentDate = Calendar.getInstance().getTime();
                    if (date != null){

                        // A start later today at 20:30 shows "20:30". A start that has already
                        // passed shows the home and away scores joined by " - ", for example "2 -
                        // 1".
                        if (date.after(currentDate)){
                            viewHolder.tvScore.setText(convertToHourMinute(data.getStartTime()));
                        } else {
                            viewHolder.tvScore.setText(data.getHomeScore() + " - " + data.getAwayScore());
                        }
                    } else {
                        viewHolder.tvScore.setText(convertToHourMinute(data.getStartTime()));
                    }
                }
            } catch (Exception e) {
                // A start time that does not match the pattern ends up here, and the label is not
                // written.
                e.printStackTrace();
            }
            // The click is reported as an event sent through the holder rather than to a listener
            // field, and it is set again on each bind.
            viewHolder.itemView.setOnClickListener(v -> {
                viewHolder.sendEvent(new HomeEvent(HomeEvent.Type.CLICK_ITEM_SPORT_MATCHES, data));
            });
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the full timestamp and formats only the hours and minutes, so a value in yyyy-MM-dd
     * HH:mm:ss form with time 20:30:00 yields "20:30". A string that fails to parse is returned
     * unchanged.
     */
    public String convertToHourMinute(String dateTime){
        try {
            SimpleDateFormat inputDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            Date date = inputDateFormat.parse(dateTime);
            SimpleDateFormat outputDateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return outputDateFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return dateTime;
        }
    }
    public class HomeSportViewHolder extends VegaViewHolder {
        @BindView(R.id.tvName)
        TextView tvName;

        @BindView(R.id.tvName2)
        TextView tvName2;

        @BindView(R.id.ivThumb)
        ImageView ivThumb;

        @BindView(R.id.ivThumb2)
        ImageView ivThumb2;

        @BindView(R.id.tvScore)
        TextView tvScore;
        public HomeSportViewHolder(View itemView) {
            super(itemView);
            // On tablets outside SportActivity the day list is horizontal, so each row gets a
            // fixed width from SizeUtils and 4dp margins on both sides. This is decided once, when
            // the holder is created, and elsewhere the layout's own parameters stay.
            if (ClipApplication.getInstance().isTablet() && !(getContext() instanceof SportActivity)) {
                ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(
                        (int) SizeUtils.getInstance().widthItemLanscape(), ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMarginStart(Utils.dpToPx(getContext(), 4));
                layoutParams.setMarginEnd(Utils.dpToPx(getContext(), 4));
                itemView.setLayoutParams(layoutParams);
            }
        }
    }
}
