/*
 * Drives an auto-play-next circle after playback ends: a PLAY_COMPLETED event restarts a fill of
 * the seek bar from 0 to 100, one step each 100 ms, and the full bar sends AUTO_PLAY_NEXT_START.
 * The play button sends that event at once, and cancel stops the fill and sends CANCEL_AUTO_PLAY.
 */
package vn.com.mimenix.cliptv.film.player;

import android.os.Bundle;
import android.os.Handler;

import butterknife.BindView;
import butterknife.OnClick;

import com.jesusm.holocircleseekbar.lib.HoloCircleSeekBar;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.base.BaseFragment;
import vn.com.mimenix.cliptv.event.NotifyEvent;

public class PlayCompletedFragment extends BaseFragment {

    @BindView(R.id.picker)
    HoloCircleSeekBar circleSeekBar;

    private int percent = 0;

    private Handler handler = new Handler();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video_play_completed;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
    }


    @OnClick(R.id.btn_play)
    public void playNext() {
        sendEvent(new NotifyEvent(NotifyEvent.Type.AUTO_PLAY_NEXT_START));
    }

    @OnClick(R.id.btn_cancel)
    public void cancelClick() {
        handler.removeCallbacks(percentRunnable);
        sendEvent(new NotifyEvent(NotifyEvent.Type.CANCEL_AUTO_PLAY));
    }


    @SuppressWarnings("unchecked")
    @Override
    public void handleEvent(Object notify) {
        super.handleEvent(notify);

        if (notify instanceof NotifyEvent) {
            if (((NotifyEvent) notify).getType() == NotifyEvent.Type.PLAY_COMPLETED) {
                // Removing the pending step before restarting keeps a repeated PLAY_COMPLETED from
                // running two fills at double speed.
                handler.removeCallbacks(percentRunnable);
                percent = 0;
                handler.postDelayed(percentRunnable, 100);

            }
        }
    }

    // Fills the seek bar step by step, then asks to auto-play the next item
    private Runnable percentRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isAdded()) return;

            // With the first step 100 ms after the event and 100 steps 100 ms apart, the event
            // goes out at the 101st run, about 10.1 s later.
            if (percent < 100) {
                percent++;
                circleSeekBar.setValue(percent);
                handler.postDelayed(this, 100);
            } else {
                percent = 0;
                handler.removeCallbacks(this);
                sendEvent(new NotifyEvent(NotifyEvent.Type.AUTO_PLAY_NEXT_START));

            }
        }
    };

}
