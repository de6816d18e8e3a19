package com.vn.fa.base.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.vn.fa.base.R;
import com.vn.fa.base.callback.OnNetWorkStatusChanged;
import com.vn.fa.base.receiver.NetworkStatusReceiver;
import com.vn.fa.ui.RxActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base screen: shows getLayoutId() in its content container (id vega_content) under a
 * loading overlay, binds the @BindView fields, then calls initView. Events posted on the default
 * EventBus reach handleEvent on the main thread while the screen is started, or for its whole
 * life when isListenOnSleep(). Its requests are cancelled when it is destroyed.
 */
public abstract class FaActivity extends RxActivity {
    private View loadingView;
    private NetworkStatusReceiver networkStatusReceiver;
    private ProgressDialog progressDialog;

    protected abstract int getLayoutId();

    protected abstract void initView(Bundle savedInstanceState);

    /**
     * Whether events are also handled while the screen is stopped.
     */
    protected boolean isListenOnSleep() {
        return false;
    }

    /**
     * A drawable for the loading overlay, or 0 for the default progress.
     */
    public int getLoadingResource() {
        return 0;
    }

    /**
     * A menu resource for the options menu, or 0 for none.
     */
    protected int getMenuLayout() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setId(R.id.root_view);
        FrameLayout content = new FrameLayout(this);
        content.setId(R.id.vega_content);
        if (getLayoutId() != 0) LayoutInflater.from(this).inflate(getLayoutId(), content, true);
        root.addView(content, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        loadingView = newLoadingView(this, R.id.loadingContanner, getLoadingResource());
        root.addView(loadingView);
        setContentView(root);
        ButterKnife.bind(this);
        if (isListenOnSleep()) EventBus.getDefault().register(this);
        initView(savedInstanceState);
    }

    /**
     * A full-size, click-absorbing overlay with a centred progress (drawn with loadingResource
     * when not 0), hidden at first.
     */
    static View newLoadingView(Context context, int id, int loadingResource) {
        FrameLayout container = new FrameLayout(context);
        container.setId(id);
        container.setClickable(true);
        container.setVisibility(View.GONE);
        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setId(R.id.progressbar_loading);
        if (loadingResource != 0) progressBar.setIndeterminateDrawable(context.getResources().getDrawable(loadingResource));
        container.addView(progressBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        container.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        return container;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (getMenuLayout() != 0) {
            getMenuInflater().inflate(getMenuLayout(), menu);
            return true;
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        if (!isListenOnSleep()) EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        hideProgressDialog();
        if (networkStatusReceiver != null) {
            unregisterReceiver(networkStatusReceiver);
            networkStatusReceiver = null;
        }
        super.onDestroy();
    }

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
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void showProgressDialog() {
        showProgressDialog(null, null);
    }

    /**
     * Shows a modal progress dialog with the message; cancelListener, when given, lets the user
     * cancel it.
     */
    public void showProgressDialog(String message, DialogInterface.OnCancelListener cancelListener) {
        if (isFinishing()) return;
        hideProgressDialog();
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(cancelListener != null);
        progressDialog.setOnCancelListener(cancelListener);
        progressDialog.show();
    }

    public void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
        progressDialog = null;
    }

    /**
     * Shows the fragment, with the arguments, in the container and adds it to the back stack.
     */
    public void showFragment(Fragment fragment, Bundle bundle, int containerId) {
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction()
                .replace(containerId, fragment)
                .addToBackStack(fragment.getClass().getName())
                .commitAllowingStateLoss();
    }

    public void goScreen(Fragment fragment, Bundle bundle, int containerId) {
        showFragment(fragment, bundle, containerId);
    }

    /**
     * Removes the fragment shown in the container, if any.
     */
    public void removeFragment(int containerId) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(containerId);
        if (fragment != null) getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
    }

    /**
     * Tells the listener each connectivity change until the screen is destroyed.
     */
    public void setOnNetWorkStatusChanged(OnNetWorkStatusChanged listener) {
        if (networkStatusReceiver == null) {
            networkStatusReceiver = new NetworkStatusReceiver();
            registerReceiver(networkStatusReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
        networkStatusReceiver.setOnNetWorkStatusChanged(listener);
    }
}
