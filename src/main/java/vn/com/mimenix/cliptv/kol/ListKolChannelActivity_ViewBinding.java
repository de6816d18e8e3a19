/*
 * Connects ListKolChannelActivity's six view fields to the views with matching ids, and lets them
 * be released again. The constructors look up each id under a source view and assign the result to
 * the activity's field. unbind then sets the same fields back to null, and it may run only once
 * per binding.
 */
package vn.com.mimenix.cliptv.kol;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vn.fa.widget.RecyclerViewWrapper;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.widget.VectorSupportTextView;

public class ListKolChannelActivity_ViewBinding implements Unbinder {
  private ListKolChannelActivity target;

  /**
   * Uses the activity window's decor view as the source, so the activity's content must already be
   * set when this constructor runs.
   */
  public ListKolChannelActivity_ViewBinding(ListKolChannelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ListKolChannelActivity_ViewBinding(ListKolChannelActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type fails here instead of
    // leaving a null field.
    target.btnClose = Utils.findRequiredViewAsType(source, R.id.btnClose, "field 'btnClose'", ImageView.class);
    target.tvSort = Utils.findRequiredViewAsType(source, R.id.tvSort, "field 'tvSort'", VectorSupportTextView.class);
    target.rvKolVideo = Utils.findRequiredViewAsType(source, R.id.rvKolVideo, "field 'rvKolVideo'", RecyclerViewWrapper.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
    target.view_frame_content = Utils.findRequiredViewAsType(source, R.id.view_frame_content, "field 'view_frame_content'", FrameLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    ListKolChannelActivity target = this.target;
    // A second call to unbind throws rather than touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnClose = null;
    target.tvSort = null;
    target.rvKolVideo = null;
    target.swipe = null;
    target.view_frame_content = null;
    target.tvTitle = null;
  }
}
