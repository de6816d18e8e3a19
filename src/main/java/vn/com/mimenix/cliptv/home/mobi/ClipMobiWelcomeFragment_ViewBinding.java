/*
 * Connects the welcome fragment's annotated fields to views found under the given root view, and
 * clears them again on unbind.
 */
package vn.com.mimenix.cliptv.home.mobi;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;

public class ClipMobiWelcomeFragment_ViewBinding implements Unbinder {
  private ClipMobiWelcomeFragment target;

  /**
   * Each lookup throws if its id is missing from source or the view is not of the expected type,
   * so the layout must contain all five views.
   */
  public ClipMobiWelcomeFragment_ViewBinding(ClipMobiWelcomeFragment target, View source) {
    this.target = target;

    target.btnfreeamonth = Utils.findRequiredViewAsType(source, R.id.btnfreeamonth, "field 'btnfreeamonth'", Button.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btnLogin, "field 'btnLogin'", Button.class);
    target.btnLogin3g = Utils.findRequiredViewAsType(source, R.id.btnLogin3g, "field 'btnLogin3g'", Button.class);
    target.ivSplashIntro = Utils.findRequiredViewAsType(source, R.id.ivSplashIntro, "field 'ivSplashIntro'", ImageView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ClipMobiWelcomeFragment target = this.target;
    // A second unbind throws; clearing target first makes unbinding one-shot, and the fields are
    // nulled so the fragment no longer holds the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnfreeamonth = null;
    target.btnLogin = null;
    target.btnLogin3g = null;
    target.ivSplashIntro = null;
    target.rootView = null;
  }
}
