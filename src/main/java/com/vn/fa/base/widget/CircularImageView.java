/*
 * Draws the view's drawable as a circle filling the largest square that fits at the top-left of
 * the view. The image is scaled so its shorter side spans the circle, and it is centred on the
 * circle. The constructor reads the border and shadow settings into a reusable border paint.
 * onDraw turns the current drawable into a bitmap with toBitmap, draws the border disc, and then
 * paints the bitmap through a shader limited to the inner circle. When no bitmap can be obtained
 * or the view has no size, the normal ImageView drawing is used instead.
 */
package com.vn.fa.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.vn.fa.base.R;

/**
 * An image view that shows its image cropped to a circle, with an optional border (border,
 * border_color, border_width) and shadow.
 */
public class CircularImageView extends ImageView {
    private final Paint imagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * This stays zero unless the border attribute is true. The image circle shrinks by this many
     * pixels to leave a ring of borderPaint around it.
     */
    private int borderWidth;

    public CircularImageView(Context context) {
        this(context, null);
    }

    public CircularImageView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.circularImageViewStyle);
    }

    public CircularImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircularImageView, defStyle, 0);
        if (a.getBoolean(R.styleable.CircularImageView_border, false)) {
            borderWidth = a.getDimensionPixelSize(R.styleable.CircularImageView_border_width, 0);
            borderPaint.setColor(a.getColor(R.styleable.CircularImageView_border_color, Color.WHITE));
        }
        if (a.getBoolean(R.styleable.CircularImageView_shadow, false)) {
            // Shadow layers on shapes other than text are not drawn by hardware rendering on many
            // Android versions, hence the software layer. The shadow sits on the border paint, so
            // it shows only when a border is drawn.
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            borderPaint.setShadowLayer(4f, 0f, 2f, Color.BLACK);
        }
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Bitmap bitmap = toBitmap(getDrawable());
        int size = Math.min(getWidth(), getHeight());
        if (bitmap == null || size == 0) {
            super.onDraw(canvas);
            return;
        }
        float center = size / 2f;
        if (borderWidth > 0) canvas.drawCircle(center, center, center, borderPaint);
        float radius = center - borderWidth;
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // Centre-crop the bitmap onto the inner circle.
        float scale = 2 * radius / Math.min(bitmap.getWidth(), bitmap.getHeight());
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        // Example: a size of 100 with a border of 5 gives a radius of 45. A 200x100 bitmap gets a
        // scale of 90 / 100 = 0.9 and becomes 180x90. It is then shifted by (50 - 90, 50 - 45) =
        // (-40, 5), so its middle lands on the centre.
        matrix.postTranslate(center - bitmap.getWidth() * scale / 2f, center - bitmap.getHeight() * scale / 2f);
        shader.setLocalMatrix(matrix);
        imagePaint.setShader(shader);
        canvas.drawCircle(center, center, radius, imagePaint);
    }

    private static Bitmap toBitmap(Drawable drawable) {
        if (drawable == null) return null;
        if (drawable instanceof BitmapDrawable) return ((BitmapDrawable) drawable).getBitmap();
        // Other drawables are rendered at their intrinsic size into a new bitmap on every draw.
        // Drawables without an intrinsic size, such as plain colours, give null and fall back to
        // the default drawing.
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        if (width <= 0 || height <= 0) return null;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
}
