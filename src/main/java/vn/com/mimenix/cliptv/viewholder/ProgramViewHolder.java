/*
 * Binds one TvProgram to a row of the live TV schedule list and routes taps on that row.
 * bindViewHolder loads the thumbnail and title, then compares the program's start and end
 * timestamps with the current time. From that it shows a countdown, a live badge, or a gray
 * past/status line. The click listener logs an analytics event once per stored tab title and
 * builds a Card for the program. It then starts a player or alert activity, or posts a ClickEvent
 * through the holder, depending on whether the program is recorded or upcoming and on
 * ClipApplication.inSideLiveTV.
 */
package vn.com.mimenix.cliptv.viewholder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.fa.loader.widget.FAImageView;
import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.adapter.multipleviewtype.VegaDataBinder;
import com.vn.fa.base.holder.VegaViewHolder;

import java.util.Calendar;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.event.ClickEvent;
import vn.com.mimenix.cliptv.model.Card;
import vn.com.mimenix.cliptv.model.ManagerTabNameTitleObject;
import vn.com.mimenix.cliptv.model.TvProgram;
import vn.com.mimenix.cliptv.model.Type;
import vn.com.mimenix.cliptv.tv.WaitingTvProgramAlertActivity;
import vn.com.mimenix.cliptv.tv.player.LiveTvPlayerActivity;
import vn.com.mimenix.cliptv.utils.DateTimeUtil;
import vn.com.mimenix.cliptv.utils.FirebaseAnalyticsLogEvent;

public class ProgramViewHolder extends VegaDataBinder<TvProgram> {

    public ProgramViewHolder(TvProgram data) {
        super(data);
    }

    /**
     * Inner, non-static holder for the row layout; its view fields are filled by id in the
     * matching ViewBinding.
     */
    public class programViewHolder extends VegaViewHolder {
        @BindView(R.id.img_thumb_film)
        FAImageView imgThumbFilm;
        @BindView(R.id.title_film)
        TextView tvTitleFilm;
        @BindView(R.id.root_layout)
        LinearLayout rootView;
        @BindView(R.id.name_chanel)
        TextView nameChanel;
        @BindView(R.id.time_play)
        TextView timePlay;
        @BindView(R.id.tv_live_program)
        TextView tv_live_program;
        @BindView(R.id.rl_layout)
        LinearLayout rl_layout ;
        @BindView(R.id.blur_bottom)
        View blur_bottom;

        public programViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_program_viewholder;
    }

    @Override
    public BinderViewHolder newHolder(View view) {
        return new programViewHolder(view);
    }

