/*
 * Helpers for input fields and text views: resetting typefaces, checking for empty input with a
 * toast, showing or hiding the soft keyboard, reacting to Enter, and measuring text. The keyboard
 * helper keeps its Handler as a tag on the EditText so that a later hide can find it. getLineCount
 * divides by the view's current width, so it needs a view that has been laid out.
 */
package vn.com.mimenix.projectbase.util;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import vn.com.mimenix.projectbase.ActivitiBase;
import vn.com.mimenix.projectbase.R;

public class EditTextUtil {

    /**
     * set font Typeface for editText.
     */
    public static void fixFontPasswordType(EditText... edtArr) {
        // A null or empty array does nothing. A null element inside the array throws.
        if (edtArr != null && edtArr.length > 0) {
            for (int i = 0; i < edtArr.length; i++) {
                edtArr[i].setTypeface(Typeface.DEFAULT);
            }
        }

    }

    /**
     * Check xem edittext co rong khong
     *
     * @param editText
     * @param message  thong bao khi editext khong nhap du lieu
     * @return true neu rong con lai false
     */
    public static boolean isEmpty(EditText editText, String message, ActivitiBase baseActivity) {
        // Only a zero-length string counts as empty, so input that is only whitespace passes. No
        // toast is shown when message is null or empty.
        boolean isEmpty = TextUtils.isEmpty(editText.getText().toString());

        if (isEmpty) {
            if (!TextUtils.isEmpty(message)) {
                baseActivity.showToast(message);
            }
        }

        return isEmpty;
    }

    /**
     * Check xem edittext co rong khong
     *
     * @param editText
     * @param resId    id thong bao khi editext khong nhap du lieu
     * @return true neu rong con lai false
     */
    public static boolean isEmpty(EditText editText, int resId, ActivitiBase baseActivity) {
        // Resolves the resource through the field's own context, then uses the String overload.
        return isEmpty(editText, editText.getContext().getString(resId), baseActivity);
    }

    /**
     * Show or hide the keyboard
     *
     * @param show
     * @param editText
     */
    private static void setImeVisibility(boolean show, final EditText editText) {
        Runnable showKeyboardRunnable = new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputMethodManager = (InputMethodManager) editText.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    inputMethodManager.showSoftInput(editText, 0, new ResultReceiver(new Handler()) {

                        @Override
                        protected void onReceiveResult(int resultCode, Bundle resultData) {
                        }
                    });
                    inputMethodManager.showSoftInput(editText, 0);
                }
            }
        };
        // Showing posts the runnable to a new Handler on the current thread's looper and stores
        // that Handler under the tag.
        if (show) {
            Handler handler = new Handler();
            editText.setTag(R.string.tag_handler_edit_text, handler);
            handler.post(showKeyboardRunnable);
        } else {
            if (editText.getTag(R.string.tag_handler_edit_text) != null
                    || editText.getTag(R.string.tag_handler_edit_text) instanceof Handler) {
                Handler handler = (Handler) editText.getTag(R.string.tag_handler_edit_text);
                handler.removeCallbacks(showKeyboardRunnable);
            }
            // Hiding uses the field's window token, so it only has an effect while the field is
            // attached to a window.
            InputMethodManager inputMethodManager = (InputMethodManager) editText.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            }
        }
    }

    /**
     * Replaces any key listener already set on the field.
     */
    public static void setOnEnterListener(EditText editText, final EnterListener enterListener) {
        editText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of Enter fires the listener, so one press fires it once.
                // Returning false leaves the key to the field's default handling.
                if (event.getAction() == KeyEvent.ACTION_DOWN
                        && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    if (enterListener != null) {
                        enterListener.onEnterPress();
                    }
                }
                return false;
            }
        });
    }

    /**
     * Measures with width as an upper bound and unbounded height, so the result is the height the
     * text needs when wrapped within that width. The view's text is replaced as a side effect.
     */
    public static int getHeight(CharSequence text, TextView textView, int width) {
        textView.setText(text, TextView.BufferType.SPANNABLE);
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        textView.measure(widthMeasureSpec, heightMeasureSpec);
        return textView.getMeasuredHeight();
    }


    public static int getLineCount(TextView textView, String content) {
        Rect bounds = new Rect();
        Paint textPaint = new Paint();
        textPaint.setTextSize(textView.getTextSize());
        textPaint.getTextBounds(content, 0, content.length(), bounds);
        // The result is the content's bounding width at the view's text size divided by the
        // view's width, rounded up. The view's typeface is not applied to this Paint.
        float factor = (float) bounds.width() / textView.getWidth();
        // For example, text 250 px wide in a 100 px view gives 2.5, which rounds up to 3.
        return (int) Math.ceil(factor);
    }

    public interface EnterListener {
        void onEnterPress();
    }

}
