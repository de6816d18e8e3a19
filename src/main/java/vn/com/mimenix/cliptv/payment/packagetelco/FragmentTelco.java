/*
 * Shows a telco package's registration text and a close button inside HomeActivity. initView reads
 * a serialized PaymentPackage from the arguments under the key "SUBSCRIBETELCO". It renders the
 * package's registry text as HTML into the attention view and attaches the close listener. The
 * close listener asks the hosting HomeActivity to remove its current fragment, but only when that
 * fragment is a FragmentTelco.
 */
package vn.com.mimenix.cliptv.payment.packagetelco;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.vn.fa.base.ui.FaFragment;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.home.HomeActivity;
import vn.com.mimenix.cliptv.model.PaymentPackage;

public class FragmentTelco extends FaFragment {


    private PaymentPackage aPackage;
    @BindView(R.id.tv_subscription_telco)
    TextView tv_subscription_telco;
    @BindView(R.id.tv_attention_telco)
    TextView tv_attention_telco;
    @BindView(R.id.btn_closet_telco)
    Button btn_closet_telco;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Without arguments the attention text keeps its layout content and the close button gets
        // no listener.
        if (getArguments() != null) {
            aPackage = (PaymentPackage) getArguments().getSerializable("SUBSCRIBETELCO");
            tv_attention_telco.setText(Html.fromHtml(aPackage.getText_registry()));
            btn_closet_telco.setOnClickListener(onClckClose);

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_telco;
    }

    private View.OnClickListener onClckClose = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The cast assumes the host is a HomeActivity; the instanceof check stops a click from
            // removing a different screen that has since become current.
            if (((HomeActivity) getActivity()).getCurrentFragment() instanceof FragmentTelco) {
                ((HomeActivity) getActivity()).remoScreen(((HomeActivity) getActivity()).getCurrentFragment());
            }
        }
    };
}
