/*
 * Hosts fragments in container_home under a toolbar whose back button finishes the activity and
 * whose close button opens search. Cast listeners and an app-update notification receiver stay
 * attached only while the screen is in the foreground. onCreate runs initCast, which sets up the
 * cast button and CastContext and turns off all cast work if setup throws; onResume and onPause
 * then add and remove the cast listeners. The update receiver is registered in initView,
 * unregistered in onPause and registered again in onResume, with isUpdateReceiverPaused recording
 * which state it is in.
 */
package vn.com.mimenix.cliptv.list;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.mediarouter.app.MediaRouteButton;

import butterknife.BindView;

import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.CastStateListener;
import com.google.android.gms.cast.framework.SessionManagerListener;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.base.BaseActivity;
import vn.com.mimenix.cliptv.firebase.fcm.ClipFCMService;
import vn.com.mimenix.cliptv.model.SlideItem;
import vn.com.mimenix.cliptv.model.Type;
import vn.com.mimenix.cliptv.search.SearchActivity;
import vn.com.mimenix.cliptv.utils.Utils;

public class ListActivity extends BaseActivity {
    private final static String TAG = ListActivity.class.getName();
    @BindView(R.id.logo)
    ImageView mLogo;
    @BindView(R.id.home_title)
    TextView mTitle;
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.btn_close)
    ImageView btnClose;
    @BindView(R.id.btn_cast)
    View btnCast;
    private CastContext mCastContext;
    //CastStateListener
    private CastStateListener mCastStateListener;
    /**
     * Keeps mCastSession in step with the cast session as it starts, resumes and ends.
     */
    private final SessionManagerListener<CastSession> mSessionManagerListener = new MySessionManagerListener();
    private CastSession mCastSession;
    public Toolbar toolbar;
    /**
     * Cleared if cast setup throws, in which case mCastContext may stay null. Every cast call in
     * resumeCast, onResume and onPause checks this flag first.
     */
    private boolean isCastSupported = true;
    /**
     * True only between an onPause that unregistered the receiver and the next onResume, which
     * registers it again and clears the flag.
     */
    private boolean isUpdateReceiverPaused;
    private BroadcastReceiver broadcastReceiverUpdateVerSion = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            try {
                handleNotificationUpdateVerSion(intent);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // The broadcast is removed from the sticky store even when handling it throws, so a
            // later registration does not deliver it again.
            removeStickyBroadcast(intent);
        }
    };

    /**
     * If either the route button setup or getSharedInstance throws, cast is off for the life of
     * this activity. btnCast must already be bound, and must be a MediaRouteButton in the layout;
     * otherwise the cast throws ClassCastException, which is caught here.
     */
    private void initCast(Bundle savedInstanceState) {
        // Cast-related
        try {
            CastButtonFactory.setUpMediaRouteButton(this, (MediaRouteButton) btnCast);
            mCastStateListener = new CastStateListener() {
                @Override
                public void onCastStateChanged(int newState) {
                }
            };

            mCastContext = CastContext.getSharedInstance(this);
        } catch (Exception e) {
            e.printStackTrace();
            isCastSupported = false;
        }

        // Attaches the listeners at once and picks up any session already running.
        resumeCast();
    }

    private void resumeCast() {
        if (isCastSupported) {
            mCastContext.addCastStateListener(mCastStateListener);
            mCastContext.getSessionManager().addSessionManagerListener(mSessionManagerListener, CastSession.class);
            if (mCastSession == null) {
                mCastSession = CastContext.getSharedInstance(this).getSessionManager().getCurrentCastSession();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_activity;
    }

    @Override
    protected boolean needScreenOrientation() {
        return true;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The toolbar becomes the action bar, so the invalidateOptionsMenu calls in the session
        // listener rebuild its menu.
        toolbar = (Toolbar) findViewById(R.id.toolbar_home);
        setSupportActionBar(toolbar);
        // btn_close opens SearchActivity rather than closing, stacking the search screen on top of
        // this one.
        btnClose.setVisibility(View.VISIBLE);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ListActivity.this, SearchActivity.class);
                startActivity(intent);
            }
        });
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnBack.setImageResource(R.drawable.icon_back_new);
        setGoneHomeLogo();
        // The cast button is hidden even when cast setup succeeds, while its listeners stay
        // attached.
        btnCast.setVisibility(View.GONE);

        // First registration of the update receiver, undone by onPause and redone by onResume.
        Utils.registerReceiverNotExported(this, broadcastReceiverUpdateVerSion, new IntentFilter(ClipFCMService.ACTION_RECEIVE_NOTIFY));
    }

    /**
     * Shorthand that targets container_home.
     */
    public void showScreen(Fragment fragment, Bundle bundle) {
        showScreen(fragment, bundle, R.id.container_home);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initCast(savedInstanceState);
    }

    /**
     * Each call replaces the fragment in containerID and records the change on the back stack
     * under the fragment class name, so Back returns to the previous fragment.
     * commitAllowingStateLoss lets this run after the activity state is saved, but the change may
     * then be lost when the activity is restored.
     */
    @Override
    public void showScreen(Fragment fragment, Bundle bundle, int containerID) {
        fragment.setArguments(bundle);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(containerID, fragment)
                .addToBackStack(fragment.getClass().getName())
                .commitAllowingStateLoss();

    }

    /**
     * A null title shows as the text "null". Selecting the view starts marquee scrolling when the
     * layout enables it.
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
    protected void onResume() {
        // Adds back the cast listeners that onPause removed, and fetches the current session if
        // none is held.
        if (isCastSupported) {
            mCastContext.addCastStateListener(mCastStateListener);
            mCastContext.getSessionManager().addSessionManagerListener(mSessionManagerListener, CastSession.class);
            if (mCastSession == null) {
                mCastSession = CastContext.getSharedInstance(this).getSessionManager().getCurrentCastSession();
            }
        }
        // Registers again only after a pause actually unregistered the receiver. A null field
        // means the receiver was dropped and stays off.
        if (isUpdateReceiverPaused && broadcastReceiverUpdateVerSion != null) {
            isUpdateReceiverPaused = false;
            Utils.registerReceiverNotExported(this, broadcastReceiverUpdateVerSion, new IntentFilter(ClipFCMService.ACTION_RECEIVE_NOTIFY));
        }
        super.onResume();
    }


    @Override
    protected void onPause() {
        if (isCastSupported) {
            mCastContext.removeCastStateListener(mCastStateListener);
            mCastContext.getSessionManager().removeSessionManagerListener(mSessionManagerListener, CastSession.class);
        }

        // The receiver is registered in initView and again in onResume after a pause.
        // Unregistering a receiver that is not registered throws IllegalArgumentException. The
        // field is then nulled, so later pauses skip the call.
        try {
            if (broadcastReceiverUpdateVerSion != null) {
                unregisterReceiver(broadcastReceiverUpdateVerSion);
                isUpdateReceiverPaused = true;
            }
        } catch (IllegalArgumentException ex) {
            Log.i(TAG, "epicReciver is already unregistered");
            broadcastReceiverUpdateVerSion = null;
        }

        super.onPause();
    }

    //=====================================================Handle Message notification=====================================================//
    private void handleNotificationUpdateVerSion(Intent intent) {
        Bundle extras = intent.getBundleExtra(ClipFCMService.UPDATE_VERSION);
        if (extras != null) {
            try {
                // A missing entry gives null, and the getId call below then throws into the catch,
                // which only prints the stack trace.
                SlideItem reminder = (SlideItem) extras.getSerializable("clip_data");

                if (reminder.getId() == 0 && reminder.getType() != Type.UPDATE_VERSION) {
                    return;
                }

                // Only an update notice with a non-empty title opens the update dialog. Every
                // other item ends here with no effect.
                if (reminder.getType() == Type.UPDATE_VERSION && !reminder.getTitle().isEmpty()) {
                    Utils.showDialogUpdateVersion(reminder.getTitle(), ListActivity.this);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only start, resume and end change state, and each of them asks for the options menu to be
     * rebuilt.
     */
    private class MySessionManagerListener implements SessionManagerListener<CastSession> {
        @Override
        public void onSessionEnding(CastSession session) {
        }

        @Override
        public void onSessionEnded(CastSession session, int error) {
            // The field is cleared only when the ended session is the one held, so an end event
            // for an older session leaves a newer one in place.
            if (session == mCastSession) {
                mCastSession = null;
            }
            invalidateOptionsMenu();
        }

        @Override
        public void onSessionResumed(CastSession session, boolean wasSuspended) {
            mCastSession = session;
            invalidateOptionsMenu();
        }

        @Override
        public void onSessionResumeFailed(CastSession session, int error) {

        }

        @Override
        public void onSessionStarted(final CastSession session, String sessionId) {
            mCastSession = session;
            invalidateOptionsMenu();
        }

        @Override
        public void onSessionStarting(CastSession session) {
        }

        @Override
        public void onSessionStartFailed(CastSession session, int error) {
        }

        @Override
        public void onSessionResuming(CastSession session, String sessionId) {

        }

        @Override
        public void onSessionSuspended(CastSession session, int reason) {

        }
    }
}
