/*
 * Hosts collection screens under a toolbar whose back button finishes the activity and whose
 * right-hand button is reused as a share button, hidden until a fragment enables it with a link.
 * Fragments are swapped into the home container through showScreen and pushed on the back stack. A
 * cast button is set up in initView. If that setup throws, cast support is switched off; otherwise
 * listeners are registered in onResume and removed in onPause, and the inner session listener
 * keeps the current cast session up to date.
 */
package vn.com.mimenix.cliptv.collection;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.mediarouter.app.MediaRouteButton;

import butterknife.BindView;

import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.CastStateListener;
import com.google.android.gms.cast.framework.SessionManagerListener;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.base.BaseActivity;
import vn.com.mimenix.cliptv.utils.Utils;

public class CollectionActivity extends BaseActivity {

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

    /**
     * Registered with the session manager in onResume and removed in onPause.
     */
    private final SessionManagerListener<CastSession> mSessionManagerListener = new CollectionActivity.MySessionManagerListener();
    public Toolbar toolbar;
    /**
     * Cleared when cast setup throws, which stops onResume and onPause from touching the cast
     * context.
     */
    private boolean isCastSupported = true;

    private CastContext mCastContext;
    /**
     * Session being tracked; it is set on start or resume and cleared only when that same session
     * ends.
     */
    private CastSession mCastSession;
    private CastStateListener mCastStateListener;


    @Override
    protected void initView(Bundle savedInstanceState) {
        toolbar = (Toolbar) findViewById(R.id.toolbar_home);
        setSupportActionBar(toolbar);
        initCast(savedInstanceState);


        // The right-hand button gets a share icon but starts hidden with no link.
        btnClose.setImageResource(R.drawable.ic_share1);
        setVisibleButtonShare(false, null);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnBack.setImageResource(R.drawable.icon_back_new);
        setGoneHomeLogo();
    }

    /**
     * Uses the home container as the default target.
     */
    public void showScreen(final Fragment fragment, final Bundle bundle) {
        showScreen(fragment, bundle, R.id.container_home);
    }

    @Override
    public void showScreen(final Fragment fragment, final Bundle bundle, int containerId) {
        fragment.setArguments(bundle);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(containerId, fragment);
        // The back-stack entry is named after the fragment class, so Back returns to the previous
        // screen.
        ft.addToBackStack(fragment.getClass().getName());
        // Allowing state loss avoids an exception when committing after the activity state has
        // been saved, but the transaction may then be lost if the activity is restored.
        ft.commitAllowingStateLoss();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.collection_activity;
    }

    @Override
    protected boolean needScreenOrientation() {
        return true;
    }

    public void setHomeTitle(String title) {
        mTitle.setVisibility(View.VISIBLE);
        mTitle.setText(title);
        // A marquee only scrolls while the view is selected.
        mTitle.setEllipsize(TextUtils.TruncateAt.MARQUEE);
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

    public void setIconMenuRight(int resId) {
        btnClose.setImageResource(resId);
    }

    /**
     * The click listener is installed even when the button is hidden, and it shares the link
     * captured at this call, which may be null.
     */
    void setVisibleButtonShare(boolean isVisible, final String linkShare) {
        if (isVisible) {
            btnClose.setVisibility(View.VISIBLE);
        } else {
            btnClose.setVisibility(View.GONE);
        }

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.convertAndShareLink(CollectionActivity.this, linkShare);
            }
        });
    }

    // Cast
    private void initCast(Bundle savedInstanceState) {
        try {
            // The cast view must be a MediaRouteButton in the layout; otherwise the cast throws
            // and cast is marked unsupported.
            CastButtonFactory.setUpMediaRouteButton(CollectionActivity.this, (MediaRouteButton) btnCast);
            // This state listener does nothing but is still added and removed with the lifecycle.
            mCastStateListener = new CastStateListener() {
                @Override
                public void onCastStateChanged(int newState) {
                }
            };
            mCastContext = CastContext.getSharedInstance(CollectionActivity.this);

        } catch (Exception e) {
            e.printStackTrace();
            isCastSupported = false;
        }
    }

    @Override
    protected void onResume() {
        // Listeners are added before the base resume, and an existing session is picked up only if
        // none is tracked yet.
        if (isCastSupported) {
            mCastContext.addCastStateListener(mCastStateListener);
            mCastContext.getSessionManager().addSessionManagerListener(mSessionManagerListener, CastSession.class);
            if (mCastSession == null) {
                mCastSession = CastContext.getSharedInstance(CollectionActivity.this).getSessionManager().getCurrentCastSession();
            }
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        if (isCastSupported) {
            mCastContext.removeCastStateListener(mCastStateListener);
            mCastContext.getSessionManager().removeSessionManagerListener(mSessionManagerListener, CastSession.class);
        }
        super.onPause();
    }

    private class MySessionManagerListener implements SessionManagerListener<CastSession> {

        @Override
        public void onSessionEnded(CastSession session, int error) {
            // Only the tracked session is cleared, so the end of some other session leaves it in
            // place.
            if (session == mCastSession) {
                mCastSession = null;
            }
            // Rebuilds the options menu after each session change.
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
        public void onSessionStarting(CastSession session) {
        }

        @Override
        public void onSessionStartFailed(CastSession session, int error) {
        }

        @Override
        public void onSessionEnding(CastSession session) {
        }

        @Override
        public void onSessionResuming(CastSession session, String sessionId) {
        }

        @Override
        public void onSessionResumeFailed(CastSession session, int error) {
        }

        @Override
        public void onSessionSuspended(CastSession session, int reason) {
        }
    }
}
