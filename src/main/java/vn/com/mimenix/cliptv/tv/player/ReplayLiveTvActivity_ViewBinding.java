/*
 * Assigns the activity's six view fields from views found by id under a root view, and clears them
 * again on unbind.
 */
package vn.com.mimenix.cliptv.tv.player;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.customview.CircularSeekbar;

public class ReplayLiveTvActivity_ViewBinding implements Unbinder {
  private ReplayLiveTvActivity target;

  /**
   * Uses the window's decor view as the root, so the activity's content view must already be set.
   */
  public ReplayLiveTvActivity_ViewBinding(ReplayLiveTvActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReplayLiveTvActivity_ViewBinding(ReplayLiveTvActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field in its message, when the id is missing or
    // its view has another type.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.txt_date_time = Utils.findRequiredViewAsType(source, R.id.txt_date_time, "field 'txt_date_time'", TextView.class);
    target.donutProgress = Utils.findRequiredViewAsType(source, R.id.progess, "field 'donutProgress'", CircularSeekbar.class);
    target.btnPlay = Utils.findRequiredViewAsType(source, R.id.btn_play, "field 'btnPlay'", FrameLayout.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", FrameLayout.class);
    target.thumb = Utils.findRequiredViewAsType(source, R.id.thumb, "field 'thumb'", ImageView.class);
  }

  @Override
  public void unbind() {
    ReplayLiveTvActivity target = this.target;
    // unbind works only once; after the first call target is null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.txt_date_time = null;
    target.donutProgress = null;
    target.btnPlay = null;
    target.rootView = null;
    target.thumb = null;
  }
}
