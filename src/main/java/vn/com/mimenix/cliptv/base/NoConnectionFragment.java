/*
 * Fragment shown when there is no connection. It inflates fragment_no_connection and, when the
 * retry button is tapped, posts a NO_NETWORK_RETRY_CLICK ClickEvent through sendEvent.
 */
package vn.com.mimenix.cliptv.base;

import android.os.Bundle;

import butterknife.OnClick;

import com.vn.fa.base.ui.FaFragment;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.event.ClickEvent;

public class NoConnectionFragment extends FaFragment {

    @Override
    protected void initView(Bundle bundle) {

    }

    /**
     * The generated NoConnectionFragment_ViewBinding calls this method through a debouncing click
     * listener.
     */
    @OnClick(R.id.btn_retry)
    public void retryClick() {
        sendEvent(new ClickEvent(ClickEvent.Type.NO_NETWORK_RETRY_CLICK));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_no_connection;
    }
}
