/*
 * Binds SearchActivity's fields to views found by id and wires the delete-all view's click to
 * deleteAllHistory. The one-argument constructor uses the window's decor view as the root to
 * search. unbind nulls every bound field, removes the click listener, and can run only once, since
 * the target is cleared first.
 */
package vn.com.mimenix.cliptv.search;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.skyfishjy.library.RippleBackground;
import com.vn.fa.widget.RecyclerViewWrapper;

import vn.com.mimenix.cliptv.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  /**
   * Keeps the view whose listener is set, so unbind can detach it.
   */
  private View view7f090800;

  public SearchActivity_ViewBinding(SearchActivity target) {
    // For an activity, the root searched is the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.edt_text_query, "field 'etSearch'", AppCompatEditText.class);
    target.text_query = Utils.findRequiredViewAsType(source, R.id.text_query, "field 'text_query'", TextView.class);
    target.txtResult = Utils.findRequiredViewAsType(source, R.id.txtResult, "field 'txtResult'", TextView.class);
    target.listKeyHot = Utils.findRequiredViewAsType(source, R.id.listKeyHot, "field 'listKeyHot'", RecyclerView.class);
    // viewFrame is bound as a plain View, so no type check is made.
    target.viewFrame = Utils.findRequiredView(source, R.id.viewFrame, "field 'viewFrame'");
    target.icon_search = Utils.findRequiredViewAsType(source, R.id.icon_search, "field 'icon_search'", ImageView.class);
    target.btnVoidSearch = Utils.findRequiredViewAsType(source, R.id.btnVoidSearch, "field 'btnVoidSearch'", ImageView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
    target.container_search = Utils.findRequiredViewAsType(source, R.id.container_search, "field 'container_search'", FrameLayout.class);
    target.llHistory = Utils.findRequiredViewAsType(source, R.id.llHistory, "field 'llHistory'", LinearLayout.class);
    target.rcvHistory = Utils.findRequiredViewAsType(source, R.id.rcvHistory, "field 'rcvHistory'", RecyclerView.class);
    target.rcvTrend = Utils.findRequiredViewAsType(source, R.id.rcvTrend, "field 'rcvTrend'", RecyclerViewWrapper.class);
    target.llResuleSearch = Utils.findRequiredViewAsType(source, R.id.llResuleSearch, "field 'llResuleSearch'", RelativeLayout.class);
    target.rcvSuggest = Utils.findRequiredViewAsType(source, R.id.rcvSuggest, "field 'rcvSuggest'", RecyclerView.class);
    target.imgVoidSearchWave = Utils.findRequiredViewAsType(source, R.id.imgVoidSearchWave, "field 'imgVoidSearchWave'", RippleBackground.class);
    target.btnVoidSearch2 = Utils.findRequiredViewAsType(source, R.id.btnVoidSearch2, "field 'btnVoidSearch2'", ImageView.class);
    // The quoted text names the method in the error raised when the view is missing.
    view = Utils.findRequiredView(source, R.id.tvDeleteAll, "method 'deleteAllHistory'");
    view7f090800 = view;
    // The debouncing listener drops rapid repeat taps, so deleteAllHistory is not run twice from
    // one burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteAllHistory();
      }
    });
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // A second unbind throws, because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.text_query = null;
    target.txtResult = null;
    target.listKeyHot = null;
    target.viewFrame = null;
    target.icon_search = null;
    target.btnVoidSearch = null;
    target.container = null;
    target.container_search = null;
    target.llHistory = null;
    target.rcvHistory = null;
    target.rcvTrend = null;
    target.llResuleSearch = null;
    target.rcvSuggest = null;
    target.imgVoidSearchWave = null;
    target.btnVoidSearch2 = null;

    // The listener is removed before the stored view reference is dropped.
    view7f090800.setOnClickListener(null);
    view7f090800 = null;
  }
}
