package vn.com.mimenix.cliptv.home.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.base.SizeUtils;
import vn.com.mimenix.cliptv.home.HomeDetailTopicActivity;
import vn.com.mimenix.cliptv.model.HomeObject;
import vn.com.mimenix.cliptv.viewholder.LanscapeLiveChanelScheduleViewHolder;

/**
 * The schedule tile of the home rows: binds like LanscapeLiveChanelScheduleViewHolder, and in the
 * topic see-all screen takes the see-all width, as the other home holders do.
 */
public class LanscapeLiveChanelScheduleHomeViewHolder extends LanscapeLiveChanelScheduleViewHolder {

    public LanscapeLiveChanelScheduleHomeViewHolder(HomeObject homeObject) {
        super(homeObject);
    }

    @Override
    public BinderViewHolder newHolder(View rootView) {
        BinderViewHolder holder = super.newHolder(rootView);
        if (rootView.getContext() instanceof HomeDetailTopicActivity) {
            rootView.findViewById(R.id.rootView).setLayoutParams(new LinearLayout.LayoutParams(
                    (int) SizeUtils.getInstance().widthItemLandscapeSeeALL(), LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        return holder;
    }
}
