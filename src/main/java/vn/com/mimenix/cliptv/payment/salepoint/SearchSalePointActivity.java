/*
 * Shows the sale-point search layout and closes itself when the back image is tapped.
 */
package vn.com.mimenix.cliptv.payment.salepoint;

import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.base.BaseActivity;

public class SearchSalePointActivity extends BaseActivity {

    @BindView(R.id.btn_back)
    ImageView btn_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, which must already have set the layout and bound btn_back, or
        // this call would dereference a null field.
        btn_back.setOnClickListener(v-> finish());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_sale_point;
    }
}
