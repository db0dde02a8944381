/*
 * Background sync started by HzydService.updateBackgroundData. It sets sSyncRunning, then waits in
 * 3-minute steps until a network is available. It then makes up to three tries that read the
 * stored phone number, register push once per process and refresh the package balance, stopping
 * early on success. After the tries, the first-install and enter reports and the task schedule run
 * whatever the outcome, and sSyncRunning is cleared last.
 */
package com.sydarix.businesslogicproject.app.service;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.sydarix.util.PropertyStore;
import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.dao.DataSyncUtil;
import com.sydarix.businesslogicproject.provider.TaskScheduler;

final class NetworkWaitTask implements Runnable {
	final HzydService service;
	private final Context context;

	NetworkWaitTask(final HzydService service, final Context context) {
		this.service = service;
		this.context = context;
	}

	@Override
	public final void run() {
		try {
			HzydService.sSyncRunning.set(true);
			while (true) {
				ConnectivityManager cm = (ConnectivityManager) context
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo info = cm.getActiveNetworkInfo();
				if (info == null || !info.isAvailable()) {
					Thread.sleep(180 * 1000);
				} else {
					break;
				}
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		// An empty phone number costs a 10 s wait per try. With no number, all three tries wait,
		// 30 s in total, and no balance refresh happens.
		for (int i = 0; i < 3; i++) {
			try {
				String phoneNum = PropertyStore.get(context, context
						.getResources().getString(R.string.netmonitor),
						"phoneNum", "");
				if (TextUtils.isEmpty(phoneNum)) {
					Thread.sleep(10000);
				} else {
					if (!HzydService.sPhoneNumReported) {
						if (!TextUtils.isEmpty(phoneNum)) {
							HzydService.registerPush(context, phoneNum);
							HzydService.sPhoneNumReported = true;
						}
					}
					boolean ok = DataSyncUtil.refreshPackageBalance(context);
					if (ok) {
						break;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		DataSyncUtil.registerFirstInstall(context);
		DataSyncUtil.uploadUserEnterReport(context);
		TaskScheduler.getInstance(context).schedule();
		HzydService.sSyncRunning.set(false);
	}
}
