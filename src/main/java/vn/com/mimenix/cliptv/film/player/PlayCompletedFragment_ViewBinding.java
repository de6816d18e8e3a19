/*
 * Connects a PlayCompletedFragment to its inflated layout. The constructor looks up the circular
 * seek bar and two buttons from the source view, and routes button clicks to the fragment's
 * playNext and cancelClick. unbind reverses every assignment so the fragment and views can be
 * released, and it may run only once per binding.
 */
package vn.com.mimenix.cliptv.film.player;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jesusm.holocircleseekbar.lib.HoloCircleSeekBar;

import vn.com.mimenix.cliptv.R;

public class PlayCompletedFragment_ViewBinding implements Unbinder {
    private PlayCompletedFragment target;

    /**
     * The button views are kept so that unbind can later detach their listeners.
     */
    private View btnPlay;
    private View btnCancel;

    public PlayCompletedFragment_ViewBinding(final PlayCompletedFragment target, View source) {
        this.target = target;

        View view;
        target.circleSeekBar = Utils.findRequiredViewAsType(source, R.id.picker, "field 'circleSeekBar'", HoloCircleSeekBar.class);
        view = Utils.findRequiredView(source, R.id.btn_play, "method 'playNext'");
        btnPlay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.playNext();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'cancelClick'");
        btnCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cancelClick();
            }
        });
    }

    @Override
    public void unbind() {
        PlayCompletedFragment target = this.target;
        // A null target means unbind already ran, so a second call fails instead of touching
        // fields that are already cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.circleSeekBar = null;
        // Removing the listeners stops the anonymous click handlers from keeping the fragment
        // reachable after unbinding.
        btnPlay.setOnClickListener(null);
        btnPlay = null;
        btnCancel.setOnClickListener(null);
        btnCancel = null;
    }
}
