/*
 * Shows one film's detail screen as a two-column grid whose first item is a full-width header
 * built from the film passed in the arguments, followed by "can you like" suggestion films fetched
 * from the server. initView reads the arguments and calls loadFilmDetail, which adds the header,
 * sets the grid layout and starts the suggestion request. The request callbacks attach the
 * adapter. On tablets, initView also shows the watch progress and either embeds a trailer player
 * or shows the cover image. handleEvent turns clicks into player or detail screens, sharing and
 * tracking. Header tab changes rebuild the list. Scrolls and screen touches are forwarded to the
 * header's scroll listener.
 */
package vn.com.mimenix.cliptv.film.single.mobi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;
import com.vn.fa.adapter.multipleviewtype.VegaBindAdapter;
import com.vn.fa.base.data.net.FaRequest;
import com.vn.fa.base.model.VegaObject;
import com.vn.fa.base.ui.FaActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.api.ClipRequestFactory;
import vn.com.mimenix.cliptv.base.BaseFragment;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.customview.NpaGridLayoutManager;
import vn.com.mimenix.cliptv.event.ClickEvent;
import vn.com.mimenix.cliptv.event.FilmEvent;
import vn.com.mimenix.cliptv.event.NotifyEvent;
import vn.com.mimenix.cliptv.film.FilmDetailActivity;
import vn.com.mimenix.cliptv.film.player.FilmPlayerActivity;
import vn.com.mimenix.cliptv.film.player.VideoPlayerFragment;
import vn.com.mimenix.cliptv.model.Card;
import vn.com.mimenix.cliptv.model.DetailFilmObject;
import vn.com.mimenix.cliptv.model.Film;
import vn.com.mimenix.cliptv.model.Suggest;
import vn.com.mimenix.cliptv.model.Type;
import vn.com.mimenix.cliptv.utils.TrackingUtil;
import vn.com.mimenix.cliptv.utils.Utils;

public class SingleFilmDetailFragment extends BaseFragment implements DetailFilmObject.TabCallBack {
    private static final String TAG = "SingleFilmDetailFragmen";
    RecyclerView mRwDetailCategory;
    @BindView(R.id.ll_series)
    LinearLayout ll_series;
    @BindView(R.id.img_thumb_detail_category)
    ImageView imgThumb;
    @BindView(R.id.tv_time_watch)
    TextView tv_time_watch;
    @BindView(R.id.tv_time_end)
    TextView tv_time_end;
    @BindView(R.id.progress_detail)
    ProgressBar progress_detail;
    @BindView(R.id.relative_prosess_detail_tab)
    RelativeLayout relative_prosess_detail;

    @BindView(R.id.fr_trailer_player_view)
    FrameLayout fr_trailer_player_view;

    /**
     * Page size sent as the "limit" parameter of the suggestion request.
     */
    private static final int LIMIT = 12;
    /**
     * Sent as the "offset" parameter of the suggestion request.
     */
    private int offset = 0;
    /**
     * Cleared each time the adapter is attached with suggestion items.
     */
    private boolean isLoadmore = false;
    private int id;
    private VegaBindAdapter adapter;
    /**
     * Keeps every suggestion film apart from the adapter, so onTabChange can add them again after
     * clearing the adapter.
     */
    private List<Film> arrFilm;
    private Film film;
    private DetailFilmObject detailFilmObject;
    /**
     * Set by getLayoutId; initView and loadFilmDetail use it to choose the tablet or phone
     * behaviour.
     */
    private boolean isTablet = false;
    /**
     * Set by handlerViewDuration. When true, the progress row is made visible once suggestions
     * arrive.
     */
    private boolean isShowProgress = false;
    private String categoryName, subCategoryName;

    /**
     * Picks the layout by device class and records the choice in isTablet for later steps.
     */
    @Override
    protected int getLayoutId() {
        if (ClipApplication.getInstance().isTablet()) {
            isTablet = true;
            return R.layout.fragment_detail_category_tablet;
        }
        isTablet = false;
        return R.layout.fragment_detail_category;
    }

    @Override
    protected boolean isListenOnSleep() {
        return false;
    }

