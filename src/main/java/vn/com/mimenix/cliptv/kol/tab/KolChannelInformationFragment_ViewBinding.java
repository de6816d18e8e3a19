/*
 * Binds the WebView and watch count text of KolChannelInformationFragment from the fragment's
 * view, and nulls them in unbind. A missing id or wrong type fails at construction.
 */
package vn.com.mimenix.cliptv.kol.tab;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.widget.VectorSupportTextView;

public class KolChannelInformationFragment_ViewBinding implements Unbinder {
  private KolChannelInformationFragment target;

  public KolChannelInformationFragment_ViewBinding(KolChannelInformationFragment target,
      View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.mWebView, "field 'mWebView'", WebView.class);
    target.tvKolCount = Utils.findRequiredViewAsType(source, R.id.tvKolCount, "field 'tvKolCount'", VectorSupportTextView.class);
  }

  @Override
  public void unbind() {
    KolChannelInformationFragment target = this.target;
    // A null target means unbind already ran, so the second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.tvKolCount = null;
  }
}
