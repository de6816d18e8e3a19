/*
 * Shows the list of filter genres for films or news inside FilmFilterActivity. initView reads the
 * media type from the arguments and restyles the host's toolbar. loadFilter then either reuses the
 * list the activity holds or requests it, appending a button row before handing the list to the
 * adapter. handleEvent reacts to popup events: while a popup is open, the other rows are dimmed
 * and the last row is flagged. When it closes, every row is restored and the button is enabled if
 * any row has a selection.
 */
package vn.com.mimenix.cliptv.filterFilm;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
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
import vn.com.mimenix.cliptv.customview.ItemPaddingDecoration;
import vn.com.mimenix.cliptv.event.DismissPopupWindowFilterEvent;
import vn.com.mimenix.cliptv.event.ShowPopupWindowFilterEvent;
import vn.com.mimenix.cliptv.model.Genre;
import vn.com.mimenix.cliptv.model.Type;

public class FilterFilmFragment extends BaseFragment {

    private static final String TAG = FilterFilmFragment.class.getSimpleName();

    @BindView(R.id.list_filter_film)
    RecyclerViewWrapper mRecycler;

    @BindView(R.id.btnClose)
    ImageView btnClose;

    @BindView(R.id.tv_filter_title)
    TextView tvTitle;

    /**
     * Rows shown by the adapter. After a load its last element is the button row, which
     * handleEvent relies on.
     */
    private List<Genre> listGenre = new ArrayList<>();
    private boolean isNews;

    VegaBindAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.film_filter_fragment;
    }

    @Override
    protected void initView(Bundle inState) {
        super.initView(inState);
        Bundle args = getArguments();
        // News mode applies only when the arguments hold BUNDLE_MEDIA_TYPE equal to Type.NEW.
        // Missing arguments or any other type mean films.
        isNews = args != null && args.containsKey(Const.BUNDLE_MEDIA_TYPE) && (args.getSerializable(Const.BUNDLE_MEDIA_TYPE) == Type.NEW);
        int padding = getContext().getResources().getDimensionPixelOffset(R.dimen.padding_item_recyclerview);
        ItemPaddingDecoration paddingDecoration = new ItemPaddingDecoration(padding, padding, padding, padding);
        // The base-class flag keeps the padding decoration from being added a second time when
        // initView runs again for this fragment.
        if (!isAddPaddingForRecyclerView()) {
            setAddPaddingForRecyclerViewState(true);
            mRecycler.addItemDecoration(paddingDecoration);
        }
        mRecycler.getRecyclerView().setVerticalScrollBarEnabled(false);
        mRecycler.getRecyclerView().setScrollBarSize(0);
        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new VegaBindAdapter();
        loadFilter();
        ((FilmFilterActivity) getActivity()).setHomeTitle(getActivity().getResources().getString(isNews ? R.string.filter_news_label : R.string.filter_film_label));
        tvTitle.setText(getActivity().getResources().getString(!isNews ? R.string.filter_film_label : R.string.filter_news_label));
        ((FilmFilterActivity) getActivity()).changeIconBack(R.drawable.ic_close);
        ((FilmFilterActivity) getActivity()).hideSearch(true);
        ((FilmFilterActivity) getActivity()).hideFilter(true);
        ((FilmFilterActivity) getActivity()).hideCast(true);
        ((FilmFilterActivity) getActivity()).hideToolbar();
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });
    }


    private void loadFilter() {
        // A non-empty list already on the activity is shared by reference and already ends with
        // the button row. So no request is made and no second button is appended.
        if (((FilmFilterActivity)getActivity()).getFilterList() != null && ((FilmFilterActivity)getActivity()).getFilterList().size() > 0) {
            listGenre = ((FilmFilterActivity)getActivity()).getFilterList();
            setAdapter();
        } else {
            ClipRequestFactory.DemoRequestType demoRequestType = ClipRequestFactory.DemoRequestType.FIlTER_REQUEST;

            if (isNews) {
                demoRequestType = ClipRequestFactory.DemoRequestType.FIlTER_NEWS;
            }

            // Sends empty params. The type token lets the response be parsed as a VegaObject
            // wrapping a list of Genre.
            ClipRequestFactory.getInstance()
                    .getRequest(demoRequestType)
                    .params(new HashMap<>())
                    .dataType(new TypeToken<VegaObject<List<Genre>>>() {}.getType())
                    .callBack(new FaRequest.RequestCallBack<VegaObject<List<Genre>>>() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onFinish(VegaObject<List<Genre>> result) {
                            hideLoading();
                            // A null or empty result shows the api_error toast and leaves the list
                            // as it was. With data, a disabled button row with no popup is
                            // appended as the last element, and the list is then cached on the
                            // activity.
                            if (result != null && result.getData() != null && result.getData().size() > 0) {
                                Genre genre = new Genre();
                                genre.setType(Genre.Type.ITEM_BUTTON);
                                genre.setEnableButton(false);
                                genre.setShowPopup(false);
                                result.getData().add(genre);
                                ((FilmFilterActivity) getActivity()).setFilterList(result.getData());
                                listGenre = result.getData();
                                setAdapter();
                            } else {
                                showToastMessage(getString(R.string.api_error));
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // On failure only the loading indicator is hidden; no message is
                            // shown.
                            e.printStackTrace();
                            hideLoading();
                        }

                    }).container(this).doRequest();
        }
    }

    private void setAdapter() {
        // Raw cast, because the adapter takes a list of its own item type rather than List<Genre>.
        adapter.addAllDataObject((List) listGenre);
        mRecycler.setAdapter(adapter);
    }

    @Override
    public void handleEvent(Object ev) {
        super.handleEvent(ev);
        if (ev instanceof ShowPopupWindowFilterEvent) {
            ShowPopupWindowFilterEvent popupWindowState = (ShowPopupWindowFilterEvent) ev;
            if (popupWindowState != null) {
                // Example with three genres plus the button (size 4) and position 1. Rows 0, 2 and
                // 3 are dimmed and refreshed, row 3 also gets showPopup, and row 1 is untouched.
                // If the position is the last row, no row is flagged.
                int exceptPosition = popupWindowState.getPositon();
                for (int i = 0; i < listGenre.size(); i++) {
                    if (i != exceptPosition) {
                        listGenre.get(i).setTextWhite(false);
                        if (i == listGenre.size() - 1) {
                            listGenre.get(i).setShowPopup(true);
                        }
                        adapter.notifyItemChanged(i);
                    }
                }
            }
        }

        if (ev instanceof DismissPopupWindowFilterEvent) {
            // Every row's text turns white again. The button row is enabled if any row has
            // non-empty selected text, and it is not disabled here once enabled.
            for(int i = 0; i < listGenre.size(); i++) {
                    listGenre.get(i).setTextWhite(true);
                String textSelected = listGenre.get(i).getTextSelected();
                if (textSelected != null && !textSelected.isEmpty())
                    listGenre.get(listGenre.size() - 1).setEnableButton(true);
            }
            // Requires a non-empty list whose last element is the button row.
            listGenre.get(listGenre.size() - 1).setShowPopup(false);
            adapter.notifyDataSetChanged();
        }
    }
}
