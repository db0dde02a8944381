/*
 * Lists per-app traffic records with an icon, name, total text and a progress bar scaled against
 * the first record's total, and greys out rows for deleted apps. Tapping a row builds a
 * FlowReportPopupWindow for that record, anchored to the activity's R.id.relative view. maxTraffic
 * is shared by all rows and is refreshed only by the constructor and by setItems when the new list
 * is not empty.
 */
package com.sydarix.businesslogicproject.app.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.app.activity.TrafficUsedReportActivity;
import com.sydarix.businesslogicproject.bean.AppTrafficRecord;
import com.sydarix.businesslogicproject.app.view.FlowReportPopupWindow;

import java.util.ArrayList;

public final class FlowUsedReportAdapter extends BaseAdapter{	
	private String unit = "K";
	/**
	 * Holds the most recent popup; each tap replaces it.
	 */
	private FlowReportPopupWindow popupWindow;
	private TrafficUsedReportActivity activity;
	private ArrayList<AppTrafficRecord> records;
	/**
	 * Bar maximum for every row, taken from the first record's total. No sorting happens here, so
	 * that record is the reference.
	 */
	private long maxTraffic;
	
	public FlowUsedReportAdapter(TrafficUsedReportActivity activity, ArrayList<AppTrafficRecord> records) {
		this.activity = activity;
		this.records = records;
		// Requires a non-empty list, because get(0) throws on an empty one.
		maxTraffic = records.get(0).getTotal();
	}
	
	
	/** 重新设置数据源并刷新 */
	public final void setItems(ArrayList<AppTrafficRecord> records){
		this.records = records;
		// An empty list keeps the previous maxTraffic; with no rows there are no bars to draw.
		if (records.size() > 0) {
			maxTraffic = records.get(0).getTotal();
		}
		this.notifyDataSetChanged();
	}

	
	@Override
	public final int getCount() {
		return records.size();
	}
	
	@Override
	public final Object getItem(int position) {
		return position;
	}
	
	@Override
	public final long getItemId(int position) {
		return position;
	}
	
	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		AppTrafficRecord item = records.get(position);//应用流量分析Item的数据
		//每行的视图重用方式
		ViewHolder viewHolder = null;
		if (view == null) {
			//需要绑定新的每一个Item视图
			view = LayoutInflater.from(activity).inflate(R.layout.flowusedreport_listview_item, null);
			viewHolder = new ViewHolder();
			viewHolder.icon = (ImageView) view.findViewById(R.id.imgFlowAppIcon);
			viewHolder.name = (TextView) view.findViewById(R.id.txtFlowAppName);
			viewHolder.total = (TextView) view.findViewById(R.id.txtFlowTotal);
			viewHolder.bar = (ProgressBar) view.findViewById(R.id.perentBar);
			view.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) view.getTag();
		}		
		viewHolder.icon.setImageDrawable(item.getIcon());
		viewHolder.name.setText(item.getAppName());
		// A zero maximum falls back to a 0–100 scale. Example: with max 2048, a record totalling
		// 512 fills a quarter of the bar.
		if ((int)maxTraffic == 0) {
			viewHolder.bar.setMax(100);
		} else {
			viewHolder.bar.setMax((int)maxTraffic);
		}
		viewHolder.bar.setProgress((int)item.getTotal());
		viewHolder.total.setText(item.getTotalText());
		/**
		 * deletedFlag为"1"表示应用已被删除，置灰显示
		 */
		if (item.getDeletedFlag().equals("1")) {
			viewHolder.icon.setImageResource(R.drawable.deletedapp);
			viewHolder.name.setTextColor(Color.GRAY);
			viewHolder.total.setTextColor(Color.GRAY);
		}else {
			viewHolder.name.setTextColor(Color.parseColor("#333333"));
			viewHolder.total.setTextColor(Color.parseColor("#333333"));
		}
		
		// A new listener on each bind keeps the captured position matched to the row's current
		// record.
		view.setOnClickListener(new ItemClickListener(position));
		return view;
	}
	
	
	
	/** 点击事件类 */
	public final class ItemClickListener implements View.OnClickListener {
		private int position;
		
		public ItemClickListener(int position) {
			this.position = position;
		}
		
		@Override
		public final void onClick(View v) {
			// Skips building the popup when the list is empty.
			if (records.size() > 0) {
				View popupWindow_view = LayoutInflater.from(activity).inflate(R.layout.flowreportpopwindow_listview, null);
				/**
				 弹出窗口的父视图
				 */
				View parent = activity.findViewById(R.id.relative);
				// Passes MATCH_PARENT for both width and height; how they are used is up to
				// FlowReportPopupWindow.
				popupWindow = new FlowReportPopupWindow(records.get(position),activity,
						popupWindow_view, parent, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			}
		}
		
	}
	
	
	/** 缓存的对应视图 */
	private final class ViewHolder {
		private ImageView icon;
		private TextView name;
		private TextView total;
		private ProgressBar bar;
	}
}
