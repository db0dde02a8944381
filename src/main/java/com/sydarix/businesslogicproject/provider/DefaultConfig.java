/*
 * Implements the configuration provider by loading a key-to-string map from a province-specific
 * XML resource through the shared sStorage on first use, then caching it for later reads. The
 * drawable lookup, the idle-window getters and the idle-period test all read through this same
 * cached map.
 */
package com.sydarix.businesslogicproject.provider;

import android.content.Context;

import com.sydarix.businesslogicproject.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public final class DefaultConfig extends ConfigProvider {

	private HashMap<com.sydarix.businesslogicproject.bean.ConfigKey, String> configMap;
	
	protected DefaultConfig(Context ctx) {
		super(ctx);
	}

	@Override
	public final synchronized String getConfigValue(com.sydarix.businesslogicproject.bean.ConfigKey key) {
		if (configMap == null) {
			// Loaded only once; later calls reuse this map, even after ConfigProvider.getInstance
			// has swapped sStorage.
			configMap = sStorage.loadConfig(getXmlResId());
		}
		return configMap.get(key);
	}
	
	@Override
	public final int getDrawableId(com.sydarix.businesslogicproject.bean.ConfigKey key) {
		if (configMap == null) {
			configMap = sStorage.loadConfig(getXmlResId());
		}
		// The value must contain a slash, and its second slash-separated part is used as the
		// drawable name, e.g. "drawable/icon" gives "icon". A value with no slash throws on
		// pair[1].
		String[] pair = configMap.get(key).split("/");
		return context.getResources().getIdentifier(pair[1], "drawable", context.getPackageName());
	}
	
	@Override
	public final String getIdleStartTime() {
		return getConfigValue(com.sydarix.businesslogicproject.bean.ConfigKey.IDLE_START_TIME);
	}
	
	@Override
	public final String getIdleEndTime() {
		return getConfigValue(com.sydarix.businesslogicproject.bean.ConfigKey.IDLE_END_TIME);
	}
	
	/*
	 * 判断当前时间是否在闲时时段, 是则返回true, 否则返回false
	 */
	@Override
	public final boolean isIdleTime() {
		boolean inIdleTime = false;
		DateFormat df = new SimpleDateFormat("HH:mm:ss");
		try {
			Date startTime = df.parse(getConfigValue(com.sydarix.businesslogicproject.bean.ConfigKey.IDLE_START_TIME));
			Date endTime = df.parse(getConfigValue(com.sydarix.businesslogicproject.bean.ConfigKey.IDLE_END_TIME));
			Date nowTime = df.parse(com.sydarix.util.AppUtils.getCurrentTime("HH:mm:ss"));
			// Treats the window as crossing midnight: with start 23:00:00, end 07:00:00 and now
			// 02:00:00, the result is true because now is before the end. A parse failure leaves
			// the result false.
			inIdleTime = nowTime.before(endTime) || nowTime.after(startTime);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return inIdleTime;
	}
	
	private int getXmlResId() {
		// Henan is the default, so any province other than Shanxi loads the henan resource.
		int resId = R.xml.henan;
		if (com.sydarix.businesslogicproject.bean.AppChannel.getProvince(this.context.getPackageName()) == com.sydarix.businesslogicproject.bean.AppChannel.Province.HE_NAN) {
			resId = R.xml.henan;
		} else if (com.sydarix.businesslogicproject.bean.AppChannel.getProvince(this.context.getPackageName()) == com.sydarix.businesslogicproject.bean.AppChannel.Province.SHAN_XI) {
			resId = R.xml.shanxi;
		}
		return resId;
	}

}
