/*
 * Shows a screen with a back icon and a text button, and closes the activity when either is
 * tapped. The base class inflates the layout named by getLayoutId. initView relies on both fields
 * already being filled by the generated binding class, since each listener uses them straight
 * away.
 */
package vn.com.mimenix.cliptv.event_hot_summer;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.base.BaseActivity;

public class NoGiftHotSummerScreenActivity extends BaseActivity  {

    @Override
    protected int getLayoutId() {
        return R.layout.no_gift_hot_summer_screen_activity;
    }

    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.btn_back_to_rotate)
    TextView btnBackToRotate;

    @Override
    protected boolean needScreenOrientation() {
        // Returning true opts this screen into the base class's orientation handling; the base
        // class decides what true means.
        return true;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The super call runs first so the base setup is done before the listeners are attached.
        super.initView(savedInstanceState);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        // This button also just finishes, so it acts the same as the back icon and returns to the
        // activity that started this one.
        btnBackToRotate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


}
