/*
 * Loads one channel from the server path "app/kol/{id}" and fills the header, the category list
 * and the register button from the reply. Each successful load also broadcasts the channel as JSON
 * under the action Const.KOL_OBJECT; KolChannelInformationFragment listens for it and fills its
 * own view, so it depends on this fragment loading. Pull to refresh starts the same load again.
 * The app bar offset listener, added in onResume and removed in onPause, lets the swipe gesture
 * work only while the bar is fully expanded.
 */
package vn.com.mimenix.cliptv.kol.tab;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vn.fa.adapter.multipleviewtype.VegaBindAdapter;
import com.vn.fa.base.data.net.FaRequest;
import com.vn.fa.base.model.VegaObject;
import com.vn.fa.base.widget.CircularImageView;
import com.vn.fa.widget.RecyclerViewWrapper;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Objects;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.api.ClipRequestFactory;
import vn.com.mimenix.cliptv.base.BaseFragment;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.base.Const;
import vn.com.mimenix.cliptv.commons.Commons;
import vn.com.mimenix.cliptv.model.KolObject;
import vn.com.mimenix.cliptv.payment.suggestpayment.SuggestPackageNewActivity;
import vn.com.mimenix.cliptv.widget.VectorSupportTextView;

public class KolChannelHomeFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, AppBarLayout.OnOffsetChangedListener {

    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.ivBanner)
    ImageView ivBanner;
    @BindView(R.id.ivKolChannelAvatar)
    CircularImageView ivKolChannelAvatar;
    @BindView(R.id.tvKolChannelTitle)
    VectorSupportTextView tvKolChannelTitle;
    @BindView(R.id.tvKolDescription)
    VectorSupportTextView tvKolDescription;
    @BindView(R.id.tvKolRegister)
    VectorSupportTextView tvKolRegister;
    @BindView(R.id.rvKolVideo)
    RecyclerViewWrapper rvKolVideo;
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;

    /**
     * Channel id from the "id" argument; with no arguments it stays 0 and the request path becomes
     * "app/kol/0".
     */
    private int id = 0;
    /**
     * Created on the first load that has categories, then cleared and refilled on later loads;
     * reset in onDestroyView.
     */
    private VegaBindAdapter adapter;

    public static KolChannelHomeFragment newInstance(Bundle args) {
        KolChannelHomeFragment fragment = new KolChannelHomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        // The layout is chosen once per view creation, so both layouts must hold every id bound in
        // the view binding.
        return ClipApplication.getInstance().isTablet() ? R.layout.fragment_kol_channel_home_tablet : R.layout.fragment_kol_channel_home;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        if (getArguments() != null) {
            id = getArguments().getInt("id");
        }
        swipe.setOnRefreshListener(this);
        // Scroll bars are turned off on the wrapper and on its inner RecyclerView, since each one
        // draws its own.
        rvKolVideo.setScrollBarSize(0);
        rvKolVideo.setVerticalScrollBarEnabled(false);
        rvKolVideo.getRecyclerView().setVerticalScrollBarEnabled(false);
        rvKolVideo.setProgressInCenter(false);
        // The first load runs as soon as the view is ready; refreshes call the same method.
        getKolDetail();
    }

    private void getKolDetail() {
        // The anonymous TypeToken subclass keeps the generic type VegaObject<KolObject>, so Gson
        // can build the nested KolObject instead of a plain map.
        Type dataType = new TypeToken<VegaObject<KolObject>>() {
        }.getType();
        ClipRequestFactory.getInstance().getRequest(ClipRequestFactory.DemoRequestType.GET_KOL_DETAIL)
                .path("app/kol/" + id)
                .dataType(dataType)
                .callBack(new FaRequest.RequestCallBack<VegaObject<KolObject>>() {
                    @Override
                    public void onStart() {
                        showLoading();
                    }

                    @Override
                    public void onError(Throwable ex) {
                        // Failures hide the loading view and show a generic API error toast; the
                        // screen keeps what it already shows.
                        ex.printStackTrace();
                        hideLoading();
                        showToastMessage(getString(R.string.api_error));
                    }

                    @Override
                    public void onFinish(VegaObject<KolObject> response) {
                        hideLoading();
                        // Only code 0 counts as success; a null reply or any other code hides the
                        // loading view and changes nothing, with no message.
                        if (response != null && response.getCode() == 0) {
                            KolObject kolObject = response.getData();
                            updateUI(kolObject);
                        }
                    }
                }).container(this).doRequest();
    }

    private void updateUI(KolObject kolObject) {
        // The broadcast goes out before the views are updated, so the information tab gets each
        // loaded channel, including on refresh.
        Intent intent = new Intent(Const.KOL_OBJECT);
        intent.putExtra("data", new Gson().toJson(kolObject));
        Objects.requireNonNull(getActivity()).sendBroadcast(intent);
        // A null thumb loads the default avatar directly; a non-null thumb uses that same drawable
        // as placeholder and as fallback on error.
        if (kolObject.getThumb() != null) {
            Glide.with(ivKolChannelAvatar.getContext()).load(kolObject.getThumb()).apply(new RequestOptions().error(R.drawable.thumb_kol_channel).placeholder(R.drawable.thumb_kol_channel)).into(ivKolChannelAvatar);
        } else {
            Glide.with(ivKolChannelAvatar.getContext()).load(R.drawable.thumb_kol_channel).into(ivKolChannelAvatar);
        }
        // Both fallbacks resolve to the tablet frame on tablets and the phone frame otherwise; the
        // placeholder reaches the same choice through a negated test.
        Glide.with(ivBanner.getContext()).load(kolObject.getFrame()).apply(
                new RequestOptions().error(ClipApplication.getInstance().isTablet() ?
                        R.drawable.thumb_kol_frame_channel_tablet :
                        R.drawable.thumb_kol_frame_channel).placeholder(!ClipApplication.getInstance().isTablet() ?
                        R.drawable.thumb_kol_frame_channel :
                        R.drawable.thumb_kol_frame_channel_tablet)).into(ivBanner);
        tvKolChannelTitle.setText(kolObject.getName());
        // The description view shows the subscriber number, not the channel description.
        tvKolDescription.setText(kolObject.getSubscribeNumber());
        // Clearing before adding keeps a refresh from appending the categories a second time; a
        // reply with null or empty categories empties any list already shown.
        if (kolObject.getCategories() != null && !kolObject.getCategories().isEmpty()) {
            if (adapter == null) {
                adapter = new VegaBindAdapter();
                rvKolVideo.setAdapter(adapter);
            } else {
                adapter.clear();
            }
            // The raw List is passed to the adapter as it comes, with no element type checked
            // here.
            List list = kolObject.getCategories();
            adapter.addAllDataObject(list);
        } else {
            if (adapter != null) {
                adapter.clear();
            }
        }
        // A hasSubscribe of 1 shows the "registering" label, and any other value shows "register";
        // the string is upper-cased and then rendered as HTML.
        tvKolRegister.setText(Commons.asHtml(getString(kolObject.getHasSubscribe() == 1 ? R.string.kol_registering : R.string.kol_register).toUpperCase()));
        // The listener is replaced on each load, so it always holds the latest channel; only
        // hasSubscribe 0 opens SuggestPackageNewActivity, with the IS_KOL flag and the channel
        // JSON, while other values make the tap do nothing.
        tvKolRegister.setOnClickListener(view -> {
            if (kolObject.getHasSubscribe() == 0) {
                Intent suggestIntent = new Intent(getActivity(), SuggestPackageNewActivity.class);
                suggestIntent.putExtra(Const.IS_KOL, true);
                suggestIntent.putExtra(Const.KOL_OBJECT, new Gson().toJson(kolObject));
                startActivity(suggestIntent);
            }
        });
    }

    @Override
    public void onRefresh() {
        // The swipe spinner stops at once, and the request's own showLoading shows progress
        // instead.
        swipe.setRefreshing(false);
        getKolDetail();
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // For example, offset 0 (expanded) enables the swipe, while any negative offset disables
        // it, so a downward drag expands the bar instead of starting a refresh.
        swipe.setEnabled(verticalOffset == 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the removal in onPause, so the listener is attached only while the fragment
        // is resumed.
        appBarLayout.addOnOffsetChangedListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        appBarLayout.removeOnOffsetChangedListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A recreated view has a new list, which gets a new adapter on the next load.
        adapter = null;
    }
}
