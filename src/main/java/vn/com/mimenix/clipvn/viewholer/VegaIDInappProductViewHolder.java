/*
 * Binds an in-app coin package row by showing the package's product name.
 */
package vn.com.mimenix.clipvn.viewholer;

import android.view.View;
import android.widget.TextView;

import vn.com.mimenix.clipvn.R;
import vn.com.mimenix.clipvn.object.CoinPackageObject;

public class VegaIDInappProductViewHolder extends VegaIDViewHolerBase<CoinPackageObject> {
    private TextView mTvNamePackage;

    public VegaIDInappProductViewHolder(View itemView) {

        super(itemView);
        mTvNamePackage = (TextView) itemView.findViewById(R.id.tv_name_package);
    }

    @Override
    public void bindView(final CoinPackageObject object) {
        mTvNamePackage.setText(object.mProductName);
        // Setting a listener marks the item view clickable, so it gives press feedback, though the
        // listener body runs no code.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }
}
