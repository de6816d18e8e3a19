/*
 * Hosts the clip-code payment screen. initView installs the toolbar and shows a title instead of
 * the logo, and its back and close buttons both finish the activity. A focus list is passed to a
 * keyboard helper on every touch, and onResume rebuilds that list from the EditText registered
 * through anhxaedt. On destroy, a static success flag in circleprogress.Utils decides whether the
 * SDK is closed and a PAYMENT_SUCCESS event is sent.
 */
package vn.com.mimenix.cliptv.payment;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import java.util.ArrayList;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.base.BaseActivity;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.circleprogress.Utils;
import vn.com.mimenix.cliptv.event.PaymentEvent;
import vn.com.mimenix.clipvn.home.SDKHelper;

public class ClipCodeActivity extends BaseActivity {
    @BindView(R.id.btn_back) ImageView btnBack;
    @BindView(R.id.btn_close) ImageView btnClose;
    @BindView(R.id.logo) ImageView mLogo;
    @BindView(R.id.home_title) TextView mTitle;
    public Toolbar toolbar;
    private ArrayList<View> mArrViewIdFocus;
    EditText editText;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cliptv_code;
    }

    @Override
    protected boolean needScreenOrientation() {
        return true;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The toolbar is looked up directly rather than through a binding, and then made the
        // action bar.
        toolbar = (Toolbar) findViewById(R.id.toolbar_home);

        setSupportActionBar(toolbar);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        btnBack.setImageResource(R.drawable.icon_back_new);
        // clearArrViewIdFocus calls size() on this list, so it has to exist before onResume runs.
        mArrViewIdFocus = new ArrayList<>();
        setHomeTitle(getResources().getString(R.string.clip_screen_title));

        // Only the title shows at first; setShowHomeLogo swaps this, hiding the title and showing
        // the logo.
        mLogo.setVisibility(View.GONE);
    }

    /**
     * Does nothing until the title view is bound. String.valueOf turns a null title into the text
     * "null", and setSelected(true) lets a marquee-ellipsized TextView scroll.
     */
    public void setHomeTitle(String homeTitle) {
        if (mTitle == null) {
            return;
        }

        if (mTitle.getVisibility() != View.VISIBLE) {
            mTitle.setVisibility(View.VISIBLE);
        }
        mTitle.setText(String.valueOf(homeTitle));
        mTitle.setSelected(true);
    }

    public void setShowHomeLogo() {
        if (mLogo == null) {
            return;
        }
        if (mTitle != null && mTitle.getVisibility() == View.VISIBLE) {
            mTitle.setVisibility(View.GONE);
        }
        if (mLogo.getVisibility() != View.VISIBLE) {
            mLogo.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // With zero or one back-stack entry the activity finishes instead of popping that last
        // entry.
        if (getSupportFragmentManager().getBackStackEntryCount() < 2) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        /*
         * Once a payment has completed, close the SDK and notify listeners
         */
        if (Utils.checkPaymentSuccess) {
            Utils.checkPaymentSuccess = false;

            SDKHelper.closeSDK(ClipApplication.getInstance());

            sendEvent(new vn.com.mimenix.cliptv.event.PaymentEvent(PaymentEvent.Type.PAYMENT_SUCCESS));
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Runs before normal dispatch, so the helper sees every touch together with the current
        // focus list.
        vn.com.mimenix.cliptv.utils.Utils.checkHideKeyboard(this, event, mArrViewIdFocus);

        return super.dispatchTouchEvent(event);
    }
    @Override
    public void setViewIdFocus(ArrayList<View> views) {
        // Keeps the given list itself, so later changes the caller makes to it are seen here.
        mArrViewIdFocus = views;
    }

    @Override
    public void clearArrViewIdFocus() {
        if (mArrViewIdFocus.size() != 0) {
            mArrViewIdFocus.clear();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The list holds null if anhxaedt was not called before this resume.
        ArrayList<View> viewIds = new ArrayList<>();
        viewIds.add(editText);
        clearArrViewIdFocus();
        setViewIdFocus(viewIds);
    }

    /**
     * Registers the EditText that onResume puts into the focus list; it takes effect at the next
     * resume.
     */
    public void anhxaedt(EditText editText){
        this.editText=editText;
    }

}
