/*
 * Shows a web page chosen by fragment arguments, with a title picked from an integer page code,
 * inside a WebView that loads the given URL. initView sets up the WebView, starts the load and
 * shows a loading indicator that onPageFinished hides. Link clicks are loaded in the same view
 * only while the network is connected, and a retry click from the no-network screen reloads the
 * stored URL. onResume hides HomeActivity's search and cast button, and onDestroyView restores
 * them on the way out. Back either removes the fragment or, on tablets, raises a back-press event.
 */
package vn.com.mimenix.cliptv.home.mobi;

import android.content.Context;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.vn.fa.base.util.NetworkUtil;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.base.BaseFragment;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.event.ClickEvent;
import vn.com.mimenix.cliptv.event.NotifyEvent;
import vn.com.mimenix.cliptv.home.HomeActivity;
import vn.com.mimenix.cliptv.utils.Utils;

public class InformationFragment extends BaseFragment {
  @BindView(R.id.imgBack)
  ImageView imgBack;
  @BindView(R.id.title)
  TextView title;

  private WebView mViewer;
  /**
   * URL read from the arguments in initView and reused by the network-retry reload in handleEvent.
   */
  private String url;

  @OnClick(R.id.imgBack)
  void onBack() {
    if (ClipApplication.getInstance().isTablet()) {
      NotifyEvent notifyEvent = new NotifyEvent(NotifyEvent.Type.BACK_PRESS);
      sendEvent(notifyEvent);
    } else {
      closeFragment();
    }
  }

  /**
   * Removes only this fragment, so whatever the activity showed underneath becomes visible again.
   * It needs an attached activity, because requireActivity throws otherwise.
   */
  public void closeFragment() {
    FragmentTransaction transaction = requireActivity().getSupportFragmentManager().beginTransaction();
    transaction.remove(this);
    transaction.commit();
  }

  @Override
  public void onDestroyView() {
    // The header is restored only when arguments exist, which mirrors the changes onResume made
    // for this page when it was opened with arguments.
    if (getActivity() != null && getActivity() instanceof HomeActivity && getArguments() != null) {
      HomeActivity activity = (HomeActivity) getActivity();
      activity.setTitleOnBackPage();
      activity.hideSearch(false);
      activity.setVisibilityCastButton(true);
    }
    super.onDestroyView();
  }

  @Override
  public void onResume() {
    super.onResume();
    if (getActivity() instanceof HomeActivity) {
      ((HomeActivity) getActivity()).setVisibilityCastButton(false);
      ((HomeActivity) getActivity()).hideSearch(true);
    }
  }

  @Override
  protected void initView(@Nullable Bundle savedInstanceState) {
    super.initView(savedInstanceState);
    mViewer = root.findViewById(R.id.webview);
    if (ClipApplication.getInstance().isTablet()) {
      title.setGravity(Gravity.CENTER);
      imgBack.setVisibility(View.GONE);
    }
    if (getArguments() != null) {
      if (getArguments().getInt("page about") == 0) {
        mViewer.setBackgroundColor(getActivity().getResources().getColor(R.color.c_141414));
        title.setText(getString(R.string.intro));
      } else if (getArguments().getInt("page about") == 1) {
        mViewer.setBackgroundColor(getActivity().getResources().getColor(R.color.c_141414));
        title.setText(getString(R.string.rule));
      } else if (getArguments().getInt("page about") == 2) {
        title.setText(getString(R.string.suggest));
      } else {
        title.setText(getString(R.string.check_net));
      }
    }
    url = getArguments().getString("url webview");
    // JavaScript, overview mode and a wide viewport let pages lay themselves out at full width.
    // The initial scale from getScale then zooms that layout to fit the screen.
    mViewer.getSettings().setJavaScriptEnabled(true);
    mViewer.getSettings().setLoadWithOverviewMode(true);
    mViewer.getSettings().setUseWideViewPort(true);
    mViewer.setPadding(0, 0, 0, 0);
    mViewer.setInitialScale(getScale());
    WebChromeClient webChromeClient = new WebChromeClient();
    mViewer.setWebChromeClient(webChromeClient);
    // The client's callbacks call back into the activity, so without an attached activity the load
    // is not started at all.
    if (getActivity() == null) return;
    mViewer.setWebViewClient(new WebViewClient() {
      @Override
      public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // the default handling cancels the load on certificate errors
        super.onReceivedSslError(view, handler, error);
      }

      @Override
      public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Closes the loading indicator that was opened when the first load started.
        hideLoading();
      }

      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (getActivity() != null) {
          if (NetworkUtil.isConnected(getActivity())) view.loadUrl(url);
          return true;
        } else {
          return false;
        }
      }
    });
    mViewer.loadUrl(url);
    if (getActivity() == null) return;
    // The loading indicator is shown only when online, because offline there is no page to finish
    // loading and hide it.
    if (NetworkUtil.isConnected(getActivity())) {
      showLoading();
    }
  }

  /**
   * Returns a percentage for setInitialScale. It divides the display width in pixels by the value
   * Utils.dpToPx gives for the screen width and multiplies by 100. For example, a width of 1080
   * and a converted value of 2160 give 0.5, which becomes 50. It needs an attached activity.
   */
  private int getScale() {
    WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
    Display display = wm.getDefaultDisplay();
    int width = display.getWidth();
    Double val = new Double(width) / new Double(Utils.dpToPx(getContext(), Utils.getScreenWidthInPixels(getContext())));
    val = val * 100d;
    return val.intValue();
  }

  @Override
  public void handleEvent(Object event) {
    super.handleEvent(event);
    if (event instanceof ClickEvent) {
      ClickEvent click = (ClickEvent) event;
      if (click.getType() == ClickEvent.Type.NO_NETWORK_RETRY_CLICK) {
        // The retry click can reach other fragments as well, so the reload happens only when
        // HomeActivity reports an InformationFragment as its current fragment and the network is
        // back.
        if (getActivity() == null) return;
        Fragment fragment = ((HomeActivity) getActivity()).getCurrentFragment();
        if (!(fragment instanceof InformationFragment)) return;
        if (NetworkUtil.isConnected(getActivity())) {
          // Clears the no-network screen before the stored URL is reloaded.
          removeErrorNetwork();
          mViewer.loadUrl(url);
        }
      }
    }
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_show_info;
  }

  @Override
  protected boolean showNoNetWork() {
    return true;
  }
}
