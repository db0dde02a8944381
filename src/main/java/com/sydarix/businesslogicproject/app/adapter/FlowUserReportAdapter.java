/*
 * Supplies the action list for one app's traffic record: uninstall and daily traffic details, plus
 * virus scan and ad scan outside the SHAN_XI channel. Titles and icons are parallel arrays chosen
 * once in the constructor from the package's channel. isEnabled disables the uninstall entry when
 * it cannot apply.
 */
package com.sydarix.businesslogicproject.app.adapter;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydarix.util.AppInfoUtils;
import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.bean.AppTrafficRecord;
import com.sydarix.businesslogicproject.bean.AppChannel;

public final class FlowUserReportAdapter extends BaseAdapter {
	private Context context;
	/**
	 * The constructor always replaces this initial value. It must stay the same length as titles,
	 * because getView indexes both by position.
	 */
	private int[] iconIds = new int[] {
		R.drawable.garbage_gray,
		R.drawable.sus_message,
		R.drawable.virus_scan_icon,
		R.drawable.ad};
	private String[] titles;
	private AppTrafficRecord record;
	
	public FlowUserReportAdapter(Context context, AppTrafficRecord data) {
		this.record = data;
		this.context = context;
		// SHAN_XI gets only the first two actions, so getCount is 2 there and 4 everywhere else.
		if (AppChannel.getProvince(this.context.getPackageName()) == AppChannel.Province.SHAN_XI) {
			titles = new String[] { "立即卸载", "查看日流量详情" };
			iconIds = new int[] { R.drawable.garbage_gray, R.drawable.sus_message };
		} else {
			titles = new String[] { "立即卸载", "查看日流量详情", "病毒查杀", "广告扫描" };
			iconIds = new int[] {R.drawable.garbage_gray, R.drawable.sus_message, R.drawable.virus_scan_icon, R.drawable.ad };
		}
	}
	
	
	@Override
	public int getCount() {
		return titles.length;
	}
	
	@Override
	public Object getItem(int position) {
		// Returns the title string for the entry.
		return titles[position];
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public boolean isEnabled(int position){
		boolean isSelf =  context.getPackageName().equals(record.getPackageName());
		PackageInfo packageInfo = null;
		if (position == 0) {
			try {
				// If the package is not found, the stack trace is printed and packageInfo stays
				// null when it reaches isSystemApp.
				packageInfo = context.getPackageManager().getPackageInfo(record.getPackageName(),0);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			boolean isSystemApp = AppInfoUtils.isSystemApp(packageInfo);
			// "1".equals keeps a null deleted flag from throwing.
			if ("1".equals(record.getDeletedFlag()) || isSystemApp || isSelf) {
				return false;
			}
		}
		return true;
	}

	
	@Override
	public View getView(final int position, View view, ViewGroup parent){
		ViewHolder temp = null;
		if(view == null){
			temp = new ViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.flowusereportpopwindowlistview_item, null);
			temp.label = (TextView) view.findViewById(R.id.operation);
			temp.icon = (ImageView) view.findViewById(R.id.img);
			view.setTag(temp);
		}else{
			temp = (ViewHolder) view.getTag();
		}
		temp.icon.setImageResource(iconIds[position]);
		temp.label.setText(titles[position]);	
		return view;
	}
	
	
	private final class ViewHolder {
		private ImageView icon;
		private TextView label;
	}
}
