/*
 * Hosts the single-film play-completed screen from activity_film_single_maybeyoulike; initView
 * adds nothing to the base setup, and the close button simply finishes the activity.
 */
package vn.com.mimenix.cliptv.film.player;

import android.os.Bundle;

import butterknife.OnClick;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.base.BaseActivity;

public class FilmSinglePlayCompletedActivity extends BaseActivity {


    @Override
    protected int getLayoutId() {
        return R.layout.activity_film_single_maybeyoulike;
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
    }

    @OnClick(R.id.btn_close)
    public void onClose() {
        finish();
    }
}
