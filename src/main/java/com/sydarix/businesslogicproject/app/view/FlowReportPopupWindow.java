package com.sydarix.businesslogicproject.app.view;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.app.activity.TrafficUsedReportActivity;
import com.sydarix.businesslogicproject.app.adapter.FlowUserReportAdapter;
import com.sydarix.businesslogicproject.bean.AppTrafficRecord;

/**
 * The used report's menu for one app (FlowUserReportAdapter's actions), shown at the bottom of
 * the screen as soon as it is made; a tap beside the menu or back closes it.
 */
public class FlowReportPopupWindow extends PopupWindow {
	final AppTrafficRecord record;
	final TrafficUsedReportActivity activity;

	public FlowReportPopupWindow(AppTrafficRecord record, TrafficUsedReportActivity activity,
			View content, View parent, int width, int height) {
		super(content, width, height, true);
		this.record = record;
		this.activity = activity;
		((TextView) content.findViewById(R.id.appName)).setText(record.getAppName());
		ListView list = (ListView) content.findViewById(R.id.listview);
		list.setAdapter(new FlowUserReportAdapter(activity, record));
		list.setOnItemClickListener(new ReportActionClickListener(this));
		content.setOnClickListener(new PopupDismissClickListener(this));
		setBackgroundDrawable(new ColorDrawable(0x80000000));
		showAtLocation(parent, Gravity.BOTTOM, 0, 0);
	}
}
