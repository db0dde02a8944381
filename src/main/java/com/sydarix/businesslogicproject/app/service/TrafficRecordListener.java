package com.sydarix.businesslogicproject.app.service;

import com.sydarix.businesslogicproject.provider.TrafficBase;
import com.sydarix.storetraffic.bean.TrafficListener;
import com.sydarix.storetraffic.bean.TrafficRecord;

/**
 * 流量记录回调：类型为1时清零后保存，类型为0时直接保存
 */
final class TrafficRecordListener implements TrafficListener {

	final HzydService service;

	TrafficRecordListener(final HzydService service) {
		this.service = service;
	}

	@Override
	public final void onTrafficUpdate(Object sample) {
		// The cast assumes every sample is a TrafficRecord. Type 1 is zeroed in both counters before
		// saving, type 0 is saved unchanged, and other types are dropped.
		TrafficRecord trafficRecord = (TrafficRecord) sample;
		if (trafficRecord.getType() == 1) {
			trafficRecord.setUsedBytes(0L);
			trafficRecord.setStartBytes(0L);
			TrafficBase.getInstance(service.getApplicationContext())
					.saveRecord(trafficRecord);
		} else if (trafficRecord.getType() == 0) {
			TrafficBase.getInstance(service.getApplicationContext())
					.saveRecord(trafficRecord);
		}
	}
}
