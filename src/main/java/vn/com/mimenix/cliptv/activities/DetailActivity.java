/*
 * Hosts one detail fragment, chosen by the intent extra "TYPE_SHOW_DETAIL_SCREEN", inside
 * R.id.container, under a header with a back button and a title. initView calls initData, which
 * reads the intent and calls showView, which hands the fragment and its bundle to the inherited
 * showScreen. listener runs only after the intent has been read and the fragment requested.
 */
package vn.com.mimenix.cliptv.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.base.BaseActivity;
import vn.com.mimenix.cliptv.notify.NotifiMenuDetailFragment;

public class DetailActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.tv_title_detail)
    TextView tvTitleDetail;

    private Intent intent;

    private String mTypeShow;
    private String mTitle;

    @Override
    protected boolean needScreenOrientation() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.detail_activity;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        initData();
        listener();
    }

    private void listener() {
        btnBack.setOnClickListener(this);
    }

    private void initData() {

        this.intent = getIntent();
        // A missing intent ends the activity at once, and the return stops showView from running
        // with no screen type.
        if (intent == null) {
            finish();
            return;
        }
        mTypeShow = intent.getExtras().getString("TYPE_SHOW_DETAIL_SCREEN");
        showView();

    }

    private void showView() {
        // Only "NOTIFY_DETAIL_SCREEN" is handled. For any other value nothing is added, and the
        // container stays empty.
        switch (mTypeShow) {
            case "NOTIFY_DETAIL_SCREEN":
                Bundle notifyBundle = intent.getBundleExtra("BUNDLE_DETAIL_SCREEN");
                showScreen(new NotifiMenuDetailFragment(), notifyBundle);
                break;
        }
    }

    /**
     * Public so that code holding this activity can replace the header text. It needs the bound
     * TextView, so call it only after view binding.
     */
    public void setTitleDetail(String s) {
        tvTitleDetail.setText(s);
    }

    private void showScreen(Fragment fragment, Bundle bundle) {
        this.showScreen(fragment, bundle, R.id.container);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // With at most one back-stack entry the activity closes instead of popping, so back never
        // shows a bare container. Deeper entries are popped by the default handling.
        if (getSupportFragmentManager().getBackStackEntryCount() <= 1) {
            finish();
        } else {
            super.onBackPressed();
        }
    }
}
