package com.sydarix.businesslogicproject.provider;

import android.content.Context;

import com.sydarix.storetraffic.bean.TrafficRecord;

/**
 * 用本机统计的流量修正服务器下发的各流量包已用量
 */
public final class TrafficImpl extends TrafficBase {

	protected TrafficImpl(Context ctx) {
		super(ctx);
	}

	@Override
	public void refreshData() {
		super.refreshData();
		correct();
	}

	/**
	 * Each booked sample moves the correction of the packages to the traffic measured since their
	 * last update.
	 */
	@Override
	public void saveRecord(TrafficRecord info) {
		correct();
	}

	/**
	 * Idle-period traffic goes to the idle package; the rest fills the province package up to its
	 * allowance first and then the national package.
	 */
	private synchronized void correct() {
		float total = getUsedMb();
		float effective = getUsedMbByMode(true);
		idlePackage.resetInstrument();
		provinceTraffic.resetInstrument();
		countryTraffic.resetInstrument();
		if (!idlePackage.isCorrected()) {
			idlePackage.addInstrument(total - effective);
		}
		float rest = effective;
		if (!provinceTraffic.isCorrected()) {
			float part = countryTraffic.isCorrected() ? rest
					: Math.min(rest, Math.max(0f, provinceTraffic.getAllUse() - provinceTraffic.getHasUse()));
			provinceTraffic.addInstrument(part);
			rest -= part;
		}
		if (!countryTraffic.isCorrected()) {
			countryTraffic.addInstrument(rest);
		}
	}
}
