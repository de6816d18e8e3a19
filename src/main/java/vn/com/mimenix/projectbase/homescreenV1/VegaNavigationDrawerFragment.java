/*
 * Drawer fragment that shows subclass-supplied menu items in a RecyclerView and owns the
 * DrawerLayout and its ActionBarDrawerToggle. The host activity commits this fragment and then
 * calls setUp to bind the drawer container, layout and toolbar. The toggle, the lock-mode methods
 * and the open/close methods all rely on the references stored there. A local broadcast with a
 * fixed action redraws the existing list, while onAdapterDataChange rebuilds the adapter from a
 * fresh menu list. Back presses go first to the shared MainMenuStack, and the list is redrawn when
 * the stack consumes one.
 */
package vn.com.mimenix.projectbase.homescreenV1;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import vn.com.mimenix.projectbase.ActivitiBase;
import vn.com.mimenix.projectbase.FragmentBase;
import vn.com.mimenix.projectbase.R;
import vn.com.mimenix.projectbase.adapter.RecyleViewAdapterLoadMoreReBuild;
import vn.com.mimenix.projectbase.homescreen.BaseNavigationController;
import vn.com.mimenix.projectbase.mainMenu.MainMenuObject;
import vn.com.mimenix.projectbase.mainMenu.MainMenuStack;
import vn.com.mimenix.projectbase.model.VegaMediaObject;

public abstract class VegaNavigationDrawerFragment extends FragmentBase implements BaseNavigationController {


    protected RecyclerView mDrawerListView;
    /**
     * The drawer container found in setUp; isDrawerOpen and openDrawer act on this view, so they
     * follow whichever edge its gravity names.
     */
    protected View mFragmentContainerView;
    protected DrawerLayout mDrawerLayout;

    /**
     * Public because the host activity calls syncState and setDrawerIndicatorEnabled on it; it
     * stays null until setUp runs.
     */
    public ActionBarDrawerToggle mDrawerToggle;


    /**
     * Registered in onActivityCreated and removed in onDestroy. Only the matching action, and only
     * while an adapter is set, triggers a redraw of the current items; the menu list is not
     * reloaded.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("base_main_menu_change_1205".equals(intent.getAction()) && mDrawerListView.getAdapter() != null) {
                mDrawerListView.getAdapter().notifyDataSetChanged();
            }
        }
    };

    /**
     * Copies the subclass list into a new ArrayList and turns off load-more, the no-data warning
     * and the load-failure error, with zero item margin, so the adapter acts as a plain static
     * list.
     */
    private RecyleViewAdapterLoadMoreReBuild<MainMenuObject> initNavigationAdapter() {
        RecyleViewAdapterLoadMoreReBuild adapter = new RecyleViewAdapterLoadMoreReBuild<>(getActivity(), new ArrayList<VegaMediaObject>(getListMenuObject()));
                adapter.setCanLoadMore(false).setShowWarningNodata(false).setShowErrorWhenloadingFail(false).setMarginItemAll(0);

        return adapter;
    }

    protected abstract ArrayList<MainMenuObject> getListMenuObject();

    /**
     * Replaces both the layout manager and the adapter, so the list reflects whatever
     * getListMenuObject returns at the time of the call.
     */
    public void onAdapterDataChange() {
        RecyleViewAdapterLoadMoreReBuild adapter = initNavigationAdapter();
        if (adapter == null) {
            return;
        }
        mDrawerListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mDrawerListView.setAdapter(adapter);
    }

    @Override
    public boolean onBackHardButtonPress() {
        // When the shared menu stack consumes the press, the list is redrawn to show the stack's
        // new state and the press counts as handled.
        if (MainMenuStack.getInstant().onbackPress()) {
            if (mDrawerListView.getAdapter() != null)
                mDrawerListView.getAdapter().notifyDataSetChanged();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean onNavigationClick() {
        return false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registration pairs with the unregister in onDestroy, so the receiver lives only as long
        // as this fragment.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, new IntentFilter("base_main_menu_change_1205"));
    }

    @Override
    public void onDestroy() {
        // The exception is caught so that super.onDestroy still runs if unregistering fails.
        try {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.base_fragment_navigation_drawer;
    }

    @Override
    protected void initViewObject() {
        // Set by the host activity's killed-restore path, which finishes it at once, so the views
        // are not looked up.
        if (getActivityBase().isDestroyed) {
            return;
        }
        mDrawerListView = (RecyclerView) root.findViewById(R.id.listmenu);
        mDrawerListView.setHasFixedSize(true);
        mDrawerListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        onAdapterDataChange();
    }

    public boolean isDrawerOpen() {
        // Returns false before setUp, while mDrawerLayout is still null.
        return mDrawerLayout != null && mDrawerLayout.isDrawerOpen(mFragmentContainerView);
    }

    /**
     * Needs the host's content view already set, so findViewById can resolve fragmentId. It must
     * run before closeDrawer, openDrawer, the lock methods or onConfigurationChanged, because all
     * of them dereference the layout or the toggle.
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout, Toolbar toolbar, final ActivitiBase act) {
        mFragmentContainerView = act.findViewById(fragmentId);
        mDrawerLayout = drawerLayout;

        // set a custom shadow that overlays the main content when the drawer
        // opens
        mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);

        // ActionBarDrawerToggle ties together the the proper interactions
        // between the navigation drawer and the action bar app icon.
        mDrawerToggle = new ActionBarDrawerToggle(act, mDrawerLayout, toolbar, R.string.navigation_drawer_open, /* "open drawer" description for accessibility */
                R.string.navigation_drawer_close /* "close drawer" description for accessibility */
        ) {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                // Drawer callbacks can arrive after this fragment is removed, so the options menu
                // is only invalidated while it is added.
                if (!isAdded()) {
                    return;
                }

                act.supportInvalidateOptionsMenu(); // calls onPrepareOptionsMenu()
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                if (!isAdded()) {
                    return;
                }

                act.supportInvalidateOptionsMenu(); // calls onPrepareOptionsMenu()


                // Hides any open soft keyboard when the drawer opens, using the window token of
                // the host's decor view.
                final InputMethodManager inputMethodManager = (InputMethodManager) act.getSystemService(
                        Activity.INPUT_METHOD_SERVICE);

                if (inputMethodManager != null) {
                    android.view.View decorView = act.getWindow().getDecorView();
                    inputMethodManager.hideSoftInputFromWindow(decorView.getWindowToken(), 0);
                }

            }
        };

        // Defer code dependent on restoration of previous instance state.
        mDrawerLayout.post(new Runnable() {
            @Override
            public void run() {
                mDrawerToggle.syncState();
            }
        });
        mDrawerLayout.setDrawerListener(mDrawerToggle);
    }

    public void disableSwipDrawer() {
        // Closes any open drawer before locking it closed, so locking never leaves a drawer shown.
        mDrawerLayout.closeDrawers();
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    public void enableSwipDrawer() {
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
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

}
