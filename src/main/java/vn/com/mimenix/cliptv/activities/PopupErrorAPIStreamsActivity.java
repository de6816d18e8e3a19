/*
 * Shows an HTML error message about streams, passed in the intent under
 * Const.MESSAGE_ERROR_API_STREAMS. Both the turn-back button and the header back icon close the
 * screen through one click handler.
 */
package vn.com.mimenix.cliptv.activities;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.base.BaseActivity;
import vn.com.mimenix.cliptv.base.Const;

public class PopupErrorAPIStreamsActivity extends BaseActivity {
    @BindView(R.id.txt_content)
    TextView tvContent;
    @BindView(R.id.btn_turn_back)
    Button btnTurnBack;
    @BindView(R.id.btn_back)
    ImageView btnBack;

    private String messagePopup;

    @Override
    protected int getLayoutId() {
        return R.layout.popup_error_api_streams_activity;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The message must be present in the intent extras, because it is rendered directly with
        // no default.
        messagePopup = getIntent().getExtras().getString(Const.MESSAGE_ERROR_API_STREAMS);
        // The message is parsed as HTML, so markup in it is shown as styled text rather than
        // literal tags.
        tvContent.setText(Html.fromHtml(messagePopup));

        btnTurnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // performClick runs btnTurnBack's listener, so both controls share one exit path.
                // Changing that listener changes both.
                btnTurnBack.performClick();
            }
        });
    }
}
