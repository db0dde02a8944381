/*
 * Runs on the UI thread and passes the record list that ReportLoadTask sends in msg.obj to
 * TrafficUsedReportActivity.showRecords.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.os.Handler;
import android.os.Message;

import com.sydarix.businesslogicproject.bean.AppTrafficRecord;

import java.util.ArrayList;

/**
 * Hands ReportLoadTask's records to the used report on the UI thread.
 */
final class ReportHandler extends Handler {
	final TrafficUsedReportActivity activity;

	ReportHandler(TrafficUsedReportActivity activity) {
		this.activity = activity;
	}

	@Override
	@SuppressWarnings("unchecked")
	public final void handleMessage(Message msg) {
		// The cast is unchecked and what is ignored, so every message sent here must carry an
		// ArrayList of AppTrafficRecord.
		activity.showRecords((ArrayList<AppTrafficRecord>) msg.obj);
	}
}
