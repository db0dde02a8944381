package com.sydarix.businesslogicproject.app.activity;

import android.widget.Toast;

import com.sydarix.businesslogicproject.R;

/**
 * Shows the answer to an order on OrderTrafficToCharge: once ordered the button reads "已订购" and
 * stays disabled; otherwise it can be used again and the server's message (or a network error) is
 * shown.
 */
final class OrderResultRunnable implements Runnable {
	final OrderTrafficToCharge activity;
	private final String[] datas;

	OrderResultRunnable(OrderTrafficToCharge activity, String[] datas) {
		this.activity = activity;
		this.datas = datas;
	}

	@Override
	public void run() {
		if (datas != null && "1".equals(datas[1])) {
			activity.enabled = false;
			activity.orderButton.setBackgroundResource(R.drawable.order_disable);
			activity.orderButton.setText("已订购");
		} else {
			activity.orderButton.setText("立即订购");
			activity.orderButton.setEnabled(true);
		}
		Toast.makeText(activity, datas == null ? "网络异常，请稍后再试" : datas[2], Toast.LENGTH_SHORT).show();
	}
}
