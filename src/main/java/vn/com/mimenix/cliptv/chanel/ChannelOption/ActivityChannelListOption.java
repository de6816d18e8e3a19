/*
 * Shows the channel-list option screen and closes it when the close button is tapped or when a
 * BACK_CLICK event reaches handleEvent.
 */
package vn.com.mimenix.cliptv.chanel.ChannelOption;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.base.BaseActivity;
import vn.com.mimenix.cliptv.event.ClickEvent;

public class ActivityChannelListOption extends BaseActivity {

    @BindView(R.id.btn_close)
    ImageView btn_close;

    @Override
    protected int getLayoutId() {
        return R.layout.activitychannellistoption;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // btn_close must already be bound when super.onCreate returns, or this line throws
        // NullPointerException.
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void handleEvent(Object event) {
        super.handleEvent(event);
        // Only BACK_CLICK closes the screen; other ClickEvent types and other event objects are
        // ignored here once the superclass has handled them.
        if (event instanceof ClickEvent && ((ClickEvent) event).getType() == ClickEvent.Type.BACK_CLICK)
            finish();
    }
}
