/*
 * Shows the may-be-you-like layout and closes itself when the close button is tapped.
 */
package vn.com.mimenix.cliptv.show;

import butterknife.OnClick;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.base.BaseActivity;

public class ShowMayBeYouLikeActivity extends BaseActivity {

  @Override protected int getLayoutId() {
    return R.layout.activity_show_maybeyoulike;
  }

  @OnClick(R.id.btn_close) public void onClose() {
    finish();
  }
}
