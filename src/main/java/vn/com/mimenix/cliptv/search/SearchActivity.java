/*
 * Runs the search screen: on creation it loads search history, hot keywords and a trending list,
 * and it attaches the suggestion, history and voice handlers. Typing in the search box is
 * debounced by 300 ms before suggestions are fetched. A query is submitted by an IME action, or by
 * tapping a history entry or hot keyword; either way it is posted to history and a results
 * fragment is shown in container_search. The shared fields keysearch and checkLoad carry the
 * current text and the tap-to-submit request between the text watcher and the tap handlers. Voice
 * search swaps the box for a live transcript, and the final transcript is written back into the
 * box. An update-notification receiver is registered in initView, dropped in onPause and restored
 * in onResume.
 */
package vn.com.mimenix.cliptv.search;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.gson.reflect.TypeToken;
import com.maxwell.speechrecognition.OnSpeechRecognitionListener;
import com.maxwell.speechrecognition.OnSpeechRecognitionPermissionListener;
import com.maxwell.speechrecognition.SpeechRecognition;
import com.skyfishjy.library.RippleBackground;
import com.vn.fa.adapter.multipleviewtype.IViewBinder;
import com.vn.fa.adapter.multipleviewtype.VegaBindAdapter;
import com.vn.fa.base.data.net.FaRequest;
import com.vn.fa.base.data.net.request.RequestType;
import com.vn.fa.base.helper.FragmentTransactionBuilder;
import com.vn.fa.base.model.VegaObject;
import com.vn.fa.widget.RecyclerViewWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.api.ClipRequestFactory;
import vn.com.mimenix.cliptv.base.BaseActivity;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.base.Const;
import vn.com.mimenix.cliptv.base.SizeUtils;
import vn.com.mimenix.cliptv.customview.ItemPaddingDecoration;
import vn.com.mimenix.cliptv.film.player.FilmPlayerActivity;
import vn.com.mimenix.cliptv.firebase.fcm.ClipFCMService;
import vn.com.mimenix.cliptv.model.Card;
import vn.com.mimenix.cliptv.model.Channel;
import vn.com.mimenix.cliptv.model.Film;
import vn.com.mimenix.cliptv.model.SearchHeader;
import vn.com.mimenix.cliptv.model.SlideItem;
import vn.com.mimenix.cliptv.model.Type;
import vn.com.mimenix.cliptv.search.model.KeyHotSearch;
import vn.com.mimenix.cliptv.search.model.SearchHistory;
import vn.com.mimenix.cliptv.search.model.SuggestSearch;
import vn.com.mimenix.cliptv.show.ShowDetailActivity;
import vn.com.mimenix.cliptv.tv.player.LiveTvPlayerActivity;
import vn.com.mimenix.cliptv.utils.FirebaseAnalyticsLogEvent;
import vn.com.mimenix.cliptv.utils.TrackingUtil;
import vn.com.mimenix.cliptv.utils.Utils;
import vn.com.mimenix.clipvn.util.SDKUtils;
import vn.ralrerio.sdk.MBF;
import vn.ralrerio.sdk.internal.Properties;

/**
 * Implements both speech listener interfaces, so the SpeechRecognition built in initView reports
 * permission outcomes and recognition events straight back to this activity.
 */
public class SearchActivity extends BaseActivity implements OnSpeechRecognitionPermissionListener, OnSpeechRecognitionListener {

    private static final String TAG = SearchActivity.class.getName();

    @BindView(R.id.btnVoidSearch)
    ImageView btnVoidSearch;
    @BindView(R.id.btnVoidSearch2)
    ImageView btnVoidSearch2;
    @BindView(R.id.imgVoidSearchWave)
    RippleBackground imgVoidSearchWave;
    @BindView(R.id.viewFrame)
    View viewFrame;
    @BindView(R.id.icon_search)
    ImageView icon_search;
    @BindView(R.id.rcvTrend)
    RecyclerViewWrapper rcvTrend;
    @BindView(R.id.rcvSuggest)
    RecyclerView rcvSuggest;
    @BindView(R.id.listKeyHot)
    RecyclerView listKeyHot;
    @BindView(R.id.llHistory)
    LinearLayout llHistory;
    @BindView(R.id.rcvHistory)
    RecyclerView rcvHistory;
    @BindView(R.id.llResuleSearch)
    RelativeLayout llResuleSearch;
    @BindView(R.id.container)
    FrameLayout container;
    @BindView(R.id.container_search)
    FrameLayout container_search;
    @BindView(R.id.txtResult)
    TextView txtResult;
    @BindView(R.id.text_query)
    TextView text_query;
    @BindView(R.id.edt_text_query)
    AppCompatEditText etSearch;

