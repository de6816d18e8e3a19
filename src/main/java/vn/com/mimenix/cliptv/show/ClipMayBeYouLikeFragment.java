/*
 * Shows a horizontal strip of clips related to the one playing, taken either from a JSON list in
 * the bundle or from a server request. initView reads the bundle and picks the source. loadData
 * fetches the clips and drops the playing one, and loadDataToview tags them and fills the adapter.
 * In news or KOL mode the first binder holds an auto-play state that scrolling, the close button
 * and view destruction clear through removeAutoPlay, telling the player host to hide its
 * suggestion frame. A CLIP_RELATE_CLICK event opens a new FilmPlayerActivity in place of the
 * current screen.
 */
package vn.com.mimenix.cliptv.show;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vn.fa.adapter.multipleviewtype.IViewBinder;
import com.vn.fa.adapter.multipleviewtype.VegaBindAdapter;
import com.vn.fa.base.data.net.FaRequest;
import com.vn.fa.base.model.VegaObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.api.ClipRequestFactory;
import vn.com.mimenix.cliptv.base.BaseFragment;
import vn.com.mimenix.cliptv.base.Const;
import vn.com.mimenix.cliptv.customview.ItemPaddingDecoration;
import vn.com.mimenix.cliptv.event.ClickEvent;
import vn.com.mimenix.cliptv.film.player.FilmPlayerActivity;
import vn.com.mimenix.cliptv.kol.kolplayer.KolPlayerActivity;
import vn.com.mimenix.cliptv.kol.viewholder.KolMaybeEnjoyViewHolder;
import vn.com.mimenix.cliptv.model.Card;
import vn.com.mimenix.cliptv.model.Clip;
import vn.com.mimenix.cliptv.model.Type;
import vn.com.mimenix.cliptv.model.viewholder.NewsRelateItemView;
import vn.com.mimenix.cliptv.utils.TrackingUtil;

public class ClipMayBeYouLikeFragment extends BaseFragment {
    /**
     * Sent as the page size only for the news request; the plain relate request carries no query
     * parameters.
     */
    private static final int LIMIT = 24;
    @BindView(R.id.list)
    RecyclerView mRecycler;
    @BindView(R.id.btn_close)
    ImageView btn_close;
    @BindView(R.id.root)
    LinearLayout root;
    @BindView(R.id.textView25)
    TextView tvTitle;
    private boolean isEnd = false;
    private VegaBindAdapter mAdapter;
    private boolean isLoading = false;
    /**
     * Defaults to 0 when the bundle has no FILM_ID; a positive value is used as a clip id.
     */
    private int filmId;
    private boolean isNews = false;
    private boolean isKol = false;
    /**
     * Replaced by the Gson result in initView, which can be null when the bundle has no
     * BUNDLE_CLIP string.
     */
    private List<Clip> listKolMaybeEnjoy = new ArrayList<>();
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_news_single_maybe_youlike;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // With no activity nothing is loaded, but the RecyclerView setup below still runs.
        if (getActivity() != null) {
            Bundle bundle = null;
            // Inside ClipMayBeYouLikeActivity the values come from the launching intent; elsewhere
            // they come from the fragment arguments.
            if(getActivity() instanceof ClipMayBeYouLikeActivity)
                bundle = getActivity().getIntent().getExtras();
            else
                bundle = getArguments();

            if (bundle != null) {
                isKol = bundle.getBoolean(Const.IS_KOL, false);
                isNews = bundle.getBoolean(Const.IS_NEWS, false);
                filmId = bundle.getInt(Const.FILM_ID, 0);
                // A positive id outside KOL mode always goes to the server. Otherwise the list
                // comes from the bundle: with isKol true and filmId 42, BUNDLE_CLIP is parsed, and
                // only if that yields null does loadData(42) run.
                if (filmId > 0 && !isKol) {
                    loadData(filmId);
                } else {
                    // The title is set only on the bundle-list path; the server path keeps
                    // whatever the layout shows.
                    tvTitle.setText("Video liên quan");
                    String dataListNews = bundle.getString("BUNDLE_CLIP");
                    List<Clip> addDatas = new Gson().fromJson(dataListNews,
                            new TypeToken<ArrayList<Clip>>() {
                            }.getType());
                    listKolMaybeEnjoy = addDatas;
                    if (listKolMaybeEnjoy != null) {
                        loadDataToview(listKolMaybeEnjoy);
                    } else {
                        // Fallback when the JSON is absent. With filmId 0 this requests
                        // app/clip/0/relate, or may_be_enjoy with id=0 in news mode.
                        loadData(filmId);
                    }

                }
            }
        }


