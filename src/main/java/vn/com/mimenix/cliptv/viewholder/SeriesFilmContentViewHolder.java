/*
 * Binds one film to an episode row: thumbnail, title, optional description, optional rank and, for
 * CLIP films, a formatted duration. getLayoutResource picks a tablet or phone layout. newHolder
 * wraps the inflated view, and bindViewHolder fills it. A click on the row logs an analytics event
 * and sends a FilmEvent carrying this film through the holder.
 */
package vn.com.mimenix.cliptv.viewholder;

import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.squareup.picasso.Picasso;
import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.adapter.multipleviewtype.VegaDataBinder;
import com.vn.fa.base.holder.VegaViewHolder;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.event.FilmEvent;
import vn.com.mimenix.cliptv.model.Film;
import vn.com.mimenix.cliptv.utils.FirebaseAnalyticsLogEvent;

public class SeriesFilmContentViewHolder extends VegaDataBinder<Film> {

    public SeriesFilmContentViewHolder(Film data) {
        super(data);

    }

    @Override
    public int getLayoutResource() {
        // Tablets get their own row layout; every other device uses the default one.
        if (ClipApplication.getInstance().isTablet())
            return R.layout.item_conten_film_series_view_holder_tablet;
        else
            return R.layout.item_conten_film_series_view_holder;
    }

    @Override
    public BinderViewHolder newHolder(View root) {
        return new ViewHolder(root);
    }

    @Override
    public void bindViewHolder(BinderViewHolder holder, int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        // Duration is shown only for CLIP films with a duration. Other types hide it.
        if (data != null && data.getDuration() != null  && data.getType()==Film.Type.CLIP) {
            try{
                viewHolder.tv_time_singlef.setVisibility(View.VISIBLE);
                // The duration is parsed as a number of seconds. Example: "3725.6" gives
                // videoLength 3725, hours 1, hourRemainder 125.6, minutes 2 and secs 5, shown as
                // "1:02:05". "125" gives no hours and is shown as "02:05".
                double time = Double.parseDouble(data.getDuration());
                int videoLength = (int)time;
                int hours = videoLength / 3600;
                double hourRemainder = time%3600;
                int minutes = (int)hourRemainder / 60;
                int secs = videoLength%60;
                if (hours > 0){
                    String timetext = String.format("%d:%02d:%02d", hours, minutes, secs);
                    viewHolder.tv_time_singlef.setText(timetext);
                } else {
                    String timetext = String.format("%02d:%02d", minutes, secs);
                    viewHolder.tv_time_singlef.setText(timetext);
                }
                // A duration of exactly zero is formatted first and then hidden.
                if (time ==0){
                    viewHolder.tv_time_singlef.setVisibility(View.GONE);
                }
            } catch (NumberFormatException e){
                viewHolder.tv_time_singlef.setVisibility(View.GONE);
                e.printStackTrace();
            }
        } else {
            viewHolder.tv_time_singlef.setVisibility(View.GONE);
        }
        // With no thumbnail URL, any pending Picasso load for this view is cancelled and the image
        // is cleared, so a recycled row does not show or receive another film's picture.
        if (data.getThumb() != null && data.getThumb().length() > 0) {
            Picasso.with(viewHolder.imgThumb.getContext()).load(data.getThumb()).into(viewHolder.imgThumb);
        } else {
            Picasso.with(viewHolder.imgThumb.getContext()).cancelRequest(viewHolder.imgThumb);
            viewHolder.imgThumb.setImageDrawable(null);
        }

        // title_display is used when it is non-empty; otherwise the plain title is shown.
        viewHolder.tvTitle.setText(data.getTitle_display() != null && data.getTitle_display().length() > 0 ? data.getTitle_display() : data.getTitle());

        if (data.getDescription() != null) {
            viewHolder.txt_decription.setVisibility(View.VISIBLE);
            // The description is rendered as HTML markup, not as plain text.
            viewHolder.txt_decription.setText(Html.fromHtml(data.getDescription()));
            Log.d("getDescription", "bindViewHolder: " + data.getDescription());
        }
        else
            viewHolder.txt_decription.setVisibility(View.GONE);

        // txtRank exists only in layouts that contain txt_rank. Positions below 10 get a leading
        // zero, so 3 shows "03" and 12 shows "12".
        if (viewHolder.txtRank != null) {
            if (position < 10) {
                viewHolder.txtRank.setText("0" + position);
            }
            else {
                viewHolder.txtRank.setText("" + position);
            }
        }

        viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FirebaseAnalyticsLogEvent.getInstant(viewHolder.rootView.getContext()).sendTrangInfoEnvent("Click chọn video",42,"");
                viewHolder.sendEvent(new FilmEvent(FilmEvent.Type.CLICK_CONTENT_FILM_SERIER, data));
            }
        });
    }

    public class ViewHolder extends VegaViewHolder {
        @BindView(R.id.thumb)
        ImageView imgThumb;
        @BindView(R.id.title)
        TextView tvTitle;
        @BindView(R.id.root_layout)
        ViewGroup rootView;
        @Nullable
        @BindView(R.id.txt_rank)
        TextView txtRank;
        @BindView(R.id.tv_time_singlef)
        TextView tv_time_singlef;
        @BindView(R.id.txt_decription)
        TextView txt_decription;

        public ViewHolder(View itemView) {
            super(itemView);
            // Replaces the inflated root's layout params with full width and wrapped height.
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rootView.setLayoutParams(params);
        }
    }


}
