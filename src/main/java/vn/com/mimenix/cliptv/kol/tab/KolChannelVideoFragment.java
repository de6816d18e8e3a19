/*
 * Lists one channel's videos, fetched from the server in a chosen sort order, with pull-to-refresh
 * and a dropdown popup of sort options. A tapped option arrives as a "SortOnClick" broadcast whose
 * "data" extra holds a SortKol as JSON. The receiver marks that option selected, shows its title,
 * stores its code in sortText and fetches again. Refresh also reads sortText, so it keeps the
 * current order. The receiver is registered in initView and unregistered in onDestroyView.
 */
package vn.com.mimenix.cliptv.kol.tab;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vn.fa.adapter.multipleviewtype.VegaBindAdapter;
import com.vn.fa.base.data.net.FaRequest;
import com.vn.fa.base.model.VegaObject;
import com.vn.fa.widget.RecyclerViewWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.utils.Utils;
import vn.com.mimenix.cliptv.api.ClipRequestFactory;
import vn.com.mimenix.cliptv.base.BaseFragment;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.customview.ItemPaddingDecoration;
import vn.com.mimenix.cliptv.customview.NpaGridLayoutManager;
import vn.com.mimenix.cliptv.model.KolVideo;
import vn.com.mimenix.cliptv.model.SortKol;
import vn.com.mimenix.cliptv.widget.VectorSupportTextView;

