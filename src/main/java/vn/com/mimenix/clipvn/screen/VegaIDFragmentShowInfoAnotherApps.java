/*
 * Shows the page at the URL passed in the "url payment" argument inside a WebView with JavaScript
 * enabled. A progress dialog opens when the fragment is set up and again on each link followed
 * inside the view. It closes when a page finishes loading. The action bar's up button is hidden
 * both at setup and on resume.
 */
package vn.com.mimenix.clipvn.screen;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import vn.com.mimenix.clipvn.R;
import vn.com.mimenix.clipvn.base.NativeFragmentBaseCheckNetwork;

public class VegaIDFragmentShowInfoAnotherApps extends NativeFragmentBaseCheckNetwork {

    private String mUrl;

    private WebView mWvInfoAnotherApps;

    @Override
    protected int getLayoutId() {
        return R.layout.native_layout_webview;
    }

    @Override
    protected void initViewObject() {
        if (!isAdded()) return;
        mAct.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        mAct.showProgressDialog(getString(R.string.loading_please), null);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The argument key contains a space and must match the caller's exactly.
            mUrl = bundle.getString("url payment");
            mWvInfoAnotherApps = (WebView) mRoot.findViewById(R.id.wvContent);
            WebSettings settings = mWvInfoAnotherApps.getSettings();
            settings.setJavaScriptEnabled(true);
            mWvInfoAnotherApps.setWebChromeClient(new WebChromeClient());

            mWvInfoAnotherApps.setWebViewClient(new WebViewClient() {

                @Override

                public boolean shouldOverrideUrlLoading(WebView view, String url) {

                    mAct.showProgressDialog(getString(R.string.loading_please), null);
                    view.loadUrl(url);
                    return true;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // Closes the dialog opened at setup or by the last link followed.
                    mAct.hideProgressDialog();
                }

            });


            mWvInfoAnotherApps.loadUrl(mUrl);
        }
    }

    @Override
    protected String titleActionBar() {
        // No title is given for this screen.
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hidden again on resume, since the activity's action bar may have been changed while this
        // screen was away.
        mAct.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
    }
}
