/*
 * Shows one TV program in a schedule list and decides what tapping it does. bindViewHolder sets
 * the thumbnail and title, then compares the program's start and end timestamps, in seconds, with
 * the device clock. It shows a countdown for an upcoming program, a live label while the program
 * airs, and otherwise a replay date or a status line. The click handler logs a pending tab title
 * once. It then either sends a TV_PROGRAM_CLICK event with a schedule card for a recorded program,
 * or builds a live-channel card and either opens a waiting screen or sends the same event.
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
import vn.com.mimenix.cliptv.utils.DateTimeUtil;
import vn.com.mimenix.cliptv.utils.FirebaseAnalyticsLogEvent;

public class ProgramChannelHomeViewHolder extends VegaDataBinder<TvProgram> {

    public ProgramChannelHomeViewHolder(TvProgram data) {
        super(data);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_program_viewholder;
    }

    @Override
    public BinderViewHolder newHolder(View itemView) {
        return new programViewHolder(itemView);
    }

    @Override
    public void bindViewHolder(BinderViewHolder holder, int position) {
        programViewHolder viewHolder = (programViewHolder) holder;

        // The thumbnail loads only for a non-empty URL; otherwise a pending load is cancelled and
        // the image cleared.
        if (data.getThumb() != null && data.getThumb().length() > 0) {
            Glide.with(viewHolder.getContext())
                    .load(data.getThumb()).into(viewHolder.imgThumbFilm);
        } else {
            Glide.with(viewHolder.getContext()).clear(viewHolder.imgThumbFilm);
            viewHolder.imgThumbFilm.setImageDrawable(null);
        }
        viewHolder.tvTitleFilm.setText(data.getTitle());

        // Device time in seconds, the unit the program timestamps use here; they are multiplied by
        // 1000 before getDayOfWeek.
        Long currentTime = Calendar.getInstance().getTimeInMillis() / 1000;
        Long rawtvStartAt = data.getStart_timestamp();
        Long rawtvEndAt = data.getEnd_timestamp();

        // Upcoming program: the time row shows time_left, the remaining time from
        // DateTimeUtil.getHour and the more string, and the live row is hidden. When getHour
        // returns empty text, few_seconds is shown in its place.
        if (rawtvStartAt > currentTime) {
            viewHolder.timePlay.setVisibility(View.VISIBLE);
            String startTime = DateTimeUtil.getHour(rawtvStartAt, rawtvEndAt);
            if (startTime.isEmpty())
                startTime = viewHolder.imgThumbFilm.getResources().getString(R.string.few_seconds);
            String text = viewHolder.imgThumbFilm.getResources().getString(R.string.time_left) + " " + startTime + " " + viewHolder.imgThumbFilm.getResources().getString(R.string.more);
            viewHolder.timePlay.setText(text);
            viewHolder.rl_layout.setVisibility(View.GONE);
        } else if (rawtvStartAt < currentTime && currentTime < rawtvEndAt) {
            viewHolder.rl_layout.setVisibility(View.VISIBLE);
            viewHolder.timePlay.setVisibility(View.GONE);
            viewHolder.tv_live_program.setText(viewHolder.tv_live_program.getContext().getResources().getString(R.string.program_live));
            // dang chieu
        } else {
            viewHolder.timePlay.setVisibility(View.VISIBLE);
            viewHolder.rl_layout.setVisibility(View.GONE);
            String statusTV;
            // A recorded program shows its start time, weekday and day. The day string is split on
            // '-' and its first three parts are reversed, so "a-b-c" becomes "c/b/a". A string
            // with no '-' or fewer than three parts leaves the date empty.
            if (DateTimeUtil.isRecorded(data.getEnd_timestamp())) { // xem lai
                String startDay;
                if (data.getDay() != null && data.getDay().length() > 0 && data.getDay().contains("-")) {
                    String date = data.getDay();
                    String[] spliptArr = date.split("-");
                    if (spliptArr.length > 2) {
                        startDay = spliptArr[2] + "/" + spliptArr[1] + "/" + spliptArr[0];
                    } else {
                        startDay = "";
                    }
                } else {
                    startDay = "";
                }
                // Converts seconds to milliseconds for getDayOfWeek. A null start time drops the
                // leading time and its space.
                statusTV = (data.getStart_time() != null ? data.getStart_time() + " " : "") + DateTimeUtil.getDayOfWeek(data.getStart_timestamp() * 1000L) + " " + startDay;

            } else {
                // For a program that is not recorded, the status text comes from DateTimeUtil with
                // an empty prefix.
                statusTV = DateTimeUtil.getTvProgramStatus("", data.getStart_timestamp(), data.getEnd_timestamp(), viewHolder.timePlay.getContext());
            }
            viewHolder.timePlay.setText(statusTV);
            viewHolder.timePlay.setTextColor(viewHolder.timePlay.getContext().getResources().getColor(R.color.gray));
        }

        viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleared on every tap, before the branch is chosen.
                ClipApplication.inSideLiveTV = false;

                // Analytics fires only when a tab title is pending. The title is then reset, so
                // later taps do not log it again.
                if (!ManagerTabNameTitleObject.getInstant(viewHolder.rootView.getContext()).getTitle().isEmpty()) {
                    FirebaseAnalyticsLogEvent.getInstant(viewHolder.rootView.getContext()).senLiveTVEnvent("Click "+ManagerTabNameTitleObject.getInstant(viewHolder.rootView.getContext()).getTitle(), 25, data.getTitle());
                    ManagerTabNameTitleObject.getInstant(viewHolder.rootView.getContext()).setTitle("");
                }
                if (DateTimeUtil.isRecorded(data.getEnd_timestamp())) {

                    // A recorded program is sent as a schedule card keyed by the program id. Its
                    // payload is a new TvProgram carrying only the title, channel id, both
                    // timestamps and the system time.
                    TvProgram programObject = new TvProgram();
                    Card card = new Card();
                    card.setId(data.getId());
                    card.setDataType(Type.LIVE_CHANNEL_SCHEDULE);

                    programObject.setTitle(data.getTitle());
                    programObject.setLive_channel_id(data.getLive_channel_id());
                    programObject.setStart_timestamp(data.getStart_timestamp());
                    programObject.setEnd_timestamp(data.getEnd_timestamp());
                    programObject.setSystem_time(data.getSystem_time());

                    card.setPayLoad(programObject);
                    viewHolder.sendEvent(new ClickEvent(ClickEvent.Type.TV_PROGRAM_CLICK, card));

                } else {

                    // Otherwise the card targets the channel: its id is the channel id and its
                    // payload is the full program.
                    Card card = new Card();
                    card.setId(data.getLive_channel_id());
                    card.setDataType(Type.LIVE_CHANNEL);
                    card.setPayLoad(data);
                    // When DateTimeUtil.isInNext holds, the waiting screen opens with the card
                    // under BUNDER_CARD and PROGRAM_END set from isInEnd. Otherwise the tap goes
                    // out as a normal click event.
                    if (DateTimeUtil.isInNext(data.getStart_timestamp(), data.getEnd_timestamp(), data.getSystem_time())) {
                        Bundle bundle = new Bundle();
                        if (DateTimeUtil.isInEnd(data.getStart_timestamp(), data.getEnd_timestamp(), data.getSystem_time())) {
                            // end program
                            bundle.putBoolean("PROGRAM_END", true);
                        } else {
                            bundle.putBoolean("PROGRAM_END", false);
                        }
                        bundle.putSerializable("BUNDER_CARD", card);
                        Intent intent = new Intent(viewHolder.imgThumbFilm.getContext(), WaitingTvProgramAlertActivity.class);
                        intent.putExtras(bundle);
                        viewHolder.imgThumbFilm.getContext().startActivity(intent);
                    } else {
                        viewHolder.sendEvent(new ClickEvent(ClickEvent.Type.TV_PROGRAM_CLICK, card));
                    }
                }

            }
        });

    }

    /**
     * Non-static row holder whose package-private fields are assigned by
     * ProgramChannelHomeViewHolder$programViewHolder_ViewBinding.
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
        LinearLayout rl_layout;
        @BindView(R.id.blur_bottom)
        View blur_bottom;

        public programViewHolder(View itemView) {
            super(itemView);
        }
    }
}
