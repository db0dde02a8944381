package com.sydarix.businesslogicproject.app.view;

import android.content.Context;

import com.sydarix.businesslogicproject.dao.DataSyncUtil;

/**
 * MyHomeView.refresh off the main thread: fetches the account's packages and fees from the server,
 * runs the view's refreshed task, then has the view show the new data on the main thread.
 */
final class HomeRefreshTask implements Runnable {
	final MyHomeView view;
	private final boolean fetched;

	HomeRefreshTask(MyHomeView view) {
		this(view, false);
	}

	private HomeRefreshTask(MyHomeView view, boolean fetched) {
		this.view = view;
		this.fetched = fetched;
	}

	@Override
	public void run() {
		if (fetched) {
			view.update();
			return;
		}
		Context context = view.getContext().getApplicationContext();
		DataSyncUtil.refreshPackageBalance(context);
		DataSyncUtil.syncFees(context);
		if (view.refreshedTask != null) {
			view.refreshedTask.run();
		}
		view.post(new HomeRefreshTask(view, true));
	}
}
