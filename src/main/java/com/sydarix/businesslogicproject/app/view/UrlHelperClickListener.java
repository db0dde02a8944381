package com.sydarix.businesslogicproject.app.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.app.activity.NavigationActivity;
import com.sydarix.util.PropertyStore;

/**
 * UrlHelper's buttons: open the address in 上网导航, stop the popups (until the copy setting is
 * turned on again), or just close.
 */
final class UrlHelperClickListener implements View.OnClickListener {
	private final Context context;
	private final String url;

	UrlHelperClickListener(Context context, String url) {
		this.context = context;
		this.url = url;
	}

	@Override
	public final void onClick(View v) {
		UrlHelper.close(context);
		if (v.getId() == R.id.url_open) {
			context.startActivity(new Intent(context, NavigationActivity.class).putExtra("browser_url", url)
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		} else if (v.getId() == R.id.url_never) {
			PropertyStore.putBoolean(context, "isOpenUrl", "isOpenUrl", true);
		}
	}
}
