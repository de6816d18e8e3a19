/*
 * Attaches a WelcomeSupViewHolder's three image fields and three text fields to views found by id
 * in the source, and nulls all six on unbind as ButterKnife's Unbinder requires.
 */
package vn.com.mimenix.cliptv.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;

public class WelcomeSuportView$WelcomeSupViewHolder_ViewBinding implements Unbinder {
  private WelcomeSuportView.WelcomeSupViewHolder target;

  public WelcomeSuportView$WelcomeSupViewHolder_ViewBinding(WelcomeSuportView.WelcomeSupViewHolder target,
      View source) {
    this.target = target;

    // Each required lookup throws an exception naming the field when its id is missing or the view
    // has another type; for example, imgbg1 must be an ImageView.
    target.imgbg1 = Utils.findRequiredViewAsType(source, R.id.img_bg1, "field 'imgbg1'", ImageView.class);
    target.tvwatch = Utils.findRequiredViewAsType(source, R.id.tv_watch, "field 'tvwatch'", TextView.class);
    target.imgbg2 = Utils.findRequiredViewAsType(source, R.id.img_bg2, "field 'imgbg2'", ImageView.class);
    target.tvwatch1 = Utils.findRequiredViewAsType(source, R.id.tv_watch1, "field 'tvwatch1'", TextView.class);
    target.imgbg3 = Utils.findRequiredViewAsType(source, R.id.img_bg3, "field 'imgbg3'", ImageView.class);
    target.tvwatch2 = Utils.findRequiredViewAsType(source, R.id.tv_watch2, "field 'tvwatch2'", TextView.class);
  }

  @Override
  public void unbind() {
    WelcomeSuportView.WelcomeSupViewHolder target = this.target;
    // A repeated unbind throws IllegalStateException, since target became null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgbg1 = null;
    target.tvwatch = null;
    target.imgbg2 = null;
    target.tvwatch1 = null;
    target.imgbg3 = null;
    target.tvwatch2 = null;
  }
}
