/*
 * On each connectivity broadcast, loads the network type saved by the previous broadcast (1 if
 * none is stored) and pushes it into the TrafficManager singleton, together with the current area,
 * a screen-on state and the idle flag. It then refreshes and flushes the manager, and only after
 * that saves the current network type for the next broadcast.
 */
package com.sydarix.businesslogicproject.app.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sydarix.util.AppUtils;
import com.sydarix.util.PropertyStore;
import com.sydarix.businesslogicproject.provider.ConfigProvider;
import com.sydarix.businesslogicproject.provider.LocationMonitor;
import com.sydarix.storetraffic.manager.TrafficManager;

/**
 * 接收网络状况改变广播
 */
public class NetworkChangeReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {

		int oldType = PropertyStore.get(context, "setting",
				"networkType", 1);

		TrafficManager.getInstance(context).setNetworkType(oldType);
		TrafficManager.getInstance(context).setArea(
				LocationMonitor.getInstance(context).getArea());
		TrafficManager.getInstance(context).setScreenOff(false);
		TrafficManager.getInstance(context).setIdle(
				ConfigProvider.getInstance(context).isIdleTime());
		TrafficManager.getInstance(context).refresh();
		TrafficManager.getInstance(context).flush();

		// Saved after the flush, so refresh and flush still see the type from before this change.
		PropertyStore.put(context, "setting", "networkType",
				AppUtils.getNetworkType(context));
	}
}
