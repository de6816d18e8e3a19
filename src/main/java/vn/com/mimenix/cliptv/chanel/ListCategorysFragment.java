/*
 * Shows a tab strip over a ViewPager of live-channel menus, loaded from the server either as
 * sub-menus of the menu passed in the fragment arguments or grouped by provider. An integer
 * preference picks the source: 1 or no stored value selects the sub-menu request and 2 selects the
 * provider request. The filter button on HomeActivity opens a popup that writes this preference
 * and sends click events, and handleEvent turns those events and a network retry into a reload.
 * Each successful load builds a new adapter, rewires the tabs and swaps in one page-change
 * listener, so loads can repeat without stacking listeners.
 */
package vn.com.mimenix.cliptv.chanel;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.reflect.TypeToken;
import com.vn.fa.base.data.net.FaRequest;
import com.vn.fa.base.model.VegaObject;
import com.vn.fa.base.util.NetworkUtil;
import com.vn.fa.base.util.SharedPrefsUtils;

import java.util.HashMap;
import java.util.List;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.adapter.ListCategoryAdapterViewPager;
import vn.com.mimenix.cliptv.api.ClipRequestFactory;
import vn.com.mimenix.cliptv.base.BaseFragment;
import vn.com.mimenix.cliptv.chanel.ChannelOption.ActivityChannelListOption;
import vn.com.mimenix.cliptv.event.ClickEvent;
import vn.com.mimenix.cliptv.event.NotifyEvent;
import vn.com.mimenix.cliptv.home.HomeActivity;
import vn.com.mimenix.cliptv.model.ManagerTabNameTitleObject;
import vn.com.mimenix.cliptv.model.Menu;
import vn.com.mimenix.cliptv.model.Type;
import vn.com.mimenix.cliptv.utils.FirebaseAnalyticsLogEvent;

/**
 * The host activity must be HomeActivity, because initView, the lifecycle callbacks and
 * handleEvent cast getActivity() to it without a check.
 */
public class ListCategorysFragment extends BaseFragment {
    private TabLayout mTabs;
    private ViewPager viewPager;
    private ListCategoryAdapterViewPager adapter;
    private TabLayout.TabLayoutOnPageChangeListener pageChangeListener;
    /**
     * Page index selected after a load when the passed menu is a live-channel menu. Since five
     * fixed entries are put at the front of the list, index 1 is the second of them.
     */
    private static final int CURRENT_ITEM = 1;
    private boolean isByCategory = true;
    /**
     * Menu id taken from the arguments, which loadData puts in the request path; for example, id
     * 12 gives app/menu/12/subs.
     */
    private int id;
    /**
     * Menu read from the arguments in initView. Its type decides whether loadData adds the fixed
     * entries and whether a load moves the pager to CURRENT_ITEM.
     */
    private Menu menuObject;
    private boolean isReloadFavourite = false;
    /**
     * Replaced on each showPopupChanel call; the option click handlers dismiss whichever instance
     * is stored here when they run.
     */
    PopupWindow popupWindow;
    /**
     * Title of the passed menu, handed to every adapter built after a load.
     */
    private String mHomeTitle;
    private AlertDialog alertDialog;
    private AlertDialog.Builder builder;

    /**
     * Returns the menu read from the arguments, or null before initView has run.
     */
    public Menu getLeftMenu() {
        return menuObject;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list_chanels;
    }

    /**
     * Set by ListCategorysFragment_ViewBinding; initView makes it visible.
     */
    @BindView(R.id.view)
    View view;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The arguments must hold a Menu under this key, since the lines after the title check
        // read its id and title without a null test.
        menuObject = (Menu) getArguments().getSerializable("id category");
        if (menuObject != null && menuObject.getTitle() != null && menuObject.getTitle().length() > 0) {
            // The home title changes only for a non-empty title and a HomeActivity host; in any
            // other case the activity keeps its current title.
            if (getActivity() != null && getActivity() instanceof HomeActivity) {
                ((HomeActivity) getActivity()).setHomeTitle(String.valueOf(menuObject.getTitle()));
            }
        }
        this.id = menuObject.getId();
        this.mHomeTitle = menuObject.getTitle();
        view.setVisibility(View.VISIBLE);

