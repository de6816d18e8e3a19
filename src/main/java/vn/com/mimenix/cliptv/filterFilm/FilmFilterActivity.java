/*
 * Hosts the film or news filter flow. When the activity starts, a FilterFilmFragment is added over
 * the container. A FilterEvent posted to handleEvent swaps in FilterFilmResultFragment, and both
 * fragments get the activity's own intent extras. The fragments call the public toolbar methods to
 * set the title, swap the back icon and hide buttons, and use getFilterList and setFilterList to
 * keep the loaded genre list for reuse. isCreatedResultView decides whether closing the filter
 * screen also ends the activity, and a notify receiver shows an update-version dialog.
 */
package vn.com.mimenix.cliptv.filterFilm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import java.util.List;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.base.BaseActivity;
import vn.com.mimenix.cliptv.event.FilterEvent;
import vn.com.mimenix.cliptv.firebase.fcm.ClipFCMService;
import vn.com.mimenix.cliptv.model.Genre;
import vn.com.mimenix.cliptv.model.SlideItem;
import vn.com.mimenix.cliptv.model.Type;
import vn.com.mimenix.cliptv.search.SearchActivity;
import vn.com.mimenix.cliptv.utils.Utils;

public class FilmFilterActivity extends BaseActivity {

    private static final String TAG = FilmFilterActivity.class.getName();
    public Toolbar toolbar;

    @BindView(R.id.btn_back)
    ImageView btnBack;

    @BindView(R.id.btn_close)
    ImageView btnClose;

    @BindView(R.id.home_title)
    TextView mTitle;

    @BindView(R.id.btn_filter_film)
    ImageView btnFilterFilm;

    @BindView(R.id.logo)
    ImageView mLogo;

    @BindView(R.id.btn_cast)
    View btnCast;

    @BindView(R.id.rootViewFilter)
    LinearLayout rootViewFilter;

