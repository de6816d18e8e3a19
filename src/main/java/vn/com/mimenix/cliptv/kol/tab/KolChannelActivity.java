/*
 * Screen that shows one channel: it reads the channel from an intent extra, puts its name in the
 * title bar and hosts KolChannelTabFragment in view_frame_content. The channel arrives as Gson
 * JSON under the "KolObject" extra, and its id and name are handed to the fragment through a
 * Bundle. The close button only finishes the activity.
 */
package vn.com.mimenix.cliptv.kol.tab;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.base.BaseActivity;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.model.KolObject;

public class KolChannelActivity extends BaseActivity {
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.btnClose)
    ImageView btnClose;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_kol_channel;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        btnClose.setOnClickListener(view -> finish());
        // The caller must put the channel JSON under "KolObject"; without extras or without that
        // string there is no object, and the next lines throw a NullPointerException.
        KolObject kolObject = new Gson().fromJson(getIntent().getExtras().getString("KolObject"), KolObject.class);
        Bundle args = new Bundle();
        // KolChannelHomeFragment reads this "id" key to build its request path, so the key name
        // must match there.
        args.putInt("id", kolObject.getId());
        args.putString("TITLE_DETAIL_SCREEN", kolObject.getName());
        tvTitle.setText(kolObject.getName());
        // Tablets centre the title both ways; phones only centre it vertically.
        tvTitle.setGravity(ClipApplication.getInstance().isTablet() ? Gravity.CENTER : Gravity.CENTER_VERTICAL);
        // commitAllowingStateLoss lets the fragment be added even after the activity state was
        // saved, at the cost of losing this transaction if that state is restored.
        getSupportFragmentManager().
                beginTransaction()
                .replace(R.id.view_frame_content, KolChannelTabFragment.newInstance(args))
                .commitAllowingStateLoss();
    }
}
