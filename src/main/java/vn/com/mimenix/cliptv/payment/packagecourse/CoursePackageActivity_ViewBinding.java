/*
 * Connects a CoursePackageActivity to its layout through ButterKnife's Unbinder contract. The
 * constructor looks up five views by resource id, casts each to its expected widget type and
 * stores it in the activity's fields. It then wires the back image to the activity's onBack.
 * unbind reverses this once, nulling those fields and detaching the click listener; a second call
 * throws.
 */
package vn.com.mimenix.cliptv.payment.packagecourse;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;

public class CoursePackageActivity_ViewBinding implements Unbinder {
  private CoursePackageActivity target;

  /**
   * Kept so unbind can still detach the back image's listener after the target reference has been
   * cleared.
   */
  private View viewImgBack;

  public CoursePackageActivity_ViewBinding(CoursePackageActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public CoursePackageActivity_ViewBinding(final CoursePackageActivity target, View source) {
    this.target = target;

    View view;
    target.imgBanner = Utils.findRequiredViewAsType(source, R.id.img_banner, "field 'imgBanner'", ImageView.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.tvFooter = Utils.findRequiredViewAsType(source, R.id.text_footer, "field 'tvFooter'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.viewPromotion = Utils.findRequiredViewAsType(source, R.id.view_promotion, "field 'viewPromotion'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onBack'");
    viewImgBack = view;
    // The debouncing listener ignores repeat taps in quick succession, so a burst of clicks leads
    // to a single onBack call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  public void unbind() {
    CoursePackageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a repeat unbind fail at the check above instead of
    // running twice.
    this.target = null;

    target.imgBanner = null;
    target.mRecycler = null;
    target.tvFooter = null;
    target.toolbar = null;
    target.viewPromotion = null;

    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
  }
}
