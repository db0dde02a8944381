package com.sydarix.businesslogicproject.app.activity;

import android.view.View;

import com.sydarix.businesslogicproject.R;

/**
 * The test button: runs the latency test and the check that waits for it.
 */
final class NetTestController implements View.OnClickListener {
	final NetAkey activity;

	NetTestController(NetAkey activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.running = true;
		activity.testButton.setClickable(false);
		activity.testButton.setText(R.string.testing);
		activity.showStatus("");
		new NetSpeedTask(this).execute();
		new Thread(new NetCheckRunnable(this)).start();
	}
}
