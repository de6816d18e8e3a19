/*
 * Shows a web page inside the app with JavaScript enabled, chosen by a string argument that also
 * becomes the action bar title. initViewObject hides the activity footer, reads the argument and
 * sets up the web view. It then loads a fixed page for three known titles, or treats any other
 * value as the address itself. onPause and onDestroy show the footer again.
 */
package vn.com.mimenix.clipvn.screen;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import vn.com.mimenix.clipvn.R;
import vn.com.mimenix.clipvn.base.NativeFragmentBaseCheckNetwork;

public class VegaIDFragmentWebview extends NativeFragmentBaseCheckNetwork {

    WebView mWvContent;
    String mShowView = "";


    @Override
    protected int getLayoutId() {
        return R.layout.native_layout_webview;
    }


    @Override
    protected void initViewObject() {

        if(!this.isAdded()) return;

        //- ẩn Footer đi
        if (mAct.mRlFooter!=null) mAct.mRlFooter.setVisibility(View.GONE);

        // The argument key is itself a string resource; the value also serves as the title
        // returned by titleActionBar.
        mShowView = getArguments().getString(getString(R.string.choose_show_webview));

        mWvContent = mRoot.findViewById(R.id.wvContent);
        WebSettings mWebSettings = mWvContent.getSettings(); //- tạo webSettings lấy đc chế độ
        mWebSettings.setJavaScriptEnabled(true); //- bật chế độ js cho webView

        mWvContent.setWebChromeClient(new WebChromeClient());
        mWvContent.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Every link is loaded in this same view rather than handed to another app.
                view.loadUrl(url);
                return true;
            }

        });

        // Three menu titles map to fixed pages; any other value goes straight to loadUrl as an
        // address.
        switch (mShowView){
            case "Trợ giúp":
                mWvContent.loadUrl("https://portal.example");
                break;

            case "Điều khoản":
                mWvContent.loadUrl("https://portal.example");
                break;

            case "Giới thiệu":
                mWvContent.loadUrl("https://portal.example");
                break;

            default:
                mWvContent.loadUrl(mShowView);
                break;
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Shows the footer again only if it is still hidden, undoing what initViewObject did when
        // the page is left.
        if (mAct.mRlFooter!=null)
            if (mAct.mRlFooter.getVisibility() == View.GONE) mAct.mRlFooter.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mAct.mRlFooter!=null)
            if (mAct.mRlFooter.getVisibility() == View.GONE) mAct.mRlFooter.setVisibility(View.VISIBLE);
    }

    @Override
    protected String titleActionBar() {
        return mShowView;
    }

}
