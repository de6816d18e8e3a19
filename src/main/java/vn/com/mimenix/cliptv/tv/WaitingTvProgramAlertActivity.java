/*
 * Shows a notice for a TV programme that is not airing now. The Card in the intent extras under
 * "BUNDER_CARD" gives the TvProgram as its payload. The screen shows an ended message with the
 * play button hidden, or a waiting message with the time left. Play opens the live player with the
 * same card and closes this screen, and back just closes it.
 */
package vn.com.mimenix.cliptv.tv;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.base.BaseActivity;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.model.Card;
import vn.com.mimenix.cliptv.model.TvProgram;
import vn.com.mimenix.cliptv.tv.player.LiveTvPlayerActivity;
import vn.com.mimenix.cliptv.utils.DateTimeUtil;

public class WaitingTvProgramAlertActivity extends BaseActivity {

    @BindView(R.id.message)
    TextView txtMessage;
    @BindView(R.id.play)
    Button btnPlay;
    private Card card;
    private TvProgram program;
    private boolean isEndProgram;

    @Override
    protected int getLayoutId() {
        // Tablets get their own layout for the same view ids.
        if (ClipApplication.getInstance().isTablet()) {
            return R.layout.activity_tv_program_waiting_tablet;
        } else {
            return R.layout.activity_tv_program_waiting;
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            card = (Card) extras.getSerializable("BUNDER_CARD");
            // Defaults to false, so an intent without this flag shows the waiting message.
            isEndProgram = extras.getBoolean("PROGRAM_END", false);
            if (card != null) {
                // With no card, program stays null; then no message is set and play does nothing.
                program = (TvProgram) card.getPayLoad();
            }

            if (program != null) {

                if (isEndProgram) {
                    btnPlay.setVisibility(View.GONE);
                    // The string resource is filled with the programme title, then the channel
                    // name.
                    String message = String.format(getResources().getString(R.string.tv_waiting_tvprogram_end_message), program.getTitle(), program.getLive_channel_name());
                    txtMessage.setText(message);
                } else {
                    String minute = DateTimeUtil.getHourMinutes(program.getStart_timestamp(), program.getEnd_timestamp());
                    // An empty time text is replaced by the few-seconds string, so the message
                    // never has a blank time.
                    if (minute.isEmpty()) {
                        minute = getResources().getString(R.string.few_seconds);
                    }
                    // Arguments go in order: time left, title, channel name.
                    String message = String.format(getResources().getString(R.string.tv_waiting_tvprogram_message), minute, program.getTitle(), program.getLive_channel_name());
                    txtMessage.setText(message);
                }
            }
        }
    }

    @OnClick(R.id.turn_back)
    public void goBack() {
        finish();
    }

    @OnClick(R.id.play)
    public void play() {

        if (program != null) {
            Bundle bundle = new Bundle();
            // The whole card is passed on, not just the programme, under the same key this screen
            // reads.
            bundle.putSerializable("BUNDER_CARD", card);

            Intent intent = new Intent(this, LiveTvPlayerActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
            // Finishing here means going back from the player does not return to this notice.
            finish();
        }
    }
}
