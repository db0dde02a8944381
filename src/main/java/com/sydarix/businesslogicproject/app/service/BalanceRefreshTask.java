package com.sydarix.businesslogicproject.app.service;

import com.sydarix.businesslogicproject.dao.DataSyncUtil;

/**
 * 每日定时刷新套餐余量和话费余额（网络请求不能在主线程）
 * 
 * @see ServiceHandler
 */
final class BalanceRefreshTask implements Runnable {
	final HzydService service;

	BalanceRefreshTask(final HzydService service) {
		this.service = service;
	}

	@Override
	public final void run() {
		DataSyncUtil.refreshPackageBalance(service.getApplicationContext());
		DataSyncUtil.syncFees(service.getApplicationContext());
	}
}
