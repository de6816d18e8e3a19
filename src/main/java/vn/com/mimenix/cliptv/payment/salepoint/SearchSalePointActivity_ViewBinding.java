/*
 * Binds the activity's single back image by id and type through ButterKnife and clears it on
 * unbind. The one-argument constructor searches the window's decor view, so the content view must
 * be set first. unbind may run only once, because a second call finds target null and throws.
 */
package vn.com.mimenix.cliptv.payment.salepoint;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;

public class SearchSalePointActivity_ViewBinding implements Unbinder {
  private SearchSalePointActivity target;

  public SearchSalePointActivity_ViewBinding(SearchSalePointActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchSalePointActivity_ViewBinding(SearchSalePointActivity target, View source) {
    this.target = target;

    target.btn_back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btn_back'", ImageView.class);
  }

  @Override
  public void unbind() {
    SearchSalePointActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_back = null;
  }
}
