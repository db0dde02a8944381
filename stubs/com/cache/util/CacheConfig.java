package com.cache.util;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.StorageUtils;

/**
 * Stand-in for the image cache set-up (com.cache.util.CacheConfig), which is not served. It
 * configures Universal Image Loader once, with its disk cache in the folder cacheDir (on external
 * storage when that can be written, else in the app's cache folder).
 */
public final class CacheConfig {

	private CacheConfig() {
	}

	public static synchronized void init(Context context, String cacheDir) {
		ImageLoader loader = ImageLoader.getInstance();
		if (loader.isInited()) {
			return;
		}
		loader.init(new ImageLoaderConfiguration.Builder(context)
				.diskCache(new UnlimitedDiskCache(StorageUtils.getOwnCacheDirectory(context, cacheDir)))
				.build());
	}
}
