/*
 * Runs a prize-wheel screen. It fetches the player's spin count and the wheel image, lets the
 * player spin, asks the server for the result, then animates the wheel onto that result's slice
 * and opens a gift or no-gift screen. A spin click locks the other buttons and starts a fast
 * loading spin on a second copy of the wheel. When the result arrives, clickHandle starts the real
 * rotation two seconds later, and requestHandle clears the loader two seconds after that. The end
 * of the rotation calls loadDataSpin to refresh the count and buttons. With zero spins left,
 * countDownSpin ticks a server-given wait down each second and reloads when it runs out; beforeRos
 * and corner carry the wheel angle from one spin to the next.
 */
package vn.com.mimenix.cliptv.event_hot_summer;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;
import com.vn.fa.base.data.net.FaRequest;
import com.vn.fa.base.model.VegaObject;

import java.util.HashMap;
import java.util.List;
import java.util.Random;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.api.ClipRequestFactory;
import vn.com.mimenix.cliptv.base.BaseActivity;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.model.HistoryGiftObject;
import vn.com.mimenix.cliptv.model.ResultRotationHotSummerObject;
import vn.com.mimenix.cliptv.model.RotationHotSummerObject;

public class HotSummerActivity extends BaseActivity implements View.OnClickListener {

    public String TAG = getClass().getSimpleName();
    private Handler mHandleRequest;
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.btn_gift)
    ImageView btnGift;
    @BindView(R.id.rotation_image)
    ImageView imgRotation;
    @BindView(R.id.rotation_image_fake)
    ImageView imgRotationFake;
    @BindView(R.id.btn_root_point)
    ImageView btnRootPoint;
    @BindView(R.id.btn_spinning)
    ImageView btnSpinning;
    @BindView(R.id.tv_time_spinning)
    TextView tvTimeSpinning;
    @BindView(R.id.btn_add_time)
    Button btnAddTime;
    @BindView(R.id.btn_rules)
    TextView btnRule;
    @BindView(R.id.frm_spinning)
    FrameLayout frmSpinning;
    //thời gian delay bắt đầu mỗi vòng phải tính từ góc 0 mới vẽ lại đc, nên phải biến corner và hiện tại:
    private float corner;
    /**
     * Sum of all finished spin distances. rotationImage adds it to the new distance to set the
     * view's resting angle, so the next RotateAnimation, built from 0, turns on top of where the
     * wheel stopped.
     */
    private float beforeRos = 0;
    /**
     * Distance of the current spin in degrees, set in getRotate and read again by its end
     * listener.
     */
    private float ros;
    /**
     * Whole turns in ros plus one, so turn * 360 is always above ros and the corner formula in
     * getRotate stays positive.
     */
    private int turn;
    /**
     * True from the start to the end of the real rotation; onClick does not start the loader while
     * it is set.
     */
    private boolean isRotation = false;
    /**
     * Last result from the server; clickHandle and the rotation's end listener both read it, so it
     * must be set before clickHandle is posted.
     */
    private ResultRotationHotSummerObject resultSpin;
    /**
     * Spins left, as last reported by the server and lowered by one locally after each successful
     * result.
     */
    private int numberSpin = 0;
    /**
     * Milliseconds until the next free spin; countDownSpin takes 1000 off it on each tick.
     */
    private long timeHaveNextSpin = 0;
    private Handler handlerCountDownTimer;
    private RotationHotSummerObject summerObject;
    @BindView(R.id.tv_countdown_time)
    TextView tvCountdownTimer;
    private int statusLucky;
    /**
     * Flips on every getDistance call, so result 1 alternates between the two ranges on either
     * side of 0°.
     */
    private boolean isRandomX2;
    /**
     * Second step of a spin: starts the 4 s rotation for resultSpin and hides the loading copy
     * only 2 s into it.
     */
    private Runnable clickHandle = new Runnable() {
        @Override
        public void run() {
            imgRotation.startAnimation(getRotate(resultSpin.getNumber()));
            mHandleRequest = new Handler();
            mHandleRequest.postDelayed(requestHandle, 2000);
        }
    };
    /**
     * Stops and hides the loading copy of the wheel; loadResultSpin also calls it directly to undo
     * a failed spin.
     */
    private Runnable requestHandle = new Runnable() {
        @Override
        public void run() {
            imgRotationFake.clearAnimation();
            imgRotationFake.setVisibility(View.INVISIBLE);
        }
    };
    /**
     * Each tick shows the remaining whole seconds and, while more than one second is left, takes
     * 1000 ms off and reposts itself; otherwise it waits out the remainder and reloads. Example:
     * 2500 ms shows 00:00:02, then 00:00:01, then 00:00:00, and reloads 500 ms later. The null
     * check stops the ticks if the view field has been cleared.
     */
    private Runnable countDownSpin = new Runnable() {
        @Override
        public void run() {
            if (tvCountdownTimer != null) {
                tvCountdownTimer.setText(convertSecondsToTimeHour(timeHaveNextSpin / 1000));
                if (timeHaveNextSpin > 1000) {
                    timeHaveNextSpin -= 1000;
                    handlerCountDownTimer.postDelayed(countDownSpin, 1000);
                } else {
                    handlerCountDownTimer.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadDataSpin();
                        }
                    }, timeHaveNextSpin);
                }
            }

        }
    };
    private boolean isFirstReload = true;
    /**
     * Picks the history screen over the empty-gift screen in onClick. It is set by loadHistory and
     * also set to true once a spin wins any result other than 4.
     */
    private boolean isGift = false;

    @Override
    protected void onResume() {
        super.onResume();
        if (!isFirstReload)
            loadDataSpin();
    }

    @Override
    protected int getLayoutId() {
        if (ClipApplication.getInstance().isTablet()) {
            return R.layout.hot_summer_activity_for_tablet;
        } else {
            return R.layout.hot_summer_activity;
        }
    }

    /**
     * Order matters: initData creates the handler that loadDataSpin may post the countdown to, and
     * disables the gift button until a request re-enables it.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        initData();
        listener();
        loadDataSpin();
        loadHistory();
    }

    /**
     * isGift becomes true only when the reply has code 0 and a non-empty list. The gift button,
     * disabled in initData, is re-enabled whether the request succeeds or fails.
     */
    private void loadHistory() {
        ClipRequestFactory.getInstance().getRequest(ClipRequestFactory.DemoRequestType.HISTORY_GIFT_HOT_SUMMER)
                .dataType(new TypeToken<VegaObject<List<HistoryGiftObject>>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<List<HistoryGiftObject>>>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onError(Throwable ex) {
                        ex.printStackTrace();
                        isGift = false;
                        btnGift.setEnabled(true);
                    }

                    @Override
                    public void onFinish(VegaObject<List<HistoryGiftObject>> response) {
                        btnGift.setEnabled(true);
                        if (response != null && response.getCode() == 0 && response.getData() != null && response.getData().size() != 0) {
                            isGift = true;
                        } else {
                            isGift = false;
                        }
                    }
                })
                .container(this)
                .doRequest();
    }

    /**
     * Rebuilds the screen from the game state: the wheel image for both copies, the spin count and
     * the button states. A failed request or a non-zero code only shows a toast and leaves the
     * buttons as they are.
     */
    private void loadDataSpin() {
        isFirstReload = true;
        HashMap<String, String> params = new HashMap<>();
        params.put("dev", "1");
        ClipRequestFactory.getInstance().getRequest(ClipRequestFactory.DemoRequestType.GAME_INFO_HOT_SUMMER)
                .dataType(new TypeToken<VegaObject<RotationHotSummerObject>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<RotationHotSummerObject>>() {
                    public void onStart() {
                    }

                    public void onError(Throwable ex) {
                        ex.printStackTrace();
                        showPopupError(getString(R.string.event_hot_summer_error));
                    }

                    public void onFinish(VegaObject<RotationHotSummerObject> response) {
                        if (response != null && response.getData() != null && response.getCode() == 0) {
                            summerObject = response.getData();
                            String urlSpin = summerObject.getThumbSpin();
                            int numberSpin = summerObject.getSpinNumber();
                            HotSummerActivity.this.numberSpin = numberSpin;
                            // Picasso falls back to the built-in wheel drawable if loading fails;
                            // an empty URL keeps whatever image the views already hold.
                            if (!urlSpin.isEmpty()) {
                                Picasso.with(getBaseContext())
                                        .load(urlSpin)
                                        .error(R.drawable.ic_wheel)
                                        .into(imgRotation);
                                Picasso.with(getBaseContext())
                                        .load(urlSpin)
                                        .error(R.drawable.ic_wheel)
                                        .into(imgRotationFake);
                            }

                            tvTimeSpinning.setText(getString(R.string.hot_summer_spin_number, numberSpin));

                            frmSpinning.setVisibility(View.VISIBLE);
                            btnAddTime.setEnabled(true);
                            btnRule.setEnabled(true);
                            btnGift.setEnabled(true);
                            btnBack.setEnabled(true);
                            // With no spins left, nextTime is taken as seconds and turned into
                            // milliseconds. For example, "90.5" gives 90500 ms, shown as 00:01:30,
                            // and the first tick comes a second later.
                            if (numberSpin == 0) {
                                btnSpinning.setBackground(getResources().getDrawable(R.drawable.ic_next_time_hot_summer));
                                double timeNextSpin = Double.parseDouble(summerObject.getNextTime()) * 1000;
                                timeHaveNextSpin = (long) timeNextSpin;
                                tvCountdownTimer.setText(convertSecondsToTimeHour(timeHaveNextSpin / 1000));
                                handlerCountDownTimer.postDelayed(countDownSpin, 1000);
                                tvCountdownTimer.setVisibility(View.VISIBLE);
                                btnSpinning.setEnabled(false);
                            } else {
                                btnSpinning.setBackground(getResources().getDrawable(R.drawable.ic_button_quay));
                                tvCountdownTimer.setVisibility(View.GONE);
                                btnSpinning.setEnabled(true);
                            }

                            // A non-zero gift total picks the gift icon with the notification
                            // mark; zero picks the plain one.
                            if (summerObject.getTotalGift() != 0) {
                                btnGift.setImageDrawable(getResources().getDrawable(R.drawable.ic_gift_hot_summer));
                            } else {
                                btnGift.setImageDrawable(getResources().getDrawable(R.drawable.ic_gift_hot_summer_no_notify));
                            }
                        } else {
                            showPopupError(getString(R.string.event_hot_summer_error));
                        }
                    }
                })
                .container(this)
                .doRequest();
    }

    private void showPopupError(String message) {
        showToastMessage(message);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Drops the ticks, the reload and the spin steps still pending once the activity is gone.
        if (handlerCountDownTimer != null) {
            handlerCountDownTimer.removeCallbacksAndMessages(null);
        }
        if (mHandleRequest != null) mHandleRequest.removeCallbacks(requestHandle);
        super.onDestroy();
    }

    /**
     * Splits seconds into h:m:s. For example, 3725 gives minute 62, hour 1, minute 2 and second 5,
     * so "01:02:05". Zero or negative input gives "00:00:00". Hours are not capped, so 100 hours
     * print three digits.
     */
    private String convertSecondsToTimeHour(long seconds) {
        long hour = 0;
        long minute = 0;
        long second = 0;
        if (seconds > 0) {
            minute = seconds / 60;
            hour = minute / 60;
            minute = minute % 60;
            second = seconds % 60;
        }
        return convertTimeIntToString(hour) + ":" + convertTimeIntToString(minute) + ":" + convertTimeIntToString(second);
    }

    /**
     * Pads to two digits: 7 becomes "07", 0 becomes "00", and 10 or more is printed as is.
     */
    private String convertTimeIntToString(long time) {
        if (time == 0)
            return "00";
        else if (time < 10)
            return "0" + time;
        else
            return "" + time;
    }

    /**
     * On success it updates the count and spin icon at once and posts clickHandle 2 s later, so
     * the loading wheel turns at least that long before the real rotation begins.
     */
    private void loadResultSpin() {
        ClipRequestFactory.getInstance().getRequest(ClipRequestFactory.DemoRequestType.RESULT_SPIN_HOT_SUMMER)
                .dataType(new TypeToken<VegaObject<ResultRotationHotSummerObject>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<ResultRotationHotSummerObject>>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onError(Throwable ex) {
                        // Same restore as the failed-reply branch below, so a network error leaves
                        // the screen usable.
                        ex.printStackTrace();
                        showToastMessage(getString(R.string.spin_error));
                        requestHandle.run();
                        frmSpinning.setVisibility(View.VISIBLE);
                        btnAddTime.setEnabled(true);
                        btnRule.setEnabled(true);
                        btnGift.setEnabled(true);
                        btnBack.setEnabled(true);
                    }

                    @Override
                    public void onFinish(VegaObject<ResultRotationHotSummerObject> response) {
                        if (response != null && response.getCode() == 0 && response.getData() != null) {
                            ResultRotationHotSummerObject res = response.getData();
                            resultSpin = res;
                            // Dropped locally without a reload; the next loadDataSpin overwrites
                            // it with the server value.
                            numberSpin--;
                            if (numberSpin > 0) {
                                btnSpinning.setBackground(getResources().getDrawable(R.drawable.ic_button_quay));
                            } else {
                                btnSpinning.setBackground(getResources().getDrawable(R.drawable.ic_next_time_hot_summer));
                            }
                            tvTimeSpinning.setText(getString(R.string.hot_summer_spin_number, numberSpin));
                            // Result 4 is the one result that does not mark a gift; the end
                            // listener also sends it to the no-gift screen.
                            if (res.getNumber() != 4) {
                                isGift = true;
                            }
                            handlerCountDownTimer.postDelayed(clickHandle, 2000);
                        } else {
                            showToastMessage(response == null ? getString(R.string.spin_error) : response.getMessage());
                            // Undoes what onClick did: stops the loading wheel, shows the spin
                            // frame and re-enables the buttons. On success the buttons stay locked
                            // until loadDataSpin runs at the end of the animation.
                            requestHandle.run();
                            frmSpinning.setVisibility(View.VISIBLE);
                            btnAddTime.setEnabled(true);
                            btnRule.setEnabled(true);
                            btnGift.setEnabled(true);
                            btnBack.setEnabled(true);
                        }
                    }
                })
                .container(this)
                .doRequest();
    }

    private void listener() {
        btnSpinning.setOnClickListener(this);
        btnGift.setOnClickListener(this);
        btnRule.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        btnAddTime.setOnClickListener(this);
    }

    private void initData() {
        handlerCountDownTimer = new Handler();
        btnGift.setEnabled(false);
    }

    private RotateAnimation setLoadingRotate() {
        // Spins 99999° over 50 s, about 5.5 turns per second. It keeps going until requestHandle
        // clears it. The pivot is the view centre.
        final RotateAnimation animation = new RotateAnimation(0f, 99999,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        // Thời gian cho một lần xoay
        animation.setDuration(50000);
        // Thời gian chờ trước khi bắt đầu quay, tính bằng mili giây
        animation.setStartOffset(0);
        return animation;
    }

    /**
     * Runs at the end of a spin to hold the wheel at its new resting angle. beforeRos still holds
     * the previous total here, so beforeRos + degrees is the new total. The second copy gets the
     * same angle and is shown, while imgRotation gets a fade to half opacity that starts after 400
     * ms.
     */
    private void rotationImage(float degrees) {
        //Tạo đối tượng Animation  Hiệu ứng Alpha có độ mờ từ 1 - 0.5f
        Animation anim = new AlphaAnimation(1f, 0.5f);
        ///tạo hiệu ứng thay đổi tốc độ. Gia tốc
        anim.setInterpolator(new AccelerateInterpolator());
        //Thiết lập thời gian chờ trước khi bắt đầu hiệu ứng.
        anim.setStartOffset(400);
        //Thời hiệu ứng.
        anim.setDuration(400);
        // false lets the alpha animation keep its own accelerate interpolator instead of one
        // shared by the set.
        AnimationSet set = new AnimationSet(false);
        set.addAnimation(anim);
        imgRotation.setAnimation(set);
        imgRotation.setRotation(beforeRos + degrees); //Cho nó quay ".view"
        imgRotationFake.setVisibility(View.INVISIBLE);
        imgRotationFake.setRotation(degrees + beforeRos);
        imgRotationFake.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the 4 s rotation for a result and updates corner to the angle that brings the wheel
     * back to 0°. With corner 0 and a landing angle of 170: ros = 3770, turn = 11, corner = (3960
     * - 3770) % 360 = 190. A next landing angle of 210 gives ros = 210 + 3600 + 190 = 4000; the
     * total 7770 mod 360 is 210, the new landing angle.
     */
    private RotateAnimation getRotate(int number) {
        ros = getDistance(number);
        // The cast binds to ros before the division, so this is integer division: 3770 gives 10,
        // plus 1.
        turn = (int) ros / 360 + 1;
        corner = (turn * 360 + corner - ros) % 360;//vì ban đầu bao giờ cũng về 0
        RotateAnimation rotateAnimation = new RotateAnimation(0f, ros,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        // Thời gian cho một lần xoay
        rotateAnimation.setDuration(4000);
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isRotation = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                //Cuối hoạt ảnh kích hoạt phép quay Alpha
                rotationImage(ros);
                String corner2String = getCorner(corner);
                Log.e(TAG, "ros = " + String.valueOf(ros) + ", corner = " + String.valueOf(corner) + ", góc: " + corner2String);
                // Must come after rotationImage, which reads the previous total.
                beforeRos += ros;
                isRotation = false;
                frmSpinning.setVisibility(View.VISIBLE);
                // Result 4 opens the no-gift screen. Any other result is copied field by field
                // into a HistoryGiftObject and passed as "SEND_GIFT" to the detail screen.
                if (resultSpin.getNumber() == 4) {
                    Intent intent = new Intent(HotSummerActivity.this, NotGiftForYouActivity.class);
                    startActivity(intent);
                } else {
                    HistoryGiftObject gift = new HistoryGiftObject();
                    gift.setNameGift(resultSpin.getName());
                    gift.setUrl(resultSpin.getThumb());
                    gift.setCode(resultSpin.getCode());
                    gift.setExpired_time(resultSpin.getExpiredTime());
                    gift.setNumber(resultSpin.getNumber());
                    gift.setType(resultSpin.getType());
                    gift.setId(resultSpin.getId());
                    gift.setUrlShare(resultSpin.getUrlShare());
                    gift.setContentShare(resultSpin.getContentShare());
                    Intent intent = new Intent(HotSummerActivity.this, DetailGiftActivity.class);
                    intent.putExtra("SEND_GIFT", gift);
                    startActivity(intent);
                }

                loadDataSpin();

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        return rotateAnimation;
    }

    /**
     * Picks a random landing angle inside the slice for the result, then adds ten full turns plus
     * corner. Slices start at 22 + 45k degrees, and the pick stays 5° to 40° past the start. For
     * example, result 5 gives 157 + 5 + [0, 35), so 162 up to just under 197. Result 1 owns the
     * slice across 0° and uses [342, 355) or [5, 17) in turn. Any number not listed gets the slice
     * starting at 67.
     */
    private float getDistance(int number) {
        float res;
        isRandomX2 = !isRandomX2;
        Random rand = new Random();
        String giftName = null;

        if (number == 5) {
            res = 157 + rand.nextFloat() * 35 + 5;
            giftName = "1000";
        } else if (number == 4) {
            res = 202 + rand.nextFloat() * 35 + 5;
            giftName = "2000";
        } else if (number == 6) {
            res = 112 + rand.nextFloat() * 35 + 5;
            giftName = "3000";
        } else if (number == 8) {
            res = 22 + rand.nextFloat() * 35 + 5;
            giftName = "5000";
        } else if (number == 3) {
            res = 247 + rand.nextFloat() * 35 + 5;
            giftName = "10.000";
        } else if (number == 1) {
            if (!isRandomX2)
                res = 337 + rand.nextFloat() * (360 - 337 - 10) + 5;
            else
                res = 0 + rand.nextFloat() * (22 - 0 - 10) + 5;
            giftName = "x2";
        } else if (number == 2) {
            res = 292 + rand.nextFloat() * 35 + 5;
            giftName = "gift code";
        } else {
            res = 67 + rand.nextFloat() * 35 + 5;
            giftName = "thẻ dt";
        }

        Log.e(TAG, "Tỷ lệ:" + String.valueOf(number) + " - giá trị: " + giftName + " - corner:" + corner + " - res randrom :" + res);

        // Adding corner first returns the wheel to 0°, so the total rotation mod 360 ends on the
        // angle picked above.
        res = res + 3600 + corner;// 3600 để số vòng quay đủ lớn

        return res;
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_add_time:
                intent = new Intent(this, GuideHotSummerActivity.class);
                startActivity(intent);
                break;
            // Locks the other buttons and hides the spin frame while the result is fetched; the
            // loading copy starts only if no real rotation is running.
            case R.id.btn_spinning:
                btnAddTime.setEnabled(false);
                btnRule.setEnabled(false);
                btnGift.setEnabled(false);
                btnBack.setEnabled(false);
                loadResultSpin();
                if (!isRotation) {
                    imgRotationFake.setVisibility(View.VISIBLE);
                    imgRotationFake.startAnimation(setLoadingRotate());
                }
                frmSpinning.setVisibility(View.GONE);
                break;
            case R.id.btn_rules:
                intent = new Intent(this, RulesHotSummerActivity.class);
                intent.putExtra("GET_GIFT", "FROM_HOT_SUMMER_HOME");
                startActivity(intent);
                break;
            case R.id.btn_gift:
                if (isGift) {
                    startActivity(new Intent(this, HistoryGiftActivity.class));
                } else {
                    startActivity(new Intent(this, NoGiftHotSummerScreenActivity.class));
                }
                break;
        }
    }

    @Override
    protected boolean needScreenOrientation() {
        return true;
    }

    /**
     * Names the 45° band an angle falls in, with bands centred on multiples of 45; only the end
     * listener's log uses it. For example, 190 takes the second branch and returns the same label
     * as 157.5 to 180. Both 0 to 22.5 and 337.5 and up map to one label.
     */
    private String getCorner(float corner) {
        if (corner <= 180) {
            if (corner < 22.5) {
                return "Them luot";
            } else if (corner >= 22.5 && corner < 67.5) {
                return "iphone X";
            } else if (corner >= 67.5 && corner < 112.5) {
                return "60 ngay";
            } else if (corner >= 112.5 && corner < 157.5) {
                return "May man lan sau";
            } else {
                return "Loa";
            }
        } else {
            if (corner < 202.5) {
                return "Loa";
            } else if (corner >= 202.5 && corner < 247.5) {
                return "30 Ngay";
            } else if (corner >= 247.5 && corner < 292.5) {
                return "Box";
            } else if (corner >= 292.5 && corner < 337.5) {
                return "7 Ngay";
            } else {
                return "Them luot";
            }
        }
    }
}
