/*
 * Looks up the background image and the three alternative panels of a
 * WelcomeView.WelcomeViewHolder in its item view, and sets those four fields to null on unbind. A
 * second unbind throws IllegalStateException.
 */
package vn.com.mimenix.cliptv.viewholder;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;

public class WelcomeView$WelcomeViewHolder_ViewBinding implements Unbinder {
  private WelcomeView.WelcomeViewHolder target;

  public WelcomeView$WelcomeViewHolder_ViewBinding(WelcomeView.WelcomeViewHolder target,
      View source) {
    this.target = target;

    target.mThumb = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'mThumb'", ImageView.class);
    // These three are bound as plain View, so the layout may use any view class for them, but each
    // id must exist.
    target.viewWelcome = Utils.findRequiredView(source, R.id.view_welcome, "field 'viewWelcome'");
    target.viewWelcome1 = Utils.findRequiredView(source, R.id.view_welcome1, "field 'viewWelcome1'");
    target.viewWelcome2 = Utils.findRequiredView(source, R.id.view_welcome2, "field 'viewWelcome2'");
  }

  @Override
  public void unbind() {
    WelcomeView.WelcomeViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mThumb = null;
    target.viewWelcome = null;
    target.viewWelcome1 = null;
    target.viewWelcome2 = null;
  }
}
