/*
 * Binds one Notify to a list row and reports taps on it. bindViewHolder colours the row by is_read
 * and fills the title, the HTML description, the day and the thumbnail. A tap posts a
 * CLICK_ITEM_NOTIFI_MENU event carrying the Notify, and NotifiMenuFragment.handleEvent handles it.
 * getLayoutResource picks a tablet or phone layout, and newHolder wraps the inflated view in
 * ViewHolderNotifi, whose fields the matching binding class fills.
 */
package vn.com.mimenix.cliptv.notify.viewholder;

import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.base.holder.VegaBinderView;
import com.vn.fa.base.holder.VegaViewHolder;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.event.ClickEvent;
import vn.com.mimenix.cliptv.model.Notify;

public class ItemNotifiMenuViewHolder extends VegaBinderView<Notify> {

    private static final String TAG = "ItemNotifiMenuViewHolde";

    public ItemNotifiMenuViewHolder(Notify data) {
        super(data);
    }

    @Override
    public void bindViewHolder(final BinderViewHolder holder, int position) {
        final ViewHolderNotifi holderNotifi = (ViewHolderNotifi) holder;

        // Every branch below sets a value, so a recycled row never keeps another notification's
        // colour, text or image.
        if (data.getIs_read() == 0)
            holderNotifi.root_view.setBackgroundColor(holderNotifi.root_view.getContext().getResources().getColor(R.color.root_noti_not_read_yet));
        else
            holderNotifi.root_view.setBackgroundColor(holderNotifi.root_view.getContext().getResources().getColor(R.color.root_noti_is_read));

        holderNotifi.tvtitle.setText(data.getTitle());
        String conten = data.getDescription();
        if (conten != null && !conten.isEmpty()) {
            // The description is rendered from HTML markup instead of shown as raw text.
            holderNotifi.contennotifi.setText(Html.fromHtml(conten));
        } else {
            holderNotifi.contennotifi.setText("");
        }

        String date = data.getDay();
        if (date != null && !date.isEmpty()) {
            holderNotifi.tv_date.setText(date);
        } else {
            holderNotifi.tv_date.setText("");
        }

        if (data.getImage() != null && data.getImage().length() > 0)
        {
            Log.d(TAG, "bindViewHolder: " + data.getImage());
            // The default thumb shows while the image loads and replaces it if the load fails.
            Glide.with(holderNotifi.thumb.getContext())
                .load(data.getImage())
                    .apply(RequestOptions
                            .placeholderOf(R.drawable.ic_thumb_default)
                            .error(R.drawable.ic_thumb_default))
                .into(holderNotifi.thumb);
        } else {
            // Clearing cancels any pending load for this recycled view; otherwise that load could
            // finish later and replace the icon set next.
            Glide.with(holderNotifi.thumb.getContext()).clear(holderNotifi.thumb);
            holderNotifi.thumb.setImageResource(R.drawable.ic_notification_new);
        }



        // A new listener is set on each bind so the click carries this row's current data.
        holderNotifi.root_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holderNotifi.sendEvent(new ClickEvent(ClickEvent.Type.CLICK_ITEM_NOTIFI_MENU, data));
            }
        });
    }

    /**
     * Converts yyyy-MM-dd text to dd/MM/yyyy; input that does not parse gives an empty string.
     */
    private String formatDate(String input) throws ParseException {
        DateFormat dateFormatter = new SimpleDateFormat("dd/MM/yyyy");
        String cDateString = "";
        SimpleDateFormat inputFormatter = new SimpleDateFormat("yyyy-MM-dd");
        Date parsedDate = null;
        try {
            parsedDate = inputFormatter.parse(input);
            cDateString = dateFormatter.format(parsedDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return cDateString;

    }

    @Override
    public int getLayoutResource() {
        // Both layouts must contain the five ids bound in ViewHolderNotifi, or the binding fails.
        return (ClipApplication.getInstance().isTablet() ? R.layout.item_notifi_menu_tablet : R.layout.item_notifi_menu);
    }

    @Override
    public BinderViewHolder newHolder(View view) {
        return new ViewHolderNotifi(view);
    }

    /**
     * The fields are package-visible so the binding class in this package can assign them.
     */
    public class ViewHolderNotifi extends VegaViewHolder {
        @BindView(R.id.tv_title)
        TextView tvtitle;

        @BindView(R.id.tv_conten_notifi)
        TextView contennotifi;

        @BindView(R.id.tv_date_notifi)
        TextView tv_date;

        @BindView(R.id.root_view)
        RelativeLayout root_view;

        @BindView(R.id.img_thumb)
        ImageView thumb;


        public ViewHolderNotifi(View itemView) {
            super(itemView);
        }
    }
}
