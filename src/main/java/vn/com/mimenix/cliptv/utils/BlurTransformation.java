package vn.com.mimenix.cliptv.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class BlurTransformation extends BitmapTransformation {
    private android.renderscript.RenderScript rs;

    public BlurTransformation(Context context) {
        super();
        rs = android.renderscript.RenderScript.create(context);
    }

    @Override
    protected Bitmap transform(BitmapPool mBitmapPool, Bitmap bitmap, int outWidth, int outHeight) {
        Bitmap blurredBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);

        // Allocate memory for Renderscript to work with
        android.renderscript.Allocation input = android.renderscript.Allocation.createFromBitmap(
                rs,
                blurredBitmap,
                android.renderscript.Allocation.MipmapControl.MIPMAP_FULL,
                android.renderscript.Allocation.USAGE_SHARED
        );
        android.renderscript.Allocation output = android.renderscript.Allocation.createTyped(rs, input.getType());

        // Load up an instance of the specific script that we want to use.
        android.renderscript.ScriptIntrinsicBlur script = android.renderscript.ScriptIntrinsicBlur.create(rs, android.renderscript.Element.U8_4(rs));
        script.setInput(input);

        // Set the blur radius
        script.setRadius(10f);

        // Start the ScriptIntrinisicBlur
        script.forEach(output);

        // Copy the output to the blurred bitmap
        output.copyTo(blurredBitmap);

        input.destroy();
        output.destroy();
        script.destroy();

        return blurredBitmap;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {

    }
}
