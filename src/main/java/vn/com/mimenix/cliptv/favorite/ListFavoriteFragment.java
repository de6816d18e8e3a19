/*
 * Shows the user's favorites from the favorite request. loadData sends one page request, and its
 * callback switches between the populated and empty layouts. The first reply that has items also
 * builds the category tabs once, and showView binds the items to a VegaBindAdapter. Selecting a
 * category tab swaps a FavoriteDetailFragment into detail_container. handleEvent reacts to bus
 * events by reloading, opening detail screens, or launching the film, show or live-channel player.
 * Back handling and reload on resume depend on whether the device is a tablet and whether the
 * HomeActivity host has flagged a reload.
 */
package vn.com.mimenix.cliptv.favorite;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.reflect.TypeToken;
import com.vn.fa.adapter.multipleviewtype.VegaBindAdapter;
import com.vn.fa.base.data.net.FaRequest;
import com.vn.fa.base.model.VegaObject;
import com.vn.fa.base.util.NetworkUtil;
import com.vn.fa.widget.RecyclerViewWrapper;

import java.util.HashMap;
import java.util.List;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.api.ClipRequestFactory;
import vn.com.mimenix.cliptv.base.BaseFragment;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.base.Const;
import vn.com.mimenix.cliptv.customview.ItemPaddingDecoration;
import vn.com.mimenix.cliptv.event.ClickEvent;
import vn.com.mimenix.cliptv.event.FavoriteEvent;
import vn.com.mimenix.cliptv.event.NotifyEvent;
import vn.com.mimenix.cliptv.event.UpdateFavouriteEvent;
import vn.com.mimenix.cliptv.film.FilmDetailActivity;
import vn.com.mimenix.cliptv.home.HomeActivity;
import vn.com.mimenix.cliptv.model.Card;
import vn.com.mimenix.cliptv.model.FavoriteObject;
import vn.com.mimenix.cliptv.model.HomeObject;
import vn.com.mimenix.cliptv.model.ImageDisplayType;
import vn.com.mimenix.cliptv.model.Type;
import vn.com.mimenix.cliptv.show.ShowDetailActivity;
import vn.com.mimenix.cliptv.tv.player.LiveTvPlayerActivity;
import vn.com.mimenix.cliptv.user.ManagerAccountActivity;
import vn.com.mimenix.cliptv.utils.TrackingUtil;

public class ListFavoriteFragment extends BaseFragment {
    /**
     * Page size sent as the limit parameter, so each request asks for up to 20 items.
     */
    private static final int LIMIT = 20;
    /**
     * Sent as the offset parameter; nothing in this class changes it, so every load asks for the
     * items from position 0 onward.
     */
    private int offset = 0;
    private Bundle bundle;

    @BindView(R.id.tabs)
    TabLayout tabLayout;
    @BindView(R.id.detail_container)
    FrameLayout detailContainer;
    @BindView(R.id.rl_have_favorite)
    RelativeLayout rl_have_favorite;
    @BindView(R.id.imgBack)
    ImageView imgBack;
    @BindView(R.id.txtBack)
    TextView title;

    @OnClick(R.id.imgBack)
    void onBack() {
        // On tablets the host handles back through a BACK_PRESS notify event; on phones the
        // fragment removes itself from the activity's fragment manager.
        if (ClipApplication.getInstance().isTablet()) {
            sendEvent(new NotifyEvent(NotifyEvent.Type.BACK_PRESS));
        } else {
            closeFragment();
        }
    }

    public void closeFragment() {
        // Uses a plain commit, which throws if the activity has already saved its state, unlike
        // the commitAllowingStateLoss used for the detail pane.
        FragmentManager fm = requireActivity().getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.remove(this);
        ft.commit();
    }

    @BindView(R.id.ll_have_not_favorite)
    LinearLayout ll_have_not_favorite;

