/*
 * Shows a screen with a back icon and a next-spin button, and both of them finish the activity and
 * return to the caller. The layout comes from getLayoutId, and the two fields must be bound before
 * initView sets their listeners.
 */
package vn.com.mimenix.cliptv.event_hot_summer;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.base.BaseActivity;

public class NotGiftForYouActivity extends BaseActivity  {

    @Override
    protected int getLayoutId() {
        return R.layout.not_gift_for_your_activity;
    }

    @BindView(R.id.btn_next_spin)
    Button btnNextSpin;
    @BindView(R.id.btn_back)
    ImageView btnBack;

    @Override
    protected boolean needScreenOrientation() {
        // True asks the base class to apply its orientation handling to this screen.
        return true;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The next-spin button does no spin itself; it only finishes, which returns to the
        // previous activity.
        btnNextSpin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

}
