/*
 * Base activity that wires a cast button and tracks the current Cast session. onCreate sets up the
 * button and the shared CastContext; if that throws, casting stays off for the activity's
 * lifetime. While the activity is resumed, a no-op state listener and a session listener are
 * registered. The session listener points mCastSession at the started or resumed session, clears
 * it when that session ends, and refreshes the options menu on each of these changes.
 */
package vn.com.mimenix.cliptv.history;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.mediarouter.app.MediaRouteButton;

import butterknife.BindView;

import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.CastStateListener;
import com.google.android.gms.cast.framework.SessionManagerListener;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.base.BaseActivity;

public class BaseActivityWithCast extends BaseActivity {
    @BindView(R.id.btn_cast)
    View btnCast;
    private CastContext mCastContext;
    private CastSession mCastSession;
    private CastStateListener mCastStateListener;
    private final SessionManagerListener<CastSession> mSessionManagerListener = new MySessionManagerListener();
    /**
     * Starts true, and initCast sets it false on any exception. onResume and onPause then skip
     * every CastContext call, so mCastContext can be null only when this is false.
     */
    private boolean isCastSupported = true;


    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    public void onCreate(@Nullable Bundle save) {
        super.onCreate(save);
        // initCast reads btnCast, so binding must already have happened in super.onCreate or
        // earlier; a btnCast that is not a MediaRouteButton throws ClassCastException into the
        // catch and turns casting off.
        initCast(save);
    }

    private void initCast(@Nullable Bundle save) {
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
    }

    @Override
    protected void onResume() {
        // Listeners are added here before super.onResume and removed in onPause, so they fire only
        // while the activity is in the foreground; the current session is fetched only when none
        // is remembered.
        if (isCastSupported) {
            mCastContext.addCastStateListener(mCastStateListener);
            mCastContext.getSessionManager().addSessionManagerListener(
                    mSessionManagerListener, CastSession.class);
            if (mCastSession == null) {
                mCastSession = CastContext.getSharedInstance(this).getSessionManager()
                        .getCurrentCastSession();
            }
        }

        super.onResume();
    }

    @Override
    protected void onPause() {
        if (isCastSupported) {
            mCastContext.removeCastStateListener(mCastStateListener);
            mCastContext.getSessionManager().removeSessionManagerListener(
                    mSessionManagerListener, CastSession.class);
        }

        super.onPause();
    }

    private class MySessionManagerListener implements SessionManagerListener<CastSession> {

        @Override
        public void onSessionEnded(CastSession session, int error) {
            // Only the remembered session is cleared; an end event for any other session leaves
            // mCastSession as it was.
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
        public void onSessionStarted(CastSession session, String sessionId) {
            mCastSession = session;
            invalidateOptionsMenu();
        }

        @Override
        public void onSessionEnding(CastSession castSession) {
        }

        @Override
        public void onSessionStarting(CastSession castSession) {
        }

        @Override
        public void onSessionStartFailed(CastSession castSession, int error) {
        }

        @Override
        public void onSessionResuming(CastSession castSession, String sessionId) {
        }

        @Override
        public void onSessionResumeFailed(CastSession castSession, int error) {
        }

        @Override
        public void onSessionSuspended(CastSession castSession, int reason) {
        }
    }
}
