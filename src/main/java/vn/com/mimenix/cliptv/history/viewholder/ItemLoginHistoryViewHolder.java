/*
 * Displays one login record as a list row that shows its creation time, operating system and IP
 * address. bindViewHolder reformats the creation time through formatDate, which turns a missing or
 * unparsable value into an empty string, and leaves the second time field blank. newHolder and
 * getLayoutResource pair the nested holder with the login history row layout. On tablets the
 * holder hides the divider and sets side and bottom margins.
 */
package vn.com.mimenix.cliptv.history.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.adapter.multipleviewtype.VegaDataBinder;
import com.vn.fa.base.holder.VegaViewHolder;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.model.LoginHistory;
import vn.com.mimenix.cliptv.utils.Utils;

public class ItemLoginHistoryViewHolder extends VegaDataBinder<LoginHistory> {
    public ItemLoginHistoryViewHolder(LoginHistory val) {
        super(val);
    }

    @Override
    public BinderViewHolder newHolder(View itemView) {
        return new ItemHistoryTranViewHolder(itemView);
    }

    @Override
    public void bindViewHolder(BinderViewHolder vh, int position) {
        ItemHistoryTranViewHolder holder = (ItemHistoryTranViewHolder) vh;
        String timeText = data.getCreated_time();
        String date = "";
        try {
            // A null, empty or unparsable creation time leaves date as an empty string.
            date = formatDate(timeText);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        holder.tvngaygd.setText(date);//Ngay dang nhap
        // The second time field is cleared on every bind, since the formatted date already carries
        // the hour and minute.
        holder.tvtimegd.setText("");//Gio dang nhap
        holder.tv_name_device.setText(data.getOs());
        holder.tv_id.setText(data.getIp());
    }

    private String formatDate(String mCreatedDate) throws ParseException {
        String mDateFormatted = "";
        if (mCreatedDate != null && !mCreatedDate.isEmpty()) {
            // The output puts hours and minutes first, then " - ", then day/month/year. Both
            // formats use the default locale and time zone, so the clock time is not shifted.
            SimpleDateFormat mFormatDes = new SimpleDateFormat("HH:mm - dd/MM/yyyy");
            try {
                SimpleDateFormat mFormatSrc = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // The source must match year-month-day and hour:minute:second separated by a
                // space. On a parse failure the error is logged and the empty string is returned.
                mDateFormatted = mFormatDes.format(mFormatSrc.parse(mCreatedDate));
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }
        return mDateFormatted;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_login_history;
    }

    public class ItemHistoryTranViewHolder extends VegaViewHolder {
        @BindView(R.id.tv_ngaygd)
        TextView tvngaygd;
        @BindView(R.id.tv_timegd)
        TextView tvtimegd;
        @BindView(R.id.line_bottom)
        View line_bottom;
        @BindView(R.id.tv_name_device)
        TextView tv_name_device;
        @BindView(R.id.tv_id)
        TextView tv_id;
        @BindView(R.id.root_view)
        RelativeLayout rootView;

        public ItemHistoryTranViewHolder(View itemView) {
            super(itemView);
            // This cast runs on phones as well, so the row's layout params must be margin params
            // on every device.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) rootView.getLayoutParams();
            if (ClipApplication.getInstance().isTablet()) {
                line_bottom.setVisibility(View.GONE);
                // Tablet rows get 16dp side margins and a 6dp bottom margin, each converted to
                // pixels.
                layoutParams.setMargins(Utils.dpToPx(rootView.getContext(), 16), 0, Utils.dpToPx(rootView.getContext(), 16), Utils.dpToPx(rootView.getContext(), 6));
                rootView.setLayoutParams(layoutParams);
            }
        }
    }

}
