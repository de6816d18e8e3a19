/*
 * Shows a list of KOL channels in a swipe-to-refresh recycler. A drop-down popup lets the user
 * switch between two server lists, loaded with GET_KOL_LIST and GET_KOL_MEMBER_LIST. initView
 * wires the views, builds the two sort options and loads the first list. A tap on the sort label
 * rebuilds the popup, and the choice comes back as a "SortOnClick" broadcast that the receiver
 * turns into a new request. Both requests fill one shared adapter, and the getHot flag remembers
 * which one ran last so a pull-to-refresh repeats it.
 */
package vn.com.mimenix.cliptv.kol;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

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
import java.util.List;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.utils.Utils;
import vn.com.mimenix.cliptv.api.ClipRequestFactory;
import vn.com.mimenix.cliptv.base.BaseActivity;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.customview.ItemPaddingDecoration;
import vn.com.mimenix.cliptv.customview.NpaGridLayoutManager;
import vn.com.mimenix.cliptv.event.KolChannelEvent;
import vn.com.mimenix.cliptv.kol.tab.KolChannelActivity;
import vn.com.mimenix.cliptv.model.KolObject;
import vn.com.mimenix.cliptv.model.SortKol;
import vn.com.mimenix.cliptv.widget.VectorSupportTextView;

/**
 * Implements OnRefreshListener so the swipe layout calls onRefresh when the user pulls down.
 */
public class ListKolChannelActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener{

