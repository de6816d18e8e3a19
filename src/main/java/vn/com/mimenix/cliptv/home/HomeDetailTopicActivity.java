package vn.com.mimenix.cliptv.home;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.base.BaseActivity;
import vn.com.mimenix.cliptv.model.HomeRowObject;

public class HomeDetailTopicActivity extends BaseActivity {

    private static final String TAG = "HomeDetailTopicActivity";
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        Bundle bundle = new Bundle();
        // A missing extra (null row), a failed cast or any other error falls back to the title
        // "Clips" with an empty bundle. The fragment is shown either way.
        try {
            HomeRowObject topicRow = (HomeRowObject) getIntent().getSerializableExtra("BUNDLE_DETAIl_TOPIC_SCREEN");
            tvTitle.setText(topicRow.getTitle());
            bundle = new Bundle();
            bundle.putSerializable("BUNDER_CARD", topicRow);

        } catch (Exception ex) {
            tvTitle.setText("Clips");
            ex.printStackTrace();
        }


        //showscreen
        showScreen(new TopicDetailHomeFragment(), bundle, R.id.frameLayout);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_detailtopic;
    }

    @OnClick({R.id.img_back})
    void onBack() {
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
