/*
 * Runs a small draggable floating button as a StandOut overlay window. The button snaps to the
 * nearer side edge three seconds after it is attached or released, and it turns transparent when
 * it snaps. createAndAttachView inflates the view, starts the snap timer and installs the touch
 * and click listeners. HandlerTouchEvent moves the window by the finger's raw-coordinate deltas,
 * stores the position on release, restarts the timer and treats a near-still release as a click.
 * The stored position in PreferenceUtil is shared by getParams, afterThreeSecond and the touch
 * handler. The click broadcasts a login or user-info action.
 */
package vn.com.mimenix.clipvn.floating;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import vn.com.mimenix.clipvn.NativeVegaID;
import vn.com.mimenix.clipvn.R;
import vn.com.mimenix.clipvn.home.SDKHelper;
import vn.com.mimenix.clipvn.util.PreferenceUtil;

import wei.mark.standout.StandOutWindow;
import wei.mark.standout.Utils;
import wei.mark.standout.constants.StandOutFlags;
import wei.mark.standout.ui.Window;

public class FloatingButton extends StandOutWindow {
    /**
     * Set by the first click, after which later clicks send no broadcast until createAndAttachView
     * resets it.
     */
    private boolean isClick = false;
    /**
     * Window id from the latest createAndAttachView; afterThreeSecond uses it to look up the
     * window it moves.
     */
    private int mId = 0;
    /**
     * Pending edge-snap countdown; touch-down and click cancel it, and each release replaces it.
     */
    private CountDownTimer mTimer;
    /**
     * Broadcast action used when an account is present; SHOW_LOGIN_SCREEN is used otherwise.
     */
    private static String SHOW_INFO_USER = "com.action.SHOW_WINFORMATION_USER";
    private static String SHOW_LOGIN_SCREEN = "com.action.SHOW_LOGIN_SCREEN";
    private ImageView button;
    /**
     * Position captured on release, which the release timer's onFinish passes to afterThreeSecond.
     */
    private int xpos;
    private int ypos;

    @Override
    public int getAppIcon() {
        return R.drawable.floating_game;
    }

    @Override
    public void createAndAttachView(int id, FrameLayout frame) {
        mId = id;
        // create a new layout from floating_button_layout.xml
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.floating_button_layout, frame, true);

