package com.sydarix.businesslogicproject.logic;

import android.content.Intent;
import android.net.Uri;

/**
 * Builds the Intent that opens a web address.
 */
public final class UrlIntentFactory {
	private UrlIntentFactory() {
	}

	public static Intent fromUrl(String url) {
		return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
	}
}
