package com.caltavia.littlemonsternew;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

/**
 * Keeps the screen size of the activity given to initialize, and works out how far a photo must be
 * scaled down to fit it.
 */
public class Utility {

	private static int mScreenWidth = 0;
	private static int mScreenHeight = 0;

	public static void initialize(Activity context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		mScreenWidth = metrics.widthPixels;
		mScreenHeight = metrics.heightPixels;
	}

	public static int getScreenWidth() {
		return mScreenWidth;
	}

	public static int getScreenHeight() {
		return mScreenHeight;
	}

	/**
	 * The largest power of two that still leaves both decoded sides at least as large as the
	 * requested ones; 1 when the image is no larger than the request.
	 */
	public static int calculateSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		int sampleSize = 1;
		if (options.outWidth > reqWidth || options.outHeight > reqHeight) {
			int halfWidth = options.outWidth / 2;
			int halfHeight = options.outHeight / 2;
			while (halfWidth / sampleSize >= reqWidth && halfHeight / sampleSize >= reqHeight) {
				sampleSize *= 2;
			}
		}
		return sampleSize;
	}
}
