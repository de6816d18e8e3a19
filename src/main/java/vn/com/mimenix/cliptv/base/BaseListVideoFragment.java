/*
 * Builds a category screen from a Menu passed in the fragment arguments, using a chain of three
 * requests. initView records the category and calls loadHome. A successful, non-empty home
 * response is stored in mHomeRowData and continues to loadSlide; both requests reach loadData
 * whether they succeed or fail. loadData fetches the sub-menus and builds the ViewPager adapter
 * and tabs from them together with mHomeRowData, then hands a filter list to HomeActivity.
 * handleEvent and the tab listeners move the pager afterwards, and subclasses supply the analytics
 * hook and the filter-button visibility.
 */
package vn.com.mimenix.cliptv.base;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.reflect.TypeToken;
import com.vn.fa.base.data.net.FaRequest;
import com.vn.fa.base.model.VegaObject;
import com.vn.fa.base.util.NetworkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.adapter.BaseListVideoAdapterViewPager;
import vn.com.mimenix.cliptv.api.ApiGetSlide;
import vn.com.mimenix.cliptv.api.ClipRequestFactory;
import vn.com.mimenix.cliptv.api.EndPoints;
import vn.com.mimenix.cliptv.customview.CustomTablayout;
import vn.com.mimenix.cliptv.event.ClickEvent;
import vn.com.mimenix.cliptv.home.HomeActivity;
import vn.com.mimenix.cliptv.insider.InsiderLogEventUtils;
import vn.com.mimenix.cliptv.model.HomeObject;
import vn.com.mimenix.cliptv.model.HomeRowObject;
import vn.com.mimenix.cliptv.model.ImageDisplayType;
import vn.com.mimenix.cliptv.model.ManagerTabNameTitleObject;
import vn.com.mimenix.cliptv.model.Menu;
import vn.com.mimenix.cliptv.model.SlideShow;
import vn.com.mimenix.cliptv.widget.NonSwipeableViewPager;

public abstract class BaseListVideoFragment extends BaseFragment {
    @BindView(R.id.tabs)
    CustomTablayout mTabs;
    @BindView(R.id.content)
    NonSwipeableViewPager viewPager;
    @BindView(R.id.view)
    View view;
    private final static String TAG = "BaseListVideoFragment";
    /**
     * Category id from menuObject; it keys the slide request, the home request and the sub-menu
     * path.
     */
    private int id;
    /**
     * Stays null until loadHome gets a non-empty response; loadSlide may then insert a slider row
     * at index 0.
     */
    protected List<HomeRowObject> mHomeRowData;

    protected String mTitle = "";
    private EndPoints api;
    protected Menu menuObject;
    /**
     * Default sub-menu path segment and request type; initView overwrites both according to kid
     * mode before any request is sent.
     */
    private String path = "subs";
    private ClipRequestFactory.DemoRequestType request = ClipRequestFactory.DemoRequestType.SUB_MENU_REQUEST;

    /**
     * Holds the last sub-menu response; the code here assigns it but never reads it.
     */
    VegaObject<List<Menu>> mCardRowList;

    protected BaseListVideoAdapterViewPager adapter;

    public Menu getLeftMenu() {
        return menuObject;
    }

