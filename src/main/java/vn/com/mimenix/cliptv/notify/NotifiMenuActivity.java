/*
 * Hosts the notification menu fragment. It turns the intent's TOTAL_NOTIFICATION JSON string into
 * a TotalNotifiMenu and passes that to the fragment under the same key. The back image and the
 * system back key both close the activity.
 */
package vn.com.mimenix.cliptv.notify;

import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.base.BaseActivity;
import vn.com.mimenix.cliptv.model.TotalNotifiMenu;

public class NotifiMenuActivity extends BaseActivity {

    private TotalNotifiMenu totalNoti;

    @BindView(R.id.frameLayout)
    FrameLayout frameLayout;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_notification;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        Bundle args = new Bundle();
        // If the extras are missing or the JSON is bad, the stack trace is printed and the
        // fragment still opens with arguments lacking the object.
        try {
            args.putSerializable("TOTAL_NOTIFICATION",
                    new Gson().fromJson(getIntent().getExtras().getString("TOTAL_NOTIFICATION"), TotalNotifiMenu.class));

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        showScreen(new NotifiMenuFragment(), args, R.id.frameLayout);
    }

    @OnClick(R.id.img_back)
    void onBack() {
        this.finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
    }


}
