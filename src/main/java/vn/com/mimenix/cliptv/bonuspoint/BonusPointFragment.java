/*
 * Shows the user's name, point balance and a promotional note, and links to the score and history
 * screens. onViewCreated decodes the account JSON from the fragment arguments and hands it to
 * updateUI. updateUI fills the views only when an account is present; otherwise the layout keeps
 * its defaults and the two links get no click handlers. The title is set on the host activity each
 * time the fragment resumes.
 */
package vn.com.mimenix.cliptv.bonuspoint;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.base.BaseFragment;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.bonuspoint.history.HistoryBonusActivity;
import vn.com.mimenix.cliptv.bonuspoint.score.BonusScoreActivity;
import vn.com.mimenix.cliptv.commons.Commons;
import vn.com.mimenix.cliptv.model.Account;
import vn.com.mimenix.cliptvsdk.model.SDKAccountObject;

public class BonusPointFragment extends BaseFragment {
    @BindView(R.id.tv_userName)
    TextView tv_userName;
    @BindView(R.id.tv_point)
    TextView tv_point;
    @BindView(R.id.tv_point2)
    TextView tv_point2;
    @BindView(R.id.tv_score)
    TextView tv_score;
    @BindView(R.id.tv_history)
    TextView tv_history;
    @BindView(R.id.textView8)
    TextView textView8;

    @Override
    protected int getLayoutId() {
        // Tablets get their own layout; both layouts must hold every bound view id, or binding
        // fails.
        if (ClipApplication.getInstance().isTablet()) {
            return R.layout.fragment_bonus_point_tablet;
        } else {
            return R.layout.fragment_bonus_point;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Gson gson = new Gson();
        Account account = null;
        try {
            // When no arguments were set, getArguments() returns null, the call throws, and the
            // catch leaves account null, so updateUI does nothing.
            account = gson.fromJson(getArguments().getString("accountObject", null), Account.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        updateUI(account);
    }

    private void updateUI(Account account) {
        if (account != null) {
            SDKAccountObject sdkAccountObject = ClipApplication.accountSDK;
            // A non-empty SDK full name comes first; the account's phone number is the fallback,
            // and an empty phone gives an empty name.
            if (sdkAccountObject != null && sdkAccountObject.mFullName != null && !sdkAccountObject.mFullName.isEmpty()) {
                tv_userName.setText(sdkAccountObject.mFullName);
            } else {
                if (!account.getPhone().isEmpty()) {
                    tv_userName.setText(account.getPhone());
                } else {
                    tv_userName.setText("");
                }
            }
            // The point string is parsed as a float and truncated toward zero, e.g. "12.7" shows
            // as 12.
            tv_point.setText("" + (int) Float.parseFloat(account.getPoint()));
            tv_point2.setText("ĐIỂM");
            textView8.setText(Commons.asHtml("Giờ đây, khi nạp <font color=\"#FFFFFF\">VIP</font> trên <font color=\"#FFFFFF\">ClipTV</font> đều được tặng điểm thưởng. Bạn có thể dùng điểm này cho rất nhiều tính năng hấp dẫn sắp ra mắt!"));
            tv_score.setOnClickListener(v -> startActivity(new Intent(getContext(), BonusScoreActivity.class)));
            tv_history.setOnClickListener(v -> startActivity(new Intent(getContext(), HistoryBonusActivity.class)));
        }
    }

    @Override
    public void onResume() {
        // After super.onResume the host is cast to BonusPointActivity, so this fragment can only
        // be shown inside that activity.
        super.onResume();
        ((BonusPointActivity) getActivity()).setTitle("Điểm thưởng của bạn");
    }
}
