package com.imageloader.core;

import android.content.Context;
import android.widget.ImageView;

import com.cache.util.CacheConfig;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Stand-in for the image loader the app was built with (com.imageloader.core.ImageLoader), which
 * is not served. It hands on to Universal Image Loader: the view shows defaultRes at once, then
 * the image from url (cached in memory and in cacheDir), or defaultRes again when there is none.
 */
public final class ImageLoader {
	private static ImageLoader instance;

	private ImageLoader() {
	}

	/** Configures the cache on first use, so a screen may load images before the service runs. */
	public static synchronized ImageLoader getInstance(Context context, String cacheDir) {
		CacheConfig.init(context, cacheDir);
		if (instance == null) {
			instance = new ImageLoader();
		}
		return instance;
	}

	/** mode is the callers' display mode; every mode is shown the same way here. */
	public void displayImage(String url, ImageView view, int mode, int defaultRes) {
		view.setImageResource(defaultRes);
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(defaultRes)
				.showImageForEmptyUri(defaultRes)
				.showImageOnFail(defaultRes)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.build();
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, view, options);
	}
}
