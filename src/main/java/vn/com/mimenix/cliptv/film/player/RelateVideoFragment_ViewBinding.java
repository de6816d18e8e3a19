/*
 * Binds RelateVideoFragment's list and season TextView from a root view and sends btn_close clicks
 * to closeClick. unbind nulls those fields and detaches the listener, and it may run only once per
 * binding.
 */
package vn.com.mimenix.cliptv.film.player;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vn.fa.widget.RecyclerViewWrapper;

import vn.com.mimenix.cliptv.R;

public class RelateVideoFragment_ViewBinding implements Unbinder {
  private RelateVideoFragment target;

  /**
   * Holds the close button so that unbind can remove the listener attached in the constructor.
   */
  private View view7f080178;

  public RelateVideoFragment_ViewBinding(final RelateVideoFragment target, View source) {
    this.target = target;

    View view;
    // The lookup fails fast with an exception that names mRecycler if R.id.list is missing or is
    // not a RecyclerViewWrapper.
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.list, "field 'mRecycler'", RecyclerViewWrapper.class);
    target.txtSeason = Utils.findRequiredViewAsType(source, R.id.txt_season, "field 'txtSeason'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'closeClick'");
    view7f080178 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeClick();
      }
    });
  }

  @Override
  public void unbind() {
    RelateVideoFragment target = this.target;
    // A null target means unbind already ran, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
    target.txtSeason = null;

    view7f080178.setOnClickListener(null);
    view7f080178 = null;
  }
}
