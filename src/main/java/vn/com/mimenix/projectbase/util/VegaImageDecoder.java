package vn.com.mimenix.projectbase.util;

import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;

/**
 * Image decoder of the image loader, set up in ApplicationBase.
 */
public class VegaImageDecoder extends BaseImageDecoder {

    public VegaImageDecoder(boolean loggingEnabled) {
        super(loggingEnabled);
    }
}