    /**
     * Order matters: adapter and film must exist before loadFilmDetail, because it adds a header
     * wrapping film and then requests suggestions by film id. Missing arguments make
     * getArguments() fail here.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        getResources().getDimensionPixelSize(R.dimen.padding_left_detail);
        // On tablets, the series container's padding is removed.
        if (ClipApplication.getInstance().isTablet()) {
            ll_series.setPadding(0, 0, 0, 0);
        }


        arrFilm = new ArrayList<>();
        adapter = new VegaBindAdapter();
        // Callers pass the film id under this key. handleEvent uses the same key when it opens
        // FilmDetailActivity for another film.
        id = getArguments().getInt("id category detail");
        film = (Film) getArguments().getSerializable("film");
        categoryName = getArguments().getString("category_name");
        subCategoryName = getArguments().getString("subcategory_name");

        mRwDetailCategory = (RecyclerView) root.findViewById(R.id.list_category);
        detailFilmObject = new DetailFilmObject();
        loadFilmDetail();

        // Forwards every scroll to the header's listener. The cast assumes position 0 holds the
        // DetailFilmObject that loadFilmDetail added first.
        mRwDetailCategory.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (adapter != null) {
                    if (adapter.getItemCount() > 0) {
                        if (((DetailFilmObject) adapter.getItemData(0)).getOnScrollListener() != null) {
                            ((DetailFilmObject) adapter.getItemData(0)).getOnScrollListener().onScroll();
                        }
                    }
                }
            }


        });

        // Only changed on phones. The tablet branch leaves the margins as laid out.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mRwDetailCategory.getLayoutParams();
        if (isTablet) {
            mRwDetailCategory.setNestedScrollingEnabled(false);
            // Runs before the trailer choice so the progress views are filled from the film's
            // watch history.
            handlerViewDuration(film.getSuggest());
            // A trailer is embedded only when both the flag and the trailer id are nonzero.
            // Otherwise the cover image is shown, and it is loaded only if the URL is non-empty.
            if (film.getHas_trailer() != 0 && film.getTrailer_id() != 0) {
                fr_trailer_player_view.setVisibility(View.VISIBLE);
                VideoPlayerFragment videoPlayerFragment = new VideoPlayerFragment();
                Card card = new Card();
                card.setTrailer(true);
                card.setIDFilm(film.getId());
                card.setId(film.getTrailer_id());
                card.setDataType(Type.CLIP);
                card.setThumb(film.getCover());
                card.setPayLoad(null);
                Bundle bundle = new Bundle();
                videoPlayerFragment.setArguments(bundle);
                bundle.putSerializable("BUNDER_CARD", card);
                // commitAllowingStateLoss lets the transaction run even after the host's state was
                // saved, at the cost of it possibly not being restored.
                getChildFragmentManager().beginTransaction().replace(R.id.fr_trailer_player_view, videoPlayerFragment).commitAllowingStateLoss();
            } else {
                imgThumb.setVisibility(View.VISIBLE);
                if (film.getCover() != null && film.getCover().length() > 0) {
                    Picasso.with(imgThumb.getContext()).load(film.getCover()).into(imgThumb);
                }
            }
        } else {
            // Phones get a 10dp end margin instead of the tablet treatment.
            layoutParams.setMarginEnd(Utils.dpToPx(getContext(), 10));
            mRwDetailCategory.setLayoutParams(layoutParams);
        }


    }

    /**
     * Fills the watch progress only when suggest exists and both durations are positive; otherwise
     * it hides the progress row. Percent = history / total × 100, truncated. For example, 1800 of
     * 3600 gives 1800 / 3600f × 100 = 50, so the bar is set to 50.
     */
    private void handlerViewDuration(Suggest suggest) {
        if (Utils.isNotNullOrEmpty(suggest) && suggest.getContentTotalDuration() > 0 && suggest.getHisDuration() > 0) {
            isShowProgress = true;
            try {
                long current = (long) (suggest.getHisDuration() / (float) suggest.getContentTotalDuration() * 100);
                // Very small ratios truncate to 0. For example, 10 of 3600 gives 0.27, which
                // becomes 0, so the bar is set to zero.
                if (current > 0) {
                    progress_detail.setProgress((int) current);
                } else {
                    progress_detail.setProgress(0);
                }
                // tv_time_end shows the watched duration and tv_time_watch the total duration.
                tv_time_end.setText(Utils.calculateDurations(suggest.getHisDuration()));
                tv_time_watch.setText(Utils.calculateDurations(suggest.getContentTotalDuration()));

            } catch (NumberFormatException nf) {
                nf.printStackTrace();
            }
        } else {
            // With no usable history, the progress row stays hidden, and onFinish will not show
            // it.
            relative_prosess_detail.setVisibility(View.GONE);
            isShowProgress = false;
        }

    }

