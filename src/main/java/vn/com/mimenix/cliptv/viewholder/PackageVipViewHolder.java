/*
 * Shows one PaymentPackage as a row holding its name and expiry. newHolder wraps
 * item_package_buying_del in a PackageItemViewHolder, and bindViewHolder fills both text views.
 * The expiry text depends on position: the first row uses the package's ready-made expire string,
 * and every other row reformats expired_time.
 */
package vn.com.mimenix.cliptv.viewholder;

import android.view.View;

import butterknife.BindView;

import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.adapter.multipleviewtype.VegaDataBinder;
import com.vn.fa.base.holder.VegaViewHolder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.model.PaymentPackage;
import vn.com.mimenix.cliptv.widget.VectorSupportTextView;

public class PackageVipViewHolder extends VegaDataBinder<PaymentPackage> {
    private static final String TAG = "PackageVipViewHolder";

    public PackageVipViewHolder(PaymentPackage data) {
        super(data);
    }

    @Override
    public void bindViewHolder(BinderViewHolder vh, int position) {
        PackageItemViewHolder packageItemViewHolder = (PackageItemViewHolder) vh;
        packageItemViewHolder.tvNamePackage.setText(data.getName());
        // Only position 0 takes the expire string as it is. All other rows go through the date
        // conversion below.
        if (position == 0)
            packageItemViewHolder.tvExpired.setText(data.getExpire_string());
        else {
            String dateStr = data.getExpired_time();
            // Both formatters are built on each bind with the default locale and time zone. The
            // text is parsed with the "yyyy-MM-dd HH:mm:ss" pattern and written back out with only
            // the "dd/MM/yyyy" pattern, so the time part is dropped.
            SimpleDateFormat curFormater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            SimpleDateFormat postFormater = new SimpleDateFormat("dd/MM/yyyy");
            Date dateObj = null;
            try {
                dateObj = curFormater.parse(dateStr);
                String newDateStr = postFormater.format(dateObj);
                packageItemViewHolder.tvExpired.setText(newDateStr);
            } catch (ParseException e) {
                e.printStackTrace();
                // If the text does not match the input pattern, the raw expired_time string is
                // shown unchanged.
                packageItemViewHolder.tvExpired.setText(data.getExpired_time());
            }

        }

    }

    @Override
    public BinderViewHolder newHolder(View v) {
        return new PackageItemViewHolder(v);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_package_buying_del;
    }


    /**
     * The nested class is static, so the holder keeps no reference to the PackageVipViewHolder
     * that created it. The binding class fills its package-private fields.
     */
    static class PackageItemViewHolder extends VegaViewHolder {
        @BindView(R.id.tvNamePackage)
        VectorSupportTextView tvNamePackage;
        @BindView(R.id.tvExpired)
        VectorSupportTextView tvExpired;

        public PackageItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