        // init must run before either load, because both response callbacks use the mTabs and
        // viewPager fields it fills.
        init();
        // With no stored value, the default 1 picks loadData. A stored 2 fails the first test and
        // then matches the second, which picks loadDataBySupplier. Any other stored value starts
        // no load.
        if (SharedPrefsUtils.getIntegerPreference(getContext(), "OPTION_MENU_SETTING_LIVE_CHANNEL", 1) == 1) {
            loadData();
        } else if (SharedPrefsUtils.getIntegerPreference(getContext(), "OPTION_MENU_SETTING_LIVE_CHANNEL", 2) == 2) {
            loadDataBySupplier();

        }
        ((HomeActivity) getActivity()).setVisivilityFilterButton(true);
        ((HomeActivity) getActivity()).setOnClickFilterListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FirebaseAnalyticsLogEvent.getInstant(getContext()).senLiveTVEnvent("Click setting", 24, "");
                showPopupChanel(v);
            }
        });
    }

    /**
     * Builds a new popup on each call. It marks the option that matches the stored preference with
     * its tick image and highlight color, using the same test order as initView; for a value other
     * than 1 or 2, neither row is recolored.
     */
    private void showPopupChanel(View anchorView) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View viewPopupChannel = inflater.inflate(R.layout.fragment_channel_list_option_tablet, null);
        TextView tv_option_1 = (TextView) viewPopupChannel.findViewById(R.id.tv_option_1);
        LinearLayout layoutCate = viewPopupChannel.findViewById(R.id.layoutCate);
        LinearLayout layoutProduction = viewPopupChannel.findViewById(R.id.layoutProduction);
        TextView tv_option_2 = (TextView) viewPopupChannel.findViewById(R.id.tv_option_2);
        ImageView img_select_1 = viewPopupChannel.findViewById(R.id.img_select_1);
        ImageView img_select_2 = viewPopupChannel.findViewById(R.id.img_select_2);
        if (SharedPrefsUtils.getIntegerPreference(getContext(), "OPTION_MENU_SETTING_LIVE_CHANNEL", 1) == 1) {
            img_select_1.setVisibility(View.VISIBLE);
            img_select_2.setVisibility(View.GONE);
            layoutCate.setBackgroundColor(getResources().getColor(R.color.item_popup_selected));
            layoutProduction.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        } else if (SharedPrefsUtils.getIntegerPreference(getContext(), "OPTION_MENU_SETTING_LIVE_CHANNEL", 2) == 2) {
            img_select_2.setVisibility(View.VISIBLE);
            img_select_1.setVisibility(View.GONE);
            layoutProduction.setBackgroundColor(getResources().getColor(R.color.item_popup_selected));
            layoutCate.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        }
        // Choosing an option sends the reload event for that source and then a back event, and
        // stores the choice so that later loads, retries and popups use it.
        tv_option_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FirebaseAnalyticsLogEvent.getInstant(getContext()).senLiveTVEnvent("Click setting", 22, "Click thể loại");
                img_select_1.setVisibility(View.VISIBLE);
                img_select_2.setVisibility(View.GONE);
                sendEvent(new ClickEvent(ClickEvent.Type.CHANNEL_CATEGORY));
                sendEvent(new ClickEvent(ClickEvent.Type.BACK_CLICK));
                SharedPrefsUtils.setIntegerPreference(getContext(), "OPTION_MENU_SETTING_LIVE_CHANNEL", 1);
                popupWindow.dismiss();
            }
        });
        tv_option_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FirebaseAnalyticsLogEvent.getInstant(getContext()).senLiveTVEnvent("Click setting", 23, "Click nhà cung cấp");
                img_select_2.setVisibility(View.VISIBLE);
                img_select_1.setVisibility(View.GONE);
                sendEvent(new ClickEvent(ClickEvent.Type.CHANNEL_SUPPLIER));
                sendEvent(new ClickEvent(ClickEvent.Type.BACK_CLICK));
                SharedPrefsUtils.setIntegerPreference(getContext(), "OPTION_MENU_SETTING_LIVE_CHANNEL", 2);
                popupWindow.dismiss();
            }
        });
        popupWindow = new PopupWindow(viewPopupChannel, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Outside touches and the back key dismiss the popup; on older platform versions this
        // needs the non-null background set below.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // back button will close it

        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Drops the popup below the anchor, shifted 5 pixels to the left.
        popupWindow.showAsDropDown(anchorView, -5, 0);
    }

    private void gotoCategoryScreen() {
        getActivity().startActivity(new Intent(getActivity(), ActivityChannelListOption.class));
        getActivity().overridePendingTransition(R.anim.right_enter, R.anim.right_exit);
    }

    @Override
    protected boolean showNoNetWork() {
        return true;
    }

    @Override
    protected boolean isListenOnSleep() {
        return true;
    }

    /**
     * The filter button is shown only while this fragment is resumed: onPause and onDestroy hide
     * it, and onResume shows it again.
     */
    @Override
    public void onPause() {
        ((HomeActivity) getActivity()).setVisivilityFilterButton(false);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        ((HomeActivity) getActivity()).setVisivilityFilterButton(true);
    }

    @Override
    public void onDestroy() {
        ((HomeActivity) getActivity()).setVisivilityFilterButton(false);
        super.onDestroy();

    }

    /**
     * Loads the menu list grouped by provider. Unlike loadData, it always adds the five fixed
     * entries, whatever the passed menu's type, and it shows an error toast on failure.
     */
    private void loadDataBySupplier() {
        showLoading();
        ClipRequestFactory.getInstance().getRequest(ClipRequestFactory.DemoRequestType.LIVE_TV_MENU_BY_PROVIDER_REQUEST)
                .params(new HashMap<>())
                .dataType(new TypeToken<VegaObject<List<Menu>>>() {
                }.getType()).callBack(new FaRequest.RequestCallBack<VegaObject<List<Menu>>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish(VegaObject<List<Menu>> response) {
                // Loading is hidden before the null check, so a null response leaves the previous
                // tabs in place.
                hideLoading();
                if (response != null) {
                    // Five fixed entries are inserted at indexes 0 to 4, ahead of the server
                    // items. A response of 3 items therefore yields 8 tabs, with the server items
                    // at indexes 5 to 7.
                    ManagerTabNameTitleObject.getInstant(getContext()).setTitle(getString(R.string.item_menu_1_live_chanel));
                    Menu menu3 = new Menu();
                    menu3.setTitle("Tất cả");
                    menu3.setType(Type.LIVE_CHANNEL);
                    menu3.setId(998);
                    response.getData().add(0, menu3);
                    Menu menu4 = new Menu();
                    menu4.setTitle(getString(R.string.item_menu_3_live_chanel));
                    menu4.setType(Type.LIVE_CHANNEL);
                    menu4.setId(999);
                    response.getData().add(1, menu4);


                    Menu menu5 = new Menu();
                    menu5.setTitle(getString(R.string.item_menu_1_live_chanel));
                    menu5.setType(Type.LIVE_CHANNEL);
                    menu5.setId(999);
                    response.getData().add(2, menu5);

                    Menu menu2 = new Menu();
                    menu2.setTitle(getString(R.string.like_channel));
                    menu2.setType(Type.MAY_BE_YOU_LIKE_CHANEL);
                    menu2.setId(1001);
                    response.getData().add(3, menu2);

                    Menu menu = new Menu();
                    menu.setTitle(getString(R.string.item_menu_2_live_chanel));
                    menu.setType(Type.LIVE_CHANNEL);
                    menu.setId(1000);
                    response.getData().add(4, menu);

                    // A new adapter is built on each load from the extended list, the child
                    // fragment manager and the passed menu title, and the old page views are
                    // cleared before it is set.
                    adapter = new ListCategoryAdapterViewPager(getChildFragmentManager(), response.getData(), null, mHomeTitle, getContext());

                    viewPager.removeAllViews();
                    viewPager.setAdapter(adapter);
                    mTabs.setupWithViewPager(viewPager);
                    // Selecting a tab stores its text as the current title and moves the pager to
                    // it; selecting index 1 also sends a refresh event.
                    mTabs.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                        @Override
                        public void onTabSelected(TabLayout.Tab tab) {
                            String title = mTabs.getTabAt(tab.getPosition()).getText().toString();
                            ManagerTabNameTitleObject.getInstant(getContext()).setTitle(title);
                            viewPager.setCurrentItem(tab.getPosition());
                            if (tab.getPosition() == 1) {
                                sendEvent(new NotifyEvent(NotifyEvent.Type.REFRESH_DATA));
                            }
                        }

                        @Override
                        public void onTabUnselected(TabLayout.Tab tab) {
                        }

                        @Override
                        public void onTabReselected(TabLayout.Tab tab) {

                        }
                    });
                    // Attaches the single page-change listener that keeps the tab strip in step
                    // while the pager scrolls.
                    addTabsPageChangeListener();
                    // For a live-channel menu the pager opens on index 1 instead of 0.
                    if (menuObject.getType() == Type.LIVE_CHANNEL) {
                        viewPager.setCurrentItem(CURRENT_ITEM);
                    }

                    isByCategory = false;
                }
            }

            // On failure the stack trace is printed, loading is hidden and a generic API error
            // toast is shown, while the current tabs stay.
            @Override
            public void onError(Throwable error) {
                error.printStackTrace();

                hideLoading();
                showToastMessage(getString(R.string.api_error));
            }
        }).container(ListCategorysFragment.this).doRequest();
    }

    /**
     * Loads the sub-menus of the passed menu id. The title reset, the fixed entries and the move
     * to index 1 happen only when the passed menu is a live-channel menu; otherwise the server
     * list is shown as returned.
     */
    private void loadData() {
        showLoading();
        ClipRequestFactory.getInstance().getRequest(ClipRequestFactory.DemoRequestType.SUB_MENU_REQUEST)
                .params(new HashMap<>())
                .path("app/menu/" + id + "/subs")
                .dataType(new TypeToken<VegaObject<List<Menu>>>() {
                }.getType()).callBack(new FaRequest.RequestCallBack<VegaObject<List<Menu>>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish(VegaObject<List<Menu>> response) {
                hideLoading();
                if (response != null) {
                    if (menuObject.getType() == Type.LIVE_CHANNEL) {
                        ManagerTabNameTitleObject.getInstant(getContext()).setTitle(getString(R.string.item_menu_1_live_chanel));

                        Menu menu3 = new Menu();
                        menu3.setTitle("Tất cả");
                        menu3.setType(Type.LIVE_CHANNEL);
                        menu3.setId(998);
                        response.getData().add(0, menu3);
                        Menu menu4 = new Menu();
                        menu4.setTitle(getString(R.string.item_menu_3_live_chanel));
                        menu4.setType(Type.LIVE_CHANNEL);
                        menu4.setId(999);
                        response.getData().add(1, menu4);


                        Menu menu5 = new Menu();
                        menu5.setTitle(getString(R.string.item_menu_1_live_chanel));
                        menu5.setType(Type.LIVE_CHANNEL);
                        menu5.setId(999);
                        response.getData().add(2, menu5);

                        Menu menu2 = new Menu();
                        menu2.setTitle(getString(R.string.like_channel));
                        menu2.setType(Type.MAY_BE_YOU_LIKE_CHANEL);
                        menu2.setId(1001);
                        response.getData().add(3, menu2);

                        Menu menu = new Menu();
                        menu.setTitle(getString(R.string.item_menu_2_live_chanel));
                        menu.setType(Type.LIVE_CHANNEL);
                        menu.setId(1000);
                        response.getData().add(4, menu);
                    }
                    adapter = new ListCategoryAdapterViewPager(getChildFragmentManager(), response.getData(), null, mHomeTitle, getContext());

                    viewPager.setAdapter(adapter);
                    mTabs.setupWithViewPager(viewPager);
                    mTabs.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                        @Override
                        public void onTabSelected(TabLayout.Tab tab) {
                            String title = mTabs.getTabAt(tab.getPosition()).getText().toString();
                            ManagerTabNameTitleObject.getInstant(getContext()).setTitle(title);
                            viewPager.setCurrentItem(tab.getPosition());
                            if (tab.getPosition() == 1) {
                                sendEvent(new NotifyEvent(NotifyEvent.Type.REFRESH_DATA));
                            }
                        }

                        @Override
                        public void onTabUnselected(TabLayout.Tab tab) {

                        }

                        @Override
                        public void onTabReselected(TabLayout.Tab tab) {

                        }
                    });
                    addTabsPageChangeListener();
                    if (menuObject.getType() == Type.LIVE_CHANNEL) {
                        viewPager.setCurrentItem(CURRENT_ITEM);
                    }
                    isByCategory = true;
                }
            }

            // A failed sub-menu load only hides the loading view and shows no message.
            @Override
            public void onError(Throwable error) {
                error.printStackTrace();
                hideLoading();
            }
        }).container(ListCategorysFragment.this).doRequest();
    }


    /**
     * Removes the listener added by the previous load before adding a new one, so repeated loads
     * leave exactly one such listener on the pager.
     */
    private void addTabsPageChangeListener() {
        if (pageChangeListener != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = new TabLayout.TabLayoutOnPageChangeListener(mTabs);
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    /**
     * Looks up the tab strip and the pager in the fragment's root view; both load callbacks rely
     * on these two fields.
     */
    private void init() {
        mTabs = root.findViewById(R.id.tabs);
        viewPager = root.findViewById(R.id.content);

    }

    /**
     * After the base handling, a retry click reloads only when this fragment type is
     * HomeActivity's current fragment and the network is up. The popup's source events reload from
     * their own source directly, without checking the preference.
     */
    @Override
    public void handleEvent(Object e) {
        super.handleEvent(e);
        if (e instanceof ClickEvent) {
            ClickEvent event = ((ClickEvent) e);
            if (event.getType() == ClickEvent.Type.NO_NETWORK_RETRY_CLICK) {
                if (!(((HomeActivity) getActivity()).getCurrentFragment() instanceof ListCategorysFragment)) {
                    return;
                }
                // When offline, a retry click does nothing: the error view stays and no request is
                // made.
                if (NetworkUtil.isConnected(getActivity())) {
                    removeErrorNetwork();
                    if (SharedPrefsUtils.getIntegerPreference(getContext(), "OPTION_MENU_SETTING_LIVE_CHANNEL", 1) == 1) {
                        loadData();
                    } else if (SharedPrefsUtils.getIntegerPreference(getContext(), "OPTION_MENU_SETTING_LIVE_CHANNEL", 2) == 2) {
                        loadDataBySupplier();

                    }
                }
            } else if (event.getType() == ClickEvent.Type.CHANNEL_CATEGORY) {
                loadData();
            } else if (event.getType() == ClickEvent.Type.CHANNEL_SUPPLIER) {
                loadDataBySupplier();

            }
        }
    }
}
