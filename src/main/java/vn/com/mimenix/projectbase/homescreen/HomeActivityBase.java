/*
 * Base activity for a home screen with a navigation drawer and a single content container.
 * onCreate either relaunches the splash screen when the saved state marks the app as killed, or
 * installs the drawer fragment and the toolbar. Screens are swapped into the container by
 * showScreen, which adds only detail screens to the back stack and gives home content a name
 * beginning with "Home_screen". After each back-stack change, shouldDisplayHomeUp switches between
 * the drawer icon and the up arrow and locks or unlocks drawer swiping. Toolbar navigation and
 * hardware back are offered to the current FragmentBase first.
 */
package vn.com.mimenix.projectbase.homescreen;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import vn.com.mimenix.projectbase.ActivitiBase;
import vn.com.mimenix.projectbase.FragmentBase;
import vn.com.mimenix.projectbase.R;
import vn.com.mimenix.projectbase.util.ConstantBase;
import vn.com.mimenix.projectbase.util.FragmentTransactionBuilder;

public abstract class HomeActivityBase extends ActivitiBase
        implements VegaNavigationDrawerFragment.NavigationDrawerCallbacks {
    protected Toolbar toolbar;
    protected VegaNavigationDrawerFragment mNavigationDrawerFragment;
    private boolean needKillApp = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With APP_IS_KILLED set in the saved state, the activity starts the splash intent,
        // empties the whole back stack and finishes without inflating its layout; needKillApp
        // false then makes isHomeScreen return false.
        if (savedInstanceState != null
                && savedInstanceState.getBoolean(ConstantBase.APP_IS_KILLED)) {
            // App was killed: restart from the splash screen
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

        // setUp creates mDrawerToggle and stores the DrawerLayout, so it must run before
        // shouldDisplayHomeUp, which uses both.
        mNavigationDrawerFragment = getNavigationFragment();
        // Set up the drawer.
        new FragmentTransactionBuilder(R.id.navigation_drawer,
                        getSupportFragmentManager(),
                        mNavigationDrawerFragment)
                .commit();
        mNavigationDrawerFragment.setUp(R.id.navigation_drawer,
                (DrawerLayout) findViewById(R.id.drawer_layout),
                toolbar,
                this);
        shouldDisplayHomeUp();

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The listener keeps the indicator and onMainScreenChangeListener in step with every push
        // and pop.
        getSupportFragmentManager().addOnBackStackChangedListener(
                onBackStackChangedListener);
        toolbar.setNavigationOnClickListener(onNavigationClickListener);
        setNavigationController(this, mNavigationDrawerFragment);
    }

    protected abstract VegaNavigationDrawerFragment getNavigationFragment();

    private FragmentManager.OnBackStackChangedListener onBackStackChangedListener = new FragmentManager.OnBackStackChangedListener() {

        @Override
        public void onBackStackChanged() {
            shouldDisplayHomeUp();
            // Passes whatever fragment now occupies the content container, which can be null.
            Fragment fragment = getSupportFragmentManager()
                    .findFragmentById(getMainContentViewId());
            onMainScreenChangeListener(fragment);
        }
    };

    protected abstract void onMainScreenChangeListener(Fragment fragment);

    protected abstract Intent getIntentStartSplash();

    protected void showScreen(Fragment fragment, Bundle bundle, boolean isShowHomeScreen) {
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(getMainContentViewId());
        // When the container already shows a FragmentBase of the same class, it is offered the new
        // bundle; a true return means it handled the bundle and no transaction happens, while
        // false falls through to a full replace.
        if (currentFragment != null
                && currentFragment instanceof FragmentBase
                && currentFragment.getClass() == fragment.getClass()) {
            boolean isHandled = ((FragmentBase) currentFragment).updateBundle(bundle);
            if (isHandled) {
                return;
            }
        }


        // The back-stack name is the fragment's full class name, prefixed with "Home_screen" for
        // home content; only detail screens are added to the back stack, so home content cannot be
        // popped back to.
        FragmentTransactionBuilder tranBuilder = new FragmentTransactionBuilder(
                getMainContentViewId(),
                getSupportFragmentManager(),
                fragment)
                .setAgument(bundle)
                .setBacktackTag((isShowHomeScreen ? "Home_screen" : "") + fragment.getClass().getName())
                .setType(FragmentTransactionBuilder.TransactionType.REPLACE);
        if (!isShowHomeScreen) {
            tranBuilder.addToBackStack();
        }
        tranBuilder.commit();
    }

    public void showHomeScreenContent(Fragment fragment, Bundle bundle) {
        showScreen(fragment, bundle, true);
    }

    public void showDetailScreen(Fragment fragment, Bundle bundle) {
        showScreen(fragment, bundle, false);
    }

    public void shouldDisplayHomeUp() {
        // With something to go back to, the drawer indicator is turned off and swiping is locked;
        // otherwise the drawer icon and swiping return.
        boolean canBack = canNavigationBack();
        mNavigationDrawerFragment.mDrawerToggle
                .setDrawerIndicatorEnabled(!canBack);
        if (canBack) {
            mNavigationDrawerFragment.disableSwipDrawer();
        } else {
            mNavigationDrawerFragment.enableSwipDrawer();
        }
    }

    public boolean canNavigationBack() {
        // Only the top entry counts: zero entries give false, a top named with the "Home_screen"
        // prefix gives false, and any other top entry gives true.
        int position = getSupportFragmentManager().getBackStackEntryCount() - 1;
        return position >= 0
                && !isFragmentTypeHome(getSupportFragmentManager()
                .getBackStackEntryAt(position));
    }

    protected boolean isFragmentTypeHome(FragmentManager.BackStackEntry backStackEntry) {
        return backStackEntry.getName().startsWith("Home_screen");
    }

    private View.OnClickListener onNavigationClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Order: the content fragment first, then one back-stack pop with the indicator
            // refreshed, and only then a drawer toggle; syncState makes the icon match the new
            // drawer state.
            if (onNavigationClick())
                // navigation click is handled by fragment
                return;

            if (canNavigationBack()) {
                getSupportFragmentManager().popBackStack();
                shouldDisplayHomeUp();
                return;
            }
            if (mNavigationDrawerFragment.isDrawerOpen()) {
                mNavigationDrawerFragment.closeDrawer();
            } else {
                mNavigationDrawerFragment.openDrawer();
            }
            mNavigationDrawerFragment.mDrawerToggle.syncState();
        }
    };


    @Override
    public int getMainContentViewId() {
        return R.id.container;
    }


    @Override
    protected boolean isHomeScreen() {
        // True unless onCreate took the restart branch.
        if (needKillApp) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onBackHardButtonPress() {
        // Hardware back goes to the current FragmentBase first, then pops one entry if
        // canNavigationBack allows; false means neither handled it.
        Fragment fragmentCurrent = getSupportFragmentManager()
                .findFragmentById(getMainContentViewId());
        if (fragmentCurrent != null
                && fragmentCurrent instanceof FragmentBase
                && ((FragmentBase) fragmentCurrent).onBackPress()) {
            return true;
        }
        if (canNavigationBack()) {
            getSupportFragmentManager().popBackStack();
            return true;
        }
        return false;
    }

    @Override
    protected boolean handlAppForceKilled() {
        return true;
    }

    @Override
    public boolean onNavigationClick() {
        // False when the container is empty, holds no FragmentBase, or the fragment declines the
        // click.
        Fragment fragmentCurrent = getSupportFragmentManager()
                .findFragmentById(getMainContentViewId());
        if (fragmentCurrent != null
                && fragmentCurrent instanceof FragmentBase
                && ((FragmentBase) fragmentCurrent).onNavigationClick()) {
            return true;
        }
        return false;
    }

    public void disableAutoHideToolbar() {

    }

}
