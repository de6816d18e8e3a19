/*
 * Tablet login screen that inflates fragment_login and hides the host's logo and back button. The
 * casts in initView require the host activity to be an AuthActivity.
 */
package vn.com.mimenix.cliptv.auth.tablet;

import android.os.Bundle;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.auth.AuthActivity;
import vn.com.mimenix.cliptv.base.BaseFragment;

public class LoginFragmentTablet extends BaseFragment {
    @Override
    protected void initView(Bundle savedState) {
        // The base call runs first so the retry button is wired before the host's header controls
        // are hidden.
        super.initView(savedState);
        ((AuthActivity)getActivity()).setVisibilityLogo(false);
        ((AuthActivity)getActivity()).setVisibilityBack(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login;
    }

}
