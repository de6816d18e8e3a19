/*
 * Base for the app's fragments, adding a retry-on-reconnect flow around FaFragment's no-network
 * view. initView stores the saved state and wires the retry button. Both the retry click and
 * onResume re-run initView with that stored state once the network is back. When hosted in
 * HomeActivity, onResume also resets the host's menu icons. It also shares helpers for popups and
 * dp conversion, plus a padding flag for subclasses.
 */
package vn.com.mimenix.cliptv.base;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.vn.fa.base.ui.FaFragment;
import com.vn.fa.base.util.NetworkUtil;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.api.EndPoints;
import vn.com.mimenix.cliptv.favorite.FavoriteDetailFragment;
import vn.com.mimenix.cliptv.home.HomeActivity;
import vn.com.mimenix.cliptv.notify.NotifiMenuDetailFragment;
import vn.com.mimenix.cliptv.payment.PayCodeClipFragment;

public abstract class BaseFragment extends FaFragment {
    private Bundle savedState;
    protected EndPoints api = ClipApplication.getApi();
    private boolean isAddPaddingForRecyclerView = false;
    /**
     * The layout must contain R.id.btn_retry; otherwise findViewById returns null and setting the
     * listener throws.
     */
    @Override
    protected void initView(Bundle savedState) {
        // Kept so that later retries re-run initView with the same saved state as the first call.
        this.savedState = savedState;
        btn_retry = root.findViewById(R.id.btn_retry);
        btn_retry.setOnClickListener(retryClick);
    }

    private View btn_retry;

    /**
     * If the network is back, it hides the no-network view and rebuilds the screen by calling
     * initView again; otherwise it leaves that view showing.
     */
    private View.OnClickListener retryClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (NetworkUtil.isConnected(getActivity())) {
                showNoNetWork(false);
                initView(savedState);
            } else {
                showNoNetWork(true);
            }
        }
    };
    /**
     * Uses the same path as a user tap, so initView must already have run and found the button.
     */
    public void reInitView() {
        btn_retry.performClick();
    }

    /**
     * Defaults to true, unlike BaseActivity, whose default is false.
     */
    protected boolean showNoNetWork() {
        return true;
    }

    @Override
    protected int getNoNetWorkLayout() {
        return R.layout.fragment_no_connection;
    }

    /**
     * Does nothing if the fragment is detached or the host is not a BaseActivity.
     */
    public void popupMessage(String message) {
        if (getActivity() == null) return;
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).popupMessage(message);
        }
    }

    /**
     * Uses the application's display density, e.g. 16dp at density 3.0 gives 48 pixels.
     */
    public static float dpToPx(float valueInDp) {
        DisplayMetrics metrics = ClipApplication.getInstance().getResources().getDisplayMetrics();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, valueInDp, metrics);
    }

    public void removeErrorNetwork () {
        removeFragmentChild(R.id.no_network_container);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null && getActivity() instanceof HomeActivity) {
            // This is the host's current fragment, not necessarily this one, so the left icon
            // follows whatever screen HomeActivity reports.
            Fragment fragment = ((HomeActivity) getActivity()).getCurrentFragment();
            ((HomeActivity) getActivity()).setIconMenuRight(R.drawable.ic_home_search_new);
            // These three screens get a back arrow; all others get a menu icon whose variant
            // depends on whether any notifications are counted.
            if (fragment instanceof PayCodeClipFragment
                    || fragment instanceof FavoriteDetailFragment
                    || fragment instanceof NotifiMenuDetailFragment) {
                ((HomeActivity) getActivity()).setIconMenuLeft(R.drawable.icon_back_new);
            } else {
                if (ClipApplication.numberNotify > 0) {
                    ((HomeActivity) getActivity()).setIconMenuLeft(R.drawable.ic_menu_left_24dp);
                } else {
                    ((HomeActivity) getActivity()).setIconMenuLeft(R.drawable.ic_menu_left_no_notify_24dp);
                }
            }
        }
        // Repeats the retry logic on return, so a screen left offline rebuilds itself if the
        // connection came back meanwhile.
        if (isShowNoNetworkLayout() == View.VISIBLE) {
            if (NetworkUtil.isConnected(getActivity())) {
                showNoNetWork(false);
                initView(savedState);
            } else {
                showNoNetWork(true);
            }
        }
    }

    /**
     * Returns a View visibility constant, such as VISIBLE or GONE. The layout must contain
     * R.id.no_network_container, or the call throws.
     */
    public int isShowNoNetworkLayout() {
        return root.findViewById(R.id.no_network_container).getVisibility();
    }

    /**
     * Only stored here, for subclasses to read through isAddPaddingForRecyclerView.
     */
    public void setAddPaddingForRecyclerViewState(boolean addPaddingForRecyclerView) {
        isAddPaddingForRecyclerView = addPaddingForRecyclerView;
    }

    public boolean isAddPaddingForRecyclerView() {
        return isAddPaddingForRecyclerView;
    }
}
