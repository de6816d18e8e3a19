/*
 * Binds one program as an episode item: thumbnail, display title, duration label, an optional rank
 * and an HTML description. A tap logs an analytics event and then posts a content detail event
 * with the program on the default EventBus. newHolder looks up the views with findViewById.
 * getLayoutResource picks the tablet or phone layout, and both must provide every id the holder
 * uses without a null check.
 */
package vn.com.mimenix.cliptv.model.viewholder;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.adapter.multipleviewtype.VegaDataBinder;
import com.vn.fa.base.holder.VegaViewHolder;

import org.greenrobot.eventbus.EventBus;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.event.ShowEvent;
import vn.com.mimenix.cliptv.model.Program;
import vn.com.mimenix.cliptv.utils.FirebaseAnalyticsLogEvent;

public class ShowEpisodeItemView extends VegaDataBinder<Program> {

    public ShowEpisodeItemView(Program data) {
        super(data);
    }

    @Override
    public void bindViewHolder(BinderViewHolder vh, int position) {
        PhotoViewHolder holder = (PhotoViewHolder) vh;
        data.getSizeSeason();
        // With a null or empty thumb no load starts; any pending load is cancelled and the image cleared.
        if (data.getThumb() != null && data.getThumb().length() > 0) {
            // The Picasso request is tagged with the root view's context, so loads can be handled
            // as a group by that tag.
            Picasso.with(holder.imgThumb.getContext()).load(data.getThumb()).tag(holder.rootView.getContext()).into(holder.imgThumb);
        } else {
            Picasso.with(holder.imgThumb.getContext()).cancelRequest(holder.imgThumb);
            holder.imgThumb.setImageDrawable(null);
        }
        String title = data.getTitle_display();
        holder.tvTitle.setText(title);

        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The analytics call runs before the event is posted. It uses a fixed label, the
                // number 43 and the program's title.
                FirebaseAnalyticsLogEvent.getInstant(holder.rootView.getContext()).sendTrangInfoEnvent("Click có thể bạn thích", 43, data.getTitle());
                EventBus.getDefault().post(new ShowEvent(ShowEvent.Type.CLICK_CONTENT_DETAIL_SHOW, data));

            }
        });
        // Duration is read as seconds in a decimal string, and fractions are dropped. "3725" shows
        // 1:02:05 and "125.9" shows 02:05. A null duration hides the label.
        if (data != null && data.getDuration() != null) {
            try {
                // The label is made visible first and hidden again below when the duration is
                // exactly zero or cannot be parsed.
                holder.tv_time_singlef.setVisibility(View.VISIBLE);
                double duration = Double.parseDouble(data.getDuration());
                // The cast comes before the division, so hours use whole seconds. A duration of
                // "0.5" gives 0 hours, 0 minutes and 0 seconds, so the label reads 00:00. It stays
                // visible because 0.5 is not equal to 0.
                int hour = (int) duration / 3600;
                int minute = (int) ((duration % 3600) / 60);
                int second = (int) duration % 60;
                if (hour > 0) {
                    String time = String.format("%d:%02d:%02d", hour, minute, second);
                    holder.tv_time_singlef.setText(time);
                } else {
                    String time = String.format("%02d:%02d", minute, second);
                    holder.tv_time_singlef.setText(time);
                }
                if (duration == 0) {
                    holder.tv_time_singlef.setVisibility(View.GONE);
                }

            } catch (NumberFormatException e) {
                holder.tv_time_singlef.setVisibility(View.GONE);
                e.printStackTrace();
            }
        } else {
            holder.tv_time_singlef.setVisibility(View.GONE);
        }
        // txtRank is null when the layout has no txt_rank view. Positions below 10 get a leading
        // zero, so 3 shows "03" and 12 shows "12".
        if (holder.txtRank != null) {
            if (position < 10) {
                holder.txtRank.setText("0" + position);
            } else {
                holder.txtRank.setText("" + position);
            }
        }
        if (data.getDescription() != null) {
            holder.txt_decription.setVisibility(View.VISIBLE);
            // The description is parsed as HTML, so its markup is rendered rather than shown as
            // text.
            holder.txt_decription.setText(Html.fromHtml( data.getDescription()));
        } else {
            holder.txt_decription.setVisibility(View.GONE);
        }
    }

    @Override
    public BinderViewHolder newHolder(View v) {
        return new PhotoViewHolder(v);
    }

    @Override
    public int getLayoutResource() {
        if (ClipApplication.getInstance().isTablet()) {
            return R.layout.item_show_episode_tablet;
        } else {
            return R.layout.item_show_episode;
        }
    }

    /**
     * The holder is static and finds its views by id, so it holds no reference to any binder.
     */
    static class PhotoViewHolder extends VegaViewHolder {
        ImageView imgThumb;
        TextView tvTitle;
        TextView tv_time_singlef, txtRank, txt_decription;
        ViewGroup rootView;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            imgThumb = itemView.findViewById(R.id.holderImage);
            tvTitle = itemView.findViewById(R.id.textTitle);
            tv_time_singlef = itemView.findViewById(R.id.tv_time_singlef);
            txt_decription = itemView.findViewById(R.id.txt_decription);
            rootView = itemView.findViewById(R.id.rootLayout);
            txtRank = itemView.findViewById(R.id.txt_rank);
        }
    }
}
