/*
 * Fragment for the no-connection state that reports whether the device is online by sending a
 * TryToConnectNetworkEvent. The check runs when the retry button is tapped and again whenever a
 * NETWORK_STATUS_CHANGED event reaches handleEvent. Both paths send CONNECT or DISCONNECT
 * according to NetworkUtil.isConnected.
 */
package vn.com.mimenix.cliptv.base;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.vn.fa.base.event.NetWorkEvent;
import com.vn.fa.base.ui.FaFragment;
import com.vn.fa.base.util.NetworkUtil;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.event.TryToConnectNetworkEvent;

public class NoNetworkFragment extends FaFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_no_connection;
    }

    /**
     * The same layout serves as both the normal view and the no-network view, so either path shows
     * the retry button that initView looks up.
     */
    @Override
    protected int getNoNetWorkLayout() {
        return R.layout.fragment_no_connection;
    }

    Button btnRetry;

    @Override
    protected void initView(Bundle bundle) {
        // root must already hold the inflated layout when initView runs, or this lookup cannot
        // find the button.
        btnRetry = (Button) root.findViewById(R.id.btn_retry);
        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkNetwork();
            }
        });
    }

    private void checkNetwork() {
        if(NetworkUtil.isConnected(getActivity())) {
            sendEvent(new TryToConnectNetworkEvent(TryToConnectNetworkEvent.Type.CONNECT));
        } else {
            sendEvent(new TryToConnectNetworkEvent(TryToConnectNetworkEvent.Type.DISCONNECT));
        }
    }


    @Override
    public void handleEvent(Object event) {
        // The base handler runs first; after it, only network status changes trigger a fresh
        // connectivity check.
        super.handleEvent(event);
        if(event instanceof NetWorkEvent) {
            if(((NetWorkEvent)event).getType() == NetWorkEvent.Type.NETWORK_STATUS_CHANGED) {
                checkNetwork();
            }
        }
    }

}