    @BindView(R.id.btnClose)
    ImageView btnClose;
    @BindView(R.id.tvSort)
    VectorSupportTextView tvSort;
    @BindView(R.id.rvKolVideo)
    RecyclerViewWrapper rvKolVideo;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.view_frame_content)
    FrameLayout view_frame_content;
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    /**
     * Feeds the sort popup's list; it is created once in initView and refilled from listSort each
     * time the popup is rebuilt.
     */
    private VegaBindAdapter adapter;
    /**
     * Holds the channels shown in rvKolVideo; it stays null until the first successful response,
     * which creates it and attaches it.
     */
    private VegaBindAdapter adapterListKol;
    private RecyclerViewWrapper rvSort = null;
    /**
     * The two sort options, id 1 and id 2; their selected flags track the current choice and are
     * shown each time the popup is rebuilt.
     */
    private List<SortKol>listSort;
    private PopupWindow popupWindow;
    /**
     * Root of the popup content; setupView inflates it and setupPopupWindows wraps it, so those
     * two must run in that order.
     */
    private View view;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_kol_list_channel;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        swipe.setOnRefreshListener(this);
        adapter = new VegaBindAdapter();
        rvKolVideo.setScrollBarSize(0);
        rvKolVideo.setVerticalScrollBarEnabled(false);
        rvKolVideo.getRecyclerView().setVerticalScrollBarEnabled(false);
        rvKolVideo.setProgressInCenter(false);
        // Tablets lay the channels out in a two-column grid; other devices keep the list's own
        // layout manager.
        if (ClipApplication.getInstance().isTablet()){
            tvTitle.setGravity(Gravity.CENTER);
            rvKolVideo.setLayoutManager(new NpaGridLayoutManager(this.rvKolVideo.getContext(), 2));
        }else{
            tvTitle.setGravity(Gravity.CENTER_VERTICAL);
        }
        setDataSort();
        btnClose.setOnClickListener(view -> finish());
        tvSort.setOnClickListener(view -> {
            setupView();
            setupPopupWindows();
            // Here view is the tapped tvSort, so the x offset works out to 0, and the y offset of
            // minus its height lifts the popup to cover the label; a 120 px label gives y = -120.
            popupWindow.showAsDropDown(view, view.getWidth() - tvSort.getWidth(), - view.getHeight());
        });
        // The first list shown matches option id 1, which setDataSort marks as selected.
        getListKolHot();
    }

    /**
     * Set to true when a GET_KOL_LIST request starts and to false when a GET_KOL_MEMBER_LIST
     * request starts; it changes even if the request then fails. onRefresh reads it to repeat the
     * last requested list.
     */
    private boolean getHot = true;
    private void getListKolHot() {
        getHot = true;
            ClipRequestFactory.getInstance().getRequest(ClipRequestFactory.DemoRequestType.GET_KOL_LIST)
                    .dataType(new TypeToken<VegaObject<List<KolObject>>>() {}.getType())
                    .callBack(new FaRequest.RequestCallBack<VegaObject<List<KolObject>>>() {
                        @Override
                        public void onStart() {
                            showLoading();
                        }

                        // A failed request only hides the loader; the list on screen is kept.
                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            hideLoading();
                        }

                        @Override
                        public void onFinish(VegaObject<List<KolObject>> response) {
                            hideLoading();
                            // A code other than 0 counts as failure and empties the list, so items
                            // from the other sort are not left on screen.
                            if (response != null && response.getCode() == 0) {
                                // The adapter is created and attached only once; later responses
                                // clear it and then refill it.
                                if (adapterListKol == null) {
                                    adapterListKol = new VegaBindAdapter();
                                    rvKolVideo.setAdapter(adapterListKol);
                                } else {
                                    adapterListKol.clear();
                                }
                                for (int i = 0; i < response.getData().size(); i++) {
                                    response.getData().get(i).setTypeScreen(KolObject.Type.LIST_CHANNEL);
                                }
                                List<KolObject> list = response.getData();
                                adapterListKol.addAllDataObject(list);
                            } else {
                                if (adapterListKol != null) adapterListKol.clear();
                            }
                        }
                    }).container(this).doRequest();
    }

    /**
     * Same flow as getListKolHot but for GET_KOL_MEMBER_LIST; clearing getHot keeps a refresh on
     * this list.
     */
    private void getListKolRegister() {
        getHot = false;
        ClipRequestFactory.getInstance().getRequest(ClipRequestFactory.DemoRequestType.GET_KOL_MEMBER_LIST)
                .dataType(new TypeToken<VegaObject<List<KolObject>>>() {}.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<List<KolObject>>>() {
                    @Override
                    public void onStart() {
                        showLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        hideLoading();
                    }

                    @Override
                    public void onFinish(VegaObject<List<KolObject>> response) {
                        hideLoading();
                        if (response.getData() != null && response.getCode() == 0) {
                            if (adapterListKol == null) {
                                adapterListKol = new VegaBindAdapter();
                                rvKolVideo.setAdapter(adapterListKol);
                            } else {
                                adapterListKol.clear();
                            }
                            for (int i = 0; i < response.getData().size(); i++) {
                                response.getData().get(i).setTypeScreen(KolObject.Type.LIST_CHANNEL);
                            }
                            List<KolObject> list = response.getData();
                            adapterListKol.addAllDataObject(list);
                        } else {
                            if (adapterListKol != null) adapterListKol.clear();
                        }
                    }
                }).container(this).doRequest();
    }

    /**
     * Inflates a fresh popup layout on every call and fills its list from listSort, so the popup
     * always shows the current selected flags.
     */
    private void setupView() {
        LayoutInflater layoutInflater;
        layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        view = layoutInflater.inflate(R.layout.film_filter_popup, null);
        rvSort = view.findViewById(R.id.list_filter_film_popup);
        rvSort.addItemDecoration(new ItemPaddingDecoration(0, 0, 0, 0));
        rvSort.setLayoutManager(new LinearLayoutManager(rvSort.getContext(), LinearLayoutManager.VERTICAL, false));
        // Clearing first keeps the options from doubling, since the same adapter is refilled on
        // each tap.
        adapter.clear();
        rvSort.setAdapter(adapter);
        adapter.addAllDataObject((List) listSort, true);
    }

    /**
     * Builds a focusable popup around view that closes on an outside touch; it is as wide as the
     * sort label and one label-height tall per option, capped at six rows.
     */
    private void setupPopupWindows() {
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // A background drawable is set so that dismissal on an outside touch takes effect.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        int rowCount;
        int size = listSort.size();
        // With the two options from setDataSort, rowCount is 2, so a label 120 px tall gives a 240
        // px popup; from seven options up, the height stays at six rows.
        if (size < 6) {
            rowCount = size;
        } else {
            rowCount = 6;
        }
        int width = tvSort.getWidth();
        int popupHeight = tvSort.getHeight() * rowCount;
        popupWindow.setWidth(width);
        popupWindow.setHeight(popupHeight);
    }

    /**
     * Builds the two fixed options: id 1, selected at start, which loads GET_KOL_LIST, and id 2,
     * which loads GET_KOL_MEMBER_LIST.
     */
    private void setDataSort() {
        listSort = new ArrayList<>();
        SortKol s = new SortKol();
        s.setId(1);
        s.setSelected(true);
        s.setTitle("Kênh nổi bật");
        listSort.add(s);
        s = new SortKol();
        s.setId(2);
        s.setSelected(false);
        s.setTitle("Kênh đã đăng ký");
        listSort.add(s);

    }

    /**
     * Opens the channel screen for a tapped channel; the KolObject goes in as JSON under the
     * "KolObject" extra, so the receiving screen has to parse it back into the same model.
     */
    @Override
    public void handleEvent(Object event) {
        if (event instanceof KolChannelEvent){
            KolObject kolObject = (KolObject) ((KolChannelEvent) event).getData();
            Intent intent = new Intent(this, KolChannelActivity.class);
            intent.putExtra("KolObject",new Gson().toJson(kolObject));
            startActivity(intent);
        }
    }

    /**
     * Handles the sort choice: it reads the chosen option as JSON from the "data" extra and shows
     * its title. It then marks only the option with the matching id as selected, loads the list
     * for that id and closes the popup.
     */
    private BroadcastReceiver broadCast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("SortOnClick".equals(action)){
                try {
                    String data = intent.getExtras().getString("data");
                    SortKol itemClick = new Gson().fromJson(data,SortKol.class);
                    if (itemClick != null){
                        tvSort.setText(itemClick.getTitle());
                        for (int i = 0; i < listSort.size(); i++){
                            if (itemClick.getId() == listSort.get(i).getId()){
                                listSort.get(i).setSelected(true);
                            }else{
                                listSort.get(i).setSelected(false);
                            }
                        }
                        // Any id other than 1 loads the registered-member list.
                        if (itemClick.getId() == 1){ // kênh nổi bật
                            getListKolHot();
                        }else{
                            getListKolRegister();
                        }
                    }
                    if (popupWindow != null){
                        popupWindow.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * The receiver is registered in onResume and removed here, so sort broadcasts are handled only
     * while the screen is in front, and each pause undoes the matching resume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (broadCast != null){
            unregisterReceiver(broadCast);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Utils.registerReceiverNotExported(this, broadCast, new IntentFilter("SortOnClick"));
    }

    @Override
    public void onRefresh() {
        // The swipe spinner is stopped at once; the request's own showLoading indicator covers the
        // reload.
        swipe.setRefreshing(false);
        if (getHot){
            getListKolHot();
        }else{
            getListKolRegister();
        }
    }
}
