/*
 * Attaches FavouriteChannelFragmentTablet's recycler and season text to the views with ids list
 * and txt_season. Each lookup throws if its view is absent or of the wrong type. Clicks on
 * btn_close go to closeClick through a DebouncingOnClickListener, which drops a repeat click that
 * arrives before it re-enables.
 */
package vn.com.mimenix.cliptv.tv;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vn.fa.widget.RecyclerViewWrapper;

import vn.com.mimenix.cliptv.R;

public class FavouriteChannelFragmentTablet_ViewBinding implements Unbinder {
  private FavouriteChannelFragmentTablet target;

  private View btnCloseView;

  public FavouriteChannelFragmentTablet_ViewBinding(final FavouriteChannelFragmentTablet target,
      View source) {
    this.target = target;

    View view;
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.list, "field 'mRecycler'", RecyclerViewWrapper.class);
    target.txtSeason = Utils.findRequiredViewAsType(source, R.id.txt_season, "field 'txtSeason'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'closeClick'");
    btnCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeClick();
      }
    });
  }

  @Override
  public void unbind() {
    FavouriteChannelFragmentTablet target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
    target.txtSeason = null;

    // The close view is kept in a field only so its listener can be removed here. A second unbind
    // throws before it reaches this line.
    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
  }
}
