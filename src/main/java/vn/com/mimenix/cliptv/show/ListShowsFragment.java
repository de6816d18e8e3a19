/*
 * Shows a category screen as swipeable tabs, one per sub-menu, and feeds the pager the category's
 * home rows. The Menu passed in the arguments drives everything: initView reads it, then starts a
 * chain of three requests. The home rows come first, then the slide banner, then the sub-menus,
 * and only the last one builds the adapter. Each failure or empty result skips ahead to the
 * sub-menu request, so the tabs are still built without rows or banner. The host HomeActivity's
 * title and film filter are switched as the fragment starts, resumes, pauses and is destroyed.
 */
package vn.com.mimenix.cliptv.show;

import android.os.Bundle;
import android.util.Log;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vn.fa.base.data.net.FaRequest;
import com.vn.fa.base.model.VegaObject;
import com.vn.fa.base.util.NetworkUtil;

import java.util.HashMap;
import java.util.List;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.adapter.ListCategoryAdapterViewPager;
import vn.com.mimenix.cliptv.api.ApiGetSlide;
import vn.com.mimenix.cliptv.api.ClipRequestFactory;
import vn.com.mimenix.cliptv.api.EndPoints;
import vn.com.mimenix.cliptv.base.BaseFragment;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.event.ClickEvent;
import vn.com.mimenix.cliptv.home.HomeActivity;
import vn.com.mimenix.cliptv.insider.InsiderLogEventUtils;
import vn.com.mimenix.cliptv.model.DisPlayType;
import vn.com.mimenix.cliptv.model.HomeObject;
import vn.com.mimenix.cliptv.model.HomeRowObject;
import vn.com.mimenix.cliptv.model.ImageDisplayType;
import vn.com.mimenix.cliptv.model.Menu;

public class ListShowsFragment extends BaseFragment {

    /**
     * Category id whose screen shows the film filter in the host activity; see
     * isFilterFilmVisible.
     */
    private static final int ID_NEWS = 300;
    private TabLayout mTabs;
    private ViewPager viewPager;
    private ListCategoryAdapterViewPager adapter;
    private Menu menuObject;
    private int id;
    private EndPoints api;
    private String mHomeTitle;
    /**
     * Stays null when the home request fails or returns no rows, and is handed to the adapter as
     * it is.
     */
    private List<HomeRowObject> mHomeRowData;

