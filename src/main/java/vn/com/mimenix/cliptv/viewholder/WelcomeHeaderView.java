/*
 * Builds the welcome header row: a device-specific background image, a styled intro text, and
 * three buttons whose taps become WelcomeEvent messages sent through the holder. getLayoutResource
 * and bindViewHolder both ask ClipApplication whether the device is a tablet, so the layout and
 * background match. Tapping the free-month button also sets the shared static
 * ClipApplication.isExpired flag.
 */
package vn.com.mimenix.cliptv.viewholder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.squareup.picasso.Picasso;
import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.adapter.multipleviewtype.VegaDataBinder;
import com.vn.fa.base.holder.VegaViewHolder;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.event.WelcomeEvent;
import vn.com.mimenix.cliptv.model.Welcome;
import vn.com.mimenix.cliptv.shared.FontHelperShared;

public class WelcomeHeaderView extends VegaDataBinder<Welcome> {

    public WelcomeHeaderView(Welcome data) {
        super(data);
    }

    @Override
    public int getLayoutResource() {
        if (ClipApplication.getInstance().isTablet()) {
            return R.layout.cnew_item_header_welcome_tablet;
        } else {
            return R.layout.cnew_item_header_welcome;
        }
    }

    @Override
    public BinderViewHolder newHolder(View view) {
        return new WelcomeHeaderViewHolder(view);
    }

    @Override
    public void bindViewHolder(final BinderViewHolder holder, int position) {

        final WelcomeHeaderViewHolder hd = (WelcomeHeaderViewHolder) holder;

        // Picasso loads the drawable into mThumb and tags the request with the view's context, so
        // requests for that context can be paused or cancelled together by tag.
        if (ClipApplication.getInstance().isTablet()) {
            Picasso.with(hd.mThumb.getContext())
                    .load(R.drawable.bg_welcome_header)
                    .tag(hd.mThumb.getContext())
                    .into(hd.mThumb);
        } else {
            Picasso.with(hd.mThumb.getContext())
                    .load(R.drawable.bg_welcome_header_for_phone)
                    .tag(hd.mThumb.getContext())
                    .into(hd.mThumb);
        }

        // The intro label gets its font from FontHelperShared for the holder's context on every
        // bind.
        FontHelperShared.getDefault(hd.getContext()).setFontLibel(hd.tvIntro);

        hd.btnfreeamonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set before the event is sent, so any handler reacting to
                // CLICK_FREE_A_MONTH already sees isExpired as true; only this event carries the
                // Welcome data.
                ClipApplication.isExpired = true;
                hd.sendEvent(new WelcomeEvent(WelcomeEvent.Type.CLICK_FREE_A_MONTH, data));
            }
        });
        hd.btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both login events carry only their type and no Welcome data.
                hd.sendEvent(new WelcomeEvent(WelcomeEvent.Type.CLICK_LOGIN));
            }
        });
        hd.btnLogin3g.setOnClickListener(v ->
                hd.sendEvent(new WelcomeEvent(WelcomeEvent.Type.CLICK_LOGIN_3G)));
    }

    public class WelcomeHeaderViewHolder extends VegaViewHolder {

        @BindView(R.id.img_bg)
        ImageView mThumb;
        @BindView(R.id.btnfreeamonth)
        Button btnfreeamonth;
        @BindView(R.id.btnLogin)
        Button btnLogin;
        @BindView(R.id.btnLogin3g)
        Button btnLogin3g;
        @BindView(R.id.textView1)
        TextView tvIntro;


        public WelcomeHeaderViewHolder(View view) {
            super(view);
        }
    }
}
