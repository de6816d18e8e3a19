package vn.com.mimenix.projectbase.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageLoaderVega extends BaseImageDownloader {

	public static final String BLUR = "blur:";
	public static final String VIDEO_OFF_IMAGE = "VIDEO_OFF://";

	public ImageLoaderVega(Context context) {
		super(context);
	}

	@Override
	protected InputStream getStreamFromOtherSource(String imageUri, Object extra)
			throws IOException {
		if (!TextUtils.isEmpty(imageUri) && imageUri.startsWith(BLUR)) {
			imageUri = imageUri.replace(BLUR, "");
			// getStream picks the source from the rest of the URI, so "blur:" followed by an http
			// URI is fetched over http. No blurring happens here.
			return getStream(imageUri, extra);
		} else if (!TextUtils.isEmpty(imageUri)
				&& imageUri.startsWith(VIDEO_OFF_IMAGE)) {
			Bitmap mBitmap = null;
			String id = imageUri.replace(VIDEO_OFF_IMAGE, "");
			if (!TextUtils.isEmpty(id)) {
				// An id that isn't a number makes Integer.valueOf throw NumberFormatException. An
				// empty id skips the lookup and returns a null stream.
				mBitmap = getBitmapVideoOffline(context, Integer.valueOf(id));
			}
			if (mBitmap != null) {
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				// PNG is lossless, so the quality value 0 is ignored.
				mBitmap.compress(Bitmap.CompressFormat.PNG, 0, bos);
				byte[] bitmapdata = bos.toByteArray();
				return new ByteArrayInputStream(bitmapdata);
			} else {
				return null;
			}
		} else {
			return super.getStreamFromOtherSource(imageUri, extra);
		}
	}
	
	/**
	 * Asks the content resolver for the MINI_KIND thumbnail in full ARGB_8888 color without
	 * dithering. The result is null when there is no thumbnail.
	 */
	public static Bitmap getBitmapVideoOffline(Context ctx, int videoId) {
		BitmapFactory.Options options = new BitmapFactory.Options();   
	    options.inDither = false;
	    options.inPreferredConfig = Bitmap.Config.ARGB_8888;
	    return MediaStore.Video.Thumbnails.getThumbnail(
	            ctx.getContentResolver(), videoId,
	            MediaStore.Video.Thumbnails.MINI_KIND, options);
	}

}
