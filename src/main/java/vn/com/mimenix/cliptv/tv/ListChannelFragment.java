/*
 * Shows live channel menus as tabs in a ViewPager, loading either the sub-menus of one category or
 * the provider menus, as chosen by a stored integer preference. initView reads a Menu argument,
 * finds the views and starts one of the two requests. Each response builds a
 * ListCategoryAdapterViewPager, links the TabLayout to the pager and records the chosen tab title
 * in ManagerTabNameTitleObject. Bus events reload the data: a retry click when connected, or
 * explicit category or supplier clicks. A channel-detail notification is passed on as a TV channel
 * click, and the close button emits CHANNEL_CLOSE_CLICK.
 */
package vn.com.mimenix.cliptv.tv;

import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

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
import vn.com.mimenix.cliptv.event.ClickEvent;
import vn.com.mimenix.cliptv.event.NotifyEvent;
import vn.com.mimenix.cliptv.model.Channel;
import vn.com.mimenix.cliptv.model.ManagerTabNameTitleObject;
import vn.com.mimenix.cliptv.model.Menu;
import vn.com.mimenix.cliptv.model.Type;

public class ListChannelFragment extends BaseFragment {
    private static final String TAG = "ListChannelFragment";
    /**
     * Page index the pager moves to for LIVE_CHANNEL menus; in both fixed-tab layouts index 0 is
     * the tab with id 998.
     */
    private static final int CURRENT_ITEM = 0;

    private TabLayout mTabs;
    private ListCategoryAdapterViewPager adapter;
    private ViewPager viewPager;
    /**
     * The Menu passed under the "id category" argument key; it stays null when the fragment has no
     * arguments.
     */
    private Menu menuObject;
    /**
     * Used to build the sub-menu path; it stays 0 when menuObject is null, which gives the path
     * "app/menu/0/subs".
     */
    private int id;
    private ImageView btn_close;

