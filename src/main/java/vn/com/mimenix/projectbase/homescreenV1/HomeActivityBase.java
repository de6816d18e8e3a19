/*
 * Base activity for a screen with a navigation drawer and one main content container; subclasses
 * supply the splash intent, the drawer fragment and a hook run when the main screen changes.
 * onCreate sets the layout, commits the drawer fragment, binds it to the drawer layout, and
 * registers a back-stack listener and a toolbar click listener. Screens enter the container
 * through showScreen: home screens replace the content without a back-stack entry, while detail
 * screens are pushed onto the back stack. canNavigationBack reads the top back-stack entry, and
 * its answer decides whether the toolbar button and back key pop a screen or toggle the drawer.
 * shouldDisplayHomeUp keeps the drawer indicator and swipe lock in step with that answer.
 */
package vn.com.mimenix.projectbase.homescreenV1;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import vn.com.mimenix.projectbase.ActivitiBase;
import vn.com.mimenix.projectbase.FragmentBase;
import vn.com.mimenix.projectbase.R;
import vn.com.mimenix.projectbase.mainMenu.CloseMenu;
import vn.com.mimenix.projectbase.mainMenu.MainMenuStack;
import vn.com.mimenix.projectbase.util.ConstantBase;
import vn.com.mimenix.projectbase.util.FragmentTransactionBuilder;

public abstract class HomeActivityBase extends ActivitiBase implements CloseMenu {

    protected VegaNavigationDrawerFragment mNavigationDrawerFragment;
    protected Toolbar toolbar;
    /**
     * Stays true unless onCreate takes the killed-process restore path; isHomeScreen returns this
     * value.
     */
    private boolean needKillApp = true;
    /**
     * Runs after every back-stack change, including pops started elsewhere, so the indicator and
     * lock state are refreshed and the subclass learns which fragment now fills the container.
     */
    private FragmentManager.OnBackStackChangedListener onBackStackChangedListener = new FragmentManager.OnBackStackChangedListener() {
        @Override
        public void onBackStackChanged() {
            HomeActivityBase.this.shouldDisplayHomeUp();
            Fragment fragment = getSupportFragmentManager().findFragmentById(getMainContentViewId());
            onMainScreenChangeListener(fragment);//called whenever we move to a new screen
        }
    };

