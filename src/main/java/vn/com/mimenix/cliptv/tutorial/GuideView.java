/*
 * The Builder collects the options, defaulting to auto gravity and auto dismiss. build runs the
 * constructor, which places the hint and picks how a tap dismisses. show then attaches the overlay
 * to the activity's decor view, and dismiss detaches it and calls the listener. Call show after
 * build; dismiss only acts while the overlay is attached.
 */
package vn.com.mimenix.cliptv.tutorial;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A one-step tutorial: dims the screen over the host activity and shows a hint beside a target
 * button. A tap (on the target, or anywhere for the auto and anywhere dismiss types) removes the
 * guide and tells the listener which target it was, so the caller can move on to the next step.
 */
public class GuideView extends FrameLayout {

    public enum Gravity {auto, center}

    public enum DismissType {outside, anywhere, targetView, auto}

    public interface GuideListener {
        void onDismiss(View view);
    }

    private final View targetView;
    private final GuideListener listener;

    private GuideView(Context context, View targetView, String contentText, Gravity gravity,
                      DismissType dismissType, GuideListener listener) {
        super(context);
        this.targetView = targetView;
        this.listener = listener;
        // ARGB colour with alpha 0xB3, a translucent black through which the activity stays
        // visible.
        setBackgroundColor(0xB3000000);
        // A clickable overlay consumes touches, so views underneath get none while the guide is
        // up.
        setClickable(true);
        TextView message = new TextView(context);
        message.setText(contentText);
        message.setTextColor(Color.WHITE);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                gravity == Gravity.center ? android.view.Gravity.CENTER : android.view.Gravity.TOP | android.view.Gravity.START);
        // The hint sits just below the target's top-left corner. For example, a target at window
        // (40, 300) with height 100 gives margins left 40 and top 400. The position is read once,
        // here.
        if (gravity != Gravity.center && targetView != null) {
            int[] location = new int[2];
            targetView.getLocationInWindow(location);
            params.leftMargin = location[0];
            params.topMargin = location[1] + targetView.getHeight();
        }
        addView(message, params);
        if (dismissType == DismissType.targetView && targetView != null) {
            // Returning true for every event consumes all touches. Only an ACTION_UP whose raw
            // screen point falls inside the target's half-open screen bounds dismisses the guide.
            setOnTouchListener((v, e) -> {
                int[] at = new int[2];
                targetView.getLocationOnScreen(at);
                if (e.getAction() == MotionEvent.ACTION_UP
                        && e.getRawX() >= at[0] && e.getRawX() < at[0] + targetView.getWidth()
                        && e.getRawY() >= at[1] && e.getRawY() < at[1] + targetView.getHeight()) {
                    dismiss();
                }
                return true;
            });
        } else {
            // Every other case dismisses on any tap on the overlay. This includes outside,
            // anywhere and auto, and a targetView type with no target set.
            setOnClickListener(v -> dismiss());
        }
    }

    /**
     * Unwraps wrapper contexts until an Activity is found. A context with no Activity behind it,
     * such as the application context, yields null.
     */
    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** Shows the guide over the host activity; without one it does nothing. */
    public void show() {
        Activity activity = activityOf(getContext());
        // The parent check stops a second show from adding the view again while it is already
        // attached.
        if (activity == null || getParent() != null) return;
        ((ViewGroup) activity.getWindow().getDecorView()).addView(this,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void dismiss() {
        // A guide that is not attached is left alone, so the listener runs at most once for each
        // show.
        if (getParent() == null) return;
        ((ViewGroup) getParent()).removeView(this);
        // Without a target the listener is never told, even if one was set.
        if (listener != null && targetView != null) listener.onDismiss(targetView);
    }

    public static class Builder {
        private final Context context;
        private View targetView;
        private String contentText;
        private Gravity gravity = Gravity.auto;
        private DismissType dismissType = DismissType.auto;
        private GuideListener guideListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTargetView(View view) {
            targetView = view;
            return this;
        }

        public Builder setContentText(String contentText) {
            this.contentText = contentText;
            return this;
        }

        public Builder setGravity(Gravity gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setDismissType(DismissType dismissType) {
            this.dismissType = dismissType;
            return this;
        }

        public Builder setGuideListener(GuideListener guideListener) {
            this.guideListener = guideListener;
            return this;
        }

        /**
         * Options are read only here. Setters called after build do not change the built guide.
         */
        public GuideView build() {
            return new GuideView(context, targetView, contentText, gravity, dismissType, guideListener);
        }
    }
}
