/*
 * Connects the five views of a WelcomeHeaderViewHolder (one image, three buttons and an intro
 * text) to views found by id in the source, and clears them on unbind as ButterKnife's Unbinder
 * requires.
 */
package vn.com.mimenix.cliptv.viewholder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;

public class WelcomeHeaderView$WelcomeHeaderViewHolder_ViewBinding implements Unbinder {
  private WelcomeHeaderView.WelcomeHeaderViewHolder target;

  public WelcomeHeaderView$WelcomeHeaderViewHolder_ViewBinding(
      WelcomeHeaderView.WelcomeHeaderViewHolder target, View source) {
    this.target = target;

    // Field names differ from ids: mThumb reads img_bg and tvIntro reads textView1. A missing or
    // mistyped view throws an exception naming the field.
    target.mThumb = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'mThumb'", ImageView.class);
    target.btnfreeamonth = Utils.findRequiredViewAsType(source, R.id.btnfreeamonth, "field 'btnfreeamonth'", Button.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btnLogin, "field 'btnLogin'", Button.class);
    target.btnLogin3g = Utils.findRequiredViewAsType(source, R.id.btnLogin3g, "field 'btnLogin3g'", Button.class);
    target.tvIntro = Utils.findRequiredViewAsType(source, R.id.textView1, "field 'tvIntro'", TextView.class);
  }

  @Override
  public void unbind() {
    WelcomeHeaderView.WelcomeHeaderViewHolder target = this.target;
    // A second unbind throws, since target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mThumb = null;
    target.btnfreeamonth = null;
    target.btnLogin = null;
    target.btnLogin3g = null;
    target.tvIntro = null;
  }
}