public class KolChannelVideoFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.tvSort)
    VectorSupportTextView tvSort;
    @BindView(R.id.rvKolVideo)
    RecyclerViewWrapper rvKolVideo;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;

    /**
     * Created on the first successful response and nulled in onDestroyView, so a recreated view
     * gets a new adapter attached to its new list.
     */
    private VegaBindAdapter adapter;

    /**
     * Channel id taken from the arguments and appended to the request path. It stays 0 when there
     * are no arguments, and getInt also gives 0 when the key is missing.
     */
    private int id = 0;

    private PopupWindow popupWindow;
    private View view;
    private RecyclerViewWrapper rvSort = null;
    private List<SortKol> listSort;
    /**
     * Reused on every popup opening; setupView clears it and refills it from listSort each time.
     */
    private VegaBindAdapter adapterPopup;
    /**
     * Starts equal to the code of the option setDataSort marks as selected, so the first fetch
     * matches the highlighted option.
     */
    private String sortText = "moi-nhat";

    public static KolChannelVideoFragment newInstance(Bundle bundle) {
        KolChannelVideoFragment fragment = new KolChannelVideoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_kol_channel_video;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The flags overload of registerReceiver exists from API 26, and here it marks the
        // receiver as not exported.
        // Registered on the activity; onDestroyView unregisters it, so every view creation
        // pairs with one unregister.
        Utils.registerReceiverNotExported(getActivity(), broadCast, new IntentFilter("SortOnClick"));
        if (getArguments() != null) {
            id = getArguments().getInt("id");
        }
        // Created here so it exists before the sort label can be tapped.
        adapterPopup = new VegaBindAdapter();
        swipe.setOnRefreshListener(this);
        rvKolVideo.setScrollBarSize(0);
        rvKolVideo.setVerticalScrollBarEnabled(false);
        rvKolVideo.getRecyclerView().setVerticalScrollBarEnabled(false);
        rvKolVideo.setProgressInCenter(false);
        if (ClipApplication.getInstance().isTablet()) {
            // Tablets get a three-column grid; otherwise the wrapper keeps the layout manager it
            // already has.
            rvKolVideo.setLayoutManager(new NpaGridLayoutManager(rvKolVideo.getContext(), 3));
        }
        // listSort must exist before the popup is built or a broadcast arrives, since both read
        // it.
        setDataSort();
        tvSort.setOnClickListener((v) -> {
            setupView(v);//build the popup view listing the sort options
            setupPopupWindows();
            // v is tvSort, so the x offset works out to 0. The y offset of minus its height lifts
            // the popup so its top lines up with the label's top.
            popupWindow.showAsDropDown(v, v.getWidth() - tvSort.getWidth(), -v.getHeight());
        });
        getKolVideo(sortText);
    }

    /**
     * The parameter shadows the field of the same name; every caller passes the current sortText.
     */
    private void getKolVideo(String sortText) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("sort_text", sortText);
        // For example, an id of 15 and the default order request the path app/kol/all-clip/15 with
        // sort_text set to moi-nhat.
        ClipRequestFactory.getInstance()
                .getRequest(ClipRequestFactory.DemoRequestType.GET_KOL_ALL_CLIP)
                .path("app/kol/all-clip/" + id)
                .params(params)
                .dataType(new TypeToken<VegaObject<List<KolVideo>>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<List<KolVideo>>>() {

                    @Override
                    public void onStart() {
                        showLoading();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // On error, only the loading state is cleared, and any list already shown
                        // stays as it is.
                        throwable.printStackTrace();
                        hideLoading();
                    }

                    @Override
                    public void onFinish(VegaObject<List<KolVideo>> vegaObject) {
                        hideLoading();
                        // A response code of 0 counts as success. The first success attaches a new
                        // adapter, and later ones clear it first, so a new sort replaces the list
                        // instead of appending. A null response or any other code empties the
                        // list.
                        if (vegaObject != null && vegaObject.getCode() == 0) {
                            if (adapter == null) {
                                adapter = new VegaBindAdapter();
                                rvKolVideo.setAdapter(adapter);
                            } else {
                                adapter.clear();
                            }
                            List<KolVideo> data = vegaObject.getData();
                            adapter.addAllDataObject(data);
                        } else {
                            if (adapter != null) {
                                adapter.clear();
                            }
                        }
                    }
                })
                .container(this)
                .doRequest();
    }

    private void setupView(View v) {
        // Inflated anew on each tap with no parent, so its size comes from the PopupWindow set up
        // next.
        view = ((LayoutInflater) v.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.film_filter_popup, null);
        rvSort = view.findViewById(R.id.list_filter_film_popup);
        rvSort.addItemDecoration(new ItemPaddingDecoration(0, 0, 0, 0));
        rvSort.setLayoutManager(new LinearLayoutManager(rvSort.getContext(), LinearLayoutManager.VERTICAL, false));
        adapterPopup.clear();
        rvSort.setAdapter(adapterPopup);

        // The raw cast lets the SortKol list go in where the adapter expects a list of general
        // objects.
        adapterPopup.addAllDataObject((List) listSort, true);
    }

    private void setupPopupWindows() {
        // The popup is focusable and dismisses on outside touches.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        int height;
        // The number of visible rows is capped at 6, and each row is sized as the label's height.
        // With the 3 options and a 48 px label, the height is 3 × 48 = 144 px, and the width
        // equals the label's width.
        if (listSort.size() < 6) {
            height = listSort.size();
        } else {
            height = 6;
        }
        int width = tvSort.getWidth();
        height = height * tvSort.getHeight();
        popupWindow.setWidth(width);
        popupWindow.setHeight(height);
    }

    /**
     * Rebuilt on each view creation with ids 1 to 3; only the third starts selected.
     */
    private void setDataSort() {
        listSort = new ArrayList<>();

        SortKol sort1 = new SortKol();
        sort1.setId(1);
        sort1.setSelected(false);
        sort1.setTitle("Ph\u1ed5 bi\u1ebfn nh\u1ea5t");
        sort1.setCode("xem-nhieu");

        SortKol sort2 = new SortKol();
        sort2.setId(2);
        sort2.setSelected(false);
        sort2.setTitle("Ng\u00e0y th\u00eam (c\u0169 nh\u1ea5t)");
        sort2.setCode("cu-nhat");

        SortKol sort3 = new SortKol();
        sort3.setId(3);
        sort3.setSelected(true);
        sort3.setTitle("Ng\u00e0y th\u00eam (m\u1edbi nh\u1ea5t)");
        sort3.setCode("moi-nhat");

        listSort.add(sort1);
        listSort.add(sort2);
        listSort.add(sort3);
    }

    private BroadcastReceiver broadCast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("SortOnClick".equals(intent.getAction())) {
                try {
                    // A missing extra or malformed JSON throws here, and the catch below absorbs
                    // it.
                    Bundle bundleData = intent.getExtras();
                    String json = bundleData.getString("data");
                    Gson g = new Gson();
                    SortKol selectedSort = g.fromJson(json, SortKol.class);

                    if (selectedSort != null) {
                        tvSort.setText(selectedSort.getTitle());
                        for (int i = 0; i < listSort.size(); i++) {
                            // Options are matched by id, so exactly the option sharing the chosen
                            // id ends up selected, and the rest are cleared.
                            if (selectedSort.getId() == listSort.get(i).getId()) {
                                listSort.get(i).setSelected(true);
                            } else {
                                listSort.get(i).setSelected(false);
                            }
                        }
                        sortText = selectedSort.getCode();
                        getKolVideo(sortText);
                    }
                    // The popup closes even when the JSON parses to null and no fetch is made.
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the adapter forces the next view to create a new one for its own RecyclerView.
        adapter = null;
        if (broadCast != null) {
            // This pairs with the registration made on the activity in initView.
            getActivity().unregisterReceiver(broadCast);
        }
    }

    @Override
    public void onRefresh() {
        // The swipe spinner stops at once, and the request's own loading display shows progress
        // instead.
        swipe.setRefreshing(false);
        getKolVideo(sortText);
    }

}
