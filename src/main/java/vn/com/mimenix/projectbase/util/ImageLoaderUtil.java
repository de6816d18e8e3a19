/*
 * Builds Universal Image Loader display options, reads bitmaps from the loader's shared memory
 * cache, and works out power-of-two sample sizes for decoding. setViewBackgroundFromResource ties
 * these together. It reads a drawable resource's size, gets a sample size from
 * calculateInSampleSize, and passes it to genDisplayImageOptions as decoding options. It then
 * loads the resource asynchronously and puts the result on the view. Every method uses the
 * ImageLoader singleton's cache or loader, and the base options read ApplicationBase.maxHeap.
 */
package vn.com.mimenix.projectbase.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.util.List;

import vn.com.mimenix.projectbase.ApplicationBase;
import vn.com.mimenix.projectbase.model.ViewSize;

public class ImageLoaderUtil {

	public static DisplayImageOptions genDisplayImageOptions(int defaultImageRes, Context context) {
		return genDisplayImageOptions(defaultImageRes, context, null);
	}

	/**
	 * Build (base) DisplayImageOptions
	 * 
	 * @param defaultImageRes
	 *            - default image
	 */
	public static DisplayImageOptions genDisplayImageOptions(int defaultImageRes, Context context,
			BitmapFactory.Options decondingOptions) {
		if (decondingOptions == null) {
			decondingOptions = new BitmapFactory.Options();
			if (ApplicationBase.maxHeap < 64) {
				// With no caller options, a maxHeap below 64 sets the sample size to 64 / maxHeap,
				// so 16 gives 4 and 32 gives 2.
				decondingOptions.inSampleSize = 64 / ApplicationBase.maxHeap;
			}
			// Integer division gives 1 for any maxHeap from 33 to 63, for example 64 / 48 = 1.
			// This raises it to 2, so every maxHeap under 64 decodes at half size or smaller.
			if ((ApplicationBase.maxHeap < 64) && (decondingOptions.inSampleSize < 2)) {
				decondingOptions.inSampleSize = 2;
			}
		}
		// Caches on disk only, not in memory. The default image covers empty URI, failure and
		// loading, and it fades in over 200 ms. With scale type NONE the image is decoded at the
		// sample size set above, which VegaImageDecoder keeps.
		DisplayImageOptions.Builder dIOBuilder = new DisplayImageOptions.Builder()
				.displayer(new FadeInBitmapDisplayer(200)).showImageForEmptyUri(defaultImageRes)
				.showImageOnFail(defaultImageRes).showImageOnLoading(defaultImageRes).decodingOptions(decondingOptions)
				.imageScaleType(ImageScaleType.NONE).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565);
		return dIOBuilder.build();
	}

	public static DisplayImageOptions genDisplayImageOptionsWithRouds(int defaultImageRes, Context context) {
		// Uses a default corner radius of 20.
		return genDisplayImageOptionsWithRouds(defaultImageRes, context, 20);
	}

	/**
	 * Unlike the base options, this caches in memory and sets neither decoding options nor a scale
	 * type.
	 */
	public static DisplayImageOptions genDisplayImageOptionsWithRouds(int defaultImageRes, Context context, int radius) {
		DisplayImageOptions.Builder dIOBuilder = new DisplayImageOptions.Builder()
				.displayer(new RoundedBitmapDisplayer(radius)).showImageForEmptyUri(defaultImageRes)
				.showImageOnFail(defaultImageRes).showImageOnLoading(defaultImageRes).cacheInMemory(true)
				.bitmapConfig(Bitmap.Config.RGB_565);
		return dIOBuilder.build();
	}
	
	/**
	 * Looks only in the memory cache and never starts a load. It returns the first bitmap cached
	 * under this URI, or null if there is none or it is recycled, since a recycled bitmap can't be
	 * drawn.
	 */
	public static Bitmap getImageCaheForUrlNoWait(String url) {
		Bitmap mBitmap = null;
		List<Bitmap> listBitmap = MemoryCacheUtils.findCachedBitmapsForImageUri(url, ImageLoader.getInstance()
				.getMemoryCache());
		if ((listBitmap != null) && (listBitmap.size() > 0) && (listBitmap.get(0) != null) && 
				!listBitmap.get(0).isRecycled()) {
			mBitmap = listBitmap.get(0);
		}
		return mBitmap;
	}

	/**
	 * Does the same cache lookup, but on a miss it falls back to loadImageSync, which blocks the
	 * calling thread until the image is loaded.
	 */
	public static Bitmap getImageCaheForUrl(String url) {
		Bitmap mBitmap = null;
		List<Bitmap> listBitmap = MemoryCacheUtils.findCachedBitmapsForImageUri(url, ImageLoader.getInstance()
				.getMemoryCache());
		if ((listBitmap != null) && (listBitmap.size() > 0) && (listBitmap.get(0) != null) && 
				!listBitmap.get(0).isRecycled()) {
			mBitmap = listBitmap.get(0);
		} else {
			mBitmap = ImageLoader.getInstance().loadImageSync(url);
		}
		return mBitmap;
	}

	private static int calculateInSampleSizeBaseHeight(ViewSize originalSize, ViewSize desiredSize) {
		int inSampleSize = 1;
		
		// A zero target height would make the loop below run forever, because 0 times any factor
		// never exceeds the original. It returns 32 instead.
		if (desiredSize.height == 0) {
			return (int) Math.pow(2, 5);
		}
		if (originalSize.height > desiredSize.height) {
			// Doubles until the scaled target reaches the original, then steps back once if it
			// overshot. The result is the largest power of two with desired times factor no more
			// than the original. For original 1000 and desired 300, it goes 1, 2, 4 (1200 > 1000)
			// and returns 2, which decodes a 500-pixel height.
			while (originalSize.height > desiredSize.height * inSampleSize) {
				inSampleSize *= 2;
			}
			if (desiredSize.height * inSampleSize > originalSize.height) {
				inSampleSize /= 2;
			}
		}
		return inSampleSize;
	}

	private static int calculateInSampleSizeBaseWidth(ViewSize originalSize, ViewSize desiredSize) {
		int inSampleSize = 1;
		// A zero width returns 32, for the same reason as the height case.
		if (desiredSize.width == 0) {
			return (int) Math.pow(2, 5);
		}
		if (originalSize.width > desiredSize.width) {
			// This is the height logic on width. For original 600 and desired 300, it stops at 2
			// with no step back, since 600 is not greater than 600.
			while (originalSize.width > desiredSize.width * inSampleSize) {
				inSampleSize *= 2;
			}
			if (desiredSize.width * inSampleSize > originalSize.width) {
				inSampleSize /= 2;
			}
		}
		
		return inSampleSize;
	}

	public static int calculateInSampleSize(ViewSize originalSize, ViewSize desiredSize) {
		
		// HEIGHT and WIDTH use one dimension only. Any other base computes both and keeps the
		// smaller factor, so the decoded image stays at least the desired size on both axes. For
		// example, height 4 and width 2 give 2.
		switch (desiredSize.resizeBase) {
		case HEIGHT:
			return calculateInSampleSizeBaseHeight(originalSize, desiredSize);

		case WIDTH:
			return calculateInSampleSizeBaseWidth(originalSize, desiredSize);
		default:
			int inSampleSizeBaseHeight = calculateInSampleSizeBaseHeight(originalSize, desiredSize);
			int inSampleSizeBaseWidth = calculateInSampleSizeBaseWidth(originalSize, desiredSize);

			// return min of includes max size
			return (inSampleSizeBaseHeight < inSampleSizeBaseWidth) ? inSampleSizeBaseHeight : inSampleSizeBaseWidth;
		}
	}

	public static void setViewBackgroundFromResource(final int resId, final View view, final Context ctx,
			ViewSize desiredSize) {
		DisplayImageOptions dIOptions = null;
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// With bounds-only decoding, decodeResource fills outWidth and outHeight without
		// allocating pixels.
		opt.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(ctx.getResources(), resId, opt);

		// Keeps HEIGHT and WIDTH as they are and turns any other base into ALL. This changes the
		// caller's ViewSize object.
		switch (desiredSize.resizeBase) {
		case HEIGHT:
			desiredSize.resizeBase = ViewSize.RESIZE_BASE.HEIGHT;
			break;
		case WIDTH:
			desiredSize.resizeBase = ViewSize.RESIZE_BASE.WIDTH;
			break;
		default:
			desiredSize.resizeBase = ViewSize.RESIZE_BASE.ALL;
			break;
		}
		ViewSize originalSize = new ViewSize(opt.outWidth, opt.outHeight);
		opt.inSampleSize =
				calculateInSampleSize(originalSize, desiredSize);
		// Cleared so the options handed to the loader decode real pixels rather than bounds only.
		opt.inJustDecodeBounds = false;
		dIOptions = ImageLoaderUtil.genDisplayImageOptions(0, ctx, opt);

		ImageLoader.getInstance().loadImage("drawable://" + resId, dIOptions, new ImageLoadingListener() {

			@Override
			public void onLoadingStarted(String url, View view) {
			}

			@Override
			public void onLoadingFailed(String url, View view, FailReason failReason) {
			}

			@SuppressWarnings("deprecation")
			@Override
			public void onLoadingComplete(String url, View loadedView, Bitmap loadedImage) {
				// An ImageView gets the bitmap as its image; any other view gets it as its
				// background. A null bitmap is only logged.
				if (loadedImage != null) {
					if (view instanceof ImageView) {
						((ImageView) view).setImageDrawable(new BitmapDrawable(ctx.getResources(), loadedImage));
					} else {
						// Both setBackgroundDrawable and the BitmapDrawable constructor without
						// Resources are deprecated, which is why the warning is suppressed above.
						view.setBackgroundDrawable(new BitmapDrawable(loadedImage));
					}
				} else {
					Log.e("BITMAP", "null");
				}
			}

			@Override
			public void onLoadingCancelled(String url, View view) {
			}
		});
	}
}
