/*
 * Lets the user pick how live channels are grouped, by category or by supplier, and stores the
 * choice as an integer preference: 1 for category, 2 for supplier. initView reads the preference
 * to choose which checkmark to show. Each tap logs an analytics event, moves the checkmark, and
 * sends the selection event and then BACK_CLICK. Only after that does it save the preference.
 */
package vn.com.mimenix.cliptv.chanel.ChannelOption;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.vn.fa.base.util.SharedPrefsUtils;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.base.BaseFragment;
import vn.com.mimenix.cliptv.event.ClickEvent;
import vn.com.mimenix.cliptv.utils.FirebaseAnalyticsLogEvent;

public class ChannelListOptionFragment extends BaseFragment {

    @BindView(R.id.tv_option_1)
    TextView tv_category;
    @BindView(R.id.tv_option_2)
    TextView tv_supplier;
    @BindView(R.id.img_select_1)
    ImageView img_select1;
    @BindView(R.id.img_select_2)
    ImageView img_select2;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_channel_list_option;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        // If nothing is stored, the default of 1 selects option 1. Otherwise the else branch reads
        // the value again and shows option 2 only when it is 2. Any other value, such as 3, leaves
        // both checkmarks as the layout set them.
        if(SharedPrefsUtils.getIntegerPreference(getContext(),"OPTION_MENU_SETTING_LIVE_CHANNEL",1)==1){
            img_select1.setVisibility(View.VISIBLE);
            img_select2.setVisibility(View.GONE);
        }else
            if(SharedPrefsUtils.getIntegerPreference(getContext(),"OPTION_MENU_SETTING_LIVE_CHANNEL",2)==2){
                img_select2.setVisibility(View.VISIBLE);
                img_select1.setVisibility(View.GONE);
            }


        tv_category.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    FirebaseAnalyticsLogEvent.getInstant(getContext()).senLiveTVEnvent("Click setting",22,"Click thể loại");

                    img_select1.setVisibility(View.VISIBLE);
                    img_select2.setVisibility(View.GONE);
                    // The selection event goes out before BACK_CLICK. ActivityChannelListOption
                    // finishes when it handles BACK_CLICK.
                    sendEvent(new ClickEvent(ClickEvent.Type.CHANNEL_CATEGORY));
                    ChannelListOptionFragment.this.sendEvent(new ClickEvent(ClickEvent.Type.BACK_CLICK));
                    // The preference is written only after both events are sent.
                    SharedPrefsUtils.setIntegerPreference(getContext(),"OPTION_MENU_SETTING_LIVE_CHANNEL",1);
            }
        });

        tv_supplier.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FirebaseAnalyticsLogEvent.getInstant(getContext()).senLiveTVEnvent("Click setting",23,"Click nhà cung cấp");
                img_select2.setVisibility(View.VISIBLE);
                img_select1.setVisibility(View.GONE);
                // This mirrors the category handler, but it sends CHANNEL_SUPPLIER.
                sendEvent(new ClickEvent(ClickEvent.Type.CHANNEL_SUPPLIER));

                ChannelListOptionFragment.this.sendEvent(new ClickEvent(ClickEvent.Type.BACK_CLICK));
                // Stores 2, which the initView check maps to the second checkmark.
                SharedPrefsUtils.setIntegerPreference(getContext(),"OPTION_MENU_SETTING_LIVE_CHANNEL",2);
            }
        });
    }
}
