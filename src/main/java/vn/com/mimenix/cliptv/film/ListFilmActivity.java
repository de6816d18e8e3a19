/*
 * Hosts a ListFilmFragment under a title bar. The category arrives as a JSON string extra, is
 * parsed into a Menu to set the title, and is passed to the fragment as a Serializable under the
 * same key.
 */
package vn.com.mimenix.cliptv.film;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.base.BaseActivity;
import vn.com.mimenix.cliptv.model.Menu;

public class ListFilmActivity extends BaseActivity{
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
        }catch (Exception e){
            tvTitle.setText("Phim");
            e.printStackTrace();
        }
        showScreen(new ListFilmFragment(), bundle, R.id.frameLayout);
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
