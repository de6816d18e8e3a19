/*
 * Binds the fragment's WebView from the given root by id and type through ButterKnife, and nulls
 * the field on unbind, which throws if called a second time.
 */
package vn.com.mimenix.cliptv.payment.salepoint;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;

public class SearchSalePointBaseFragment_ViewBinding implements Unbinder {
  private SearchSalePointBaseFragment target;

  public SearchSalePointBaseFragment_ViewBinding(SearchSalePointBaseFragment target,
      View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.mWebView, "field 'mWebView'", WebView.class);
  }

  @Override
  public void unbind() {
    SearchSalePointBaseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
  }
}
