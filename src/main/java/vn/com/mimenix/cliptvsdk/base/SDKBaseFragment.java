/*
 * Base class for the SDK screens, hosted in SDKHomeActivity, which maps the framework's layout and
 * init hooks onto three abstract ones. initView casts the activity, hides the up arrow, lets the
 * subclass bind its views, then sets the title.
 */
package vn.com.mimenix.cliptvsdk.base;

import android.os.Bundle;

import com.vn.fa.base.ui.FaFragment;

import vn.com.mimenix.cliptvsdk.activity.SDKHomeActivity;

public abstract class SDKBaseFragment extends FaFragment {
    protected SDKHomeActivity mAct;

    @Override
    protected int getLayoutId() {
        return setLayoutId();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mAct = (SDKHomeActivity) getActivity();
        mAct.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        initViewObject();
        mAct.setTitleScreen(getTitle());
    }

    protected abstract String getTitle();

    protected abstract void initViewObject();

    protected abstract int setLayoutId();

    public boolean updateBundle(Bundle bundle) {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