    /**
     * Returns the Menu read from the arguments, or null before initView or when none was passed.
     */
    public Menu getLeftMenu() {
        return menuObject;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list_shows;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Runs before the view lookups in init, which read root.
        super.initView(savedInstanceState);

        if (getActivity() instanceof HomeActivity) ((HomeActivity) getActivity()).setVisivilityFilterButton(false);

        // The Menu arrives under the "id category" argument key; without it the fragment sets no
        // title and sends no requests.
        menuObject = (Menu) getArguments().getSerializable("id category");
        try {
            if (menuObject != null) {
                // Only a non-empty title replaces the activity title; onDestroy applies the same
                // test before restoring the previous one.
                if (!(menuObject.getTitle() == null || menuObject.getTitle().length() <= 0)) {
                    if (getActivity() != null)
                        if (getActivity() instanceof HomeActivity)
                            ((HomeActivity) getActivity()).setHomeTitle(String.valueOf(menuObject.getTitle()));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (menuObject == null) return;
        id = menuObject.getId();
        mHomeTitle = menuObject.getTitle();

        api = ClipApplication.getApi();
        // The views must be bound before loadHome, because the request chain ends in loadData,
        // which uses mTabs and viewPager.
        init();
        loadHome();
    }

    /**
     * Second step of the chain, reached only after loadHome stored a non-empty mHomeRowData, so
     * the insert below has a list to write into.
     */
    private void loadSlide() {
        new ApiGetSlide(menuObject.getId() + "").addCallBack(new FaRequest.RequestCallBack<VegaObject<List<Object>>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // A failed banner request still goes on to build the tabs, just without the banner
                // row.
                loadData();
            }

            @Override
            public void onFinish(VegaObject<List<Object>> response) {
                hideLoading();
                if (response != null && response.getData() != null && response.getData().size() > 0) {
                    Log.d("onFinish", "onFinishhanh: " + new Gson().toJson(response));
                    // Empty row at the top, rendered as the slide banner
                    HomeRowObject homeRowObject = new HomeRowObject();
                    homeRowObject.setImage_display_type(ImageDisplayType.IMAGE_WITH_SLIDE);
                    mHomeRowData.add(0, homeRowObject);
                }
                // Runs whether or not slides came back, so the tabs are always built after this
                // step.
                loadData();
            }
        }).container(this).doRequest();
    }

    /**
     * First step of the chain; also rerun from handleEvent when the user retries after a network
     * error.
     */
    private void loadHome() {
        final HashMap<String, String> options = new HashMap<>();
        options.put("id", id + "");
        ClipRequestFactory.getInstance()
                .getRequest(ClipRequestFactory.DemoRequestType.HOME_REQUEST)
                .params(options)
                .dataType(new TypeToken<VegaObject<List<HomeRowObject>>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<List<HomeRowObject>>>() {
                    @Override
                    public void onStart() {
                        // The spinner appears only when online; the callbacks below still hide it
                        // in every case.
                        if (NetworkUtil.isConnected(getActivity())) {
                            showLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        hideLoading();
                        loadData();
                    }

                    @Override
                    public void onFinish(VegaObject<List<HomeRowObject>> response) {
                        hideLoading();
                        if ((response != null) && (response.getData() != null) && (response.getData().size() > 0)) {
                            // Copies each row's title into every item of that row as the parent
                            // title, so an item keeps its row's name once it is used alone.
                            for (HomeRowObject homeRowObject : response.getData()) {
                                for (int i = 0; i < homeRowObject.getLists().size(); i++) {
                                    ((HomeObject) homeRowObject.getLists().get(i)).setParentTitle(homeRowObject.getTitle());
                                }
                            }
                            mHomeRowData = response.getData();
                            // The banner is fetched only after rows exist; an empty or null
                            // response goes straight to loadData with mHomeRowData unset.
                            loadSlide();
                        } else loadData();
                    }

                }).container(this)
                .doRequest();
    }

    /**
     * True only for the category whose id is ID_NEWS (300); any other id hides the filter.
     */
    private boolean isFilterFilmVisible() {
        return id == ID_NEWS;
    }

    @Override
    public void onResume() {
        // Set before super.onResume so the filter state matches this category each time the screen
        // comes back.
        if (getActivity() instanceof HomeActivity) ((HomeActivity) getActivity()).setFilterFilmVisible(isFilterFilmVisible());
        super.onResume();
    }

    @Override
    public void onPause() {
        // Always hides the filter on pause, so no other screen inherits it.
        if (getActivity() instanceof HomeActivity) ((HomeActivity) getActivity()).setFilterFilmVisible(false);
        super.onPause();
    }

    /**
     * Last step of the chain: asks for this category's sub-menus at "app/menu/<id>/subs" and
     * builds the tab pager from them.
     */
    private void loadData() {
        ClipRequestFactory.getInstance()
                .getRequest(ClipRequestFactory.DemoRequestType.SUB_MENU_REQUEST)
                .params(new HashMap<String, String>())
                .path("app/menu/" + id + "/subs")
                .dataType(new TypeToken<VegaObject<List<Menu>>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<List<Menu>>>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // On failure no adapter is built, so the pager stays empty.
                        hideLoading();
                    }

                    @Override
                    public void onFinish(VegaObject<List<Menu>> vegaObject) {
                        hideLoading();
                        if (vegaObject != null) {
                            List<Menu> data = vegaObject.getData();

                            // The last flag is true only when the category's display type is
                            // LIST_DATA.
                            adapter = new ListCategoryAdapterViewPager(getChildFragmentManager(), data, mHomeRowData, mHomeTitle, menuObject.getDisplay_type() == DisPlayType.LIST_DATA, getContext());
                            viewPager.setAdapter(adapter);
                            mTabs.setupWithViewPager(viewPager);
                            // Tab taps move the pager, and the page-change listener below moves
                            // the tab on swipes, which keeps the two in step.
                            mTabs.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                                @Override
                                public void onTabSelected(final TabLayout.Tab tab) {
                                    try {
                                        // A failure in the analytics call is swallowed, so it
                                        // never stops the page switch below.
                                        InsiderLogEventUtils.logEventSubCategoryView(tab.getText().toString());
                                    } catch (Exception e) {
                                    }
                                    viewPager.setCurrentItem(tab.getPosition());
                                }

                                @Override
                                public void onTabUnselected(final TabLayout.Tab tab) {
                                }

                                @Override
                                public void onTabReselected(final TabLayout.Tab tab) {
                                }
                            });
                            viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabs));
                            // Logs the first tab as viewed, since it is shown without being
                            // tapped.
                            InsiderLogEventUtils.logEventSubCategoryView(mTabs.getTabAt(0).getText().toString());
                        }
                    }
                }).container(this)
                .doRequest();
    }

    private void init() {
        mTabs = root.findViewById(R.id.tabs);
        viewPager = root.findViewById(R.id.content);
    }


    @Override
    public void handleEvent(Object msg) {
        super.handleEvent(msg);
        if (msg instanceof ClickEvent) {
            if (((ClickEvent) msg).getType() == ClickEvent.Type.NO_NETWORK_RETRY_CLICK) {
                // Retry clicks may reach fragments that are not on screen; only the visible
                // ListShowsFragment reloads.
                if (getActivity() == null || menuObject == null) return;
                try {
                    if (!(((HomeActivity) getActivity()).getCurrentFragment() instanceof ListShowsFragment))
                        return;
                } catch (Exception e) {
                    // If the check itself throws, the reload still goes ahead.
                    e.printStackTrace();
                }
                if (NetworkUtil.isConnected(getActivity())) {
                    removeErrorNetwork();
                    // Restarts the whole chain from the home rows, which rebuilds the adapter once
                    // loadData finishes.
                    loadHome();
                }
            }
        }
    }

    @Override
    public void onDestroy() {

        try {
            if (getActivity() != null) {
                if (menuObject != null) {
                    // Mirrors the title test in initView: the previous title is restored only if
                    // this fragment replaced it.
                    if (!(menuObject.getTitle() == null || menuObject.getTitle().length() <= 0)) {
                        if (getActivity() instanceof HomeActivity)
                            ((HomeActivity) getActivity()).setTitleOnBackPage();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    protected boolean showNoNetWork() {
        // Returning true turns on the base fragment's no-network view, whose retry click reaches
        // handleEvent above.
        return true;
    }


}
