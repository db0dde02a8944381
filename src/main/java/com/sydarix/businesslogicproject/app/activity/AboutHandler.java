package com.sydarix.businesslogicproject.app.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * Shows the reason of a failed update check (arg1 1, the text in obj).
 */
final class AboutHandler extends Handler {
	final AboutActivity activity;

	AboutHandler(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.arg1 == 1 && msg.obj != null) {
			Toast.makeText(activity.getApplicationContext(), String.valueOf(msg.obj), Toast.LENGTH_LONG).show();
		}
	}
}
