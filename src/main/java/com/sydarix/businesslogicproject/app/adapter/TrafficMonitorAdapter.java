/*
 * Shows one row per live traffic record: the app icon looked up through PackageManager, the app
 * name, the formatted traffic, the duration in seconds and a direction icon. Rows reuse child
 * views cached in the tag. setItems only swaps the list and does not call notifyDataSetChanged, so
 * the caller must do that for the list to redraw.
 */
package com.sydarix.businesslogicproject.app.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydarix.util.AppUtils;
import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.bean.TrafficRecord;

import java.util.ArrayList;

public final class TrafficMonitorAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<TrafficRecord> items;
	
	public TrafficMonitorAdapter(final Context context, final ArrayList<TrafficRecord> items){
		this.context = context;
		this.items = items;
	}
	
	
	/** 重新设置数据源 */
	public final void setItems(final ArrayList<TrafficRecord> items){
		this.items = items;
	}
	
	
	public final int getCount() {
		// A null list counts as empty, so the adapter can be built before data arrives.
		return items != null ? items.size() : 0;
	}

	/**
	 * Returns the position, not the record.
	 */
	public final Object getItem(final int position) { return position; }

	public final long getItemId(final int position) { return position;}

	@Override
	public final View getView(final int position, View view, final ViewGroup parent) {
		ViewHolder temp = null;
		if(view == null){
			temp = new ViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.traffic_real_time_monitoring_adapter, null);
			temp.icon = (ImageView) view.findViewById(R.id.icon);
			temp.name = (TextView) view.findViewById(R.id.txtName);
			temp.traffic = (TextView) view.findViewById(R.id.txtTraffic);
			temp.isTx = (ImageView) view.findViewById(R.id.imgIsTx);
			temp.consumeTime = (TextView)view.findViewById(R.id.txtConsumeTime);
			view.setTag(temp);
		}else{
			temp = (ViewHolder) view.getTag();
		}
		final TrafficRecord record = items.get(position);
		final PackageManager pm = context.getPackageManager();
		try {
			// The icon is fetched from PackageManager on every bind.
			temp.icon.setImageDrawable(pm.getApplicationIcon(record.getApp().getPackageName()));
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			// an uninstalled package gets the default icon, not the recycled row's
			temp.icon.setImageDrawable(pm.getDefaultActivityIcon());
		}
		temp.name.setText(record.getApp().getAppName());
	    // The traffic value is turned into a string before AppUtils.formatTraffic formats it.
	    temp.traffic.setText(AppUtils.formatTraffic(String.valueOf(record.getTraffic())));
		temp.consumeTime.setText(String.valueOf(record.getDuration())+"s");
		// isTx true selects rline and false selects tine. Both branches set the image so a
		// recycled row never keeps the old arrow.
		if(record.isTx()){
			temp.isTx.setImageResource(R.drawable.rline);
		}else{
			temp.isTx.setImageResource(R.drawable.tine);
		}
		
		return view;
	}
	
	
	private final class ViewHolder {
		private ImageView icon;// 图标
		private TextView name;// 名字
		private TextView traffic;// 流量
		private ImageView isTx;// 上传/下载
		private TextView consumeTime;// 耗时(秒)
	}
}