    /**
     * Genre rows that FilterFilmFragment stores after its first load, including the trailing
     * button row it appends. They are reused whenever the list is non-empty.
     */
    private List<Genre> listFilter;
    /**
     * Set once a result screen is shown and not cleared anywhere here. After that, onBackPressed
     * removes the filter fragment without finishing the activity.
     */
    private boolean isCreatedResultView = false;
    /**
     * Handles broadcasts matching ClipFCMService.ACTION_RECEIVE_NOTIFY. Parsing errors are printed
     * and swallowed, and the sticky broadcast is removed in every case so that later registrations
     * do not receive it again.
     */
    private BroadcastReceiver broadcastReceiverUpdateVerSion = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                handleNotificationUpdateVerSion(intent);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            FilmFilterActivity.this.removeStickyBroadcast(intent);
        }
    };

    public List<Genre> getFilterList() {
        return listFilter;
    }

    public void setFilterList(List<Genre> filterList) {
        this.listFilter = filterList;
    }

    @Override
    protected boolean needScreenOrientation() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Orientation is left unspecified only on API level 26 (Android O); every other level is
        // locked to portrait.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        toolbar = findViewById(R.id.toolbar_home);
        setSupportActionBar(toolbar);
        btnFilterFilm.setVisibility(View.VISIBLE);
        // The filter button toggles. With the filter fragment on top it acts as back; otherwise it
        // removes a visible result fragment and adds a fresh filter fragment.
        btnFilterFilm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getCurrentFragment() instanceof FilterFilmFragment) {
                    onBackPressed();
                } else {
                    if (getCurrentFragment() instanceof FilterFilmResultFragment) {
                        remoScreen(getCurrentFragment());
                    }
                    showFilterScreen();
                }
            }
        });
        btnClose.setVisibility(View.VISIBLE);
        // The close button opens the search screen on top of this activity and does not finish it.
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(FilmFilterActivity.this, SearchActivity.class);
                startActivity(intent);
            }
        });
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        setGoneHomeLogo();
        // Adds the first filter fragment once the views are bound.
        showFilterScreen();

        // Registered here, after the views are set up, and unregistered in onDestroy.
        Utils.registerReceiverNotExported(this, broadcastReceiverUpdateVerSion, new IntentFilter(ClipFCMService.ACTION_RECEIVE_NOTIFY));
    }

    public void hideToolbar() {
        if(toolbar != null)
            toolbar.setVisibility(View.GONE);
    }

    public void showToolbar() {
        if(toolbar != null) {
            toolbar.setVisibility(View.VISIBLE);
        }
    }

    public void hideSearch(boolean hide) {
        btnClose.setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    public void hideFilter(boolean hide) {
        btnFilterFilm.setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    public void changeIconBack(int resId) {
        btnBack.setImageResource(resId);
    }

    public void hideCast(boolean hide) {
        btnCast.setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    private void showFilterScreen() {
        addFilterScreen(new FilterFilmFragment(), getIntent().getExtras());
    }

    /**
     * Adds rather than replaces, so the filter fragment sits over whatever the container holds and
     * getCurrentFragment returns it. commitAllowingStateLoss lets the commit run even after state
     * is saved, and the change may then be lost on restore.
     */
    public void addFilterScreen(Fragment fragment, Bundle bundle) {
        fragment.setArguments(bundle);
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.container_home, fragment)
                .commitAllowingStateLoss();

    }

    public void showScreen(Fragment fragment, Bundle bundle) {
        showScreen(fragment, bundle, R.id.container_home);
    }

    /**
     * findFragmentById returns the fragment added last to the container. The click and back
     * handlers use this to tell whether the filter screen is on top.
     */
    public Fragment getCurrentFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.container_home);
    }

    public void remoScreen(Fragment fragment) {
        getSupportFragmentManager()
                .beginTransaction()
                .remove(fragment)
                .commitAllowingStateLoss();
    }

    @Override
    public void showScreen(Fragment fragment, Bundle bundle, int idResId) {
        fragment.setArguments(bundle);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(idResId, fragment)
                .commitAllowingStateLoss();
    }

    /**
     * The title passes through String.valueOf, so a null title shows as the text "null". Selecting
     * the view lets a marquee-ellipsized TextView scroll.
     */
    public void setHomeTitle(String title) {
        if (mTitle == null) {
            return;
        }
        if (mTitle.getVisibility() != View.VISIBLE) {
            mTitle.setVisibility(View.VISIBLE);
        }
        mTitle.setText(String.valueOf(title));
        mTitle.setSelected(true);
    }

    public void setGoneHomeLogo() {
        if (mLogo == null) {
            return;
        }
        if (mLogo.getVisibility() == View.VISIBLE) {
            mLogo.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // With back stack entries, back only acts when a filter fragment is on top. It removes
        // that fragment, and finishes the activity unless a result screen has been shown, which
        // then stays visible. With no entries the activity finishes.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            if (getCurrentFragment() instanceof FilterFilmFragment) {
                remoScreen(getCurrentFragment());
                if (!isCreatedResultView) {
                    finish();
                }
            }
        } else {
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.film_filter_activity;
    }

    @Override
    public void handleEvent(Object ev) {
        super.handleEvent(ev);
        if (ev instanceof FilterEvent) {
            FilterEvent event = (FilterEvent) ev;
            // Any FilterEvent replaces the container content with a new result fragment; the
            // event's contents are not read.
            showResultScreen();
        }
    }

    private void showResultScreen() {
        isCreatedResultView = true;
        // The result fragment receives the same intent extras as the filter fragment, not the
        // filter selection.
        showScreen(new FilterFilmResultFragment(), getIntent().getExtras());
    }

    @Override
    protected void onDestroy() {
        try {
            // The receiver is registered in initView and unregistered when the activity is
            // destroyed. A second unregister throws IllegalArgumentException, after which the
            // field is nulled.
            if (broadcastReceiverUpdateVerSion != null) {
                unregisterReceiver(broadcastReceiverUpdateVerSion);
            }
        } catch (IllegalArgumentException e) {
            Log.i(TAG, "epicReciver is already unregistered");
            broadcastReceiverUpdateVerSion = null;
        }
        super.onDestroy();
    }

    private void handleNotificationUpdateVerSion(Intent intent) {
        // Only intents carrying an UPDATE_VERSION bundle are handled. The dialog opens only for a
        // SlideItem whose type is UPDATE_VERSION and whose title is non-empty. A missing or
        // differently typed clip_data value throws, and the catch below handles it.
        Bundle args = intent.getBundleExtra(ClipFCMService.UPDATE_VERSION);
        if (args != null) {
            try {
                SlideItem slideItem = (SlideItem) args.getSerializable("clip_data");
                if (slideItem.getId() != 0 || slideItem.getType() == Type.UPDATE_VERSION) {
                    if (slideItem.getType() == Type.UPDATE_VERSION && !slideItem.getTitle().isEmpty()) {
                        Utils.showDialogUpdateVersion(slideItem.getTitle(), this);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
