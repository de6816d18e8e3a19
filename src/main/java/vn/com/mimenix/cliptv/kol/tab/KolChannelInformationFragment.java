/*
 * Shows a channel's description in a WebView and its watch count in a text view. It does not load
 * anything itself: a receiver for the action Const.KOL_OBJECT takes the channel JSON from the
 * "data" extra that KolChannelHomeFragment broadcasts after each load. The receiver is registered
 * in initView and unregistered in onDestroy, so updates come in while the fragment object lives.
 */
package vn.com.mimenix.cliptv.kol.tab;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.icu.text.NumberFormat;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.util.Locale;
import java.util.Objects;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.utils.Utils;
import vn.com.mimenix.cliptv.base.BaseFragment;
import vn.com.mimenix.cliptv.base.Const;
import vn.com.mimenix.cliptv.commons.Commons;
import vn.com.mimenix.cliptv.model.KolObject;
import vn.com.mimenix.cliptv.widget.VectorSupportTextView;

public class KolChannelInformationFragment extends BaseFragment {
    @BindView(R.id.mWebView)
    WebView mWebView;
    @BindView(R.id.tvKolCount)
    VectorSupportTextView tvKolCount;
    /**
     * Last channel received by the broadcast; it is null until the first one arrives.
     */
    private KolObject kolObject;

    public static KolChannelInformationFragment newInstance(Bundle args) {
        KolChannelInformationFragment fragment = new KolChannelInformationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Registration only happens while attached to an activity.
        if (getActivity() != null) {
            Utils.registerReceiverNotExported(getActivity(), broadcastReceiver, new IntentFilter(Const.KOL_OBJECT));
        }
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
        // Media in the description may start playing without a user tap, and JavaScript may open
        // windows.
        mWebView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.getSettings().setJavaScriptEnabled(true);
        // A dark background is set so the page area blends with the screen before and around the
        // grey text.
        mWebView.setBackgroundColor(Color.parseColor("#131313"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView.
        Objects.requireNonNull(getActivity()).unregisterReceiver(broadcastReceiver);
    }

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            kolObject = new Gson().fromJson(intent.getStringExtra("data"), KolObject.class);
            // The description is inserted as raw HTML inside a grey font tag, with no base URL and
            // no history URL.
            mWebView.loadDataWithBaseURL(null, "<font color=\"#A9A9A9\">" + kolObject.getDesc() + "</font>", "text/html", "UTF-8", null);
            String countResult;
            // From API 24 the ICU formatter with the Vietnamese locale groups digits, e.g. 1234567
            // becomes "1.234.567"; older devices use DecimalFormat with the default locale's
            // symbols, which gives "1,234,567" under an English locale.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                countResult = NumberFormat.getIntegerInstance(new Locale("vi")).format(kolObject.getWatchNumber());
            } else {
                Double count = kolObject.getWatchNumber() * 1.0;
                DecimalFormat formatter = new DecimalFormat("###,###.###");
                countResult = formatter.format(count);
            }
            // The number is shown in bold, followed by a fixed label, and rendered through
            // Commons.asHtml.
            tvKolCount.setText(Commons.asHtml("<b>" + countResult + "</b> lượt xem"));
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_kol_channel_information;
    }
}
