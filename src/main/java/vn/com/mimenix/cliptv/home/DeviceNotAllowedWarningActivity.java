/*
 * Shows a warning screen when the account is over its device limit. It lists up to four devices
 * that arrive as a JSON array in the launching intent, and steps the user through a small state
 * machine driven by two buttons and a back arrow. initView reads the extras, fills the device rows
 * and enters STATE_1. Each button handler then branches on the current state: it either swaps the
 * prompt and button labels through the gotoState methods, opens FilmPlayerActivity with the card
 * passed in, or logs out. Logout clears the stored user and the account fields on ClipApplication
 * before asking the server, and moves to WelcomeActivity once the request finishes.
 */
package vn.com.mimenix.cliptv.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vn.fa.base.data.net.FaRequest;
import com.vn.fa.base.data.net.request.RequestType;
import com.vn.fa.base.model.VegaObject;
import com.vn.fa.base.util.SharedPrefsUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.api.ClipRequestFactory;
import vn.com.mimenix.cliptv.base.BaseActivity;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.base.Const;
import vn.com.mimenix.cliptv.event.NotifyEvent;
import vn.com.mimenix.cliptv.film.player.FilmPlayerActivity;
import vn.com.mimenix.cliptv.model.Account;
import vn.com.mimenix.cliptv.model.Card;
import vn.com.mimenix.cliptv.model.DeviceObject;

/**
 * Dialog warning nếu vươt quá quy định thiết bị
 *
 */
public class DeviceNotAllowedWarningActivity extends BaseActivity {
    @BindView(R.id.txt_content)
    TextView tvContent;
    @BindView(R.id.btnRegisterNew)
    Button btnLeft;
    @BindView(R.id.btnRetry)
    Button btnRight;

    @BindView(R.id.tv_device1)
    TextView tvDevice1;

    @BindView(R.id.tv_device2)
    TextView tvDevice2;

    @BindView(R.id.tv_device3)
    TextView tvDevice3;

    @BindView(R.id.tv_device4)
    TextView tvDevice4;

    @BindView(R.id.btn_back)
    ImageView btnBack;

    private String mMessage;
    /**
     * Starts as the intent message, then is replaced by the question text whenever gotoState2 or
     * gotoState3 runs.
     */
    private String mMessageTitle;

    /**
     * Card handed on to FilmPlayerActivity from STATE_4. It stays null when the launching intent
     * has no extras, and then the play branch returns without doing anything.
     */
    private Card card;

    /**
     * Decides what the back arrow and both buttons do. Every handler reads it, and only
     * gotoState1, gotoState2 and gotoState3 write it.
     */
    private State state = State.STATE_1;

    private enum State {
        STATE_1, STATE_2, STATE_3, STATE_4,
    }

    /**
     * Starts empty so the field is non-null even without extras. Gson may later replace it with
     * null when the DATA extra is missing.
     */
    private ArrayList<DeviceObject> arrDevices;

