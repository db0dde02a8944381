/*
 * Decides whether the phone is inside the configured province by comparing Baidu location results
 * with the PROVINCE config value. The answer is stored in PropertyStore as area 0 (inside) or 1
 * (outside). startLocation must run first: it builds the client and requests a fix.
 * onReceiveLocation then updates the area and either retries or stops the client, and stopLocation
 * releases the client. Other classes read the result through getArea.
 */
package com.sydarix.businesslogicproject.provider;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.sydarix.util.PropertyStore;

public final class LocationMonitor
implements BDLocationListener  {

	private Context context;
	private static LocationMonitor sInstance;
	
	/* 当前定位次数 */
	private int retryCount;
	
	private LocationClient client;
	
	private LocationMonitor(Context ctx) {
		this.context = ctx;
	}
	
	/**
	 * Keeps the first context; contexts passed to later calls are ignored.
	 */
	public static LocationMonitor getInstance(Context ctx) {
		if (sInstance == null) {
			sInstance = new LocationMonitor(ctx);
		}
		return sInstance;
	}
	
	@Override
	public final void onReceiveLocation(BDLocation location) {
		if (location != null) {
			/* 配置省份 */
			String config = ConfigProvider.getInstance(context).getConfigValue(com.sydarix.businesslogicproject.bean.ConfigKey.PROVINCE);
			// A result with no province changes neither the stored area nor the retry count.
			if (!TextUtils.isEmpty(location.getProvince())) {
				if (TextUtils.isEmpty(config) || config.equals(location.getProvince())) {
					retryCount = 0;
					saveArea(0);
				} else {
					/* 连续2次发现定位信息异常, 认定为在省外 */
					if (++retryCount < 2) {
						requestLocation();
					} else {
						retryCount = 0;
						saveArea(1);
					}
				}
			}
			
			Log.e("feng", "location==" + location.getProvince() + "/config=" + config + ",sInArea=" + loadArea());
			
			StringBuffer sb = new StringBuffer(256);
			sb.append("time : ");
			sb.append(location.getTime());
			sb.append("\nlatitude : ");
			sb.append(location.getLatitude());
			sb.append("\nlontitude : ");
			sb.append(location.getLongitude());
			sb.append("\nradius : ");
			sb.append(location.getRadius());
			sb.append("\n" + location.getProvince());
			
			if (location.getLocType() == BDLocation.TypeGpsLocation) {
				sb.append("\nspeed : ");
				sb.append(location.getSpeed());
				sb.append("\nsatellite : ");
				sb.append(location.getSatelliteNumber());
			} else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
				sb.append("\naddr : ");
				sb.append(location.getAddrStr());
			}
			
			// stopped only with no retry pending, since a stopped client delivers no retry
			if (retryCount == 0) {
				client.stop();
			}
		}
	}
	
	private void requestLocation() {
		if (client != null) {
	        client.start();
			if (client.isStarted()) {
				client.requestLocation();
			}
        }
	}

	public final void stopLocation() {
		// Requires startLocation to have run, since client is null before it and again after this
		// method.
		client.stop();
		client.unRegisterLocationListener(this);
		client = null;
	}
	
	public final void startLocation() {
		client = new LocationClient(context);
		client.registerLocationListener(this);
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
		option.setCoorType("bd09ll");
		// The scan span is one hour: 60 * 60 * 1000 ms = 3,600,000 ms.
		option.setScanSpan(60 * 60 * 1000);
		option.setIsNeedAddress(true);
		option.setNeedDeviceDirect(false);
		client.setLocOption(option);
		requestLocation();
	}
	
	private void saveArea(int area) {
		PropertyStore.putInt(context, "property_name", "area", area);
	}
	
	private int loadArea() {
		return PropertyStore.getInt(context, "property_name", "area", -1);
	}

	public final int getArea() {
		// -1 means no area was ever stored, and it is reported as 0, inside the province.
		return loadArea() == -1 ? 0 : loadArea();
	}
}
