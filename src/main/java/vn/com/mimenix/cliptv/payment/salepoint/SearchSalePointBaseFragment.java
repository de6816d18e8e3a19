/*
 * Shows an external sale-point search page in a WebView inside the app, after titling the
 * HomeActivity screen.
 */
package vn.com.mimenix.cliptv.payment.salepoint;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.base.BaseFragment;
import vn.com.mimenix.cliptv.home.HomeActivity;

public class SearchSalePointBaseFragment extends BaseFragment {
    @BindView(R.id.mWebView)
    WebView mWebView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_sale_point;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The title is set only when the host is a HomeActivity; any other host skips it, and the
        // instanceof check alone already rejects null.
        if (getActivity() != null && getActivity() instanceof HomeActivity) {
            ((HomeActivity) (getActivity())).setHomeTitle("Điểm bán thẻ");
        }
        // JavaScript is enabled for the loaded page, and a plain WebViewClient keeps link
        // navigation inside this WebView instead of handing it to an external browser.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl("https://salepoints.example/search-location");
    }
}
