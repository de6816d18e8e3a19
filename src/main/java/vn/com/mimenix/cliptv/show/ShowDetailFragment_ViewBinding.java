/*
 * Looks up seven views of a ShowDetailFragment layout inside the given root view and stores them
 * in the fragment's fields, then sets those fields back to null on unbind. The constructor does
 * every lookup at once. unbind may run only once, because a second call finds the target already
 * cleared and throws IllegalStateException.
 */
package vn.com.mimenix.cliptv.show;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;

public class ShowDetailFragment_ViewBinding implements Unbinder {
  private ShowDetailFragment target;

  public ShowDetailFragment_ViewBinding(ShowDetailFragment target, View source) {
    this.target = target;
    // Only ll_series is required: findRequiredViewAsType throws if the id is absent from source.
    // The other six use the optional lookup and are left null when the layout lacks them.
    target.ll_series = Utils.findRequiredViewAsType(source, R.id.ll_series, "field 'll_series'", LinearLayout.class);
    target.imgThumb = Utils.findOptionalViewAsType(source, R.id.img_thumb_detail_category, "field 'imgThumb'", ImageView.class);
    target.tv_time_watch = Utils.findOptionalViewAsType(source, R.id.tv_time_watch, "field 'tv_time_watch'", TextView.class);
    target.tv_time_end = Utils.findOptionalViewAsType(source, R.id.tv_time_end, "field 'tv_time_end'", TextView.class);
    target.progress_detail = Utils.findOptionalViewAsType(source, R.id.progress_detail, "field 'progress_detail'", ProgressBar.class);
    target.relative_prosess_detail = Utils.findOptionalViewAsType(source, R.id.relative_prosess_detail_tab, "field 'relative_prosess_detail'", RelativeLayout.class);
    target.fr_trailer_player_view = Utils.findOptionalViewAsType(source, R.id.fr_trailer_player_view, "field 'fr_trailer_player_view'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ShowDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a repeated unbind fail at the check above.
    this.target = null;

    // Dropping the view references stops the fragment from holding views after unbind.
    target.ll_series = null;
    target.imgThumb = null;
    target.tv_time_watch = null;
    target.tv_time_end = null;
    target.progress_detail = null;
    target.relative_prosess_detail = null;
    target.fr_trailer_player_view = null;
  }
}
