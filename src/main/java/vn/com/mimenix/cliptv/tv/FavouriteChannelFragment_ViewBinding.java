/*
 * Binds FavouriteChannelFragment's mRecycler and txtSeason to the list and txt_season views,
 * failing at once if either is missing or of the wrong type. Debounced clicks on btn_close are
 * forwarded to closeClick.
 */
package vn.com.mimenix.cliptv.tv;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vn.fa.widget.RecyclerViewWrapper;

import vn.com.mimenix.cliptv.R;

public class FavouriteChannelFragment_ViewBinding implements Unbinder {
  private FavouriteChannelFragment target;

  private View btnCloseView;

  public FavouriteChannelFragment_ViewBinding(final FavouriteChannelFragment target, View source) {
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
    FavouriteChannelFragment target = this.target;
    // Clearing target first makes a second unbind fail with IllegalStateException instead of
    // touching the views again. Afterwards the fragment holds no bound view references, and the
    // close button no longer calls it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
    target.txtSeason = null;

    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
  }
}
