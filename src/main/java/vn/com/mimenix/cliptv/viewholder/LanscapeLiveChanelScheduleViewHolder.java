/*
 * Binds one HomeObject into a fixed-width tile with a thumbnail and title and, for live channel
 * schedule items, a time or live label. bindViewHolder loads or clears the thumbnail, sets the
 * title, and wires a click that sends a CLICK_ITEM_HOME_PAGE HomeEvent with the object. For the
 * LIVE_CHANNEL_SCHEDULE type it compares the start and end timestamps with the current time in
 * seconds to choose one of three states: upcoming, playing now or already aired. Other types get a
 * two-line title and no time label.
 */
package vn.com.mimenix.cliptv.viewholder;

import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.fa.loader.widget.FAImageView;
import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.adapter.multipleviewtype.VegaDataBinder;
import com.vn.fa.base.holder.VegaViewHolder;

import java.util.Calendar;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.base.SizeUtils;
import vn.com.mimenix.cliptv.event.HomeEvent;
import vn.com.mimenix.cliptv.model.HomeObject;
import vn.com.mimenix.cliptv.model.Type;
import vn.com.mimenix.cliptv.utils.DateTimeUtil;

public class LanscapeLiveChanelScheduleViewHolder extends VegaDataBinder<HomeObject> {

    public LanscapeLiveChanelScheduleViewHolder(HomeObject homeObject) {
        super(homeObject);
    }

    @Override
    public BinderViewHolder newHolder(View rootView) {
        return new itemViewHolder(rootView);
    }

    @Override
    public void bindViewHolder(BinderViewHolder holder, int position) {
        final itemViewHolder viewHolder = (itemViewHolder) holder;
        // Only a non-empty thumb URL is loaded; disk and memory caching are both off, so each bind
        // fetches again, with the default thumb shown while loading and on error.
        if(data.getThumb() != null && data.getThumb().length() > 0){
            RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).placeholder(R.drawable.ic_thumb_default);
            Glide.with(viewHolder.getContext()).load(Uri.parse(data.getThumb())).apply(options.error(R.drawable.ic_thumb_default)).into(viewHolder.imgThumb);
        }else{
            // The holder is recycled, so a pending load for an earlier item is cancelled before
            // the image is cleared, keeping it from landing in this view later.
            Glide.with(viewHolder.getContext()).clear(viewHolder.imgThumb);
            viewHolder.imgThumb.setImageDrawable(null);
        }
        viewHolder.titleFilm.setVisibility(View.VISIBLE);
        viewHolder.titleFilm.setText(data.getTitle());
        // The listener is replaced on every bind, so a tap always reports the object bound last.
        viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("type",data.getType().toString());
                viewHolder.sendEvent(new HomeEvent(HomeEvent.Type.CLICK_ITEM_HOME_PAGE, data));
            }
        });
        if(data.getType() == Type.LIVE_CHANNEL_SCHEDULE){
            // Hidden first; each branch below sets its visibility again.
            viewHolder.timePlay.setVisibility(View.GONE);
            // Current time in whole seconds, e.g. 90500 ms gives 90, so start and end timestamps
            // are compared as seconds.
            long nowTimesTamps = Calendar.getInstance().getTimeInMillis() / 1000;
            long start_times_tamp = data.getStart_timestamp();
            long end_times_tamp = data.getEnd_timestamp();
            // Upcoming: the start is still ahead, e.g. now 1000, start 1600, end 2000.
            if(start_times_tamp > nowTimesTamps){
                // truong hop chuong trinh sap chieu
                String timePlay = DateTimeUtil.getHour(start_times_tamp,end_times_tamp);
                // An empty result from getHour is replaced with a fixed phrase so the label never
                // has a gap.
                if(timePlay.isEmpty()){
                    timePlay = "vài giây";
                }
                viewHolder.timePlay.setVisibility(View.VISIBLE);
                viewHolder.timePlay.setText("Còn " + timePlay +" hơn");
                viewHolder.rl_layout.setVisibility(View.GONE);
            } else if(start_times_tamp < nowTimesTamps && nowTimesTamps < end_times_tamp){
                // truong hop chuong trinh da va dang phat
                viewHolder.timePlay.setVisibility(View.GONE);
                // Reached only when now lies strictly between start and end, e.g. start 1000, now
                // 1500, end 2000; this is the only branch that shows rl_layout with the live text.
                viewHolder.rl_layout.setVisibility(View.VISIBLE);
                viewHolder.tv_live_program.setText(viewHolder.tv_live_program.getContext().getResources().getString(R.string.program_live));
            } else {
                // truong hop chuong trinh co va da phat roi
                String dateBroadcast;
                // The else branch also takes the edges: now equal to start, or now at or past end,
                // e.g. start 1000, now 1000, end 2000 ends up here.
                if(DateTimeUtil.isRecorded(data.getEnd_timestamp())){
                    String day = "";
                    // A day such as A-B-C becomes C/B/A; a value with fewer than three parts, e.g.
                    // x-y, leaves day empty.
                    if(data.getDay() != null && data.getDay().length() > 0 && data.getDay().contains("-")){
                        String dayTemp[] = data.getDay().split("-");
                        if(dayTemp.length > 2){
                            day = dayTemp[2] + "/" + dayTemp[1] + "/" + dayTemp[0];
                        }
                    }
                    String startTime = "";
                    // The trailing space is added only when a start time exists, so a missing one
                    // leaves no leading blank.
                    if(data.getStart_time() != null){
                        startTime = data.getStart_time() + " ";
                    }
                    // getDayOfWeek is given milliseconds, hence the start timestamp in seconds
                    // times 1000.
                    dateBroadcast = startTime + DateTimeUtil.getDayOfWeek(data.getStart_timestamp()*1000) + " " + day;
                } else{
                    dateBroadcast = DateTimeUtil.getTvProgramStatus("",data.getStart_timestamp(),data.getEnd_timestamp(),viewHolder.timePlay.getContext());
                }
                viewHolder.timePlay.setVisibility(View.VISIBLE);
                viewHolder.timePlay.setText(dateBroadcast);
                viewHolder.timePlay.setTextColor(viewHolder.timePlay.getContext().getResources().getColor(R.color.gray));
                viewHolder.rl_layout.setVisibility(View.GONE);
            }
            // Schedule tiles keep the title to one line so the time label fits below it.
            viewHolder.titleFilm.setSingleLine();
        } else{
            viewHolder.titleFilm.setLines(2);
        }
        // Hidden for every type.
        viewHolder.nameChanel.setVisibility(View.GONE);
        viewHolder.image_transparent.setVisibility(View.GONE);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_view_holder_home_live_schedule;
    }

    /**
     * Its fields are read right after super(rootView), so they are already bound when the super
     * constructor returns.
     */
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
            // this.rootView is the bound LinearLayout field, not the constructor parameter of the
            // same name; its width comes from SizeUtils and its height fills the parent.
            this.rootView.setLayoutParams(new ViewGroup.LayoutParams((int)SizeUtils.getInstance().widthItemLanscape(),ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }
}
