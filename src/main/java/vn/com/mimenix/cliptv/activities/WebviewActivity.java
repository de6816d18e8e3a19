/*
 * Builds its screen in code when initView runs: a vertical LinearLayout with a centred title and a
 * WebView under it. The layout is added to the vega_content container. The intent's URL extra is
 * loaded when present, and back presses walk the page history before leaving the screen.
 */
package vn.com.mimenix.cliptv.activities;

import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.base.BaseActivity;
import vn.com.mimenix.cliptv.widget.vrlib.constant.Constants;

/**
 * Shows a web page (terms of use, privacy policy) inside the app: the title from
 * KEY_WEB_VIEW_TITLE above the page at KEY_WEB_VIEW_URL. Links open in the same view.
 */
public class WebviewActivity extends BaseActivity {
    TextView tvTitle;
    WebView webView;

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The vega_content container must already be in the activity's content view when initView
        // runs, since this layout is attached there.
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        tvTitle = new TextView(this);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setTextSize(18);
        // As TextView defaults, this padding is in pixels and the text size above is in scaled
        // pixels.
        tvTitle.setPadding(24, 24, 24, 24);
        tvTitle.setText(getIntent().getStringExtra(Constants.KEY_WEB_VIEW_TITLE));
        root.addView(tvTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient makes links open in this WebView rather than being handed to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        // A height of 0 with weight 1 lets the page take all the height the title leaves.
        root.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        ((ViewGroup) findViewById(R.id.vega_content)).addView(root);
        String url = getIntent().getStringExtra(Constants.KEY_WEB_VIEW_URL);
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
