/*
 * Binds the tablet related-video fragment's two RecyclerViewWrapper lists and its season title
 * TextView from a root view, and sends btn_close clicks to closeClick. The constructor does all
 * the lookups at once. unbind undoes them by clearing the fields and detaching the click listener,
 * and a binding can be unbound only once.
 */
package vn.com.mimenix.cliptv.film.player;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vn.fa.widget.RecyclerViewWrapper;

import vn.com.mimenix.cliptv.R;

public class RelateVideoFragmentTablet_ViewBinding implements Unbinder {
  private RelateVideoFragmentTablet target;

  /**
   * Keeps the close button so that unbind can detach its listener later.
   */
  private View view7f080178;

  public RelateVideoFragmentTablet_ViewBinding(final RelateVideoFragmentTablet target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // quoted text names the field in that error.
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.list, "field 'mRecycler'", RecyclerViewWrapper.class);
    target.mListSeason = Utils.findRequiredViewAsType(source, R.id.lst_season, "field 'mListSeason'", RecyclerViewWrapper.class);
    target.season_title = Utils.findRequiredViewAsType(source, R.id.season_title, "field 'season_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'closeClick'");
    view7f080178 = view;
    // The debouncing listener filters rapid repeat taps, so a quick double tap does not call
    // closeClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeClick();
      }
    });
  }

  @Override
  public void unbind() {
    RelateVideoFragmentTablet target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes a second unbind call throw instead of clearing
    // views that are already null.
    this.target = null;

    target.mRecycler = null;
    target.mListSeason = null;
    target.season_title = null;

    view7f080178.setOnClickListener(null);
    view7f080178 = null;
  }
}
