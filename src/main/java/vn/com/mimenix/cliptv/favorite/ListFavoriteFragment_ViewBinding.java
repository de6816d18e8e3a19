/*
 * Connects the views of a ListFavoriteFragment's layout to its fields and click handlers. The
 * constructor looks up each id in source, stores the view with its expected type, and wires the
 * back image and the subscribe button to onBack and gotoHomeActivity through debouncing listeners.
 * unbind reverses this by nulling the fields and detaching both listeners.
 */
package vn.com.mimenix.cliptv.favorite;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import vn.com.mimenix.cliptv.R;

public class ListFavoriteFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which sets it to null to mark the bindings as cleared.
   */
  private ListFavoriteFragment target;

  /**
   * Kept so unbind can remove the click listener that was set on the back image.
   */
  private View imgBackClickTarget;

  private View subscribeNowClickTarget;

  public ListFavoriteFragment_ViewBinding(final ListFavoriteFragment target, View source) {
    this.target = target;

    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
    target.detailContainer = Utils.findRequiredViewAsType(source, R.id.detail_container, "field 'detailContainer'", FrameLayout.class);
    target.rl_have_favorite = Utils.findRequiredViewAsType(source, R.id.rl_have_favorite, "field 'rl_have_favorite'", RelativeLayout.class);
    target.ll_have_not_favorite = Utils.findRequiredViewAsType(source, R.id.ll_have_not_favorite, "field 'll_have_not_favorite'", LinearLayout.class);
    // The back image is looked up once and used both for the imgBack field and for the onBack
    // click listener; a missing required view throws.
    view = Utils.findRequiredView(source, R.id.imgBack, "field 'imgBack' and method 'onBack'");
    target.imgBack = Utils.castView(view, R.id.imgBack, "field 'imgBack'", ImageView.class);
    imgBackClickTarget = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap calls onBack only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.txtBack, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.subscribe_now, "method 'gotoHomeActivity'");
    subscribeNowClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoHomeActivity();
      }
    });
  }

  @Override
  public void unbind() {
    ListFavoriteFragment target = this.target;
    // A second unbind call fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.detailContainer = null;
    target.rl_have_favorite = null;
    target.ll_have_not_favorite = null;
    target.imgBack = null;
    target.title = null;

    // Listeners are detached so the views stop calling back into a fragment whose fields are now
    // null.
    imgBackClickTarget.setOnClickListener(null);
    imgBackClickTarget = null;
    subscribeNowClickTarget.setOnClickListener(null);
    subscribeNowClickTarget = null;
  }
}
