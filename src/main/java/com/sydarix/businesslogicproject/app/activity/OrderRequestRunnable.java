package com.sydarix.businesslogicproject.app.activity;

import com.sydarix.businesslogicproject.dao.DataSyncUtil;

/**
 * Sends the order of OrderTrafficToCharge's product with the code or password typed in the popup,
 * and posts the server's answer to the screen.
 */
final class OrderRequestRunnable implements Runnable {
	final OrderTrafficToCharge activity;
	private final String isSameSim;
	private final String payWay;

	OrderRequestRunnable(OrderTrafficToCharge activity, String isSameSim, String payWay) {
		this.activity = activity;
		this.isSameSim = isSameSim;
		this.payWay = payWay;
	}

	@Override
	public void run() {
		String input = activity.codeInput == null ? null : activity.codeInput.getText().toString();
		boolean byPassword = "2".equals(payWay);
		String[] datas = null;
		try {
			datas = DataSyncUtil.orderBusiness(activity.productId, byPassword ? null : input,
					byPassword ? input : null, activity.getApplicationContext());
		} catch (Exception e) {
			e.printStackTrace();
		}
		activity.handler.post(new OrderResultRunnable(activity, datas));
	}
}
