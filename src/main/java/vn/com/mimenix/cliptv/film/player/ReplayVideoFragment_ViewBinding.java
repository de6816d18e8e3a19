/*
 * Binds the ReplayVideoFragment layout to the fragment's fields and connects two click handlers:
 * btn_close calls close and the view with id click calls playClick. The constructor looks up each
 * id in source and casts the view to the field's declared type, such as TextView, DonutProgress or
 * HoloCircleSeekBar. The two clickable views are kept in btnCloseView and clickView, because
 * unbind needs them to remove the listeners after the fragment fields have been set to null.
 * unbind may run only once per binding.
 */
package vn.com.mimenix.cliptv.film.player;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jesusm.holocircleseekbar.lib.HoloCircleSeekBar;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.circleprogress.DonutProgress;

public class ReplayVideoFragment_ViewBinding implements Unbinder {
    private ReplayVideoFragment target;

    private View btnCloseView;
    private View clickView;

    public ReplayVideoFragment_ViewBinding(final ReplayVideoFragment target, final View source) {
        this.target = target;

        View view;
        // A required lookup fails, with the quoted field name in its message, when the layout
        // lacks that id.
        target.thumb = Utils.findRequiredViewAsType(source, R.id.thumb, "field 'thumb'", ImageView.class);
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
        target.txtTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'txtTime'", TextView.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        target.donutProgress = Utils.findRequiredViewAsType(source, R.id.donut_progress, "field 'donutProgress'",
                DonutProgress.class);
        target.txt_title_season = Utils
                .findRequiredViewAsType(source, R.id.txt_title_season, "field 'txt_title_season'", TextView.class);
        // The close button is fetched once as a View so that the same reference becomes the
        // btn_close field, gets the listener and is stored for unbind.
        view = Utils.findRequiredView(source, R.id.btn_close, "field 'btn_close' and method 'close'");
        target.btn_close = Utils.castView(view, R.id.btn_close, "field 'btn_close'", Button.class);
        btnCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.close();
            }
        });
        target.iv_thumbnai = Utils.findRequiredViewAsType(source, R.id.iv_thumbnai, "field 'iv_thumbnai'",
                ImageView.class);
        target.picker = Utils.findRequiredViewAsType(source, R.id.picker, "field 'picker'", HoloCircleSeekBar.class);
        // This view has a handler but no field in the fragment, so clickView is the only reference
        // to it that unbind can reach.
        view = Utils.findRequiredView(source, R.id.click, "method 'playClick'");
        clickView = view;
        // The debouncing listener drops a second tap that comes before the first is processed,
        // which stops playClick from running twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.playClick();
            }
        });
    }

    @Override
    public void unbind() {
        ReplayVideoFragment target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Setting this.target to null before clearing the fields means a second unbind call throws
        // at the check above.
        this.target = null;

        // Only the fragment's references are nulled here; the views themselves stay in the layout.
        target.thumb = null;
        target.txtTitle = null;
        target.txtTime = null;
        target.tv_time = null;
        target.donutProgress = null;
        target.txt_title_season = null;
        target.btn_close = null;
        target.iv_thumbnai = null;
        target.picker = null;

        // Both listeners capture the constructor's target parameter, so they are detached to stop
        // the views from keeping the fragment reachable.
        btnCloseView.setOnClickListener(null);
        btnCloseView = null;

        clickView.setOnClickListener(null);
        clickView = null;
    }
}
