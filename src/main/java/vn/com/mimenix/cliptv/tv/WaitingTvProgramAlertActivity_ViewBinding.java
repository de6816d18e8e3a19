/*
 * Connects the alert activity's message text and play button fields to their views, and gives the
 * play and turn_back views debounced click listeners that call play() and goBack(). unbind sets
 * the fields to null and removes both listeners, and it may run only once.
 */
package vn.com.mimenix.cliptv.tv;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;

public class WaitingTvProgramAlertActivity_ViewBinding implements Unbinder {
  private WaitingTvProgramAlertActivity target;

  private View playView;
  private View turnBackView;

  public WaitingTvProgramAlertActivity_ViewBinding(WaitingTvProgramAlertActivity target) {
    // Without an explicit root, views are looked up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public WaitingTvProgramAlertActivity_ViewBinding(final WaitingTvProgramAlertActivity target, View source) {
    this.target = target;

    View view;
    target.txtMessage = Utils.findRequiredViewAsType(source, R.id.message, "field 'txtMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.play, "field 'btnPlay' and method 'play'");
    target.btnPlay = Utils.castView(view, R.id.play, "field 'btnPlay'", Button.class);
    // Kept so unbind can remove the listener from this exact view.
    playView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.play();
      }
    });
    // turn_back has no field; only its click is bound.
    view = Utils.findRequiredView(source, R.id.turn_back, "method 'goBack'");
    turnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBack();
      }
    });
  }

  @Override
  public void unbind() {
    WaitingTvProgramAlertActivity target = this.target;
    // A second unbind throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtMessage = null;
    target.btnPlay = null;

    playView.setOnClickListener(null);
    playView = null;
    turnBackView.setOnClickListener(null);
    turnBackView = null;
  }
}
