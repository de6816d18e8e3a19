package vn.com.mimenix.clipvn.screen;

import vn.com.mimenix.clipvn.R;
import vn.com.mimenix.clipvn.base.NativeFragmentBaseCheckNetwork;

/**
 * Account screen for an account abroad (NativeVegaID.isForeign): only the account details, without
 * the recharge and device tabs.
 */
public class VegaIDAccountControllerForeignFragment extends NativeFragmentBaseCheckNetwork {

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
        if (getChildFragmentManager().findFragmentById(R.id.fragment_content) == null) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.fragment_content, new VegaIDFragmentUserDetail()).commit();
        }
    }
}
