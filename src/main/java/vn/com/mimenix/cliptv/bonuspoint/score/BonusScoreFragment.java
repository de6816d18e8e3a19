/*
 * Fills three text views with HTML-styled strings once the fragment's view exists. Commons.asHtml
 * converts the markup, and the strings explain that bonus points equal the amount times a
 * coefficient. The amount is counted in thousands: a top-up of 100.000 VND counts as 100, so a
 * coefficient of 2 would give 200 points. The third string introduces the coefficient table in the
 * layout.
 */
package vn.com.mimenix.cliptv.bonuspoint.score;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.base.BaseFragment;
import vn.com.mimenix.cliptv.commons.Commons;

public class BonusScoreFragment extends BaseFragment {

    @BindView(R.id.tvCongThuc)
    TextView tvCongThuc;
    @BindView(R.id.tvSoTien)
    TextView tvSoTien;
    @BindView(R.id.tvHeSo)
    TextView tvHeSo;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bonus_score;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Each string mixes spans in different font colors, so it goes through Commons.asHtml
        // rather than being set as plain text.
        tvCongThuc.setText(
                Commons.asHtml("<font color=\"#747373\">Điểm thưởng được tích luỹ dựa vào giá trị giao dịch và hệ số </font><font color=\"#FFFFFF\">(Điểm thưởng = Số tiền x Hệ số).</font>"));

        tvSoTien.setText(
                Commons.asHtml("<font color=\"#FFFFFF\">•</font><font color=\"#faad07\"> \"Số tiền\" </font><font color=\"#FFFFFF\">được tính từ đơn vị Nghìn.\nVí dụ nạp 100.000 VND thì \"Số Tiền\" = 100.</font>"));

        tvHeSo.setText(
                Commons.asHtml("<font color=\"#FFFFFF\">•</font><font color=\"#faad07\"> \"Hệ số\" </font><font color=\"#FFFFFF\">sẽ được tính theo bảng sau:</font>"));
    }
}
