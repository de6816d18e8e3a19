/*
 * The fragment builds its root in onCreateView as one FrameLayout holding, in order, the content
 * layout, the optional no-network view and the loading overlay. Later children are drawn above
 * earlier ones, so the overlay covers everything. EventBus registration follows the lifecycle:
 * from onStart to onStop, or from onCreate to onDestroy when isListenOnSleep(). The isRegistered
 * check in onStart prevents a second registration. A connectivity receiver is registered on the
 * host activity on demand and unregistered in onDestroy.
 */
package com.vn.fa.base.ui;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.vn.fa.base.R;
import com.vn.fa.base.callback.OnNetWorkStatusChanged;
import com.vn.fa.base.receiver.NetworkStatusReceiver;
import com.vn.fa.base.util.NetworkUtil;
import com.vn.fa.net.RequestLoader;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base fragment: its root holds getLayoutId(), the no-network view getNoNetWorkLayout() (shown
 * at start when showNoNetWork() and there is no connection) and a loading overlay; @BindView
 * fields are bound, then initView is called. Events reach handleEvent as in FaActivity, and its
 * requests are cancelled when it is destroyed.
 */
public abstract class FaFragment extends Fragment {
    /**
     * Set in onCreateView, so it is null before the view exists.
     */
    protected View root;
    private View noNetworkView;
    private View loadingView;
    private NetworkStatusReceiver networkStatusReceiver;

    /**
     * Returning 0 leaves the content area empty.
     */
    protected abstract int getLayoutId();

    protected abstract void initView(Bundle savedInstanceState);

    /**
     * Returning 0 means no no-network view, and showNoNetWork(boolean) then does nothing.
     */
    protected int getNoNetWorkLayout() {
        return 0;
    }

    /**
     * Whether the no-network view is shown when the fragment starts without a connection.
     */
    protected boolean showNoNetWork() {
        return false;
    }

    protected boolean isListenOnSleep() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the sleep-listening case registers this early, and it stays registered until
        // onDestroy.
        if (isListenOnSleep()) EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout frame = new FrameLayout(inflater.getContext());
        frame.setId(R.id.fragment_vega_content);
        // Attached directly, so the content sits at the bottom of the stack.
        if (getLayoutId() != 0) inflater.inflate(getLayoutId(), frame, true);
        if (getNoNetWorkLayout() != 0) {
            // The view is inflated unattached so that inflate returns the no-network view itself
            // rather than the frame. The setVisibility calls then act on that view alone.
            noNetworkView = inflater.inflate(getNoNetWorkLayout(), frame, false);
            noNetworkView.setVisibility(View.GONE);
            frame.addView(noNetworkView);
        }
        // A resource of 0 keeps the default progress drawable. The overlay is added last so that,
        // when shown, it covers and absorbs clicks on both views beneath it.
        loadingView = FaActivity.newLoadingView(inflater.getContext(), R.id.fragmentLoadingContanner, 0);
        frame.addView(loadingView);
        root = frame;
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Checked once, when the view is created. Later connectivity changes must call
        // showNoNetWork(boolean) to update the view.
        if (showNoNetWork() && !NetworkUtil.isConnected(getActivity())) showNoNetWork(true);
        initView(savedInstanceState);
    }

    public void showNoNetWork(boolean show) {
        if (noNetworkView != null) noNetworkView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        // A sleep-listening fragment stays subscribed past onStop, so the onStart check then skips
        // registering again.
        if (!isListenOnSleep()) EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        RequestLoader.getDefault().cancelAll(this);
        // The receiver was registered on the activity, so it must be unregistered there. With no
        // activity, this step is skipped.
        if (networkStatusReceiver != null && getActivity() != null) {
            getActivity().unregisterReceiver(networkStatusReceiver);
            networkStatusReceiver = null;
        }
        super.onDestroy();
    }

    /**
     * The parameter type is Object, so under EventBus's default event inheritance every posted
     * event reaches handleEvent, on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Object event) {
        handleEvent(event);
    }

    public void handleEvent(Object event) {
    }

    public void sendEvent(Object event) {
        EventBus.getDefault().post(event);
    }

    public void showLoading() {
        if (loadingView != null) loadingView.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        if (loadingView != null) loadingView.setVisibility(View.GONE);
    }

    public void showToastMessage(String message) {
        // A detached fragment has no context for a toast, so the message is dropped.
        if (getActivity() != null) Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Removes the child fragment shown in the container, if any.
     */
    public void removeFragmentChild(int containerId) {
        Fragment fragment = getChildFragmentManager().findFragmentById(containerId);
        // Allowing state loss lets this run after state is saved. In that case the removal may not
        // survive a restore.
        if (fragment != null) getChildFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
    }

    /**
     * Only one receiver is created per fragment, and later calls only swap its listener.
     * requireActivity throws when the fragment is not attached.
     */
    public void setOnNetWorkStatusChanged(OnNetWorkStatusChanged listener) {
        if (networkStatusReceiver == null) {
            networkStatusReceiver = new NetworkStatusReceiver();
            requireActivity().registerReceiver(networkStatusReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
        networkStatusReceiver.setOnNetWorkStatusChanged(listener);
    }
}
