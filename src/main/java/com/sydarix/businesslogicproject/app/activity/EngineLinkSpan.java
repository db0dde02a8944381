package com.sydarix.businesslogicproject.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.style.ClickableSpan;
import android.view.View;

import com.sydarix.businesslogicproject.R;

/**
 * The scan engine credit on the virus and ad scan screens: opens the engine's page.
 */
final class EngineLinkSpan extends ClickableSpan {
	final Activity activity;

	EngineLinkSpan(Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.scan_engine_url))));
	}
}
