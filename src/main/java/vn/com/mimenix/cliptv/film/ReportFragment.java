/*
 * Lets the user report the content playing in the host activity. initView takes the content Card
 * from the host player, then loadData fetches the list of reasons. progressData turns that list
 * into single-choice ReportButtons with the first one preselected, and sendReport posts the
 * content id, type and chosen reason. reasonStr and arrReportButton are the state shared between
 * building the list and sending. Both close controls and a successful report emit
 * REPORT_CLOSE_BUTTON_CLICK instead of closing the fragment directly.
 */
package vn.com.mimenix.cliptv.film;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.vn.fa.base.data.net.FaRequest;
import com.vn.fa.base.data.net.request.RequestType;
import com.vn.fa.base.model.VegaObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.api.ClipRequestFactory;
import vn.com.mimenix.cliptv.base.BaseFragment;
import vn.com.mimenix.cliptv.base.Const;
import vn.com.mimenix.cliptv.callback.OnClickItemReportListener;
import vn.com.mimenix.cliptv.event.ClickEvent;
import vn.com.mimenix.cliptv.film.player.FilmPlayerActivity;
import vn.com.mimenix.cliptv.kol.kolplayer.KolPlayerActivity;
import vn.com.mimenix.cliptv.model.Card;
import vn.com.mimenix.cliptv.model.Type;
import vn.com.mimenix.cliptv.tv.player.LiveTvPlayerActivity;
import vn.com.mimenix.cliptv.widget.ReportButton;

public class ReportFragment extends BaseFragment {

    @BindView(R.id.btn_close)
    ImageView btnClose;
    @BindView(R.id.report_container_list)
    LinearLayout reportContainerList;
    @BindView(R.id.btn_send)
    Button btnSend;
    @BindView(R.id.ivClose)
    View ivClose;

    /**
     * Buttons in display order; each button's index matches its pos.
     */
    List<ReportButton> arrReportButton;
    /**
     * The content being reported; it stays null when the host is none of the three player
     * activities, and sendReport then does nothing.
     */
    private Card card;
    /**
     * Reason text sent with the report; it is set to the first item on load and updated on each
     * tap.
     */
    private String reasonStr = "";

    @Override
    protected int getLayoutId() {
        return R.layout.report_film_fragment;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        if (getActivity() == null) {
            return;
        }
        btnClose.setOnClickListener(v -> sendEvent(new ClickEvent(ClickEvent.Type.REPORT_CLOSE_BUTTON_CLICK)));
        ivClose.setOnClickListener(v -> sendEvent(new ClickEvent(ClickEvent.Type.REPORT_CLOSE_BUTTON_CLICK)));
        // The film and live-TV players pass the Card as a Serializable extra under "BUNDER_CARD".
        if (getActivity() instanceof FilmPlayerActivity) {
            card = (Card) getActivity().getIntent().getExtras().getSerializable("BUNDER_CARD");
        }
        if (getActivity() instanceof LiveTvPlayerActivity) {
            card = (Card) getActivity().getIntent().getExtras().getSerializable("BUNDER_CARD");
        }
        // The KOL player passes no Card extra, so one is built from its id and marked as a clip.
        if (getActivity() instanceof KolPlayerActivity) {
            card = new Card();
            card.setId(((KolPlayerActivity) getActivity()).getId());
            card.setDataType(Type.CLIP);
        }
        arrReportButton = new ArrayList<>();
        btnSend.setOnClickListener(v -> sendReport());
        // Send stays disabled until a non-empty reason list arrives.
        btnSend.setEnabled(false);
        loadData();
    }

    private void loadData() {
        HashMap<String, String> mapParam = new HashMap<>();
        ClipRequestFactory.getInstance().getRequest(ClipRequestFactory.DemoRequestType.REPORT_LIST).params(mapParam)
                .type(RequestType.GET)
                .dataType(new TypeToken<VegaObject<List<String>>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<List<String>>>() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged, so no reasons are shown and Send stays disabled.
                        e.printStackTrace();
                    }

                    @Override
                    public void onFinish(VegaObject<List<String>> result) {
                        if (result != null) {
                            // Only code 0 fills the list; any other code shows the server message
                            // and leaves the list empty.
                            if (result.getCode() == 0) {
                                progressData(result.getData());
                            } else {
                                showToastMessage(result.getMessage());
                            }
                        }
                    }

                })
                .container(this)
                .doRequest();
    }

    private void progressData(List<String> arrItem) {
        // Clearing both the views and the list first keeps them in step if data arrives again.
        reportContainerList.removeAllViews();
        arrReportButton.clear();
        if (arrItem == null || arrItem.size() == 0) {
            return;
        } else {
            btnSend.setEnabled(true);
        }
        for (int i = 0; i < arrItem.size(); i++) {
            ReportButton reportButton = new ReportButton(getActivity());
            reportButton.setReportName(arrItem.get(i));
            reportButton.setPos(i);
            // The first reason is checked and chosen by default, so Send works without a tap.
            if (i == 0) {
                reportButton.setStateCheck(true);
                reasonStr = arrItem.get(0);
            }
            reportButton.setOnClickListener(new OnClickItemReportListener() {
                @Override
                public void onClick(int pos) {
                    // Single-choice selection: with three reasons, tapping pos 2 unchecks 0 and 1,
                    // checks 2 and sets reasonStr to the third reason.
                    for (int i = 0; i < arrReportButton.size(); i++) {
                        if (arrReportButton.get(i).getPos() == pos) {
                            arrReportButton.get(i).setStateCheck(true);
                        } else {
                            arrReportButton.get(i).setStateCheck(false);
                        }
                    }
                    reasonStr = arrItem.get(pos);
                }
            });
            reportContainerList.addView(reportButton);
            arrReportButton.add(reportButton);
        }
    }

    private void sendReport() {
        if (card == null) {
            return;
        }
        HashMap<String, String> mapParam = new HashMap<>();
        mapParam.put(Const.PARAM_CONTENT_ID, card.getId() + "");
        mapParam.put(Const.PARAM_CONTENT_TYPE, card.getType() + "");
        // The reason sent is the one checked last, or the first item if none was tapped.
        mapParam.put(Const.PARAM_REASON, reasonStr);
        ClipRequestFactory.getInstance().getRequest(ClipRequestFactory.DemoRequestType.SEND_REPORT).params(mapParam)
                .type(RequestType.POST).dataType(new TypeToken<VegaObject>() {
        }.getType()).callBack(new FaRequest.RequestCallBack<VegaObject>() {

            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onError(Throwable e) {
                hideLoading();
                e.printStackTrace();
                // A network failure shows a generic error and keeps the form open.
                showToastMessage(getString(R.string.api_error));
            }

            @Override
            public void onFinish(VegaObject result) {
                hideLoading();
                if (result != null) {
                    // The server message is shown whatever the code; only code 0 closes the
                    // screen.
                    showToastMessage(result.getMessage());
                    if (result.getCode() == 0) {
                        sendEvent(new ClickEvent(ClickEvent.Type.REPORT_CLOSE_BUTTON_CLICK));
                    }
                }
            }
        })
                .container(this)
                .doRequest();
    }

}
