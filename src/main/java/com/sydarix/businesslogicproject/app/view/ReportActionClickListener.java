/*
 * Handles a tap on a row of the popup's action list. It closes the popup first, then acts on the
 * popup's app record through its activity. The row position selects the action: bump a stored
 * count and start the system uninstall screen, show a dialog of the app's daily traffic, or open
 * the virus scan or ad scan screen.
 */
package com.sydarix.businesslogicproject.app.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.sydarix.businesslogicproject.app.activity.AdActivity;
import com.sydarix.businesslogicproject.app.activity.VirusScanAllActivity;
import com.sydarix.businesslogicproject.bean.AppTrafficRecord;
import com.sydarix.businesslogicproject.bean.TrafficDailyReport;
import com.sydarix.businesslogicproject.provider.TrafficRecordProvider;
import com.sydarix.util.AppUtils;
import com.sydarix.util.PropertyStore;

import java.util.ArrayList;

/**
 * FlowUserReportAdapter's rows: 0 立即卸载, 1 查看日流量详情 (this month's days of the app),
 * 2 病毒查杀, 3 广告扫描 of the app.
 */
final class ReportActionClickListener implements AdapterView.OnItemClickListener {
	final FlowReportPopupWindow popup;

	ReportActionClickListener(FlowReportPopupWindow popup) {
		this.popup = popup;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Dismissing first keeps the popup from staying over the dialog or the next screen.
		popup.dismiss();
		Context context = popup.activity;
		AppTrafficRecord record = popup.record;
		switch (position) {
		case 0:
			// The count goes up when the uninstall screen opens, whether or not the user confirms.
			PropertyStore.putInt(context, "property_name", "app_uninstall_count",
					PropertyStore.getInt(context, "property_name", "app_uninstall_count", 0) + 1);
			context.startActivity(new Intent(Intent.ACTION_DELETE,
					Uri.parse("package:" + record.getPackageName())));
			break;
		case 1:
			// Reads the records stored for the app's uid under today's key.
			ArrayList<TrafficDailyReport> days = TrafficRecordProvider.getInstance(context)
					.getRecordsByTypeAndKey(record.getUid(), AppUtils.getToday());
			String[] items = new String[days.size()];
			for (int i = 0; i < items.length; i++) {
				// Fills the items in reverse: records [a, b, c] show as c, b, a.
				TrafficDailyReport day = days.get(items.length - 1 - i);
				items[i] = day.getData() + "日  " + day.getGprsTrafficTotalWithUnit() + "  锁屏:"
						+ day.getLockScreenTrafficTotalUnit();
			}
			new AlertDialog.Builder(context).setTitle(record.getAppName() + " 日流量详情")
					.setItems(items, null).setPositiveButton("确定", null).show();
			break;
		case 2:
			context.startActivity(new Intent(context, VirusScanAllActivity.class));
			break;
		case 3:
			try {
				// getPackageInfo throws NameNotFoundException when the package is gone, which
				// shows the toast instead.
				context.startActivity(new Intent(context, AdActivity.class).putExtra("packageInfo",
						context.getPackageManager().getPackageInfo(record.getPackageName(), 0)));
			} catch (PackageManager.NameNotFoundException e) {
				Toast.makeText(context, "该应用已卸载", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			// Other positions do nothing, though the popup is already closed.
			break;
		}
	}
}
