/*
 * Activity that inflates activity_clip_maybeyoulike and finishes itself when the btn_close view is
 * clicked.
 */
package vn.com.mimenix.cliptv.show;

import butterknife.OnClick;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.base.BaseActivity;

public class ClipMayBeYouLikeActivity extends BaseActivity {

    @OnClick(R.id.btn_close)
    public void onClose(){
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_clip_maybeyoulike;
    }
}
