package vn.com.mimenix.projectbase.util;

import android.graphics.BitmapFactory;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.core.decode.ImageDecodingInfo;

/**
 * Image decoder of the image loader, set up in ApplicationBase.
 */
public class VegaImageDecoder extends BaseImageDecoder {

    public VegaImageDecoder(boolean loggingEnabled) {
        super(loggingEnabled);
    }

    /**
     * The library replaces the decoding options' sample size with its own, 1 for
     * ImageScaleType.NONE; for NONE the one that ImageLoaderUtil set from the heap or a desired
     * size is kept.
     */
    @Override
    protected BitmapFactory.Options prepareDecodingOptions(ImageSize imageSize, ImageDecodingInfo decodingInfo) {
        int requested = decodingInfo.getDecodingOptions().inSampleSize;
        BitmapFactory.Options options = super.prepareDecodingOptions(imageSize, decodingInfo);
        if (decodingInfo.getImageScaleType() == ImageScaleType.NONE) options.inSampleSize = Math.max(1, requested);
        return options;
    }
}