    private RecyclerViewWrapper mListItems;
    private VegaBindAdapter adapter;
    /**
     * Set after the first reply that has items, so tabs are added only once; later reloads keep
     * the original tabs and a listener that still holds that first reply.
     */
    private boolean isAddTab = false;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        if (getActivity() != null && getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).setHomeTitle(getString(R.string.favorite_1));
        }
        // Order matters: init must prepare mListItems before loadData, whose callback sets its
        // adapter.
        init();
        showLoading();
        loadData();
        // Tablets hide the back image, because back is routed through the host there, and center
        // the title instead.
        if (ClipApplication.getInstance().isTablet()) {
            imgBack.setVisibility(View.GONE);
            title.setGravity(Gravity.CENTER_HORIZONTAL);
        }
    }

    private void init() {
        mListItems = root.findViewById(R.id.lisfavorite);
        getContext().getResources().getDimensionPixelOffset(R.dimen.padding_item_recyclerview);
        mListItems.addItemDecoration(new ItemPaddingDecoration(0, 0, 0, 0));
        mListItems.getRecyclerView().setScrollBarSize(0);
        mListItems.getRecyclerView().setVerticalScrollBarEnabled(false);
    }

    @Override
    public void onDestroy() {
        // Restores the HomeActivity title that initView replaced with the favorites title.
        if (getActivity() != null && getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).setTitleOnBackPage();
        }
        super.onDestroy();
    }

    private void loadData() {
        // Clears the host's reload flag first, so onResume does not start another load for the
        // same change.
        if (getActivity() != null && getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).setReloadFavourite(false);
        }
        // Query values are sent as strings; with LIMIT 20 and offset 0 this gives limit=20 and
        // offset=0.
        HashMap params = new HashMap();
        params.put("type", "");
        params.put("limit", LIMIT + "");
        params.put("offset", offset+"");

        // The type token makes the reply parse into a VegaObject wrapping a list of
        // FavoriteObject, matching the callback's generic type.
        ClipRequestFactory.getInstance().getRequest(ClipRequestFactory.DemoRequestType.FAVORITE_REQUEST)
                .params(params)
                .dataType(new TypeToken<VegaObject<java.util.List<FavoriteObject>>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<List<FavoriteObject>>>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // An error only hides the spinner; the layouts and the list stay as they
                        // were.
                        throwable.printStackTrace();
                        hideLoading();
                    }

                    @Override
                    public void onFinish(VegaObject<java.util.List<FavoriteObject>> response) {
                        hideLoading();
                        // A null reply, null data and an empty list are all treated as having no
                        // favorites.
                        if (response == null || response.getData() == null || response.getData().size() == 0) {
                            rl_have_favorite.setVisibility(View.GONE);
                            ll_have_not_favorite.setVisibility(View.VISIBLE);
                            // The list is dropped only when it holds at most one item; for
                            // example, 1 item is cleared, but 3 items stay in the adapter behind
                            // the hidden layout. Nulling adapter makes the next showView create a
                            // fresh one.
                            if (mListItems.getAdapter() == null || mListItems.getAdapter().getItemCount() <= 1) {
                                mListItems.setAdapter(null);
                                adapter = null;
                            }
                        } else {
                            ll_have_not_favorite.setVisibility(View.GONE);
                            rl_have_favorite.setVisibility(View.VISIBLE);
                            if (!isAddTab) {
                                handleTabs(response);
                                isAddTab = true;
                            }
                            // Every item is marked IMAGE_FAVORITE before binding, which changes
                            // the objects inside the reply itself.
                            for (int i = 0; i < response.getData().size(); i++) {
                                response.getData().get(i).setImage_display_type(ImageDisplayType.IMAGE_FAVORITE);
                            }
                            showView(response.getData());
                        }
                    }
                })
                .container(this)
                .doRequest();
    }

    @OnClick(R.id.subscribe_now)
    void gotoHomeActivity() {
        // Starts a fresh HomeActivity with an empty extras bundle and finishes the current
        // activity.
        if (getActivity() == null) return;
        Intent intent = new Intent(getActivity(), HomeActivity.class);
        Bundle mBundle = new Bundle();
        intent.putExtras(mBundle);
        startActivity(intent);
        getActivity().finish();
    }

    private void handleTabs(final VegaObject<List<FavoriteObject>> result) {
        ll_have_not_favorite.setVisibility(View.GONE);
        rl_have_favorite.setVisibility(View.VISIBLE);

        // Tab 0 is the fixed all-items tab, and tab i+1 is titled after data item i, so a reply
        // with 3 items gives 4 tabs.
        tabLayout.addTab(tabLayout.newTab().setText("Tất cả"));
        for (int i = 0; i < result.getData().size(); i++) {
            tabLayout.addTab(tabLayout.newTab().setText(result.getData().get(i).getTitle()));
        }

        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                // Each tab gets the custom layout; its text view shows the fixed label for tab 0
                // and the tab's own text for the others.
                tab.setCustomView(LayoutInflater.from(getActivity()).inflate(R.layout.custom_tab_view, null));
                TextView textView = tab.getCustomView().findViewById(R.id.tab_text_view);
                if (i == 0) {
                    textView.setText("Tất cả");
                } else {
                    textView.setText(tab.getText());
                }
            }
        }
        // A category tab opens its detail screen; the first tab hides it and shows the whole list
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Matching is by title: every item whose title equals the tab text replaces the
                // detail pane, so when titles repeat, the last match is the one shown.
                CharSequence name = tab.getText();
                for (int i = 0; i < result.getData().size(); i++) {
                    if (result.getData().get(i).getTitle().equals(name)) {
                        detailContainer.setVisibility(View.VISIBLE);
                        try {
                            Bundle extras = new Bundle();
                            extras.putSerializable(Const.BUNDLE_FAVORITE, result.getData().get(i));
                            FavoriteDetailFragment detailFragment = new FavoriteDetailFragment();
                            detailFragment.setArguments(extras);
                            // commitAllowingStateLoss lets the swap run even after state is saved.
                            // Any exception here, such as getActivity() returning null after
                            // detach, is caught and printed.
                            getActivity().getSupportFragmentManager().beginTransaction()
                                    .replace(R.id.detail_container, detailFragment)
                                    .commitAllowingStateLoss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (name.equals("Tất cả")) {
                        detailContainer.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void showView(List<FavoriteObject> favoriteObjects) {
        // One adapter is reused across reloads: the first call creates and attaches it, and later
        // calls clear it before adding, so only the latest reply is shown.
        if (adapter == null) {
            adapter = new VegaBindAdapter();
            mListItems.setAdapter(adapter);
        } else {
            adapter.clear();
        }
        adapter.addAllDataObject((List) favoriteObjects);
    }

    @Override
    public void handleEvent(Object event) {
        super.handleEvent(event);
        // An UPDATE event reloads without showing the loading spinner.
        if (event instanceof UpdateFavouriteEvent) {
            UpdateFavouriteEvent updateFavouriteEvent = (UpdateFavouriteEvent) event;
            if (updateFavouriteEvent.getType() == UpdateFavouriteEvent.Type.UPDATE) {
                loadData();
            }
        }
        if (event instanceof FavoriteEvent) {
            FavoriteEvent favoriteEvent = (FavoriteEvent) event;
            if (favoriteEvent == null) {
                return;
            }
            if (favoriteEvent != null && favoriteEvent.getType() == FavoriteEvent.Type.SHOW_DETAIL) {
                // SHOW_DETAIL carries a FavoriteObject and opens FavoriteDetailFragment through
                // the host, when the host is HomeActivity or ManagerAccountActivity; any other
                // host does nothing.
                final FavoriteObject value = (FavoriteObject) favoriteEvent.getFavorite();

                if (value != null) {
                    Bundle data = new Bundle();
                    data.putSerializable(Const.BUNDLE_FAVORITE, value);
                    if (getActivity() instanceof HomeActivity) {
                        ((HomeActivity) getActivity()).showScreen(new FavoriteDetailFragment(), data);
                    } else if (getActivity() instanceof ManagerAccountActivity) {
                        ((ManagerAccountActivity) getActivity()).showScreen(new FavoriteDetailFragment(), data);
                    }
                }
            }

            if (favoriteEvent.getType() == FavoriteEvent.Type.FAVORITE_CLICK) {
                // FAVORITE_CLICK carries a HomeObject instead. After the click is tracked as
                // id-title, its type picks the screen: FILM and COURSE open FilmDetailActivity,
                // and SHOW opens ShowDetailActivity, both keyed by id. Other types are only
                // tracked.
                final HomeObject value = (HomeObject) favoriteEvent.getFavorite();

                if (value == null) {
                    return;
                }
                TrackingUtil.getInstant(getActivity()).sendHomeClick(getString(R.string.favorite), value.getId() + "-" + value.getTitle());

                if (value.getType() == Type.FILM || value.getType() == Type.COURSE) {
                    Intent intent = new Intent(getActivity(), FilmDetailActivity.class);
                    intent.putExtra("id category detail", value.getId());
                    getActivity().startActivity(intent);
                } else if (value.getType() == Type.SHOW) {
                    Intent intent = new Intent(getActivity(), ShowDetailActivity.class);
                    intent.putExtra("id category detail", value.getId());
                    getActivity().startActivity(intent);
                } else if (value.getType() == Type.LIVE_CHANNEL) {
                    // A live channel is wrapped in a Card holding its id, type and the object
                    // itself, then passed to the player under the BUNDER_CARD key.
                    Card data = new Card();
                    data.setId(value.getId());
                    data.setDataType(value.getType());
                    data.setPayLoad(value);
                    Intent intent = new Intent(getActivity().getBaseContext(), LiveTvPlayerActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("BUNDER_CARD", data);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }

        }
        if (event instanceof ClickEvent) {
            ClickEvent ev = (ClickEvent) event;
            // A retry is acted on only when the host is HomeActivity, its current fragment is a
            // ListFavoriteFragment and the network is connected; otherwise it is ignored.
            if (ev.getType() == ClickEvent.Type.NO_NETWORK_RETRY_CLICK) {
                if (!(getActivity() instanceof HomeActivity)) {
                    return;
                }
                if (!(((HomeActivity) getActivity()).getCurrentFragment() instanceof ListFavoriteFragment)) {
                    return;
                } else if (NetworkUtil.isConnected(getActivity())) {
                    removeErrorNetwork();
                    loadData();
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads with the spinner only when HomeActivity has set its reload flag; loadData clears
        // that flag, so the next resume does not reload again.
        if (getActivity() != null && getActivity() instanceof HomeActivity && ((HomeActivity) getActivity()).isReloadFavourite()) {
            showLoading();
            loadData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected int getLayoutId() {
        // This layout must contain the ids bound for this fragment as well as lisfavorite, which
        // init looks up.
        return R.layout.fragmnet_list_favorite;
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
