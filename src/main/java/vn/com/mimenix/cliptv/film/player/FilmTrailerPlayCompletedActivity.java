package vn.com.mimenix.cliptv.film.player;

import android.os.Bundle;
import android.widget.RelativeLayout;

import butterknife.BindView;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.base.BaseActivity;

/**
 * Shown when the trailer of a single film ends: hosts the offer to play the film.
 * The fragment reads this activity's extras.
 */
public class FilmTrailerPlayCompletedActivity extends BaseActivity {

    @BindView(R.id.ll_layout)
    RelativeLayout llLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_film_trailer_play_completed;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.ll_layout, new ReplayVideoFragment()).commitAllowingStateLoss();
        }
    }
}
