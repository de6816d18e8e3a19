/*
 * Shows a right-side clear icon in this EditText while it holds text, and clears the text when
 * that icon's area is tapped. setClearText(true) attaches the text watcher and the touch listener.
 * The watcher redraws the compound drawables from the left, top and bottom ids remembered by the
 * overridden setter, so those sides survive each swap of the right icon.
 */
package vn.com.mimenix.clipvn.base;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import vn.com.mimenix.clipvn.R;

public class EditTextCustom extends EditText{

    private boolean isClearText = true;
    private int drawableLeft, drawableTop, drawableBottom;

    public EditTextCustom(Context context) {
        super(context);
    }

    public EditTextCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditTextCustom(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Passing false only disables the watcher's effect through isClearText; listeners attached by
     * an earlier true call stay in place.
     */
    public void setClearText(boolean isClearText){
        if(isClearText){
            this.addTextChangedListener(tWatcher);
            this.setOnTouchListener(oTouch);
        }
        this.isClearText = isClearText;
    }

    /**
     * Records the left, top and bottom ids but not the right one, because the right slot is owned
     * by the clear icon; the watcher's own calls pass through here too.
     */
    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(int left, int top, int right, int bottom) {
        this.drawableLeft = left;
        this.drawableTop = top;
        this.drawableBottom = bottom;
        super.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
    }

    private TextWatcher tWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(final Editable editable) {
            if(isClearText) {
                if (editable.length() > 0) {
                    // Non-positive stored ids are passed as 0, which leaves that side empty.
                    setCompoundDrawablesWithIntrinsicBounds(drawableLeft > 0 ? drawableLeft : 0,
                            drawableTop > 0 ? drawableTop : 0,
                            R.drawable.vegaid_close,
                            drawableBottom > 0 ? drawableBottom : 0);
                } else {
                    setCompoundDrawablesWithIntrinsicBounds(drawableLeft > 0 ? drawableLeft : 0,
                            drawableTop > 0 ? drawableTop : 0,
                            0,
                            drawableBottom > 0 ? drawableBottom : 0);
                }
            }
        }
    };

    private OnTouchListener oTouch = new OnTouchListener() {

        final int DRAWABLE_RIGHT = 2;

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // Only the finger-lift counts as a tap. Example: a width of 400, a right drawable 48
            // wide and padding 8 give a hit zone of x >= 344. With no right drawable the array
            // slot is null, the exception is caught and the touch is not consumed.
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                try {
                    // Clear Text
                    if (motionEvent.getX() >= (getWidth() - getCompoundDrawables()[DRAWABLE_RIGHT]
                            .getBounds().width() - getCompoundDrawablePadding())) {
                        setText("");
                        return true;
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
            return false;
        }
    };
}
