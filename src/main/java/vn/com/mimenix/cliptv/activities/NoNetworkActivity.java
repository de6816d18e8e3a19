/*
 * Blocks the app while it is offline and closes once a connection is found. The retry button and
 * each NETWORK_STATUS_CHANGED event both run the same check. The result is posted as a CONNECT or
 * DISCONNECT event, and only CONNECT finishes the screen.
 */
package vn.com.mimenix.cliptv.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.vn.fa.base.event.NetWorkEvent;
import com.vn.fa.base.util.NetworkUtil;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.base.BaseActivity;
import vn.com.mimenix.cliptv.event.TryToConnectNetworkEvent;

public class NoNetworkActivity extends BaseActivity {
    @BindView(R.id.btn_retry)
    Button btnRetry;

    @Override
    protected boolean needScreenOrientation() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.no_network_activity;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkNetwork();
            }
        });
    }

    /**
     * Connectivity is read from the application context, so the check does not depend on this
     * activity's context.
     */
    private void checkNetwork() {
        if (NetworkUtil.isConnected(getApplicationContext())) {
            // CONNECT is posted before finish, so listeners hear of the restored network while
            // this screen is closing.
            sendEvent(new TryToConnectNetworkEvent(TryToConnectNetworkEvent.Type.CONNECT));
            finish();
        } else {
            // On failure the screen stays open and posts DISCONNECT, so the user can retry again.
            sendEvent(new TryToConnectNetworkEvent(TryToConnectNetworkEvent.Type.DISCONNECT));
        }
    }

    @Override
    public void handleEvent(Object event) {
        super.handleEvent(event);
        if (event instanceof NetWorkEvent) {
            // Only status changes trigger a re-check, and other NetWorkEvent types are ignored.
            // The base handler still sees every event first.
            if (((NetWorkEvent) event).getType() == NetWorkEvent.Type.NETWORK_STATUS_CHANGED) {
                checkNetwork();
            }
        }
    }
    @Override
    public void onBackPressed() {
        // Back is ignored; the screen closes only once the network is back
    }
}