    @Override
    protected void initView(Bundle savedInstanceState) {
        Log.d(TAG, "initView: ");
        super.initView(savedInstanceState);

        if (getArguments() != null) {
            menuObject = (Menu) getArguments().getSerializable("id category");
        }

        if (menuObject != null) {
            id = menuObject.getId();
        }
        // init() must run before either load and before the close listener is set, because the
        // callbacks and the listener use mTabs, viewPager and btn_close.
        init();

        // 1 = by category, 2 = by supplier
        if (SharedPrefsUtils.getIntegerPreference(getContext(), "OPTION_MENU_SETTING_LIVE_CHANNEL", 1) == 1) {
            loadData();
        } else if (SharedPrefsUtils.getIntegerPreference(getContext(), "OPTION_MENU_SETTING_LIVE_CHANNEL", 2) == 2) {
            loadDataBySupplier();
        }
        btn_close.setOnClickListener(v -> sendEvent(new ClickEvent(ClickEvent.Type.CHANNEL_CLOSE_CLICK)));
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void loadDataBySupplier() {

        // showLoading is paired with hideLoading in both onFinish and onError of this request.
        showLoading();
        ClipRequestFactory.getInstance().getRequest(ClipRequestFactory.DemoRequestType.LIVE_TV_MENU_BY_PROVIDER_REQUEST)
                .params(new HashMap<>())
                .dataType(new TypeToken<VegaObject<List<Menu>>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<List<Menu>>>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish(VegaObject<List<Menu>> data) {
                        hideLoading();
                        // A null response only hides the spinner and leaves the current tabs in
                        // place. data.getData() must be non-null and must allow add(), since the
                        // fixed tabs are inserted into it.
                        if (data != null) {
                            ManagerTabNameTitleObject.getInstant(getContext()).setTitle(getString(R.string.item_menu_1_live_chanel));
                            // fixed tabs placed before the supplier tabs
                            Menu s = new Menu();
                            s.setTitle("Tất cả");
                            s.setType(Type.LIVE_CHANNEL);
                            s.setId(998);
                            // Fixed indexes 0 to 4 push the server menus back. For example, three
                            // provider menus end up as tabs 5, 6 and 7, giving eight tabs in all.
                            data.getData().add(0, s);

                            Menu s1 = new Menu();
                            s1.setTitle(getString(R.string.item_menu_3_live_chanel));
                            s1.setType(Type.LIVE_CHANNEL);
                            s1.setId(999);
                            data.getData().add(1, s1);

                            Menu s2 = new Menu();
                            s2.setTitle(getString(R.string.item_menu_1_live_chanel));
                            s2.setType(Type.LIVE_CHANNEL);
                            s2.setId(999);
                            data.getData().add(2, s2);

                            Menu s3 = new Menu();
                            s3.setTitle(getString(R.string.like_channel));
                            s3.setType(Type.MAY_BE_YOU_LIKE_CHANEL);
                            s3.setId(1001);
                            data.getData().add(3, s3);

                            Menu s4 = new Menu();
                            s4.setTitle(getString(R.string.item_menu_2_live_chanel));
                            s4.setType(Type.LIVE_CHANNEL);
                            s4.setId(1000);
                            data.getData().add(4, s4);

                            adapter = new ListCategoryAdapterViewPager(getChildFragmentManager(), data.getData(), null, "", getContext());
                            // Only the supplier path clears the pager's child views before the new
                            // adapter is set.
                            viewPager.removeAllViews();
                            viewPager.setAdapter(adapter);
                            // Rebuilds the tabs from the adapter's pages, so the inserted Menu
                            // entries appear as the first five tabs.
                            mTabs.setupWithViewPager(viewPager);
                            // Replaces any earlier listener. Selecting a tab stores its text as
                            // the shared title and moves the pager to it. Selecting position 0
                            // also broadcasts REFRESH_DATA.
                            mTabs.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                                @Override
                                public void onTabSelected(TabLayout.Tab tab) {
                                    String title = mTabs.getTabAt(tab.getPosition()).getText().toString();
                                    ManagerTabNameTitleObject.getInstant(getContext()).setTitle(title);
                                    viewPager.setCurrentItem(tab.getPosition());
                                    if (tab.getPosition() == 0) {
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
                            // Keeps the tab indicator in step when the user swipes between pages
                            // instead of tapping a tab.
                            viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabs));

                            // menuObject is null whenever initView got no "id category" argument.
                            if (menuObject != null && menuObject.getType() == Type.LIVE_CHANNEL) {
                                viewPager.setCurrentItem(CURRENT_ITEM);
                            }


                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        // On failure only this supplier path shows the api_error toast; loadData's
                        // onError just hides the spinner.
                        error.printStackTrace();
                        hideLoading();
                        showToastMessage(getString(R.string.api_error));
                    }
                })
                .container(this)
                .doRequest();


    }

    private void loadData() {

        showLoading();
        // Requests the children of menu id. For example, id 12 gives the path "app/menu/12/subs".
        ClipRequestFactory.getInstance().getRequest(ClipRequestFactory.DemoRequestType.SUB_MENU_REQUEST)
                .params(new HashMap<>())
                .path("app/menu" + "/" + id + "/subs")
                .dataType(new TypeToken<VegaObject<List<Menu>>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<List<Menu>>>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish(VegaObject<List<Menu>> data) {
                        hideLoading();
                        if (data != null) {
                            // menuObject may be null when no "id category" argument was given.
                            if (menuObject != null && menuObject.getType() == Type.LIVE_CHANNEL) {

                                ManagerTabNameTitleObject.getInstant(getContext()).setTitle(getString(R.string.item_menu_1_live_chanel));
                                Menu s = new Menu();
                                s.setTitle("Tất cả");
                                s.setType(Type.LIVE_CHANNEL);
                                s.setId(998);
                                data.getData().add(0, s);

                                Menu s1 = new Menu();
                                s1.setTitle(getString(R.string.item_menu_3_live_chanel));
                                s1.setType(Type.LIVE_CHANNEL);
                                s1.setId(999);
                                data.getData().add(1, s1);

                                Menu s2 = new Menu();
                                s2.setTitle(getString(R.string.item_menu_1_live_chanel));
                                s2.setType(Type.LIVE_CHANNEL);
                                s2.setId(999);
                                data.getData().add(2, s2);

                                Menu s3 = new Menu();
                                s3.setTitle(getString(R.string.like_channel));
                                s3.setType(Type.MAY_BE_YOU_LIKE_CHANEL);
                                s3.setId(1001);
                                data.getData().add(3, s3);

                                Menu s4 = new Menu();
                                s4.setTitle(getString(R.string.item_menu_2_live_chanel));
                                s4.setType(Type.LIVE_CHANNEL);
                                s4.setId(1000);
                                data.getData().add(4, s4);

                            }

                            // Unlike the supplier path, the old pager views are not removed before
                            // the adapter is swapped.
                            adapter = new ListCategoryAdapterViewPager(getChildFragmentManager(), data.getData(), null, "", getContext());
                            viewPager.setAdapter(adapter);
                            mTabs.setupWithViewPager(viewPager);
                            mTabs.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                                @Override
                                public void onTabSelected(TabLayout.Tab tab) {
                                    String title = mTabs.getTabAt(tab.getPosition()).getText().toString();
                                    ManagerTabNameTitleObject.getInstant(getContext()).setTitle(title);
                                    viewPager.setCurrentItem(tab.getPosition());
                                    if (tab.getPosition() == 0) {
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
                            viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabs));

                            if (menuObject != null && menuObject.getType() == Type.LIVE_CHANNEL) {
                                viewPager.setCurrentItem(CURRENT_ITEM);

                            }
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        // A failure here shows no toast, so the user sees only the spinner
                        // disappear.
                        error.printStackTrace();
                        hideLoading();
                    }
                })
                .container(this)
                .doRequest();


    }

    /**
     * Looks up the three views in root. These fields are null until this runs, so it has to come
     * before any load callback.
     */
    private void init() {
        mTabs = (TabLayout) root.findViewById(R.id.tabs);
        viewPager = (ViewPager) root.findViewById(R.id.content);
        btn_close = (ImageView) root.findViewById(R.id.btn_close);
    }

    @Override
    public void handleEvent(Object eventData) {
        super.handleEvent(eventData);

        if (eventData instanceof ClickEvent) {
            ClickEvent clickEvent = (ClickEvent) eventData;
            // A retry reloads only when the network is connected. It removes the error view first,
            // then applies the same preference choice as initView.
            if (clickEvent.getType() == ClickEvent.Type.NO_NETWORK_RETRY_CLICK) {

                if (NetworkUtil.isConnected(getActivity())) {
                    removeErrorNetwork();
                    if (SharedPrefsUtils.getIntegerPreference(getContext(), "OPTION_MENU_SETTING_LIVE_CHANNEL", 1) == 1) {
                        loadData();
                    } else if (SharedPrefsUtils.getIntegerPreference(getContext(), "OPTION_MENU_SETTING_LIVE_CHANNEL", 2) == 2) {
                        loadDataBySupplier();
                    }
                }
            } else if (clickEvent.getType() == ClickEvent.Type.CHANNEL_CATEGORY) {
                loadData();
            } else if (clickEvent.getType() == ClickEvent.Type.CHANNEL_SUPPLIER) {
                loadDataBySupplier();

            }
        }
        if (eventData instanceof NotifyEvent) {
            NotifyEvent notifyEvent = (NotifyEvent) eventData;
            if (notifyEvent.getType() == NotifyEvent.Type.CHANNEL_DETAIL) {
                // The payload is cast to Channel and passed on in a TV_CHANNEL_CLICK event. The
                // adapter is then told to refresh, and the adapter is set only after a load has
                // succeeded.
                Channel channel = (Channel) notifyEvent.getNotifyObject();
                sendEvent(new ClickEvent(ClickEvent.Type.TV_CHANNEL_CLICK, channel));
                adapter.notifyDataSetChanged();
            }
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_channel_inside_live;
    }

    @Override
    protected boolean isListenOnSleep() {
        return true;
    }

    @Override
    protected boolean showNoNetWork() {
        return true;
    }
}
