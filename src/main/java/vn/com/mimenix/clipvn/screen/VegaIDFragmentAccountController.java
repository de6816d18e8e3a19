package vn.com.mimenix.clipvn.screen;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import vn.com.mimenix.clipvn.NativeVegaID;
import vn.com.mimenix.clipvn.R;
import vn.com.mimenix.clipvn.adapter.UserPagerAdapter;
import vn.com.mimenix.clipvn.base.NativeFragmentBaseCheckNetwork;
import vn.com.mimenix.clipvn.object.OnScrollTabListener;

/**
 * Account screen: tabs for the account details, the recharge history and the connected devices
 * (UserPagerAdapter). In landscape the tab strip hides when the user drags up and shows again
 * through mOnScrollListener, which the home activity calls on a drag down from the top.
 */
public class VegaIDFragmentAccountController extends NativeFragmentBaseCheckNetwork {

    /**
     * Receives every touch of the home activity while this screen shows.
     */
    public interface TouchListener {
        void onTouch(MotionEvent ev);
    }

    private TabLayout mTabs;
    private ViewPager mPager;
    private float mDownY;

    public OnScrollTabListener mOnScrollListener = new OnScrollTabListener() {
        @Override
        public void onScroll(boolean isScroll) {
            if (mTabs != null) {
                mTabs.setVisibility(isScroll ? View.VISIBLE : View.GONE);
            }
        }
    };

    public TouchListener mTouch = new TouchListener() {
        @Override
        public void onTouch(MotionEvent ev) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                mDownY = ev.getRawY();
            } else if (ev.getAction() == MotionEvent.ACTION_MOVE && isLandscape() && mDownY - ev.getRawY() > 40) {
                mOnScrollListener.onScroll(false);
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.native_fragment_account_controller;
    }

    @Override
    protected String titleActionBar() {
        return getString(R.string.account_controler);
    }

    @Override
    protected void initViewObject() {
        NativeVegaID.getInstance().mOnScrollListener = mOnScrollListener;
        LinearLayout content = new LinearLayout(getActivity());
        content.setOrientation(LinearLayout.VERTICAL);
        mTabs = new TabLayout(getActivity());
        mPager = new ViewPager(getActivity());
        mPager.setId(View.generateViewId());
        content.addView(mTabs, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        content.addView(mPager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        ((ViewGroup) mRoot.findViewById(R.id.fragment_content)).addView(content,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        updateAdapter();
    }

    /**
     * Sets up the tabs, or refreshes them after the account changed (their count follows
     * checkReview): the tab fragments stay, so a tab that calls this when it loads doesn't load
     * again.
     */
    public void updateAdapter() {
        if (mPager == null || !isAdded()) {
            return;
        }
        if (mPager.getAdapter() != null) {
            mPager.getAdapter().notifyDataSetChanged();
            return;
        }
        mPager.setAdapter(new UserPagerAdapter(getChildFragmentManager(), getActivity()));
        mTabs.setupWithViewPager(mPager);
    }

    private boolean isLandscape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    public void onDestroy() {
        if (NativeVegaID.getInstance().mOnScrollListener == mOnScrollListener) {
            NativeVegaID.getInstance().mOnScrollListener = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean updateBundle(Bundle bundle) {
        updateAdapter();
        return true;
    }
}
