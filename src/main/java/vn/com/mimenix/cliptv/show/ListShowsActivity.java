/*
 * Hosts ListShowsFragment below a title bar. The "id category" extra is parsed as a JSON Menu, its
 * title is shown, and the Menu is passed to the fragment under the same key. If anything fails (no
 * extras, bad JSON or a null menu), the title falls back to "Shows" and the fragment gets an empty
 * bundle.
 */
package vn.com.mimenix.cliptv.show;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.base.BaseActivity;
import vn.com.mimenix.cliptv.model.Menu;

public class ListShowsActivity extends BaseActivity {

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notification;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        Bundle bundle = new Bundle();
        try {
            Menu menu = new Gson().fromJson(getIntent().getExtras().getString("id category"), Menu.class);
            tvTitle.setText(menu.getTitle());
            bundle.putSerializable("id category", menu);

        } catch (Exception e) {
            tvTitle.setText("Shows");
            e.printStackTrace();
        }
        showScreen(new ListShowsFragment(), bundle, R.id.frameLayout);
    }


    @OnClick(R.id.img_back)
    void onBack() {
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
