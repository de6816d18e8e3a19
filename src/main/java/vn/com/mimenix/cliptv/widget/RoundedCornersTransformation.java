/*
 * Draws the source into a bitmap of the same size taken from Glide's pool, painting it through a
 * shader inside a rounded-rectangle path. The equals, hash and disk cache key methods are built
 * from the same three settings (radius, margin and corner type), so Glide reuses a cached result
 * only when those settings match.
 */
package vn.com.mimenix.cliptv.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;


import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation that rounds the corners of one side (or all corners) of an image with the
 * given radius, inside an optional margin, all in pixels.
 */
public class RoundedCornersTransformation extends BitmapTransformation {
    private static final String ID = "vn.com.mimenix.cliptv.widget.RoundedCornersTransformation";

    public enum CornerType {
        ALL,
        TOP,
        BOTTOM,
        LEFT,
        RIGHT
    }

    private final int radius;
    private final int margin;
    private final CornerType cornerType;

    public RoundedCornersTransformation(Context context, int radius, int margin, CornerType cornerType) {
        this.radius = radius;
        this.margin = margin;
        this.cornerType = cornerType;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // The output keeps the source size; outWidth and outHeight are not used here.
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setHasAlpha(true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float r = radius;
        // Corner radii in the order top-left, top-right, bottom-right, bottom-left (x and y each).
        float tl = 0, tr = 0, br = 0, bl = 0;
        switch (cornerType) {
            case TOP:
                tl = tr = r;
                break;
            case BOTTOM:
                bl = br = r;
                break;
            case LEFT:
                tl = bl = r;
                break;
            case RIGHT:
                tr = br = r;
                break;
            // Reached by ALL, so all four corners get the radius.
            default:
                tl = tr = br = bl = r;
        }
        Path path = new Path();
        // The rectangle is inset by margin on every side: a 200x100 bitmap with margin 4 gets the
        // rectangle 4,4 to 196,96. The pixels outside the path are never painted, which leaves a
        // 4-pixel border.
        path.addRoundRect(new RectF(margin, margin, width - margin, height - margin),
                new float[]{tl, tl, tr, tr, br, br, bl, bl}, Path.Direction.CW);
        new Canvas(bitmap).drawPath(path, paint);
        return bitmap;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundedCornersTransformation
                && ((RoundedCornersTransformation) o).radius == radius
                && ((RoundedCornersTransformation) o).margin == margin
                && ((RoundedCornersTransformation) o).cornerType == cornerType;
    }

    @Override
    public int hashCode() {
        // For example, radius 8, margin 0 and TOP give ID.hashCode() + 80000 + 0 + 1. Different
        // settings can share a hash; equals tells them apart.
        return ID.hashCode() + radius * 10000 + margin * 100 + cornerType.ordinal();
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Writes the same settings that equals compares; the corner type goes in by its enum name.
        messageDigest.update((ID + radius + margin + cornerType).getBytes(Charset.forName("UTF-8")));
    }
}