    /**
     * The loading indicator is shown only on phones. Both request callbacks hide it again.
     */
    private void loadFilmDetail() {
        if (!isTablet) {
            showLoading();
        }

        detailFilmObject.setType(DetailFilmObject.Type.HEADER_SINGLE_FILM);
        detailFilmObject.setTabCallBack(this);
        detailFilmObject.setFilm(film);
        adapter.addDataObject(detailFilmObject);

        // Two columns; the span lookup below decides how wide each position is.
        NpaGridLayoutManager layoutManager = new NpaGridLayoutManager(getActivity(), 2, LinearLayoutManager.VERTICAL, false);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The header at position 0 spans both columns, and each suggestion takes one, so
                // suggestions appear two per row.
                if (position == 0) {
                    return 2;
                } else {
                    return 1;
                }

            }
        });
        mRwDetailCategory.setLayoutManager(layoutManager);
        loadCanYouLike(film.getId());

    }

    /**
     * The three instanceof checks are independent. The FilmEvent branch works on the film carried
     * by the event; the NotifyEvent branches mostly use the field film, meaning the film on this
     * screen.
     */
    @Override
    public void handleEvent(Object object) {
        super.handleEvent(object);
        if (object instanceof FilmEvent) {
            FilmEvent event = (FilmEvent) object;
            // This local shadows the field, so the checks below refer to the clicked film.
            Film film = (Film) event.getFilmObject();
            if (event.getType() == FilmEvent.Type.CLICK_CONTENT_FILM_SINGLE
                    || event.getType() == FilmEvent.Type.CLICK_CONTENT_FILM_SERIER
                    ) {
                if (film == null) return;
                // Clip-type films go straight to the player. Any other type opens a new detail
                // screen keyed by the film id.
                if (film.getType() == Film.Type.CLIP) {
                    Intent intent = new Intent(getActivity(), FilmPlayerActivity.class);
                    Card card = new Card();
                    card.setId(film.getDefault_clip_id());
                    card.setIDFilm(film.getId());
                    // When the film has watch history, the suggested clip id replaces the default
                    // clip, so playback resumes where the user stopped.
                    if (film.getSuggest() != null) {
                        card.setId(film.getSuggest().getClipId());
                    }
                    // Category names travel with the card only when a category name was given in
                    // the arguments.
                    if (!Utils.isEmpty(categoryName)) {
                        card.setCategoryName(categoryName);
                        card.setSubCategoryName(subCategoryName);
                    }
                    card.setContinue(true);
                    card.setDataType(Type.FILM);
                    card.setPayLoad(film);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("BUNDER_CARD", card);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), FilmDetailActivity.class);
                    intent.putExtra("id category detail", film.getId());
                    getActivity().startActivity(intent);
                }
            }
        }
        if (object instanceof NotifyEvent) {
            NotifyEvent event = (NotifyEvent) object;
            if (event != null && event.getType() == NotifyEvent.Type.CHANGE_DATA_TAP_PHIM_CONTENT_DETAIL_CATEGORY) {
                TrackingUtil.getInstant(getActivity()).sendDetailClip("FILM DETAIL", film.getId(), "Tap film");
            } else if (event != null && event.getType() == NotifyEvent.Type.CHANGE_DATA_CO_THE_BAN_THICH_CONTENT_DETAIL_CATEGORY) {
                TrackingUtil.getInstant(getActivity()).sendDetailClip("FILM DETAIL", film.getId(), "Co the ban thich");
            } else if (event != null && event.getType() == NotifyEvent.Type.EVENT_SHARE) {
                TrackingUtil.getInstant(getActivity()).sendDetailClip("FILM DETAIL", film.getId(), "Share");
                // From here on, the local film from the event shadows the field. Tracking above
                // already used the screen's film id.
                Film film = (Film) event.getNotifyObject();
                if (film == null) return;
                Utils.convertAndShareLink(getActivity(), film.getShare());
            } else if (event != null && event.getType() == NotifyEvent.Type.EVENT_LIKE) {
                Film film = (Film) event.getNotifyObject();
                if (film != null) {
                    TrackingUtil.getInstant(getActivity()).sendDetailClip("FILM DETAIL", film.getId(), film.is_favorite() == 1 ? "Like" : "UnLike");
                }
            } else if (event != null && event.getType() == NotifyEvent.Type.EVENT_TRAILER) {
                // Uses the screen's film. Films without a trailer ignore the event. The trailer
                // card is built like the embedded tablet trailer, but it is opened in the full
                // player.
                if (film == null || film.getHas_trailer() == 0) return;
                TrackingUtil.getInstant(getActivity()).sendDetailClip("FILM DETAIL", film.getId(), "Trailer");
                Card card = new Card();
                card.setTrailer(true);
                card.setIDFilm(film.getId());
                card.setId(film.getTrailer_id());
                card.setDataType(Type.CLIP);
                card.setThumb(film.getCover());
                card.setPayLoad(null);
                Intent intent = new Intent(getActivity(), FilmPlayerActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("BUNDER_CARD", card);
                intent.putExtras(bundle);
                startActivity(intent);
            } else if (event != null && event.getType() == NotifyEvent.Type.EVENT_PLAY_VIDEO) {
                // Unlike the content click, this always starts from the default clip and does not
                // look at the suggested clip id.
                if (film == null) return;
                TrackingUtil.getInstant(getActivity()).sendDetailClip("FILM DETAIL", film.getId(), "Play");
                Intent intent = new Intent(getActivity(), FilmPlayerActivity.class);
                Card card = new Card();
                card.setId(film.getDefault_clip_id());
                card.setIDFilm(film.getId());
                card.setContinue(true);
                card.setDataType(Type.FILM);
                card.setPayLoad(film);
                if (!Utils.isEmpty(categoryName)) {
                    card.setCategoryName(categoryName);
                    card.setSubCategoryName(subCategoryName);
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("BUNDER_CARD", card);
                intent.putExtras(bundle);

                startActivity(intent);
            }
        }

        // A screen touch is forwarded to the header's listener in the same way as a scroll.
        if (object instanceof ClickEvent) {
            if (((ClickEvent) object).getType() == ClickEvent.Type.ONTOUCH_SCREEN) {
                if (adapter != null) {
                    if (adapter.getItemCount() > 0) {
                        if (((DetailFilmObject) adapter.getItemData(0)).getOnScrollListener() != null) {
                            ((DetailFilmObject) adapter.getItemData(0)).getOnScrollListener().onScroll();
                        }
                    }
                }
            }
        }

    }

    /**
     * Requests up to LIMIT suggestions for the given film id. All parameters are sent as strings,
     * for example id "42", limit "12", offset "0".
     */
    private void loadCanYouLike(int id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id + "");
        params.put("limit", LIMIT + "");
        params.put("offset", offset + "");

        ClipRequestFactory.getInstance()
                .getRequest(ClipRequestFactory.DemoRequestType.SUGGEST_FILM_REQUEST)
                .params(params)
                .dataType(new TypeToken<VegaObject<List<Film>>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<List<Film>>>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Errors still attach the adapter, so the header item is shown without
                        // suggestions. The host activity must be an FaActivity for the cast below
                        // to succeed.
                        throwable.printStackTrace();
                        hideLoading();
                        ((FaActivity) getActivity()).hideLoading();
                        if (mRwDetailCategory != null) {
                            mRwDetailCategory.setAdapter(adapter);
                        }
                    }

                    @Override
                    public void onFinish(VegaObject<List<Film>> vegaObject) {
                        hideLoading();
                        ((FaActivity) getActivity()).hideLoading();
                        if (vegaObject != null) {
                            List<Film> arr = vegaObject.getData();
                            Log.d(TAG, "onFinish: " + (arr != null ? arr.size() : 0));
                            // An empty or null result adds nothing; the adapter is still
                            // attached below so the header item is displayed.
                            if (arr != null && arr.size() > 0) {
                                // Each film is tagged so the adapter renders it as a suggestion
                                // tile rather than as a header or plain item.
                                for (int i = 0; i < arr.size(); i++) {
                                    arr.get(i).setTypeShow(Film.TypeShow.DETAIL_FILM);
                                    arr.get(i).setTypeShowView(Film.TypeShowView.YOU_CAN_LIKE_ITEM);
                                    arrFilm.add(arr.get(i));
                                }
                                // The raw List cast lets the Film list be passed where the adapter
                                // expects its generic data objects.
                                adapter.addAllDataObject((List) arrFilm);
                                if (mRwDetailCategory != null) {
                                    mRwDetailCategory.setAdapter(adapter);
                                    isLoadmore = false;
                                }
                                // The progress row is revealed only after suggestions load, and
                                // only if handlerViewDuration found history.
                                if (isShowProgress) {
                                    relative_prosess_detail.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                        // Attaches the adapter when nothing above did, such as a null response or
                        // an empty result.
                        if (mRwDetailCategory != null && mRwDetailCategory.getAdapter() == null) {
                            mRwDetailCategory.setAdapter(adapter);
                        }
                    }
                })
                .container(this)
                .doRequest();
    }


    /**
     * Called by the header when its tab changes. The adapter is cleared first. Only tab 2 adds the
     * stored suggestions back. For example, tab 2 shows header plus suggestions, while tabs 0 and
     * 1 show none of them.
     */
    @Override
    public void onTabChange(int tabPosition) {
        adapter.clearIgnore0();
        if (tabPosition == 2) {
            adapter.addAllDataObject((List) arrFilm);
            if (mRwDetailCategory != null) {
                mRwDetailCategory.setAdapter(adapter);
                isLoadmore = false;
            }
        }
    }
}