    @Override
    public void bindViewHolder(BinderViewHolder holder, int position) {
        programViewHolder viewHolder = (programViewHolder) holder;
        // Glide loads only a non-empty thumb; a null or "" thumb cancels a pending load and clears
        // the image.
        if (data.getThumb() != null && data.getThumb().length() > 0) {
            Glide.with(viewHolder.getContext())
                    .load(data.getThumb())
                    .into(viewHolder.imgThumbFilm);
        } else {
            Glide.with(viewHolder.getContext()).clear(viewHolder.imgThumbFilm);
            viewHolder.imgThumbFilm.setImageDrawable(null);
        }
        viewHolder.tvTitleFilm.setText(data.getTitle());
        // TvProgram timestamps are compared in seconds, so the millisecond clock is divided by
        // 1000; the later getDayOfWeek call multiplies start_timestamp by 1000 to go back to
        // milliseconds.
        long current_time = Calendar.getInstance().getTimeInMillis() / 1000;
        long start_time = data.getStart_timestamp();
        long end_time = data.getEnd_timestamp();
        // Upcoming program: show the time until it starts and hide the live row. For example, a
        // current time of 1000 and a start of 1600 take this branch.
        if(start_time >  current_time){
            viewHolder.timePlay.setVisibility(View.VISIBLE);
            String timeLeft = DateTimeUtil.getHour(start_time, end_time);
            // An empty result from DateTimeUtil.getHour falls back to the few_seconds text, so the
            // label never has a blank gap between time_left and more.
            if (timeLeft.isEmpty()) {
                timeLeft = viewHolder.imgThumbFilm.getResources().getString(R.string.few_seconds);
            }
            viewHolder.timePlay.setText(
                    viewHolder.imgThumbFilm.getResources().getString(R.string.time_left) + " "
                            + timeLeft
                            + " "
                            + viewHolder.imgThumbFilm.getResources().getString(R.string.more));
            viewHolder.rl_layout.setVisibility(View.GONE);
        }else if(start_time < current_time && current_time < end_time){
            viewHolder.rl_layout.setVisibility(View.VISIBLE);
            viewHolder.timePlay.setVisibility(View.GONE);
            viewHolder.tv_live_program.setText(viewHolder.tv_live_program.getContext().getResources().getString(R.string.program_live));
        }else{
            viewHolder.timePlay.setVisibility(View.VISIBLE);
            viewHolder.rl_layout.setVisibility(View.GONE);
            String statusText = "";
            if (DateTimeUtil.isRecorded(data.getEnd_timestamp())) {
                String programTime = "";
                String programDate = "";
                // The day string is split on dashes and its first three parts are joined by
                // slashes in reverse order. With fewer than three parts the date stays empty, and
                // only the time and weekday are shown.
                if(data.getDay()!=null && data.getDay().length() > 0
                        && data.getDay().contains("-")) {
                    String[] dayTime = data.getDay().split("-");
                    if (dayTime.length > 2) {
                        programDate = dayTime[2] + "/" + dayTime[1] + "/" + dayTime[0];
                    }
                }
                if(data.getStart_time() != null) {
                    programTime = data.getStart_time() + " ";
                }
                // The result reads start time, weekday, then the reordered date; a null start time
                // drops the leading part.
                programDate = programTime + DateTimeUtil.getDayOfWeek(data
                        .getStart_timestamp() * 1000) + " " + programDate;
                statusText = programDate;
            } else {
                // A program that is not recorded gets its status text from
                // DateTimeUtil.getTvProgramStatus with an empty prefix.
                statusText = DateTimeUtil.getTvProgramStatus("",
                        data.getStart_timestamp(),
                        data.getEnd_timestamp(),
                        viewHolder.timePlay.getContext());
            }
            viewHolder.timePlay.setText(statusText);
            viewHolder.timePlay.setTextColor(viewHolder.timePlay.getContext().getResources().getColor(R.color.gray));
        }
        viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // send event

                if (!ManagerTabNameTitleObject.getInstant(viewHolder.rootView.getContext()).getTitle().isEmpty()) {
                    FirebaseAnalyticsLogEvent
                            .getInstant(viewHolder.rootView.getContext())
                            .senLiveTVEnvent("Click " + ManagerTabNameTitleObject.getInstant(viewHolder.rootView.getContext()).getTitle(), 25,data.getTitle());

                    ManagerTabNameTitleObject.getInstant(viewHolder.rootView.getContext()).setTitle("");
                }
                Bundle bundle = new Bundle();
                // A recorded program opens as a schedule item. The Card carries the program id,
                // and its payload is a new TvProgram holding only the title, channel id,
                // timestamps and system time.
                if (DateTimeUtil.isRecorded(data.getEnd_timestamp())) {
                    TvProgram endedProgram = new TvProgram();
                    Card card = new Card();
                    card.setId(data.getId());
                    card.setDataType(Type.LIVE_CHANNEL_SCHEDULE);
                    endedProgram.setTitle(data.getTitle());
                    endedProgram.setLive_channel_id(data.getLive_channel_id());
                    endedProgram.setStart_timestamp(data.getStart_timestamp());
                    endedProgram.setEnd_timestamp(data.getEnd_timestamp());
                    endedProgram.setSystem_time(data.getSystem_time());

                    card.setPayLoad(endedProgram);
                    // Outside the live TV screen, a LiveTvPlayerActivity is started with the card.
                    // Inside it, a TV_PROGRAM_CLICK event is sent through the holder instead of
                    // starting an activity.
                    if (!ClipApplication.inSideLiveTV) {
                        bundle.putSerializable("BUNDER_CARD", card);
                        Intent intent = new Intent(viewHolder.rootView.getContext(), LiveTvPlayerActivity.class);
                        intent.putExtras(bundle);
                        viewHolder.rootView.getContext().startActivity(intent);
                    } else {

                        viewHolder.sendEvent(new ClickEvent(ClickEvent.Type.TV_PROGRAM_CLICK,
                                card));
                    }
                } else {
                    // A program that is not recorded opens its channel: the Card id is the live
                    // channel id and the payload is the bound TvProgram itself.
                    Card card = new Card();
                    card.setId(data.getLive_channel_id());
                    card.setDataType(Type.LIVE_CHANNEL);
                    card.setPayLoad(data);
                    // When isInNext holds, the waiting alert activity opens whatever inSideLiveTV
                    // says, with PROGRAM_END taken from isInEnd.
                    if(DateTimeUtil.isInNext(data.getStart_timestamp(),
                            data.getEnd_timestamp(),data.getSystem_time())){
                        if(DateTimeUtil.isInEnd(data.getStart_timestamp(),
                                data.getEnd_timestamp(),data.getSystem_time())){
                            bundle.putBoolean("PROGRAM_END",true);
                        }else {
                            bundle.putBoolean("PROGRAM_END",false);
                        }
                        bundle.putSerializable("BUNDER_CARD", card);
                        Intent intent = new Intent(viewHolder.imgThumbFilm.getContext(),WaitingTvProgramAlertActivity.class);
                        intent.putExtras(bundle);
                        viewHolder.imgThumbFilm.getContext().startActivity(intent);
                    }else {
                        // Otherwise dispatch works as in the recorded case: an event inside live
                        // TV, a new player activity outside it.
                        if (ClipApplication.inSideLiveTV) {

                            viewHolder.sendEvent(new ClickEvent(ClickEvent.Type.TV_PROGRAM_CLICK,
                                    card));
                        } else {

                            bundle.putSerializable("BUNDER_CARD", card);
                            Intent intent = new Intent(viewHolder.imgThumbFilm.getContext(), LiveTvPlayerActivity.class);
                            intent.putExtras(bundle);
                            viewHolder.imgThumbFilm.getContext().startActivity(intent);
                        }
                    }
                }
            }
        });
    }
}
