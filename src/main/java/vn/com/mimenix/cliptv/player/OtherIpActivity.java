package vn.com.mimenix.cliptv.player;

import android.os.Bundle;
import android.text.Html;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.base.BaseActivity;

/**
 * Popup shown when the stream answers code 407: the account is watching from another network.
 * The server's "MESSAGE_ERROR" is shown, or the built-in warning when it sends none; both buttons
 * close the popup.
 */
public class OtherIpActivity extends BaseActivity {
    @BindView(R.id.txt_content)
    TextView tvContent;
    @BindView(R.id.btn_turn_back)
    Button btnTurnBack;
    @BindView(R.id.btn_back)
    ImageView btnBack;

    @Override
    protected int getLayoutId() {
        return R.layout.popup_error_api_streams_activity;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        String message = getIntent().getStringExtra("MESSAGE_ERROR");
        if (message == null || message.isEmpty()) message = getString(R.string.txt_other_ip_warning);
        tvContent.setText(Html.fromHtml(message));
        btnTurnBack.setOnClickListener(v -> finish());
        btnBack.setOnClickListener(v -> finish());
    }
}
