/*
 * The two-argument constructor reads the compat drawable attributes. It loads each drawable
 * through AppCompatResources, so vector resources inflate, then wraps and mutates it so it can be
 * tinted, gives it bounds and sets all four as relative compound drawables. drawableCompat sets
 * drawables later from code, with their intrinsic bounds and no square size or tint.
 */
package vn.com.mimenix.cliptv.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.graphics.drawable.DrawableCompat;

import vn.com.mimenix.cliptv.R;

/**
 * A TextView whose compound drawables may be vector drawables on every API level
 * (drawableStartCompat, drawableTopCompat, drawableEndCompat, drawableBottomCompat), each
 * optionally sized to a square (drawable*SquareSize) and tinted (drawableTintCompat).
 */
public class VectorSupportTextView extends AppCompatTextView {

    /**
     * Built from code, no attributes are read, so it has no compound drawables until
     * drawableCompat is called.
     */
    public VectorSupportTextView(Context context) {
        super(context);
    }

    public VectorSupportTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.VectorSupportTextView);
        // One tint list is used for all four drawables; when it is null, none of them is tinted.
        ColorStateList tint = a.getColorStateList(R.styleable.VectorSupportTextView_drawableTintCompat);
        Drawable start = load(context, a, R.styleable.VectorSupportTextView_drawableStartCompat,
                R.styleable.VectorSupportTextView_drawableStartSquareSize, tint);
        Drawable top = load(context, a, R.styleable.VectorSupportTextView_drawableTopCompat,
                R.styleable.VectorSupportTextView_drawableTopSquareSize, tint);
        Drawable end = load(context, a, R.styleable.VectorSupportTextView_drawableEndCompat,
                R.styleable.VectorSupportTextView_drawableEndSquareSize, tint);
        Drawable bottom = load(context, a, R.styleable.VectorSupportTextView_drawableBottomCompat,
                R.styleable.VectorSupportTextView_drawableBottomSquareSize, tint);
        // The array is recycled only after all four loads, because load reads its drawable ids and
        // sizes from it.
        a.recycle();
        // When no compat drawable is set, the call is skipped, so drawables set by the inherited
        // android:drawable* attributes stay in place.
        if (start != null || top != null || end != null || bottom != null) {
            // This setter keeps the bounds that load assigned, so the square size holds; null
            // slots stay empty.
            setCompoundDrawablesRelative(start, top, end, bottom);
        }
    }

    /**
     * Sets the start, top, end and bottom drawables from resource ids (0 for none), vector
     * drawables included.
     */
    public void drawableCompat(int start, int top, int end, int bottom) {
        Context context = getContext();
        setCompoundDrawablesRelativeWithIntrinsicBounds(
                start == 0 ? null : AppCompatResources.getDrawable(context, start),
                top == 0 ? null : AppCompatResources.getDrawable(context, top),
                end == 0 ? null : AppCompatResources.getDrawable(context, end),
                bottom == 0 ? null : AppCompatResources.getDrawable(context, bottom));
    }

    /**
     * The drawable at index, sized to the square size (or its own size) and tinted; null when
     * none is set.
     */
    private static Drawable load(Context context, TypedArray a, int index, int sizeIndex, ColorStateList tint) {
        int id = a.getResourceId(index, 0);
        if (id == 0) {
            return null;
        }
        Drawable d = AppCompatResources.getDrawable(context, id);
        if (d == null) {
            return null;
        }
        // Mutating keeps the tint from spreading to other drawables loaded from the same resource,
        // which would otherwise share its state.
        d = DrawableCompat.wrap(d).mutate();
        if (tint != null) {
            DrawableCompat.setTintList(d, tint);
        }
        int size = a.getDimensionPixelSize(sizeIndex, 0);
        // A missing or zero size falls back to the intrinsic size. For example,
        // drawableStartSquareSize 24dp at density 2 gives 48x48 bounds.
        if (size > 0) {
            d.setBounds(0, 0, size, size);
        } else {
            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        }
        return d;
    }
}
