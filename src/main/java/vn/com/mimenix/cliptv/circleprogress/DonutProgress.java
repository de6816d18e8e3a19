/*
 * Reads colours, stroke widths, max, start angle and initial progress from attributes in the
 * constructor, each with a default. The setters change the state and call invalidate. onDraw then
 * draws two arcs on one oval: the unfinished part first, then the finished part starting at
 * startingDegree.
 */
package vn.com.mimenix.cliptv.circleprogress;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import vn.com.mimenix.cliptv.R;

/**
 * A ring that fills clockwise with progress out of max (countdown before the next episode).
 * Colours, stroke widths, max and starting angle come from the donut_* attributes.
 */
public class DonutProgress extends View {
    private final Paint finishedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unfinishedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float progress = 0;
    private int max = 100;
    /**
     * 270 degrees is the top of the circle on an Android canvas, where 0 points right and angles
     * grow clockwise.
     */
    private float startingDegree = 270;

    public DonutProgress(Context context) {
        this(context, null);
    }

    public DonutProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A 4 dp default width, used for both strokes when no attribute sets them.
        float stroke = Utils.dp2px(getResources(), 4);
        finishedPaint.setStyle(Paint.Style.STROKE);
        unfinishedPaint.setStyle(Paint.Style.STROKE);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DonutProgress);
        finishedPaint.setColor(a.getColor(R.styleable.DonutProgress_donut_finished_color, Color.WHITE));
        unfinishedPaint.setColor(a.getColor(R.styleable.DonutProgress_donut_unfinished_color, Color.GRAY));
        finishedPaint.setStrokeWidth(a.getDimension(R.styleable.DonutProgress_donut_finished_stroke_width, stroke));
        unfinishedPaint.setStrokeWidth(a.getDimension(R.styleable.DonutProgress_donut_unfinished_stroke_width, stroke));
        max = a.getInt(R.styleable.DonutProgress_donut_max, 100);
        startingDegree = a.getInt(R.styleable.DonutProgress_donut_circle_starting_degree, 270);
        progress = a.getFloat(R.styleable.DonutProgress_donut_progress, 0);
        // The TypedArray must be recycled once all values are read.
        a.recycle();
    }

    public void setMax(int max) {
        // Values of zero or less are ignored, so the division in onDraw keeps a positive max. The
        // current progress is not re-clamped to the new max.
        if (max > 0) {
            this.max = max;
            invalidate();
        }
    }

    /**
     * Sets the progress, kept within 0..max.
     */
    public void setProgress(float progress) {
        // With max 100, 130 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    public int getMax() {
        return max;
    }

    public float getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insetting by half the wider stroke keeps both strokes inside the view's bounds.
        float inset = Math.max(finishedPaint.getStrokeWidth(), unfinishedPaint.getStrokeWidth()) / 2f;
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // e.g. a progress of 25 out of 100 gives a sweep of 90 degrees.
        float sweep = progress / max * 360f;
        // The unfinished arc covers the rest of the circle. With start 270 and sweep 90, it runs
        // from 360 for 270 degrees, meeting the finished arc's end.
        canvas.drawArc(oval, startingDegree + sweep, 360f - sweep, false, unfinishedPaint);
        canvas.drawArc(oval, startingDegree, sweep, false, finishedPaint);
    }
}
