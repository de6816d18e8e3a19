/*
 * Mutable holder of shape, style and animation settings with ready defaults; all fields are
 * public, and setters exist only for some of them.
 */
package vn.ralrerio.sdk.adnetwork.common;

import android.animation.ValueAnimator;
import android.graphics.Color;

public final class ShapeConfig {

    /**
     * The array length is fixed at four, and callers change entries in place because the field
     * cannot be reassigned.
     */
    public final float[] cornerRadii = new float[4];

    /**
     * This array is also fixed at four entries and is changed in place.
     */
    public final int[] borderColors = new int[4];

    public int backgroundColor = Color.WHITE;

    public int highlightColor = 0x4CFFFFFF;

    public int borderWidth;

    public int borderStyle = -1;

    public float rotation;

    /**
     * Scales default to 1, which means unscaled.
     */
    public float scaleX = 1f;

    public float scaleY = 1f;

    public int iconSize;

    public int iconPadding;

    public float alpha = 0.5f;

    public boolean clickable = true;

    public boolean enabled = true;

    public boolean visible = true;

    /**
     * Takes Android ValueAnimator repeat modes; the default restarts each cycle from the
     * beginning.
     */
    public int repeatMode = ValueAnimator.RESTART;

    public long startDelayMillis;

    public long endDelayMillis;

    /**
     * Durations and delays are in milliseconds; the default run lasts one second.
     */
    public long durationMillis = 1000L;

    public int anchorIndex;

    public final void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public final void setIconPadding(int iconPadding) {
        this.iconPadding = iconPadding;
    }

    public final void setDurationMillis(long durationMillis) {
        this.durationMillis = durationMillis;
    }

    public final void setVisible(boolean visible) {
        this.visible = visible;
    }

    public final void setScaleY(float scaleY) {
        this.scaleY = scaleY;
    }

    public final void setIconSize(int iconSize) {
        this.iconSize = iconSize;
    }

    public final void setStartDelayMillis(long startDelayMillis) {
        this.startDelayMillis = startDelayMillis;
    }

    public final void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public final void setEndDelayMillis(long endDelayMillis) {
        this.endDelayMillis = endDelayMillis;
    }

    public final void setScaleX(float scaleX) {
        this.scaleX = scaleX;
    }

}