        //init recycle view
        mRecycler.setScrollBarSize(0);
        mRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        ItemPaddingDecoration mPopulatPaddingDecoration = new ItemPaddingDecoration(10, 10, 10, 10);
        // The flag is set before the decoration is added, so a later initView that finds it true
        // adds no second padding decoration.
        if (!isAddPaddingForRecyclerView()) {
            setAddPaddingForRecyclerViewState(true);
            mRecycler.addItemDecoration(mPopulatPaddingDecoration);
        }
        // Only news and KOL modes get a scroll listener; plain relate mode has none.
        if (isNews) {
            mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // An offset above 0 means the strip has moved away from its start; at offset 0
                    // nothing happens.
                    if (recyclerView.computeHorizontalScrollOffset() > 0) {
                        // Binder 0 is cast to NewsRelateItemView. Only when its getAutoPlay
                        // returns false does the listener detach, call removeAutoPlay and redraw;
                        // while it returns true, the check repeats on the next scroll.
                        if (mAdapter.getBinderList() != null &&
                                mAdapter.getBinderList().size() > 0 &&
                                !((NewsRelateItemView) mAdapter.getBinderList().get(0)).getAutoPlay()) {
                            // Removing itself inside the callback means this work happens at most
                            // once per listener.
                            recyclerView.removeOnScrollListener(this);
                            ((NewsRelateItemView) mAdapter.getBinderList().get(0)).removeAutoPlay();
                            // A full refresh rebinds the first item so its view reflects the
                            // changed state.
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }
            });
        } else if ( isKol) {
            // Same single-use logic as news mode, with binder 0 cast to KolMaybeEnjoyViewHolder.
            mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    if (recyclerView.computeHorizontalScrollOffset() > 0) {
                        if (mAdapter.getBinderList() != null &&
                                mAdapter.getBinderList().size() > 0 &&
                                !((KolMaybeEnjoyViewHolder) mAdapter.getBinderList().get(0)).getAutoPlay()) {
                            recyclerView.removeOnScrollListener(this);
                            ((KolMaybeEnjoyViewHolder) mAdapter.getBinderList().get(0)).removeAutoPlay();
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }
            });
        }

        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The rest of the handler still runs after the pop. hasFirst guards the binder
                // casts when the adapter is missing or empty, and the host is cast to the player
                // activity that matches the mode.
                getActivity().getSupportFragmentManager().popBackStack();
                boolean hasFirst = mAdapter != null && mAdapter.getBinderList() != null
                        && mAdapter.getBinderList().size() > 0;
                if (isNews) {
                    if (hasFirst)
                        ((NewsRelateItemView) mAdapter.getBinderList().get(0)).removeAutoPlay();
                    ((FilmPlayerActivity) getActivity()).isShowFrameFilmSuggestContinue(false);
                } else if (isKol) {
                    if (hasFirst)
                        ((KolMaybeEnjoyViewHolder) mAdapter.getBinderList().get(0)).removeAutoPlay();
                    ((KolPlayerActivity) getActivity()).isShowFrameFilmSuggestContinue(false);
                }
            }
        });

        // On Android, setting even a null click listener marks root clickable, so taps on empty
        // space inside it are consumed here and don't reach views behind the fragment.
        root.setOnClickListener(null);
    }


    /**
     * Each clip is changed in place before being added. Outside KOL mode its type is CLIP_RELATE
     * and is_new is 1 in news mode or 0 otherwise; in KOL mode its type is KOL_MAYBE_ENJOY_PLAYER.
     * An existing adapter is cleared and refilled, so an empty list leaves the strip empty.
     */
    private void loadDataToview(List<Clip> listKolMaybeEnjoy) {
        List<IViewBinder> data = new ArrayList<>();
        for (Clip clip : listKolMaybeEnjoy) {
            if (!isKol) {
                clip.setType(Clip.Type.CLIP_RELATE);
                clip.setIs_new(isNews ? 1 : 0);
            } else {
                clip.setType(Clip.Type.KOL_MAYBE_ENJOY_PLAYER);
            }
            data.add(clip);
        }

        if (mAdapter == null) {
            mAdapter = new VegaBindAdapter();
        } else {
            mAdapter.clear();
        }
        mAdapter.addAllDataObject(data);

        mRecycler.setAdapter(mAdapter);
    }

    private void loadData(int filmId) {

        int page = 0;
        if (mAdapter != null) {
            page = (mAdapter.getItemCount() / 20);
        }
        HashMap<String, String> params = new HashMap<>();
        // Plain mode puts the id in the path, for example filmId 42 gives app/clip/42/relate. News
        // mode switches to may_be_enjoy with id=42, limit=24 and offset=0 as parameters.
        String link = "app/clip/" + filmId + "/relate";
        if (isNews) {
            params.put("id", filmId + "");
            params.put("limit", LIMIT + "");
            params.put("offset", 0 + "");
            link = "app/clip/may_be_enjoy";
        }
        ClipRequestFactory.getInstance()
                .getRequest(ClipRequestFactory.DemoRequestType.CLIP_RELATE_REQUEST)
                .params(params)
                .path(link)
                .dataType(new TypeToken<VegaObject<List<Clip>>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<List<Clip>>>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // An empty adapter is installed so the strip shows nothing instead of
                        // stale or missing content.
                        showToastMessage(getString(R.string.api_error));
                        loadDataToview(new ArrayList<>());
                        isEnd = true;
                        isLoading = false;
                    }

                    @Override
                    public void onFinish(VegaObject<List<Clip>> listVegaObject) {
                        isLoading = false;
                        if (listVegaObject != null && listVegaObject.getData() != null
                                && listVegaObject.getData().size() > 0) {
                            // Drop the clip that is currently playing from the related list
                            for (int i = 0; i < listVegaObject.getData().size(); i++) {
                                // Only the first matching clip is removed. The break also stops
                                // the loop before the removal shifts later indexes. For example,
                                // ids [42, 7, 9] with filmId 42 become [7, 9].
                                if (listVegaObject.getData().get(i).getId() == filmId) {
                                    listVegaObject.getData().remove(i);
                                    break;
                                }
                            }
                            // If removing the playing clip leaves the list empty, an empty strip
                            // is shown and isEnd stays false.
                            loadDataToview(listVegaObject.getData());
                        } else {
                            loadDataToview(new ArrayList<>());
                            isEnd = true;
                        }

                    }
                })
                .container(this)
                .doRequest();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The catch turns a null adapter, an empty binder list or a host activity of another type
        // into a printed stack trace instead of a crash during teardown.
        try {
            if (isNews) {
                ((NewsRelateItemView) mAdapter.getBinderList().get(0)).removeAutoPlay();
                ((FilmPlayerActivity) getActivity()).isShowFrameFilmSuggestContinue(false);
            } else if (isKol) {
                ((KolMaybeEnjoyViewHolder) mAdapter.getBinderList().get(0)).removeAutoPlay();
                ((KolPlayerActivity) getActivity()).isShowFrameFilmSuggestContinue(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handleEvent(Object object) {
        super.handleEvent(object);
        if (object instanceof ClickEvent) {
            final ClickEvent clickEvent = (ClickEvent) object;
            // Other click types are left to the base handling in super.handleEvent.
            if (clickEvent.getType() == ClickEvent.Type.CLIP_RELATE_CLICK) {
                Clip filmRelate = (Clip) clickEvent.getPayLoad();
                if (filmRelate == null) return;
                Intent intent = new Intent(getActivity(), FilmPlayerActivity.class);
                // The card carries the clip's id, is marked to continue, is typed as CLIP and
                // holds the clip itself as its payload.
                Card card = new Card();
                card.setId(filmRelate.getId());
                card.setContinue(true);
                card.setDataType(Type.CLIP);
                card.setPayLoad(filmRelate);
                Bundle bundle = new Bundle();
                bundle.putSerializable("BUNDER_CARD", card);
                bundle.putBoolean(Const.IS_PLAYING, false);
                intent.putExtras(bundle);
                TrackingUtil.getInstant(getActivity()).sendEvent("Gợi ý xem tiếp VOD", "Click có thể bạn thích", filmRelate.getTitle());
                // The current host is finished before the new player starts, so the new screen
                // replaces it rather than stacking on top of it.
                getActivity().finish();
                startActivity(intent);
            }

        }

    }
}