    @Override
    protected void initView(Bundle savedInstanceState) {
        arrDevices = new ArrayList<>();

        // The back arrow is wired here rather than through a binding annotation. In STATE_1 it
        // closes the screen; in any other state it runs the same branch as the right button, so
        // from STATE_3 it returns to STATE_1.
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (state == State.STATE_1) {
                    finish();
                } else {
                    btnRightClick();
                }
            }
        });

        if (getIntent().getExtras() != null) {
            card = (Card) getIntent().getExtras().getSerializable("CARD_OBJECT");
        }
        // Hides the status bar while the warning is shown.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mMessage = extras.getString("MESSAGE_ERROR");
            mMessageTitle = mMessage;

            String data = extras.getString(Const.DATA);

            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // DeviceObject items rather than untyped maps.
            Type listType = new TypeToken<ArrayList<DeviceObject>>() {
            }.getType();
            arrDevices = new Gson().fromJson(data, listType);

            // Runs only when extras exist; otherwise the rows keep their layout text.
            setDeviceToForView();
        }

        // Called even without extras, so the labels and buttons always start from the STATE_1
        // text.
        gotoState1();
    }

    /**
     * Maps device i to row i for the first four entries; any further entries are not shown, and a
     * null entry leaves its row untouched. For example, with two devices, rows 1 and 2 get "device
     * - content name" rendered as HTML. Rows 3 and 4 keep whatever text the layout gives them, yet
     * showListDevice(true) still makes them visible.
     */
    private void setDeviceToForView(){
        if(this.arrDevices  == null){
            return;
        }

        if(this.arrDevices.size() == 0){
            return;
        }

        if(this.arrDevices.size() >= 1 && this.arrDevices.get(0) != null){
            tvDevice1.setText(Html.fromHtml(arrDevices.get(0).getDevice() + " - " + arrDevices.get(0).getContent_name()));
        }

        if(this.arrDevices.size() >= 2 && this.arrDevices.get(1) != null){
            tvDevice2.setText(Html.fromHtml(arrDevices.get(1).getDevice() + " - " + arrDevices.get(1).getContent_name()));
        }

        if(this.arrDevices.size() >= 3 && this.arrDevices.get(2) != null){
            tvDevice3.setText(Html.fromHtml(arrDevices.get(2).getDevice() + " - " + arrDevices.get(2).getContent_name()));
        }

        if(this.arrDevices.size() >= 4 && this.arrDevices.get(3) != null){
            tvDevice4.setText(Html.fromHtml(arrDevices.get(3).getDevice() + " - " + arrDevices.get(3).getContent_name()));
        }
    }

    /**
     * Toggles the four rows together. GONE is used rather than INVISIBLE, so the question screens
     * leave no space for them.
     */
    private void showListDevice(boolean isShow){
        if(isShow){
            tvDevice1.setVisibility(View.VISIBLE);
            tvDevice2.setVisibility(View.VISIBLE);
            tvDevice3.setVisibility(View.VISIBLE);
            tvDevice4.setVisibility(View.VISIBLE);
        }else{
            tvDevice1.setVisibility(View.GONE);
            tvDevice2.setVisibility(View.GONE);
            tvDevice3.setVisibility(View.GONE);
            tvDevice4.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_not_allowed_warning;
    }

    /**
     * In STATE_1 the left button opens the create-account prompt (STATE_3), and in STATE_2 it goes
     * back to STATE_1. In STATE_4 it starts playback, and in the remaining case, STATE_3, it logs
     * out.
     */
    @OnClick(R.id.btnRegisterNew)
    public void btnLeftClick() {
        if (state == State.STATE_1) {
            gotoState3();
        } else if (state == State.STATE_2) {
            gotoState1();
        } else if (state == State.STATE_4) {
            if (card == null) {
                return;
            }
            Intent playerIntent = new Intent(this, FilmPlayerActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("BUNDER_CARD", card);
            playerIntent.putExtras(bundle);
            startActivity(playerIntent);

            // Closing after starting the player removes this warning from the back stack, so
            // leaving the player does not return here.
            finish();


        } else {
            doLogout();
        }
    }

    /**
     * In STATE_1 the right button moves on through gotoState2, and in STATE_2 it returns to
     * STATE_1. In STATE_4 it opens the player just like the left button, and in STATE_3 it returns
     * to STATE_1.
     */
    @OnClick(R.id.btnRetry)
    public void btnRightClick() {
        if (state == State.STATE_1) {
            gotoState2();
        } else if (state == State.STATE_2) {
            gotoState1();
        } else if (state == State.STATE_4) {
            if (card == null) {
                return;
            }
            Intent playerIntent = new Intent(this, FilmPlayerActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("BUNDER_CARD", card);
            playerIntent.putExtras(bundle);
            startActivity(playerIntent);

            finish();


        } else {
            gotoState1();
        }
    }

    /**
     * Also the entry state; it restores the device list that the question screens hide.
     */
    private void gotoState1() {
        showListDevice(true);
        state = State.STATE_1;
        tvContent.setText(getString(R.string.over_device_label));
        btnLeft.setText(getString(R.string.text_register_new));
        btnRight.setText(getString(R.string.txt_retry));
    }

    /**
     * Leaves state at STATE_4, so the next left or right press follows the playback branch of the
     * handlers.
     */
    private void gotoState2() {
        showListDevice(false);
        mMessageTitle = getString(R.string.text_question_device_2);
        state = State.STATE_4;
        tvContent.setText(mMessageTitle);
        btnLeft.setText(getString(R.string.confirm));
        btnRight.setText(getString(R.string.cancel));
    }

    /**
     * Sets STATE_3, where the left button logs out and the right button returns to STATE_1.
     */
    private void gotoState3() {
        showListDevice(false);
        mMessageTitle = getString(R.string.text_question_device_3);
        state = State.STATE_3;
        tvContent.setText(mMessageTitle);
        btnLeft.setText(getString(R.string.text_create_new_acc));
        btnRight.setText(getString(R.string.cancel));
    }

    /**
     * Local sign-out happens before the request: a FINISH event goes out first, and the stored
     * user, both static account fields and the expired flag change even if the server call fails.
     * The request is a POST with no parameters.
     */
    private void doLogout(){
        SharedPrefsUtils.setStringPreference(this, "vega_user", null);
        ClipApplication.account = null;
        ClipApplication.accountSDK = null;

        sendEvent(new NotifyEvent(NotifyEvent.Type.FINISH));

        ClipApplication.isExpired = true;
        HashMap<String, String> params = new HashMap<>();
        ClipRequestFactory.getInstance().getRequest(ClipRequestFactory.DemoRequestType.LOG_OUT_REQUEST)
                .params(params)
                .type(RequestType.POST)
                .dataType(new TypeToken<VegaObject<Account>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<Account>>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the screen stays open with the local account already cleared,
                        // and no navigation happens.
                        e.printStackTrace();
                        hideLoading();
                    }

                    @Override
                    public void onFinish(VegaObject<Account> accountVegaObject) {
                        hideLoading();

                        // After the server answers, a CLEAN_POTISION event is sent and the user is
                        // taken to WelcomeActivity, closing this screen.
                        sendEvent(new NotifyEvent(NotifyEvent.Type.CLEAN_POTISION));
                        Intent welcomeIntent = new Intent(DeviceNotAllowedWarningActivity.this, WelcomeActivity.class);
                        startActivity(welcomeIntent);

                        finish();
                    }
                })
                .container(this)
                .doRequest();
    }
}
