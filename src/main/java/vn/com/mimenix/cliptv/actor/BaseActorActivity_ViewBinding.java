/*
 * Connects BaseActorActivity's view fields to the views in its layout and wires the back and share
 * buttons to the activity's handlers. A constructor looks up each required view by id under a root
 * view, casts it to the field's type and stores it on the activity. unbind later reverses this.
 * The binding keeps the activity and the two clickable views so that unbind can null every field
 * and detach both listeners, and it can run only once per binding.
 */
package vn.com.mimenix.cliptv.actor;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.vn.fa.base.widget.CircularImageView;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.customview.CustomTablayout;
import vn.com.mimenix.cliptv.widget.ImageColapsingLayout;

public class BaseActorActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the binding as already
   * cleared.
   */
  private BaseActorActivity target;

  /**
   * Back button view, kept only so unbind can remove its click listener.
   */
  private View view7f09044b;

  /**
   * Share button view, kept for the same reason as the back button view.
   */
  private View view7f090450;

  @UiThread
  public BaseActorActivity_ViewBinding(BaseActorActivity target) {
    // Uses the window's decor view as the search root, so every id below must exist somewhere in
    // the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseActorActivity_ViewBinding(final BaseActorActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType lookup throws when the id is absent or the view has another
    // type, and the quoted text names the field in that error. A layout change therefore fails
    // here, at bind time, rather than later.
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.toolbarActor = Utils.findRequiredViewAsType(source, R.id.tool_bar_actor, "field 'toolbarActor'", Toolbar.class);
    target.backgroundAvatar = Utils.findRequiredViewAsType(source, R.id.background_avatar, "field 'backgroundAvatar'", ImageColapsingLayout.class);
    // The back view is fetched once and used both as the ivBack field and as the click source. Its
    // reference is also kept for unbind.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClickBack'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view7f09044b = view;
    // Forwards to the activity's onClickBack. DebouncingOnClickListener ignores further clicks
    // until its posted re-enable runs, so quick repeated taps do not each call the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onClickShare'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    view7f090450 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShare();
      }
    });
    target.tvTitleToolBar = Utils.findRequiredViewAsType(source, R.id.tv_title_toolbar, "field 'tvTitleToolBar'", TextView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", CircularImageView.class);
    target.tvNameActor = Utils.findRequiredViewAsType(source, R.id.tv_name_actor, "field 'tvNameActor'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvContry = Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'tvContry'", TextView.class);
    target.layoutCollap = Utils.findRequiredViewAsType(source, R.id.layout_collap, "field 'layoutCollap'", LinearLayout.class);
    target.layoutHeaderActor = Utils.findRequiredViewAsType(source, R.id.layout_header_actor, "field 'layoutHeaderActor'", LinearLayout.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", CustomTablayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseActorActivity target = this.target;
    // Clearing the target first makes a second unbind call throw instead of running on already
    // nulled state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appBarLayout = null;
    target.collapsingToolbarLayout = null;
    target.toolbarActor = null;
    target.backgroundAvatar = null;
    target.ivBack = null;
    target.ivShare = null;
    target.tvTitleToolBar = null;
    target.ivAvatar = null;
    target.tvNameActor = null;
    target.tvDate = null;
    target.tvContry = null;
    target.layoutCollap = null;
    target.layoutHeaderActor = null;
    target.tabs = null;
    target.viewPager = null;

    // The anonymous listeners capture the activity, so detaching them stops the views from holding
    // it after unbind.
    view7f09044b.setOnClickListener(null);
    view7f09044b = null;
    view7f090450.setOnClickListener(null);
    view7f090450 = null;
  }
}