    /**
     * Scratch Bundle that is reused. The IME submit, the checkLoad branch of the text watcher and
     * the CLIP and LIVE_CHANNEL suggestion taps each replace it with a fresh instance before
     * handing it on, so no value carries over between uses.
     */
    private Bundle bundle;
    /**
     * Mirrors the search box and is set on every edit by afterTextChanged. An IME submit writes
     * the trimmed text back here. The debounced runnable, the submit paths and focusCat all read
     * it.
     */
    CharSequence keysearch = "";
    /**
     * One-shot flag. History and hot-keyword taps set it to true just before calling setText, so
     * the next afterTextChanged treats the new text as a submitted query instead of a suggestion
     * prefix. That branch then resets it to false.
     */
    boolean checkLoad = false;
    /**
     * Created in initView before the text watcher is attached. It is used only to debounce
     * suggestion requests.
     */
    private Handler handler;
    /**
     * Reads keysearch when it runs, not when it is posted, so only the latest text is sent.
     * Example: typing "abc" quickly posts three times, each post cancels the previous one, and a
     * single request for "abc" goes out 300 ms after the last key.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            searchSugget(keysearch.toString());
        }
    };

    private SuggestSearchAdapter suggestSearchAdapter;
    private HistorySearchAdapter historySearchAdapter;
    private ArrayList<SearchHistory> listHistory = new ArrayList<>();

    /**
     * Exceptions from handling are printed and swallowed, so removeStickyBroadcast still runs and
     * clears the sticky intent. Without that, the intent would be delivered again each time
     * onResume registers the receiver.
     */
    private BroadcastReceiver broadcastReceiverUpdateVerSion = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                handleNotificationUpdateVerSion(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            removeStickyBroadcast(intent);
        }
    };
    /**
     * Paging values for fetchTrend. Nothing here changes them, so the trend request asks for
     * offset 0 with limit 24.
     */
    private int mOffset = 0, LIMIT = 24;

    /**
     * Views passed to Utils.checkHideKeyboard on every touch. initView creates an empty list, and
     * onResume then replaces it with a list holding only etSearch.
     */
    private ArrayList<View> mArrViewIdFocus;

    /**
     * True between a successful unregister in onPause and the next onResume. This stops the first
     * onResume from registering a second time, since initView has already registered the receiver.
     */
    private boolean receiverUpdateVerSionUnregistered = false;

    @Override
    protected int getLayoutId() {
        return R.layout.search;
    }

    @Override
    protected boolean needScreenOrientation() {
        return true;
    }

    /**
     * Called by the speech library once permission is granted. It starts listening and swaps the
     * mic button for the ripple. If starting throws, OnSpeechRecognitionStopped restores the
     * typing UI.
     */
    @Override
    public void onPermissionGranted() {
        Log.e("MainActivity", "onPermissionGranted");
        try {
            speechRecognition.startSpeechRecognition();
            imgVoidSearchWave.setVisibility(View.VISIBLE);
            btnVoidSearch2.setVisibility(View.GONE);
        } catch (Exception e) {
            OnSpeechRecognitionStopped();
            e.getStackTrace();
        }
    }

    @Override
    public void onPermissionDenied() {
        Log.e("MainActivity", "onPermissionDenied");
    }

    /**
     * Hides the edit box and shows text_query with a prompt, which
     * OnSpeechRecognitionCurrentResult then overwrites with partial transcripts. viewFrame stays
     * visible while listening, and any failure here falls back to the stopped state.
     */
    @Override
    public void OnSpeechRecognitionStarted() {
        try {
            etSearch.setVisibility(View.GONE);
            text_query.setText(getResources().getString(R.string.key_search1));
            text_query.setVisibility(View.VISIBLE);
            viewFrame.setVisibility(View.VISIBLE);
            Log.e("SearchSpeech", "OnSpeechRecognitionStarted");
        } catch (Exception e) {
            OnSpeechRecognitionStopped();
            e.printStackTrace();
        }
    }

    /**
     * Reverses the listening state: it restores the box, hides the transcript, frame and ripple,
     * shows the mic button again, and refocuses the box with the soft keyboard straight away.
     * Every failed attempt to start recognition also falls back to this method.
     */
    @Override
    public void OnSpeechRecognitionStopped() {
        Log.e("SearchSpeech", "OnSpeechRecognitionStopped");
        try {
            etSearch.setVisibility(View.VISIBLE);
            text_query.setVisibility(View.GONE);
            viewFrame.setVisibility(View.GONE);
            imgVoidSearchWave.setVisibility(View.GONE);
            btnVoidSearch2.setVisibility(View.VISIBLE);
            requestFocusEditText(etSearch);
            Log.e("SearchSpeech", "OnSpeechRecognitionStarted");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writing the result into etSearch fires afterTextChanged. Because checkLoad is false at that
     * point, a spoken phrase goes through the debounced suggestion path rather than straight to
     * results.
     */
    @Override
    public void OnSpeechRecognitionFinalResult(String result) {
        try {
            Log.e("SearchSpeech", "OnSpeechRecognitionFinalResult: " + result);
            etSearch.setVisibility(View.VISIBLE);
            etSearch.setText(result);
            text_query.setVisibility(View.GONE);
            viewFrame.setVisibility(View.GONE);
            imgVoidSearchWave.setVisibility(View.GONE);
            btnVoidSearch2.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only updates the transcript label. The box is not touched until the final result arrives.
     */
    @Override
    public void OnSpeechRecognitionCurrentResult(String result) {
        try {
            Log.e("SearchSpeech", "OnSpeechRecognitionCurrentResult: " + result);
            text_query.setText(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops the recognizer for any error code. No views are changed directly here.
     */
    @Override
    public void OnSpeechRecognitionError(int errorCode, String errorMessages) {
        Log.e("MainActivity", "OnSpeechRecognitionError: " + errorMessages);
        try {
            speechRecognition.stopSpeechRecognition();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stays null if construction in initView throws. btnVoidSearch2 checks for null; in
     * btnVoidSearch, the resulting exception is caught by its catch block.
     */
    protected SpeechRecognition speechRecognition;

    /**
     * Shows a detail fragment for one result header in the separate container frame, passing the
     * header and the current keysearch. Unlike showScreenS, it goes through showScreen, so the
     * fragment is pushed on the back stack.
     */
    public void focusCat(SearchHeader payLoad) {
        container.setVisibility(View.VISIBLE);
        Bundle bundle = new Bundle();
        bundle.putSerializable("BUNDLE RESULT SEARCH DETAIL", payLoad);
        bundle.putString("8a0dbc0b98e9c0dfe", keysearch.toString());
        showScreen(new ResultSearachDetailFragment(), bundle, R.id.container);

    }

    /**
     * Only hides the frame. The fragment held in it is not removed here.
     */
    public void hideContainer() {
        container.setVisibility(View.GONE);
    }

    /**
     * Requests up to 40 suggestions for the trimmed text. Empty or whitespace-only input, such as
     * "  ", returns before any request is made. The adapter is replaced only by a non-empty list,
     * so a query with no matches leaves the previous suggestions showing. Errors are only printed.
     */
    private void searchSugget(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }

        content = content.trim();
        if (TextUtils.isEmpty(content)) {
            return;
        }


        HashMap<String, String> params = new HashMap<>();
        params.put("keyword", content);
        params.put("limit", "40");
        ClipRequestFactory.getInstance().getRequest(ClipRequestFactory.DemoRequestType.SEARCH__SUGGET_REQUEST)
                .params(params)
                .dataType(new TypeToken<VegaObject<List<SuggestSearch>>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<List<SuggestSearch>>>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onFinish(VegaObject<List<SuggestSearch>> data) {
                        hideLoading();
                        if (data != null && data.getData() != null && !data.getData().isEmpty()) {
                            suggestSearchAdapter.setItems(data.getData());
                        }
                    }
                })
                .container(this)
                .doRequest();
    }

    /**
     * Narrows the keep-keyboard list to etSearch. After 100 ms it shows the keyboard if the box is
     * empty, or hides it if the box holds a query, so a screen already showing results keeps the
     * keyboard closed.
     */
    @Override
    protected void onResume() {
        ArrayList<View> list = new ArrayList<>();
        list.add(etSearch);

        // setViewIdFocus keeps the list it is given, so this clear empties whatever list was held
        // before, including the one from an earlier resume.
        clearArrViewIdFocus();
        setViewIdFocus(list);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The delayed task can run after the user has left, so a finishing activity is
                // skipped.
                if (!isFinishing()) {
                    if (etSearch.getText().toString().length() == 0) {
                        showKeyBoard(etSearch);
                    } else {
                        SDKUtils.hideSoftKeyboard(SearchActivity.this);
                    }
                }
            }
        }, 100);
        // Registers again only if onPause actually unregistered. If onPause hit
        // IllegalArgumentException, the reference is now null and the receiver stays off for the
        // rest of this activity's life.
        if (receiverUpdateVerSionUnregistered && broadcastReceiverUpdateVerSion != null) {
            receiverUpdateVerSionUnregistered = false;
            registerReceiverUpdateVerSion();
        }
        super.onResume();
    }

    private void registerReceiverUpdateVerSion() {
        Utils.registerReceiverNotExported(this, broadcastReceiverUpdateVerSion, new IntentFilter(ClipFCMService.ACTION_RECEIVE_NOTIFY));
    }

    @Override
    protected void onPause() {
        // Unregistering a receiver that is not registered throws IllegalArgumentException. In that
        // case the reference is cleared instead of the flag being set.
        try {
            if (broadcastReceiverUpdateVerSion != null) {
                unregisterReceiver(broadcastReceiverUpdateVerSion);
                receiverUpdateVerSionUnregistered = true;
            }
        } catch (IllegalArgumentException e) {
            Log.i(TAG, "epicReciver is already unregistered");
            broadcastReceiverUpdateVerSion = null;
        }
        super.onPause();
    }

    /**
     * Asks for focus and the soft input after 300 ms. Called from onResume's 100 ms task, the
     * keyboard request therefore lands about 400 ms after resume.
     */
    public void showKeyBoard(final EditText et) {
        et.postDelayed(new Runnable() {

            @Override
            public void run() {
                et.requestFocusFromTouch();
                InputMethodManager lManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                lManager.showSoftInput(et, 0);
            }
        }, 300);
    }

    /**
     * ButterKnife binds this to the deleteAllHistory view; the work is done by deleteAll's
     * request.
     */
    @OnClick(R.id.deleteAllHistory)
    public void deleteAllHistory() {
        deleteAll();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    /**
     * Order matters here. initRCV creates the adapters before the history, hot-search and trend
     * requests whose callbacks fill them, and handler exists before the text watcher that posts to
     * it is attached.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Created here so clearArrViewIdFocus in onResume never calls size on null.
        mArrViewIdFocus = new ArrayList<>();
        initRCV();
        fetchHistory();
        handleHotSearch();
        fetchTrend();
        handler = new Handler();
        icon_search.setOnClickListener(view -> {
            onBackPressed();
        });
        try {
            speechRecognition = new SpeechRecognition(SearchActivity.this);
            speechRecognition.setSpeechRecognitionPermissionListener(this);
            speechRecognition.setSpeechRecognitionListener(this);
            speechRecognition.useGoogleImeRecognition(false, null);
        }catch (Exception e){
            e.printStackTrace();
        }


        // Takes focus and raises the keyboard only when the box is empty at creation.
        if (etSearch.getText().toString().length() == 0) {
            etSearch.setFocusableInTouchMode(true);
            etSearch.requestFocus();
            showKeyBoard(etSearch);
        }

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // There are three outcomes. Empty text hides suggestions and results and shows history
            // if a history list was loaded. Text with checkLoad set is submitted at once. Other
            // non-blank text hides history and results and schedules a suggestion request 300 ms
            // later. Whitespace-only text reaches the last inner branch and is handled like empty
            // text.
            @Override
            public void afterTextChanged(Editable editable) {
                keysearch = editable.toString();

                if (TextUtils.isEmpty(keysearch.toString())) {
                    llResuleSearch.setVisibility(View.GONE);
                    rcvSuggest.setVisibility(View.GONE);
                    if (!listHistory.isEmpty()) {
                        llHistory.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Runs the same submit steps as the IME action below, without the analytics
                    // calls. The flag is cleared here, so later typing goes back to suggestions.
                    if (checkLoad) {
                        llHistory.setVisibility(View.GONE);
                        rcvSuggest.setVisibility(View.GONE);
                        llResuleSearch.setVisibility(View.VISIBLE);
                        checkLoad = false;
                        postKeyHistory(keysearch.toString());
                        bundle = new Bundle();
                        bundle.putString("item_result_search", keysearch.toString());
                        showScreenS(new ListResultSearchFragment(), bundle);
                        Utils.hideKeyboard(SearchActivity.this);
                    } else {
                        if (!TextUtils.isEmpty(keysearch.toString().trim())) {
                            llResuleSearch.setVisibility(View.GONE);
                            llHistory.setVisibility(View.GONE);
                            llResuleSearch.setVisibility(View.GONE);
                            // Passing null drops every pending message on this handler, so only
                            // the runnable posted for the latest keystroke survives.
                            handler.removeCallbacksAndMessages(null);
                            handler.postDelayed(runnable, 300);
                            rcvSuggest.setVisibility(View.VISIBLE);
                        } else {
                            llResuleSearch.setVisibility(View.GONE);
                            rcvSuggest.setVisibility(View.GONE);
                            if (listHistory.size() > 0) {
                                llHistory.setVisibility(View.VISIBLE);
                            }
                        }

                    }
                }
            }
        });
        etSearch.setLongClickable(false);
        // Treats hardware Enter and each listed IME action as a submit. It always returns true, so
        // the event is consumed even when the query is blank and nothing is searched.
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {


                if ((event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) ||
                        actionId == EditorInfo.IME_ACTION_GO ||
                        actionId == EditorInfo.IME_ACTION_NEXT ||
                        actionId == EditorInfo.IME_ACTION_SEND ||
                        actionId == EditorInfo.IME_ACTION_SEARCH ||
                        actionId == EditorInfo.IME_ACTION_DONE) {
                    TrackingUtil.getInstant(SearchActivity.this).sendSearchSuggestClick("keysearch: " + keysearch.toString());
                    if (!TextUtils.isEmpty(keysearch)) {
                        // The trimmed text is written back to keysearch. History and the results
                        // bundle then get "abc" for an input of " abc ", while showScreenS copies
                        // the untrimmed box text into the header.
                        keysearch = keysearch.toString().trim();
                        if (!TextUtils.isEmpty(keysearch)) {
                            FirebaseAnalyticsLogEvent.getInstant(SearchActivity.this).sendSearchEvent(68, keysearch.toString());
                            llHistory.setVisibility(View.GONE);
                            rcvSuggest.setVisibility(View.GONE);
                            llResuleSearch.setVisibility(View.VISIBLE);
                            postKeyHistory(keysearch.toString());
                            bundle = new Bundle();
                            bundle.putString("item_result_search", keysearch.toString());
                            showScreenS(new ListResultSearchFragment(), bundle);
                            Utils.hideKeyboard(SearchActivity.this);

                        }
                    }
                }

                return true;
            }
        });

        // Starts listening and swaps in the ripple. An exception, or a null recognizer, shows an
        // unsupported-device toast, and the exception path also resets the UI.
        btnVoidSearch2.setOnClickListener(v -> {
            if (speechRecognition != null) {
                try {
                    speechRecognition.startSpeechRecognition();
                    imgVoidSearchWave.setVisibility(View.VISIBLE);
                    btnVoidSearch2.setVisibility(View.GONE);
                } catch (Exception e) {
                    Toast.makeText(SearchActivity.this, "Thiết bị này không hỗ trợ", Toast.LENGTH_SHORT).show();
                    OnSpeechRecognitionStopped();
                    e.getStackTrace();
                }

            } else {
                Toast.makeText(SearchActivity.this, "Thiết bị này không hỗ trợ", Toast.LENGTH_SHORT).show();
            }


        });
        // Does not check for null or toggle the ripple itself. A null recognizer raises an
        // exception that the catch turns into the same toast and UI reset.
        btnVoidSearch.setOnClickListener(v -> {
            try {
                speechRecognition.startSpeechRecognition();
            } catch (Exception e) {
                Toast.makeText(SearchActivity.this, "Thiết bị này không hỗ trợ", Toast.LENGTH_SHORT).show();
                OnSpeechRecognitionStopped();
                e.getStackTrace();
            }
        });
        // The receiver is registered at creation. onPause unregisters it and onResume registers it again.
        Utils.registerReceiverNotExported(this, broadcastReceiverUpdateVerSion, new IntentFilter(ClipFCMService.ACTION_RECEIVE_NOTIFY));
        TrackingUtil.getInstant(SearchActivity.this).sendSearchClick();

        final View activityRootView = findViewById(R.id.activity_main_view);
        ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                activityRootView.getWindowVisibleDisplayFrame(r);
                // get screen height and calculate the difference with the useable area from the r
                int height = activityRootView.getRootView().getHeight();
                // Example: with a root height of 2000 px and r.bottom of 1200, diff is 800, which
                // exceeds 300, so the keyboard counts as shown. An r.bottom of 1900 gives 100,
                // which counts as hidden.
                int diff = height - r.bottom;
                // if it could be a keyboard, broadcast that the keyboard is shown
                if (diff > height * 0.15) {
                    // A broadcast is sent on every global layout pass, not only when the state
                    // changes, so listeners see repeated values.
                    Intent intent = new Intent();
                    intent.setAction("action.show.keyboard");
                    intent.putExtra("KEYBOARD_IS_SHOWN", true);
                    sendBroadcast(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setAction("action.show.keyboard");
                    intent.putExtra("KEYBOARD_IS_SHOWN", false);
                    sendBroadcast(intent);
                }
            }
        };
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);

        // Starts the ripple animation once. Whether it is seen depends only on the visibility
        // changes made in the speech callbacks.
        setupAnimatorSet();
    }


    /**
     * Routes a tapped suggestion by content_type, compared in upper case, with null treated as
     * empty. SHOW opens show details. CLIP and LIVE_CHANNEL open their players with a Card holding
     * only the id. FILM and COURSE fetch details first through loadFilmDetail. Anything else shows
     * a not-found toast.
     */
    private void initRCV() {
        suggestSearchAdapter = new SuggestSearchAdapter();
        rcvSuggest.setAdapter(suggestSearchAdapter);
        suggestSearchAdapter.setOnClickListener(item -> {
            String contentType = item.getContent_type() == null ? "" : item.getContent_type();
            switch (contentType.toUpperCase()) {
                case "SHOW": {
                    Intent intent = new Intent(this, ShowDetailActivity.class);
                    intent.putExtra("id category detail", item.getContent_id());
                    startActivity(intent);
                    break;
                }
                case "CLIP": {
                    Card card = new Card();
                    card.setId(item.getContent_id());
                    Intent intent = new Intent(this, FilmPlayerActivity.class);
                    bundle = new Bundle();
                    bundle.putSerializable("BUNDER_CARD", card);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    break;
                }
                case "LIVE_CHANNEL": {
                    Card card = new Card();
                    card.setId(item.getContent_id());
                    Intent intent = new Intent(this, LiveTvPlayerActivity.class);
                    bundle = new Bundle();
                    bundle.putSerializable("BUNDER_CARD", card);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    break;
                }
                case "FILM":
                case "COURSE": {
                    loadFilmDetail(item.getContent_id());
                    break;
                }
                default:
                    Toast.makeText(this, "Không tìm thấy nội dung", Toast.LENGTH_SHORT).show();
                    break;
            }
        });

        historySearchAdapter = new HistorySearchAdapter();
        rcvHistory.setAdapter(historySearchAdapter);
        // A TYPE_SEARCH tap sets checkLoad before setText, so the watcher submits the stored key
        // at once. Any other type deletes that entry by its id.
        historySearchAdapter.setOnClickListener((type, data) -> {
            if (type == HistorySearchAdapter.Type.INSTANCE.getTYPE_SEARCH()) {
                checkLoad = true;
                etSearch.setText(data.getSearch_key());
            } else {
                deleteHistory(data.getId());
            }
        });
    }

    /**
     * Unlike showKeyBoard, this focuses and requests the soft input immediately, with no delay.
     */
    private void requestFocusEditText(View editText) {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
    }

    private void setupAnimatorSet() {
        imgVoidSearchWave.startRippleAnimation();
    }

    /**
     * Converts dp to px with the display density. For example, 16 dp at a density of 2.0 gives 32
     * px.
     */
    public static float dpToPx(Context context, float valueInDp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, valueInDp, metrics);
    }

    /**
     * Copies the box text into the results header. On the next turn of the main looper, it shows
     * container_search, hides history and replaces that container's fragment without adding to the
     * back stack. commitAllowingStateLoss avoids an exception if state was already saved.
     */
    public void showScreenS(Fragment fragment,Bundle bundle){
        txtResult.setText(etSearch.getText());
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                container_search.setVisibility(View.VISIBLE);
                llHistory.setVisibility(View.GONE);
                new FragmentTransactionBuilder(R.id.container_search, getSupportFragmentManager(), fragment).setAgument(bundle).setType(FragmentTransactionBuilder.TransactionType.REPLACE).commitAllowingStateLoss();


            }
        });
    }
    /**
     * Defaults the target container to container_search.
     */
    public void showScreen(Fragment fragment, Bundle bundle) {
        showScreen(fragment, bundle, R.id.container_search);
    }

    /**
     * Sets the arguments before committing, replaces the container's fragment and pushes the
     * transaction on the back stack under the fragment's class name.
     */
    @Override
    public void showScreen(Fragment fragment, Bundle bundle, int containerID) {
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction()
                .replace(containerID, fragment)
                .addToBackStack(fragment.getClass().getName())
                .commitAllowingStateLoss();
    }



    /**
     * Returns whatever fragment currently sits in container_search, or null if none has been
     * added.
     */
    public Fragment getCurrentFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.container_search);
    }

    /**
     * Every touch first reaches Utils.checkHideKeyboard with the keep-keyboard list; the event
     * itself is never consumed here.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Utils.checkHideKeyboard(this, ev, mArrViewIdFocus);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void setViewIdFocus(ArrayList<View> arrayList) {
        mArrViewIdFocus = arrayList;
    }

    @Override
    public void clearArrViewIdFocus() {
        if (mArrViewIdFocus.size() != 0) {
            mArrViewIdFocus.clear();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the shared ClipApplication.idseson to 0 whenever this screen is destroyed.
        ClipApplication.idseson = 0;
    }

    /**
     * Reads a SlideItem from the bundle. Only an item of type UPDATE_VERSION with a non-empty
     * title opens the update dialog. A missing item or title throws inside the try and is printed;
     * a missing bundle does nothing.
     */
    private void handleNotificationUpdateVerSion(Intent intent) {
        Bundle bundle = intent.getBundleExtra(ClipFCMService.UPDATE_VERSION);
        if (bundle != null) {
            try {
                SlideItem mSlideItem = (SlideItem) bundle.getSerializable("clip_data");
                if (mSlideItem.getId() == 0) {
                    if (mSlideItem.getType() != Type.UPDATE_VERSION) {
                        return;
                    }
                }
                if (mSlideItem.getType() == Type.UPDATE_VERSION) {
                    if (!mSlideItem.getTitle().isEmpty()) {
                        Utils.showDialogUpdateVersion(mSlideItem.getTitle(), this);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Lays out keyword chips with a wrapping row flexbox, so they fill each line from the left.
     * Tapping a chip sets checkLoad and then the text, so the keyword is searched at once through
     * the watcher. An empty list or a failed call shows nothing.
     */
    private void handleHotSearch() {
        ClipRequestFactory.getInstance().getRequest(ClipRequestFactory.DemoRequestType.HOT_SEARCH)
                .dataType(new TypeToken<VegaObject<List<KeyHotSearch>>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<List<KeyHotSearch>>>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onFinish(VegaObject<List<KeyHotSearch>> data) {
                        if (data != null && data.getData() != null && !data.getData().isEmpty()) {
                            List<KeyHotSearch> hotSearches = data.getData();
                            FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(SearchActivity.this);
                            layoutManager.setFlexDirection(FlexDirection.ROW);
                            layoutManager.setFlexWrap(FlexWrap.WRAP);
                            layoutManager.setJustifyContent(JustifyContent.FLEX_START);
                            HotSearchAdapter adapter = new HotSearchAdapter(hotSearches);
                            listKeyHot.setAdapter(adapter);
                            listKeyHot.setLayoutManager(layoutManager);
                            adapter.setOnClickListener(item -> {
                                checkLoad = true;
                                etSearch.setText(item);
                            });
                        }
                    }
                })
                .container(this)
                .doRequest();
    }

    /**
     * Posts a delete-all request. On code 0 it hides the history block and empties the adapter;
     * errors are only printed.
     */
    private void deleteAll() {
        ClipRequestFactory.getInstance()
                .getRequest(ClipRequestFactory.DemoRequestType.DELETE_HISTORY_ALL)
                .type(RequestType.POST)
                .dataType(new TypeToken<VegaObject>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onFinish(VegaObject data) {
                        if (data.getCode() == 0) {
                            llHistory.setVisibility(View.GONE);
                            historySearchAdapter.clearData();
                        }
                    }
                })
                .container(this)
                .doRequest();
    }

    /**
     * Deletes one entry through a path built from its id. On code 0 the item is removed from the
     * adapter, and the block hides once the count reaches 0, for example after deleting the only
     * entry.
     */
    private void deleteHistory(String id) {
        ClipRequestFactory.getInstance()
                .getRequest(ClipRequestFactory.DemoRequestType.DELETE_HISTORY)
                .path("app/search_history/delete/" + id)
                .type(RequestType.POST)
                .dataType(new TypeToken<VegaObject>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onFinish(VegaObject data) {
                        if (data.getCode() == 0) {
                            historySearchAdapter.removeItem(id);
                            if (historySearchAdapter.getItemCount() <= 0) {
                                llHistory.setVisibility(View.GONE);
                            }
                        }
                    }
                })
                .container(this)
                .doRequest();
    }

    /**
     * On a non-empty list it shows history, hides suggestions and results, and keeps the list so
     * the watcher can decide whether to show history again. An empty or null response hides the
     * block, and errors leave the layout unchanged.
     */
    private void fetchHistory() {
        ClipRequestFactory.getInstance()
                .getRequest(ClipRequestFactory.DemoRequestType.GET_HISTORY)
                .dataType(new TypeToken<VegaObject<ArrayList<SearchHistory>>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<ArrayList<SearchHistory>>>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onFinish(VegaObject<ArrayList<SearchHistory>> data) {
                        if (data != null && data.getData() != null && !data.getData().isEmpty()) {
                            llHistory.setVisibility(View.VISIBLE);
                            rcvSuggest.setVisibility(View.GONE);
                            llResuleSearch.setVisibility(View.GONE);
                            // The adapter is given this same list object, which the watcher also
                            // checks for emptiness.
                            listHistory = data.getData();
                            historySearchAdapter.setItems(listHistory);
                        } else {
                            llHistory.setVisibility(View.GONE);
                        }
                    }
                })
                .container(this)
                .doRequest();
    }

    /**
     * Posts the keyword to history and ignores the response. The visible history list is not
     * refreshed here.
     */
    private void postKeyHistory(String key) {
        HashMap<String, String> params = new HashMap<>();
        params.put("keyword", key);
        ClipRequestFactory.getInstance()
                .getRequest(ClipRequestFactory.DemoRequestType.POST_HISTORY)
                .params(params)
                .type(RequestType.POST)
                .dataType(new TypeToken<VegaObject>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onFinish(VegaObject data) {

                    }
                })
                .container(this)
                .doRequest();
    }

    /**
     * Loads the first page of a fixed topic path as portrait thumbnails. Each Channel is set to
     * THUMB_PORTRAIT_LINEAR before being added, so the adapter binds that layout. The list is cast
     * through a raw List to fit the adapter's IViewBinder type.
     */
    private void fetchTrend() {
        HashMap<String, String> params = new HashMap<>();
        params.put("limit", "" + LIMIT);
        params.put("offset", "" + mOffset);

        ClipRequestFactory.getInstance()
                .getRequest(ClipRequestFactory.DemoRequestType.FILM_REQUEST_TOPIC_DETAIL)
                .path("app/topic_detail/378")
                .dataType(new TypeToken<VegaObject<List<Channel>>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<List<Channel>>>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onFinish(VegaObject<List<Channel>> data) {
                        if (data != null && data.getData() != null && !data.getData().isEmpty()) {
                            VegaBindAdapter viewTypeAdapter = new VegaBindAdapter();

                            rcvTrend.setScrollBarSize(0);
                            for (Channel m : data.getData()) {
                                m.setDisPlayType(Channel.DisplayType.THUMB_PORTRAIT_LINEAR);
                            }
                            viewTypeAdapter.addAllDataObject((List<IViewBinder>) (List) data.getData());
                            rcvTrend.setAdapter(viewTypeAdapter);
                            // Fixes the list height to the portrait item height from SizeUtils,
                            // while the width wraps its content.
                            rcvTrend.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, SizeUtils.getInstance().heightItemPortrait(SearchActivity.this)));
                        }

                        // The padding decoration and scrollbar settings run even when the response
                        // is empty.
                        int paddingRCV = getResources()
                                .getDimensionPixelOffset(R.dimen.padding_item_recyclerview);
                        int paddingNotifiRcv = getResources()
                                .getDimensionPixelOffset(R.dimen.padding_item_notifi_recyclerview);

                        rcvTrend.addItemDecoration(new ItemPaddingDecoration(paddingNotifiRcv, paddingRCV, paddingRCV, paddingRCV));
                        rcvTrend.setHorizontalScrollBarEnabled(false);
                        rcvTrend.getRecyclerView().setHorizontalScrollBarEnabled(false);
                    }
                })
                .container(this)
                .doRequest();
    }

    /**
     * Shows loading, then fetches film details with the id as a sub-path. On code 0, an adult
     * field containing "T18" first opens the warning dialog, whose callback plays the film. Any
     * other film records a start event with category, first genre and age limit, then plays at
     * once. Non-zero codes toast the server message, and a null response only hides loading.
     */
    private void loadFilmDetail(int filmID) {
        ClipRequestFactory.getInstance().getRequest(ClipRequestFactory.DemoRequestType.GET_FILM_DETAIL_REQUEST)
                .params(new HashMap<String, String>())
                .addSubPath(filmID + "")
                .dataType(new TypeToken<VegaObject<Film>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<Film>>() {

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
                    public void onFinish(VegaObject<Film> data) {
                        hideLoading();
                        if (data != null) {
                            if (data.getCode() == 0) {
                                Film mFilm = data.getData();
                                //Kiem tra có thể xem dc hay là phim T18
                                if (mFilm.getAdult().trim().contains("T18")) {
                                    ClipApplication.handleWarningDialog(SearchActivity.this, dialog -> playFilm(mFilm));
                                } else {
                                    //MBF tracking
                                    Properties params = new Properties();
                                    params.put(Const.CATEGORY, Const.SINGLE_FILM);
                                    // The genre is taken only when the category list is non-empty,
                                    // so a film with no categories sends no genre.
                                    if (!mFilm.getCategory().isEmpty()) {
                                        params.put(Const.GENRE, mFilm.getCategory().get(0).getTitle());
                                    }
                                    params.put(Const.VIDEO_AGE_LIMIT, mFilm.getAdult());
                                    MBF.Companion.track(SearchActivity.this, Const.VIDEO_START, params, null);

                                    playFilm(mFilm);
                                }
                            } else {
                                Toast.makeText(SearchActivity.this, data.getMessage(), Toast.LENGTH_SHORT).show();
                            }

                        }
                    }
                })
                .container(SearchActivity.this)
                .doRequest();
    }

    /**
     * Builds a Card that points at the film's default clip. It carries the film id, the continue
     * flag, the FILM type and the whole Film as payload, and the film player is then opened with
     * it. A null film is ignored.
     */
    private void playFilm(Film payLoad) {
        if (payLoad == null) {
            return;
        }

        Intent intent = new Intent(SearchActivity.this, FilmPlayerActivity.class);
        Card card = new Card();
        card.setId(payLoad.getDefault_clip_id());
        card.setIDFilm(payLoad.getId());
        card.setContinue(true);
        card.setDataType(Type.FILM);
        card.setPayLoad(payLoad);
        Bundle bundle = new Bundle();
        bundle.putSerializable("BUNDER_CARD", card);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
