/*
 * Shows up to six film suggestions after a film ends and opens the detail screen of the one
 * picked. initView sizes the list to one landscape item height and sends one suggestion request
 * when the intent carries a positive film id. Results replace the list through loadDataToview; an
 * empty, null or failed response shows an empty list and marks the end of data. Clicks arrive as
 * ClickEvents in handleEvent.
 */
package vn.com.mimenix.cliptv.film.player;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.vn.fa.adapter.multipleviewtype.VegaBindAdapter;
import com.vn.fa.base.data.net.FaRequest;
import com.vn.fa.base.model.VegaObject;
import com.vn.fa.widget.RecyclerViewWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.api.ClipRequestFactory;
import vn.com.mimenix.cliptv.base.BaseFragment;
import vn.com.mimenix.cliptv.base.Const;
import vn.com.mimenix.cliptv.base.ItemPadding;
import vn.com.mimenix.cliptv.base.SizeUtils;
import vn.com.mimenix.cliptv.event.ClickEvent;
import vn.com.mimenix.cliptv.film.FilmDetailActivity;
import vn.com.mimenix.cliptv.model.Film;
import vn.com.mimenix.cliptv.utils.TrackingUtil;

public class FilmSingleMaybeYouLikeFragment extends BaseFragment implements OnMoreListener {


    /**
     * Sent as the "limit" parameter, capping each request at six films.
     */
    private static final int LIMIT = 6;

    /**
     * Created on the first result and reused afterwards; each later result clears it before
     * adding, so lists replace rather than append.
     */
    private VegaBindAdapter mAdapter;

    private int filmId;

    /**
     * Both are set by the request callbacks: isEnd once a request returns nothing or fails.
     */
    private boolean isEnd = false;
    private boolean isLoading = false;

    @BindView(R.id.list)
    RecyclerViewWrapper mRecycler;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_film_single_maybe_youlike;
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        mRecycler.addItemDecoration(new ItemPadding());

        // Width matches the parent and height is fixed to one landscape item, so the list is a
        // single row tall.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                (int) SizeUtils.getInstance().heightItemLanscape(getContext()));
        mRecycler.setLayoutParams(params);
        mRecycler.getRecyclerView().setScrollBarSize(0);

        if (getActivity().getIntent() != null) {
            Bundle extras = getActivity().getIntent().getExtras();
            if (extras != null) {
                filmId = extras.getInt(Const.FILM_ID, 0);

                // Film id 0, the default when the extra is absent, or a negative id skips the
                // request and the list stays empty.
                if (filmId > 0)
                    loadData(filmId);
            }
        }


    }


    private void loadDataToview(List<Film> films) {
        for (Film item : films) {
            // Each film gets the play-completed view type before it reaches the adapter.
            item.setTypeShowView(Film.TypeShowView.FILM_SINGLE_MAYBE_YOULIKE_PLAY_COMPLETED);
        }

        if (mAdapter == null) {
            mAdapter = new VegaBindAdapter();
        } else mAdapter.clear();

        mAdapter.addAllDataObject(films);
        mRecycler.setAdapter(mAdapter);
    }


    private void loadData(int id) {

        int offset = mAdapter != null ? mAdapter.getItemCount() : 0;

        HashMap<String, String> params = new HashMap<>();
        params.put("id", id + "");
        params.put("limit", LIMIT + "");
        params.put("offset", "0" + "");

        // The anonymous TypeToken subclass keeps the generic type VegaObject<List<Film>> at
        // runtime so Gson can parse the list.
        FaRequest request = ClipRequestFactory.getInstance().getRequest(ClipRequestFactory.DemoRequestType.SUGGEST_FILM_REQUEST).params(params)
                .dataType(new TypeToken<VegaObject<List<Film>>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<List<Film>>>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish(VegaObject<List<Film>> result) {

                        hideLoading();
                        isLoading = false;
                        // Null result, null data and an empty list are handled alike: an empty
                        // list is shown and endData tells the wrapper nothing more will load.
                        if (result == null || result.getData() == null || result.getData().size() <= 0) {
                            loadDataToview(new ArrayList<Film>());
                            isEnd = true;
                            mRecycler.endData();
                            return;
                        }
                        loadDataToview(result.getData());
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // A failure shows the api_error toast and then the same empty, ended state
                        // as an empty result.
                        throwable.printStackTrace();
                        hideLoading();
                        showToastMessage(getString(R.string.api_error));
                        loadDataToview(new ArrayList<Film>());
                        isEnd = true;
                        isLoading = false;
                        mRecycler.endData();

                    }

                });
        request.container(this).doRequest();

    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleEvent(Object notify) {
        super.handleEvent(notify);
        if (notify instanceof ClickEvent && ((ClickEvent) notify).getType() == ClickEvent.Type.FILM_SINGLE_MAYBE_YOULIKE_PLAY_COMPLETED_CLICK) {
            Film mObject = (Film) ((ClickEvent) notify).getPayLoad();
            if (mObject == null) return;
            Intent intent = new Intent(getActivity(), FilmDetailActivity.class);
            intent.putExtra("id category detail", mObject.getId());
            getActivity().startActivity(intent);
            getActivity().finish();
            TrackingUtil.getInstant(getActivity()).sendEvent("Gợi ý xem tiếp VOD", "Click có thể bạn thích", mObject.getTitle());
        }
    }

    @Override
    public void onMoreAsked(int numberOfItems, int numberBeforeMore, int currentItemPos) {

    }
}
