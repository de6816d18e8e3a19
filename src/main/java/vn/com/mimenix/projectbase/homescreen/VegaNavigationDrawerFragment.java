/*
 * Drawer fragment that hosts the menu RecyclerView and links the DrawerLayout, the toolbar toggle
 * and the host activity. Ids of tapped menu items are kept on a stack as history. A selection made
 * while the drawer is open is held in menuSelected and delivered to the activity only from
 * onDrawerClosed; otherwise it is delivered at once. onAttach requires the activity to implement
 * NavigationDrawerCallbacks, and setUp must run before the toggle, lock, open and close methods
 * are used, since they depend on the DrawerLayout and toggle it stores. Hardware back walks the
 * history stack backward by re-selecting the previous id.
 */
package vn.com.mimenix.projectbase.homescreen;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Stack;

import vn.com.mimenix.projectbase.ActivitiBase;
import vn.com.mimenix.projectbase.FragmentBase;
import vn.com.mimenix.projectbase.R;

public abstract class VegaNavigationDrawerFragment extends FragmentBase implements BaseNavigationController,
        BaseNavigationAdapter.OnSlideMenuItemClickListener {

    private boolean mUserLearnedDrawer;
    /**
     * Ids are pushed on user taps and popped on hardware back, so the top is the current menu
     * item.
     */
    protected Stack<String> listIdItemSelected = new Stack<String>();

    /**
     * A pointer to the current callbacks instance (the Activity).
     */
    private NavigationDrawerCallbacks navigationDrawerCallbacks;


    /**
     * Helper component that ties the action bar to the navigation drawer.
     */
    public ActionBarDrawerToggle mDrawerToggle;

    private DrawerLayout mDrawerLayout;
    private RecyclerView mDrawerListView;
    private View mFragmentContainerView;
    protected BaseNavigationAdapter navigationAdapter;

    public interface NavigationDrawerCallbacks {
        /**
         * Callback when a navigation item is selected.
         */
        void onNavigationDrawerItemSelected(BaseMainMenuObject item);
    }

    /**
     * Builds a fresh adapter through initNavigationAdapter while keeping the old selection id; for
     * example, if "b" was selected, the new adapter is given "b" and rebinds, so row b stays
     * highlighted. A null or empty id is not carried over.
     */
    public void onAdapterDataChange() {
        String idSelect = null;
        if (navigationAdapter != null) {
            idSelect = navigationAdapter.currentPositionId;
        }
        navigationAdapter = initNavigationAdapter();
        if (navigationAdapter == null) {
            return;
        }
        // setAdapter is used the first time, and swapAdapter on later calls with
        // removeAndRecycleExistingViews true.
        if (mDrawerListView.getAdapter() == null) {
            mDrawerListView.setAdapter(navigationAdapter);
        } else {
            mDrawerListView.swapAdapter(navigationAdapter, true);
        }
        if (!TextUtils.isEmpty(idSelect)) {
            navigationAdapter.currentPositionId = idSelect;
            navigationAdapter.notifyDataSetChanged();
        }
        if (navigationAdapter != null) {
            // The new adapter is given this fragment as its listener, so taps reach
            // onMenuItemClick.
            navigationAdapter.setOnItemClickListener(this);
        }
    }

    protected abstract BaseNavigationAdapter initNavigationAdapter();


    /**
     * Holds an item chosen while the drawer was open until onDrawerClosed delivers it.
     */
    private BaseMainMenuObject menuSelected = null;

    @Override
    public void onMenuItemClick(BaseMainMenuObject value, boolean isAddToList) {
        // Only taps push; back navigation calls this with false so the id being returned to is not
        // pushed again.
        if (isAddToList) {
            listIdItemSelected.push(value.getObjectId());
        }
        // Delivery waits for the drawer to finish closing, so the activity's
        // onNavigationDrawerItemSelected runs from onDrawerClosed rather than here.
        if (mDrawerLayout != null && mDrawerLayout.isDrawerOpen(mFragmentContainerView)) {
            menuSelected = value;
            mDrawerLayout.closeDrawer(mFragmentContainerView);
        } else if (navigationDrawerCallbacks != null) {
            navigationDrawerCallbacks.onNavigationDrawerItemSelected(value);
        }
    }

    @Override
    public void closeMenu() {
        if (mDrawerLayout != null) {
            mDrawerLayout.closeDrawer(mFragmentContainerView);
        }
    }

    @Override
    public boolean onBackHardButtonPress() {
        // At least two ids are needed: the current id is popped and the one below is re-selected
        // with isAddToList false. For example, [home, news, settings] becomes [home, news] and
        // "news" is selected, while [home] alone returns false. The fragment back stack is popped
        // only when it has more than one entry.
        if (listIdItemSelected.size() > 1) {
            if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 1) {
                getActivity().getSupportFragmentManager().popBackStack();
            }
            listIdItemSelected.pop();
            navigationAdapter.sendPositionSelect(
                    navigationAdapter.getItemForId(listIdItemSelected.peek()), false);
            return true;
        }
        return false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.base_fragment_navigation_drawer;
    }

    @Override
    protected void initViewObject() {
        // Skips view setup once the activity has flagged isDestroyed, as HomeActivityBase does in
        // its restart branch.
        if (getActivityBase().isDestroyed) {
            return;
        }
        mDrawerListView = (RecyclerView) root.findViewById(R.id.listmenu);
        mDrawerListView.setHasFixedSize(true);
        mDrawerListView.setLayoutManager(new LinearLayoutManager(
                getActivity()));
        onAdapterDataChange();
    }

    public boolean isDrawerOpen() {
        return mDrawerLayout != null && mDrawerLayout.isDrawerOpen(mFragmentContainerView);
    }

    /**
     * Users of this fragment must call this method to set up the navigation drawer interactions.
     *
     * @param fragmentId   The android:id of this fragment in its activity's layout.
     * @param drawerLayout The DrawerLayout containing this fragment's UI.
     * @param toolbar      The Toolbar of the activity.
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout, Toolbar toolbar, final ActivitiBase act) {
        // The view found by fragmentId is the drawer that isDrawerOpen, openDrawer and
        // onMenuItemClick act on.
        mFragmentContainerView = act.findViewById(fragmentId);
        mDrawerLayout = drawerLayout;

        // set a custom shadow that overlays the main content when the navigation_menu drawer
        // opens
        mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);
        // ActionBarDrawerToggle ties together the the proper interactions
        // between the navigation_menu drawer and the action bar app icon.
        mDrawerToggle = new ActionBarDrawerToggle(
                act,                     /* host Activity */
                mDrawerLayout,                    /* DrawerLayout object */
                toolbar,
                R.string.navigation_drawer_open,  /* "open navigation_menu drawer" description for accessibility */
                R.string.navigation_drawer_close  /* "close navigation_menu drawer" description for accessibility */
        ) {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                // Drawer events can arrive after the fragment is detached; nothing is done then.
                if (!isAdded()) {
                    return;
                }
                act.supportInvalidateOptionsMenu(); // calls onPrepareOptionsMenu()
                // The deferred item is delivered once and then cleared, so a later plain close
                // sends nothing.
                if (menuSelected != null) {
                    if (navigationDrawerCallbacks != null) {
                        navigationDrawerCallbacks.onNavigationDrawerItemSelected(menuSelected);
                    }
                    menuSelected = null;
                }
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                if (!isAdded()) {
                    return;
                }

                act.supportInvalidateOptionsMenu(); // calls onPrepareOptionsMenu()

                // Hide keyboard when drawer is open
                InputMethodManager imm = (InputMethodManager) act.getSystemService(Activity.INPUT_METHOD_SERVICE);
                if (null != imm) {
                    imm.hideSoftInputFromWindow(act.getWindow().getDecorView().getWindowToken(), 0);
                }

            }
        };


        // Posting defers syncState until the DrawerLayout processes its message queue, after setUp
        // returns.
        mDrawerLayout.post(new Runnable() {
            @Override
            public void run() {
                mDrawerToggle.syncState();
            }
        });

        // The toggle becomes the DrawerLayout's listener, which is how the open and close
        // overrides above get called.
        mDrawerLayout.setDrawerListener(mDrawerToggle);
    }

    public void disableSwipDrawer() {
        // must close drawer, because lock not work if drawer opened
        mDrawerLayout.closeDrawers();
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    public void enableSwipDrawer() {
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host activity lacking NavigationDrawerCallbacks fails here with a clearer message.
        try {
            navigationDrawerCallbacks = (NavigationDrawerCallbacks) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
        }
    }

    @Override
    public void onDetach() {
        // With the callbacks cleared, drawer events after detach deliver nothing to the activity.
        navigationDrawerCallbacks = null;
        super.onDetach();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forward the new configuration the drawer toggle component.
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    public void closeDrawer() {
        mDrawerLayout.closeDrawers();
    }

    public void openDrawer() {
        mDrawerLayout.openDrawer(mFragmentContainerView);
    }

    public void clearNavigationItemSelected() {
        // After clearing, hardware back returns false until two ids are pushed again.
        listIdItemSelected.clear();
    }

    @Override
    public boolean onNavigationClick() {
        return false;
    }
}