    private View.OnClickListener onNavigationClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The fragment in the container gets the click first; if it consumes it, the toolbar
            // does neither the pop nor the drawer toggle.
            if (HomeActivityBase.this.onNavigationClick()) {//fragment catch it first
                return;
            }
            if (canNavigationBack()) {
                HomeActivityBase.this.getSupportFragmentManager().popBackStack();
                // popBackStack is asynchronous, so this call still sees the old stack; the
                // back-stack listener runs shouldDisplayHomeUp again once the pop has happened.
                HomeActivityBase.this.shouldDisplayHomeUp();
            } else {
                if (mNavigationDrawerFragment.isDrawerOpen()) {
                    mNavigationDrawerFragment.closeDrawer();
                } else {
                    mNavigationDrawerFragment.openDrawer();
                }
                mNavigationDrawerFragment.mDrawerToggle.syncState();

            }
        }
    };

    @Override
    public void closeDrawlerLayout() {

        mNavigationDrawerFragment.closeDrawer();
    }

    /**
     * Moves the drawer to the end edge by rewriting its layout gravity, so it needs the content
     * view already set by onCreate.
     */
    public void setDrawerLayoutRTL() {
        ((DrawerLayout.LayoutParams) findViewById(R.id.navigation_drawer).getLayoutParams()).gravity = Gravity.END;
    }

    protected abstract Intent getIntentStartSplash();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the saved state marks the process as killed, the splash screen is restarted, the
        // back stack is cleared and this activity finishes before any layout is built. isDestroyed
        // tells the drawer fragment to skip its view setup.
        if (savedInstanceState != null && savedInstanceState.getBoolean(ConstantBase.APP_IS_KILLED)) {
            Intent intent = getIntentStartSplash();
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            isDestroyed = true;
            needKillApp = false;
            getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            finish();
            return;
        }
        setContentView(R.layout.activity_home_base);

        mNavigationDrawerFragment = getNavigationFragment();
        new FragmentTransactionBuilder(R.id.navigation_drawer, getSupportFragmentManager(), mNavigationDrawerFragment).commit();

        // setUp creates mDrawerToggle, so it must run before shouldDisplayHomeUp, which
        // dereferences the toggle.
        mNavigationDrawerFragment.setUp(R.id.navigation_drawer, (DrawerLayout) findViewById(R.id.drawer_layout), toolbar, this);
        shouldDisplayHomeUp();

        toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportFragmentManager().addOnBackStackChangedListener(onBackStackChangedListener);

        toolbar.setNavigationOnClickListener(onNavigationClickListener);
        setNavigationController(this, mNavigationDrawerFragment);
    }

    protected abstract VegaNavigationDrawerFragment getNavigationFragment();

    /**
     * Returns false without a transaction when the container already holds a FragmentBase of the
     * same class and updateBundle accepts the new args. Otherwise it replaces the content and
     * returns true. The back-stack name is the class name, with "Home_screen" in front for home
     * screens: a.b.ListFragment gives "Home_screena.b.ListFragment" or "a.b.ListFragment".
     */
    protected boolean showScreen(Fragment fragment, Bundle args, boolean homeScreen) {
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(getMainContentViewId());
        if (currentFragment != null && currentFragment instanceof FragmentBase && currentFragment.getClass() == fragment.getClass()) {
            if (((FragmentBase) currentFragment).updateBundle(args)) {//if true => current fragment accept new argument
                return false;
            }
        }
        FragmentTransactionBuilder transaction = new FragmentTransactionBuilder(getMainContentViewId(),
                getSupportFragmentManager(), fragment).setAgument(args).setBacktackTag((homeScreen ? "Home_screen" : "") + fragment.getClass().getName())
                .setType(FragmentTransactionBuilder.TransactionType.REPLACE);
        if (!homeScreen) {
            transaction.addToBackStack();
        }
        transaction.commit();
        return true;
    }

    protected abstract void onMainScreenChangeListener(Fragment mainContentView);

    public void showHomeScreenContent(Fragment fragment, Bundle args) {
        // Home screens add no back-stack entry, so the back-stack listener never fires for them
        // and the subclass hook is called here instead, only when a transaction was actually made.
        if (showScreen(fragment, args, true)) {
            onMainScreenChangeListener(fragment);
        }
    }

    public void showDetailScreen(Fragment fragment, Bundle args) {
        // The back-stack entry added here triggers the listener, which performs the screen-change
        // notification.
        showScreen(fragment, args, false);
    }

    /**
     * When back is possible, the drawer indicator is turned off and the drawer is locked closed;
     * otherwise swiping the drawer open is allowed again.
     */
    public void shouldDisplayHomeUp() {
        //Enable or disable the back button
        boolean canback = canNavigationBack();

        mNavigationDrawerFragment.mDrawerToggle.setDrawerIndicatorEnabled(!canback);
        if (canback) {
            mNavigationDrawerFragment.disableSwipDrawer();
        } else {
            mNavigationDrawerFragment.enableSwipDrawer();
        }
    }

    public boolean canNavigationBack() {
        // Index of the top entry; an empty stack gives -1 and the method returns false. With two
        // entries, index 1 is checked, and a name such as "a.b.Detail" without the home prefix
        // returns true.
        int index = getSupportFragmentManager().getBackStackEntryCount() - 1;
        return index >= 0 && !isFragmentTypeHome(getSupportFragmentManager().getBackStackEntryAt(index));
    }

    protected boolean isFragmentTypeHome(FragmentManager.BackStackEntry backEntry) {
        return backEntry.getName().startsWith("Home_screen");
    }


    public void disableAutoHideToolbar() {
    }

    @Override
    public int getMainContentViewId() {
        return R.id.container;
    }

    @Override
    protected boolean isHomeScreen() {
        if (needKillApp) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean onBackHardButtonPress() {
        // Same order as the toolbar click: the current fragment first, then a back-stack pop.
        // Returning false means neither handled the press, and it is left to the caller.
        Fragment fragment = getSupportFragmentManager().findFragmentById(getMainContentViewId());
        if (fragment != null && fragment instanceof FragmentBase && ((FragmentBase) fragment).onBackPress()) {
            return true;
        }
        if (canNavigationBack()) {
            HomeActivityBase.this.getSupportFragmentManager().popBackStack();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean onNavigationClick() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(getMainContentViewId());
        return fragment != null && fragment instanceof FragmentBase && ((FragmentBase) fragment).onNavigationClick();
    }

    @Override
    protected boolean handlAppForceKilled() {
        return true;
    }

    @Override
    protected void onDestroy() {
        // Clears the selection held by the shared MainMenuStack singleton before the base
        // teardown.
        MainMenuStack.getInstant().clearListSelected();
        super.onDestroy();
    }

    public void closeDrawerLayout() {
        // The null check covers the killed-restore path, where onCreate returns before the drawer
        // fragment is created.
        if (mNavigationDrawerFragment != null)
            mNavigationDrawerFragment.closeDrawer();
    }
}
