/*
 * Connects KolChannelVideoFragment's tvSort, rvKolVideo and swipe fields to the views with
 * matching ids in the inflated source. Each lookup is required and checked against the field's
 * class, so a layout without one of these ids, or with a view of the wrong type, fails at bind
 * time. unbind clears all three fields and holds no target afterwards.
 */
package vn.com.mimenix.cliptv.kol.tab;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vn.fa.widget.RecyclerViewWrapper;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.widget.VectorSupportTextView;

public class KolChannelVideoFragment_ViewBinding implements Unbinder {
  private KolChannelVideoFragment target;

  @UiThread
  public KolChannelVideoFragment_ViewBinding(KolChannelVideoFragment target, View source) {
    this.target = target;

    target.tvSort = Utils.findRequiredViewAsType(source, R.id.tvSort, "field 'tvSort'", VectorSupportTextView.class);
    target.rvKolVideo = Utils.findRequiredViewAsType(source, R.id.rvKolVideo, "field 'rvKolVideo'", RecyclerViewWrapper.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KolChannelVideoFragment target = this.target;
    // Throwing on a repeated unbind keeps a cleared binding from being treated as live.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSort = null;
    target.rvKolVideo = null;
    target.swipe = null;
  }
}
