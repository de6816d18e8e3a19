/*
 * Shows a promotional image with a close button. Tapping either the button or the image opens
 * WelcomeActivity and finishes this screen. The two ImageView fields are filled by the matching
 * ViewBinding class.
 */
package vn.com.mimenix.cliptv.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.base.BaseActivity;
import vn.com.mimenix.cliptv.home.WelcomeActivity;

public class XiaomiPromoteActivity extends BaseActivity {

    @BindView(R.id.btn_close)
    ImageView btnClose;

    @BindView(R.id.promote)
    ImageView imgPromote;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        // Starts WelcomeActivity and finishes this one, so back does not return to the promotion.
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(XiaomiPromoteActivity.this, WelcomeActivity.class));
                finish();
            }
        });

        imgPromote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Delegates to the close button so both views share one navigation path.
                btnClose.performClick();
            }
        });
    }

    @Override
    protected boolean needScreenOrientation() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.xiaomi_promote_activity;
    }
}
