package com.sydarix.businesslogicproject.provider;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.sydarix.businesslogicproject.bean.TrafficInfoAfterCorrection;
import com.sydarix.businesslogicproject.dao.TrafficSettings;

/**
 * 流量用完自动断网的开关(user_setting/autoOffNet)
 */
public final class ServiceSwitchImpl extends ServiceSwitch {

	protected ServiceSwitchImpl(Context ctx) {
		super(ctx);
	}

	/**
	 * Reloads the refreshed packages; while the switch is on, mobile data is also turned off when
	 * the remaining traffic is used up.
	 */
	@Override
	public void refreshAndCutOff() {
		TrafficBase base = TrafficBase.getInstance(context);
		base.refreshData();
		if (!isEnabled()) {
			return;
		}
		TrafficInfoAfterCorrection remaining = base.getRemainingTraffic(true);
		if (remaining.isCorrected() || remaining.getCorrectionDifference() > 0) {
			return;
		}
		try {
			TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			telephony.setDataEnabled(false);
		} catch (RuntimeException e) {
			// not allowed to change mobile data on this device
			e.printStackTrace();
		} catch (LinkageError e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setEnabled(boolean on) {
		TrafficSettings.getInstance(context).setAutoOffNet(on);
	}

	@Override
	public boolean isEnabled() {
		return TrafficSettings.getInstance(context).isAutoOffNet();
	}
}
