/*
 * Posted to the service's handler when MonitorTask's loop ends, so the float window is hidden on
 * the handler's thread.
 */
package com.sydarix.businesslogicproject.app.service;

import com.sydarix.businesslogicproject.app.view.FloatWindow;

/**
 * 监测线程结束后隐藏悬浮窗
 * 
 * @see HzydService.MonitorTask
 */
final class MonitorCallback implements Runnable {
	final HzydService.MonitorTask monitor;

	MonitorCallback(final HzydService.MonitorTask monitor) {
		this.monitor = monitor;
	}

	@Override
	public final void run() {
		FloatWindow.hide(monitor.getService()
				.getApplicationContext());
	}
}
