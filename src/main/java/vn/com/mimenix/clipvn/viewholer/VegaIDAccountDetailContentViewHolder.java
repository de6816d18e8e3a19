/*
 * Binds an account-option row: it shows the option's title and, on tap, calls the object's
 * OnClickItemHeader callback with false. The title view is found once in the constructor and
 * reused on every rebind.
 */
package vn.com.mimenix.clipvn.viewholer;

import android.view.View;
import android.widget.TextView;

import vn.com.mimenix.clipvn.R;
import vn.com.mimenix.clipvn.object.OptionAccountObject;

public class VegaIDAccountDetailContentViewHolder extends VegaIDViewHolerBase<OptionAccountObject> {
    private TextView mTvTitle;

    public VegaIDAccountDetailContentViewHolder(View itemView) {

        super(itemView);

        mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);

    }

    @Override
    public void bindView(final OptionAccountObject object) {
        mTvTitle.setText(object.mTitle);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                object.mOnClick.OnClickItemHeader(false);
            }
        });
    }
}
