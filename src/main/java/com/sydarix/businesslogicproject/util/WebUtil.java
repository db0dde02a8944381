package com.sydarix.businesslogicproject.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sydarix.businesslogicproject.app.activity.NavigationActivity;

/**
 * Opens pages in the app's browser.
 */
public final class WebUtil {
	private WebUtil() {
	}

	/** Opens url in NavigationActivity; title is the page's name as the caller knows it. */
	public static void openUrl(Context context, String title, String url) {
		Intent intent = new Intent(context, NavigationActivity.class);
		intent.putExtra("browser_url", url);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