        FrameLayout rltHeader = view.findViewById(R.id.layout_floating);
        rltHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("CLICK frame layout", "Click click click");
            }
        });
        button = (ImageView) view.findViewById(R.id.btn);
        isClick = false;

        // Only the VEGAGAME service type sets this image here; for other types the inflated
        // layout's image stays.
        if (NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.VEGAGAME) {
            button.setImageResource(R.drawable.floating_game);
        }

        // With an empty onTick, only onFinish matters, and it fires about 3 s later using the
        // position last saved in preferences.
        mTimer = new CountDownTimer(3001, 1) {
            public void onTick(long millisUntilFinished) {

            }

            public void onFinish() {
                afterThreeSecond(PreferenceUtil.getFloatingX(getBaseContext()), PreferenceUtil.getFloatingY(getBaseContext()));
            }
        };
        mTimer.start();
        button.setOnTouchListener(new HandlerTouchEvent(id));

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stopping the countdown keeps the button from snapping to an edge after it is
                // tapped.
                if (mTimer != null) mTimer.cancel();
                Log.e("SDKHelper", "FLOATING POINT - ONCLICK");
                Intent intent = new Intent();
                if (NativeVegaID.getInstance().mAccount != null) {
                    intent.setAction(SHOW_INFO_USER);
                } else {
                    intent.setAction(SHOW_LOGIN_SCREEN);
                }
                // Since isClick is set after the check, only the first click per attach
                // broadcasts.
                if (!isClick) {
                    Log.e("SDKHelper", "FLOATING POINT - ONCLICK - TRUE");
                    sendBroadcast(intent);
                }
                isClick = true;
            }
        });
    }

    /**
     * Snaps the window to the nearer horizontal edge and keeps its y. For example, on a 1080-wide
     * display x 700 is at least 540 and goes to 1080 - 95 = 985, while x 300 goes to 0. The new
     * position is saved so getParams and the next timer start from it.
     */
    private void afterThreeSecond(float xcurrent, float ycurrent) {
        button.setImageResource(R.drawable.floating_transparent);
        Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        Log.e("xS,yS", width + " " + height);
        Log.e("xC,yC", xcurrent + " " + ycurrent);
        Window window = getWindow(mId);
        // If the window has already been closed, nothing is moved or saved.
        if (window != null) {
            if (xcurrent >= (width / 2)) {
                window.edit().setPosition(width - 95, (int) ycurrent).commit();
                PreferenceUtil.saveFloating(getBaseContext(), width - 95, ycurrent);
            } else {
                window.edit().setPosition(0, (int) ycurrent).commit();
                PreferenceUtil.saveFloating(getBaseContext(), 0, ycurrent);
            }
        }
    }

    class HandlerTouchEvent implements View.OnTouchListener {
        int id_2;

        public HandlerTouchEvent(int id_) {
            this.id_2 = id_;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            Window window = getWindow(id_2);

            Log.e("id", id_2 + " | " + R.id.btn);

            // Returning false leaves the event unconsumed when the window no longer exists.
            if (window == null) return false;
            StandOutWindow.StandOutLayoutParams params = window.getLayoutParams();
            StandOutWindow.StandOutLayoutParams lparams = window.getLayoutParams();
            // Both differences are taken before this event updates touchInfo, so they span from
            // the touch-down point to the previous event.
            int diffX = window.touchInfo.lastX - window.touchInfo.firstX;
            int diffY = window.touchInfo.lastY - window.touchInfo.firstY;
            switch (event.getAction()) {
                // A press cancels the pending snap, restores the opaque icon and makes this point
                // both the first and last position of a new gesture.
                case MotionEvent.ACTION_DOWN: {
                    Log.e("ACTION_DOWN", diffX + " | " + diffY);
                    if (mTimer != null) mTimer.cancel();
                    button.setImageResource(R.drawable.floating_game);

                    window.touchInfo.lastX = (int) event.getRawX();
                    window.touchInfo.lastY = (int) event.getRawY();

                    window.touchInfo.firstX = window.touchInfo.lastX;
                    window.touchInfo.firstY = window.touchInfo.lastY;
                    window.touchInfo.moving = false;
                    return true;
                }

                // On release the current layout position is saved and the 3 s snap restarts. A
                // release within 10 px of the press on both axes counts as a tap: for example, a
                // press at (100,200) with the last point at (106,195) gives diffs 6 and -5 and
                // calls performClick.
                case MotionEvent.ACTION_UP: {

                    window.touchInfo.lastX = (int) event.getRawX();
                    window.touchInfo.lastY = (int) event.getRawY();
                    xpos = lparams.x;
                    ypos = lparams.y;

                    PreferenceUtil.saveFloating(getBaseContext(), xpos, ypos);
                    Log.e("ACTION_UP", xpos + " | " + ypos);
                    mTimer = new CountDownTimer(3001, 1) {
                        public void onTick(long millisUntilFinished) {

                        }

                        public void onFinish() {
                            afterThreeSecond(xpos, ypos);
                        }
                    };
                    mTimer.start();
                    if (Math.abs(diffX) < 10 && Math.abs(diffY) < 10) {
                        v.performClick();
                    }
                    return true;
                }

                // Each move shifts the window by the change since the previous event; for example,
                // lastX 100 and raw X 112 give dx 12. Dragging starts once either total difference
                // reaches params.threshold and then continues for the rest of the gesture.
                case MotionEvent.ACTION_MOVE: {
                    // incremental change
                    int dx = (int) event.getRawX() - window.touchInfo.lastX;
                    int dy = (int) event.getRawY() - window.touchInfo.lastY;
                    Log.e("ACTION_MOVE 1", dx + " | " + dy);
                    // save last
                    window.touchInfo.lastX = (int) event.getRawX();
                    window.touchInfo.lastY = (int) event.getRawY();
                    Log.e("ACTION_MOVE 2", window.touchInfo.lastX + " | " + window.touchInfo.lastY);
                    // check move
                    if (window.touchInfo.moving
                            || Math.abs(diffX) >= params.threshold
                            || Math.abs(diffY) >= params.threshold) {
                        window.touchInfo.moving = true;

                        // change position
                        if (Utils.isSet(window.flags, StandOutFlags.FLAG_BODY_MOVE_ENABLE)) {
                            // Only one-finger drags change the coordinates; with more pointers the
                            // unchanged position is committed.
                            if (event.getPointerCount() == 1) {
                                // move window
                                params.x += dx;
                                params.y += dy;
                            }
                            window.edit().setPosition(params.x, params.y).commit();
                        }
                    }

                    return true;
                }
            }

            // Any other action, such as a cancel, is left unconsumed.
            return false;
        }
    }

    @Override
    public StandOutWindow.StandOutLayoutParams getParams(int id, Window window) {
        // The window is a size-by-size square placed at the position saved in preferences, so it
        // reopens where it last settled.
        int size = getResources().getDimensionPixelSize(R.dimen.size);
        int width = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        return new StandOutWindow.StandOutLayoutParams(id, size, size, (int) PreferenceUtil.getFloatingX(getBaseContext()), (int) PreferenceUtil.getFloatingY(getBaseContext()));
    }

    @Override
    public int getFlags(int id) {
        // FLAG_BODY_MOVE_ENABLE is also checked by the move handler, which drags the window only
        // while it is set.
        return StandOutFlags.FLAG_BODY_MOVE_ENABLE | StandOutFlags.FLAG_WINDOW_BRING_TO_FRONT_ON_TOUCH
                | StandOutFlags.FLAG_WINDOW_EDGE_LIMITS_ENABLE | StandOutFlags.FLAG_WINDOW_FOCUS_INDICATOR_DISABLE | StandOutFlags.FLAG_WINDOW_PINCH_RESIZE_ENABLE | StandOutFlags.FLAG_WINDOW_FOCUSABLE_DISABLE;
    }

    @Override
    public String getAppName() {
        return "Lấy thông tin cá nhân";
    }

    // tapping the notification closes the window
    @Override
    public Intent getPersistentNotificationIntent(int id) {
        return StandOutWindow.getCloseIntent(this, FloatingButton.class, id);
    }

    // when a persistent notification is created for an id, it will update with
    // this message
    // the message shows underneath the app name
    @Override
    public String getPersistentNotificationMessage(int id) {
        return "Click to vegaid_close the SimpleWindow";
    }

}