    /**
     * Second step of the chain, reached only from a successful loadHome. Every outcome hides the
     * loading indicator and continues to loadData, so the tabs are built even when the slideshow
     * is missing or fails.
     */
    private void loadSlide() {
        ApiGetSlide apiGetSlide = new ApiGetSlide(id + "");

        apiGetSlide.addCallBack(new FaRequest.RequestCallBack<VegaObject<List<SlideShow>>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish(VegaObject<List<SlideShow>> object) {
                hideLoading();
                if (object != null && (object.getData() != null) && object.getData().size() > 0) {
                    HomeRowObject homeRow = new HomeRowObject();
                    homeRow.setHomeSlide(object.getData());
                    homeRow.setImage_display_type(ImageDisplayType.IMAGE_WITH_SLIDE);
                    // Inserted first so the slider is the leading row; mHomeRowData is already
                    // non-null here because loadHome assigns it before calling this method.
                    mHomeRowData.add(0, homeRow);
                }
                loadData();
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                hideLoading();
                loadData();
            }
        });
        apiGetSlide.container(this).doRequest();
    }

    /**
     * First step of the chain: requests the home rows for this category id.
     */
    private void loadHome() {
        Map<String, String> param = new HashMap<>();
        param.put("id", id + "");
        ClipRequestFactory
                .getInstance()
                .getRequest(ClipRequestFactory.DemoRequestType.HOME_REQUEST)
                .params(param)
                .dataType(new TypeToken<VegaObject<List<HomeRowObject>>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<List<HomeRowObject>>>() {
                    @Override
                    public void onStart() {
                        // The loading indicator is shown only when online; showNoNetWork returning
                        // true leaves the offline case to the base fragment.
                        if (NetworkUtil.isConnected(getActivity()))
                            showLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        hideLoading();
                        loadData();
                    }

                    @Override
                    public void onFinish(VegaObject<List<HomeRowObject>> object) {
                        hideLoading();
                        if (object != null && object.getData() != null && object.getData().size() > 0) {
                            for (HomeRowObject row : object.getData()) {
                                // Each item is tagged with the title of its row; the cast requires
                                // every list element to be a HomeObject.
                                for (int position = 0; position < row.getLists().size(); position++) {
                                    ((HomeObject) row.getLists().get(position)).setParentTitle(row.getTitle());
                                }
                                // MATCHES rows get an extra empty HomeObject appended after the
                                // tagging loop, so that trailing item has no parent title.
                                if (row.getRowType() == HomeRowObject.RowType.MATCHES) {
                                    row.getLists().add(new HomeObject());
                                }
                            }
                            mHomeRowData = object.getData();

                            // The slideshow is fetched only after a non-empty home response;
                            // otherwise loadData runs with mHomeRowData still null.
                            loadSlide();
                        } else {
                            loadData();
                        }
                    }
                }).container(this).doRequest();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list_chanels;
    }

    @Override
    protected boolean showNoNetWork() {
        return true;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // In kid mode (value 1) the sub-menus come from the "contents" path with a different
        // request type, and the tabs are hidden.
        if (ClipApplication.mKidMode == 1) {
            path = "contents";
            request = ClipRequestFactory.DemoRequestType.MENU_COMTENTS_REQUEST;
            mTabs.setVisibility(View.GONE);
        } else {
            path = "subs";
            request = ClipRequestFactory.DemoRequestType.SUB_MENU_REQUEST;
        }
        // The cast fails when the host is not a HomeActivity; the catch then hides only the
        // divider view, so the tabs keep their current visibility. Paging is disabled, so pages
        // change only through tabs and events.
        try {
            ((HomeActivity) getActivity()).setVisivilityFilterButton(false);
            view.setVisibility(View.GONE);
            mTabs.setVisibility(View.GONE);
            viewPager.setPagingEnabled(false);

        } catch (Exception e) {
            view.setVisibility(View.GONE);
            e.printStackTrace();
        }
        // The Menu stored under "id category" supplies the id, the title and the type that is
        // later copied onto each sub-menu.
        menuObject = (Menu) getArguments().getSerializable("id category");
        if (menuObject != null) {
            try {
                if (menuObject.getTitle() != null && menuObject.getTitle().length() > 0) {
                    if (getActivity() != null && getActivity() instanceof HomeActivity) {
                        ((HomeActivity) getActivity()).setHomeTitle(String.valueOf(menuObject.getTitle()));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        id = menuObject.getId();
        mTitle = menuObject.getTitle();
        api = ClipApplication.getApi();

        // init runs before loadHome so the offscreen limit is in place before any adapter is
        // attached.
        init();
        loadHome();
    }

    /**
     * Final step of the chain. It requests "app/menu/<id>/<path>", for example "app/menu/12/subs"
     * for id 12 outside kid mode.
     */
    private void loadData() {
        ClipRequestFactory
                .getInstance()
                .getRequest(request)
                .params(new HashMap<>())
                .path("app/menu/" + id + "/" + path)
                .dataType(new TypeToken<VegaObject<List<Menu>>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<List<Menu>>>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish(VegaObject<List<Menu>> object) {
                        hideLoading();
                        // A null response stops here with no adapter. Null data is replaced by an
                        // empty list, so the rest of the method runs with zero sub-menus.
                        if (object == null) {
                            return;
                        } else if (object.getData() == null) {
                            object.setData(new ArrayList<Menu>());
                        }
                        if (object.getData() != null) {
                            for (int i = 0; i < object.getData().size(); i++) {
                                // Each sub-menu inherits the parent menu's type.
                                object.getData().get(i).setType(menuObject.getType());
                            }
                        }
                        mCardRowList = object;

                        if (object.getData() != null) {

                            // mHomeRowData may be null here if loadHome failed or returned
                            // nothing.
                            adapter = new BaseListVideoAdapterViewPager(getChildFragmentManager()
                                    , object.getData(), mHomeRowData, mTitle, getContext());

                            viewPager.setAdapter(adapter);
                            mTabs.setupWithViewPager(viewPager);
                            mTabs.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

                                @Override
                                public void onTabUnselected(TabLayout.Tab tab) {

                                }

                                @Override
                                public void onTabSelected(TabLayout.Tab tab) {
                                    try {
                                        // The title is cleared and analytics run inside a try
                                        // block whose exceptions are ignored, so the page still
                                        // switches even when logging throws.
                                        ManagerTabNameTitleObject.getInstant(getContext()).setTitle("");
                                        analyticsLogEvent(tab);
                                        InsiderLogEventUtils.logEventSubCategoryView(tab.getText().toString());
                                    } catch (Exception e) {

                                    }
                                    viewPager.setCurrentItem(tab.getPosition());
                                }

                                @Override
                                public void onTabReselected(TabLayout.Tab tab) {

                                }
                            });

                            // Keeps the tab indicator in step with the page as it changes.
                            viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabs));
                            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                                @Override
                                public void onPageSelected(int position) {
                                    // Recolours the custom tab labels: the tab at the selected
                                    // position turns orange and every other tab turns white.
                                    for (int i = 0; i < mTabs.getTabCount(); i++) {
                                        TabLayout.Tab tabAt = mTabs.getTabAt(i);
                                        if (tabAt != null) {
                                            final TextView tv = tabAt.getCustomView()
                                                    .findViewById(R.id.tab_text_view);
                                            if (i == position) {
                                                final int selectedIndex = i;
                                                // Select the tab shortly after the page change settles
                                                new Handler().postDelayed(() -> mTabs.getTabAt(selectedIndex).select(), 100);
                                                tv.setTextColor(Color.parseColor("#f79a28"));
                                            } else {
                                                tv.setTextColor(Color.parseColor("#FFFFFF"));
                                            }
                                        }
                                    }
                                    if (getActivity() instanceof HomeActivity) {
                                        Log.e("123123123", position + "");
                                        // Page 0 is the "all" page: the activity's top film bar
                                        // and bottom navigation are shown and the tabs are hidden.
                                        // Any other page reverses this.
                                        if (position == 0) {
                                            ((HomeActivity) getActivity()).showLinearTopFilm(true, true);
                                            ((HomeActivity) getActivity()).showBottomNav(true);
                                            view.setVisibility(View.GONE);
                                            mTabs.setVisibility(View.GONE);
                                        } else {
                                            ((HomeActivity) getActivity()).showLinearTopFilm(false, true);
                                            ((HomeActivity) getActivity()).showBottomNav(false);
                                            view.setVisibility(View.VISIBLE);
                                            mTabs.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }

                                @Override
                                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                                }

                                @Override
                                public void onPageScrollStateChanged(int state) {

                                }
                            });

                        }
                        // Filter list for HomeActivity. A "Tất cả" row with topic id "0" comes
                        // first, then every home row except banner and match rows, each retyped to
                        // FILTER_FILM. For example, rows [LIST_SLIDER_BANNER, A, MATCHES, B] give
                        // [Tất cả, A, B]. The retyping changes the shared row objects themselves.
                        if (getActivity() instanceof HomeActivity) {
                            List<HomeRowObject> data = new ArrayList<>();
                            HomeRowObject all = new HomeRowObject();
                            all.setTitle("Tất cả");
                            all.setTopic_id("0");
                            all.setRowType(HomeRowObject.RowType.FILTER_FILM);
                            data.add(0, all);

                            if (mHomeRowData != null) {
                                for (int i = 0; i < mHomeRowData.size(); i++) {
                                    HomeRowObject homeRowObject = mHomeRowData.get(i);
                                    if (homeRowObject.getRowType() != HomeRowObject.RowType.LIST_SLIDER_BANNER
                                            && homeRowObject.getRowType() != HomeRowObject.RowType.MATCHES) {
                                        homeRowObject.setRowType(HomeRowObject.RowType.FILTER_FILM);
                                        data.add(homeRowObject);
                                    }
                                }
                            }


                            ((HomeActivity) getActivity()).openFilterFilm(
                                    data);

                        }
                        // Each tab's default view is replaced by the custom layout. The first tab
                        // is labelled "Tất cả" and the others keep their own text; onPageSelected
                        // reads the TextView found here.
                        for (int i = 0; i < mTabs.getTabCount(); i++) {
                            TabLayout.Tab tabAt = mTabs.getTabAt(i);
                            if (tabAt != null) {
                                tabAt.setCustomView(LayoutInflater.from(getActivity()).inflate(R.layout.custom_tab_view, null));
                                final TextView tv = tabAt.getCustomView()
                                        .findViewById(R.id.tab_text_view);
                                if (i == 0) {
                                    tv.setText("Tất cả");
                                } else {
                                    tv.setText(tabAt.getText());
                                }
                            }
                        }
                        // Logs a sub-category view for the first tab once the tabs exist.
                        if (mTabs.getTabCount() > 0) {
                            InsiderLogEventUtils.logEventSubCategoryView(mTabs.getTabAt(0).getText().toString());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        hideLoading();
                    }
                }).container(this).doRequest();
    }

    /**
     * Subclass hook called from onTabSelected before the Insider event is logged.
     */
    protected abstract void analyticsLogEvent(TabLayout.Tab tab);

    private void init() {
        // Keeps one page on each side of the current page alive.
        viewPager.setOffscreenPageLimit(1);
    }

    @Override
    public void handleEvent(Object event) {
        super.handleEvent(event);
        if (event instanceof ClickEvent) {
            if (((ClickEvent) event).getType() == ClickEvent.Type.NO_NETWORK_RETRY_CLICK) {
                if (getActivity() == null) {
                    return;
                }
                if (NetworkUtil.isConnected(getActivity())) {
                    removeErrorNetwork();
                    loadHome();
                }
            }

            if (((ClickEvent) event).getType() == ClickEvent.Type.CLICK_FILM_FILTER) {
                // The filter click carries the target page index in its payload; the jump is made
                // without animation.
                int position = (int) ((ClickEvent) event).getQualityObject();
                viewPager.setCurrentItem(position, false);
            }
            if (((ClickEvent) event).getType() == ClickEvent.Type.CLICK_BACK_FILM_CATEGORY) {
                viewPager.setCurrentItem(0, false);
            }

            // Jumps to the tab whose text equals the row title. When several tabs match, the last
            // one wins; when none does, index stays 0 and page 0 is shown.
            if (((ClickEvent) event).getType() == ClickEvent.Type.CLICK_SEE_ALL) {
                HomeRowObject landingPageObject = (HomeRowObject) ((ClickEvent) event).getPayLoad();
                int index = 0;
                TabLayout.Tab tabAt;
                for (int i = 0; i < mTabs.getTabCount(); i++) {
                    tabAt = mTabs.getTabAt(i);
                    if (tabAt.getText().equals(landingPageObject.getTitle())) {
                        index = i;
                    }
                }
                viewPager.setCurrentItem(index, false);
            }


        }
    }

    /**
     * Read in onResume to decide whether HomeActivity shows its filter button.
     */
    protected abstract boolean isFilterFilmVisible();

    @Override
    public void onDestroy() {
        // When initView set the activity title (a non-empty menu title), the activity is told to
        // restore the title of the previous page.
        Log.d(TAG, "onDestroy: ");
        try {
            if (menuObject != null) {
                if (menuObject.getTitle() != null
                        && menuObject.getTitle().length() > 0) {
                    if (getActivity() != null
                            && getActivity() instanceof HomeActivity) {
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
    public void onResume() {
        // The filter button follows the subclass setting while the fragment is resumed; a
        // non-HomeActivity host throws ClassCastException, which is caught.
        try {
            ((HomeActivity) getActivity()).setFilterFilmVisible(isFilterFilmVisible());
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        // Hides the filter button whenever the fragment pauses, so it does not stay visible over
        // other screens.
        try {
            ((HomeActivity) getActivity()).setFilterFilmVisible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }
}
