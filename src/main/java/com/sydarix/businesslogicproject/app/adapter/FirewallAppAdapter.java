/*
 * Binds a list of per-app traffic rows, each with two firewall toggles: a normal block and a
 * screen block. Mode 0 works on the record's day flags and mode 1 on its month flags. On a rooted
 * phone, getView attaches click listeners that flip the record's flags and call
 * FirewallUtils.setFirewallRule with a rule number chosen by mode and toggle. Without root, both
 * toggles show forbid_no and only raise a toast. The listeners share the adapter's items list and
 * mode, and index the list by the position captured when the row was bound.
 */
package com.sydarix.businesslogicproject.app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydarix.util.FirewallUtils;
import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.bean.AppTraffic;
import com.sydarix.businesslogicproject.bean.ConfigKey;
import com.sydarix.businesslogicproject.provider.ConfigProvider;

import java.util.ArrayList;

public final class FirewallAppAdapter extends BaseAdapter {
	/**
	 * Package-private so RootRequiredClickListener can use it as the toast's context.
	 */
	Activity activity;
	private ArrayList<AppTraffic> items;
	/**
	 * 0 selects the day flags with rules 1 (normal) and 3 (screen), and 1 selects the month flags
	 * with rules 0 and 2. It also picks which pair of traffic values the row shows.
	 */
	private int mode;

	public FirewallAppAdapter(Activity activity, ArrayList<AppTraffic> items,
			int mode) {
		this.activity = activity;
		this.items = items;
		this.mode = mode;
	}

	/** 重新设置数据源并刷新 */
	public final void setItems(ArrayList<AppTraffic> items) {
		// Listeners read this field when clicked, so listeners bound before the swap index the new
		// list.
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(final int position) {
		// Returns the position itself, not the AppTraffic, so callers must read items directly.
		return position;
	}

	@Override
	public final long getItemId(final int position) {
		return position;
	}

	@Override
	public final View getView(final int position, View view, final ViewGroup parent) {
		ViewHolder temp = null;
		// Child views are looked up once per inflated row and cached in the tag; recycled rows
		// reuse them.
		if (view == null) {
			temp = new ViewHolder();
			view = LayoutInflater.from(activity).inflate(
					R.layout.traffic_rank_firewall_list, null);
			temp.icon = (ImageView) view.findViewById(R.id.imgAppIcon);
			temp.name = (TextView) view.findViewById(R.id.txtAppName);
			temp.traffic = (TextView) view.findViewById(R.id.singleApptodayUse);
			temp.normalCheck = (CheckBox) view.findViewById(R.id.cbxForbidNormal);
			temp.screenCheck = (CheckBox) view.findViewById(R.id.cbxForbidScreen);
			view.setTag(temp);
		} else {
			temp = (ViewHolder) view.getTag();
		}
		AppTraffic appTraffic = items.get(position);
		temp.icon.setImageDrawable(appTraffic.getIcon());
		temp.name.setText(appTraffic.getName());
		if(mode == 0){
			// Mode 0 shows getGprsUsed and getCountryUsed, separated by the label stored under
			// THIS_MONTH_OR_DATA.
			temp.traffic.setText("今日:"+appTraffic.getGprsUsed()+"/"+
					ConfigProvider.getInstance(activity).getConfigValue(ConfigKey.THIS_MONTH_OR_DATA)+":"+
					appTraffic.getCountryUsed());
		}else if(mode == 1){
			temp.traffic.setText("今日:"+appTraffic.getWifiUsed()+"/"+
					ConfigProvider.getInstance(activity).getConfigValue(ConfigKey.THIS_MONTH_OR_DATA)+":"+
					appTraffic.getProvinceUsed());
		}
		
		
		// 未root时防火墙不可用，点击只给出提示
		if(!FirewallUtils.isRooted()){
			temp.normalCheck.setButtonDrawable(R.drawable.forbid_no);
			temp.screenCheck.setButtonDrawable(R.drawable.forbid_no);
			// One listener instance serves both toggles, since either click only shows the same
			// message.
			View.OnClickListener onClickListener = new RootRequiredClickListener(this);
			temp.normalCheck.setOnClickListener(onClickListener);
			temp.screenCheck.setOnClickListener(onClickListener);
		}else{
			//////// 以下是防火墙root了
			if (mode == 0) {
				//对checkbox相反的状态
				temp.normalCheck.setChecked(!appTraffic.isNormalBlockedDay());
				temp.screenCheck.setChecked(!appTraffic.isScreenBlockedDay());
				// A blocked normal toggle disables the screen box and draws it as forbid_no.
				// Otherwise the box shows forbidden_1 when screen-blocked and checked_1 when not.
				// Enabled is set in every branch because a recycled row may arrive disabled.
				if (appTraffic.isNormalBlockedDay()) {
					temp.screenCheck.setEnabled(false);
					temp.screenCheck.setButtonDrawable(R.drawable.forbid_no);
				} else {
					if (appTraffic.isScreenBlockedDay()) {
						temp.screenCheck.setButtonDrawable(R.drawable.forbidden_1);
						temp.screenCheck.setEnabled(true);
					} else {
						temp.screenCheck.setButtonDrawable(R.drawable.checked_1);
						temp.screenCheck.setEnabled(true);
					}
				}
			}
			if (mode == 1) {
				// Same inverted checked mapping as mode 0, applied to the month flags.
				temp.normalCheck.setChecked(!appTraffic.isNormalBlockedMonth());
				temp.screenCheck.setChecked(!appTraffic.isScreenBlockedMonth());
				if (appTraffic.isNormalBlockedMonth()) {
					temp.screenCheck.setEnabled(false);// 置灰
					temp.screenCheck.setButtonDrawable(R.drawable.forbid_no);
				} else {
					if (appTraffic.isScreenBlockedMonth()) {
						temp.screenCheck.setButtonDrawable(R.drawable.forbidden_1);
						temp.screenCheck.setEnabled(true);
					} else {
						temp.screenCheck.setButtonDrawable(R.drawable.checked_1);
						temp.screenCheck.setEnabled(true);
					}
				}
			}
			// Fresh listeners on every bind keep the captured position and holder in step with the
			// row's current record after recycling.
			temp.normalCheck.setOnClickListener(new NormalForbidClickListener(position, temp));
			temp.screenCheck.setOnClickListener(new ScreenForbidClickListener(position, temp));
		}
		return view;
	}

	/**
	 * Caches a row's child views so getView skips repeated findViewById calls.
	 */
	private final class ViewHolder {
		private ImageView icon;
		private TextView name;
		private TextView traffic;
		private CheckBox normalCheck;
		private CheckBox screenCheck;
	}
	
	
	
	
	/**
	 * Toggles the normal block for the record at the captured position. The screen box is enabled
	 * only while normal is unblocked.
	 */
	private final class NormalForbidClickListener implements View.OnClickListener{
		private int position;
		private ViewHolder holder;
		private AppTraffic record;
		public NormalForbidClickListener(int position, ViewHolder holder) {
			this.position = position;
			this.holder = holder;
		}
		@Override
		public final void onClick(View v) {
			// Read at click time so a list replaced through setItems is used.
			record = items.get(position);
			if (mode == 0) {
				record.setNormalBlockedDay(!record.isNormalBlockedDay());
				// Example, day mode on an unblocked record: the flag becomes true, the screen box
				// is disabled and drawn as forbid_no, and rule 1 is applied with true.
				holder.screenCheck.setEnabled(!record.isNormalBlockedDay());
				if (record.isNormalBlockedDay()) {// 被禁止
					holder.screenCheck.setButtonDrawable(R.drawable.forbid_no);
					FirewallUtils.setFirewallRule(v.getContext(), String.valueOf(record.getUid()), 1, true, true);
				} else {
					holder.screenCheck.setButtonDrawable(R.drawable.checked_1);
					FirewallUtils.setFirewallRule(v.getContext(), String.valueOf(record.getUid()), 1, false, true);
					// Unblocking normal also clears rule 3, which ScreenForbidClickListener sets
					// in day mode, and the record's screen flag with it.
					record.setScreenBlockedDay(false);
					FirewallUtils.setFirewallRule(v.getContext(), String.valueOf(record.getUid()), 3, false, false);
				}
			}
			if (mode == 1) {
				record.setNormalBlockedMonth(!record.isNormalBlockedMonth());
				holder.screenCheck.setEnabled(!record.isNormalBlockedMonth());
				if (record.isNormalBlockedMonth()) {// 被禁止
					holder.screenCheck.setButtonDrawable(R.drawable.forbid_no);
					FirewallUtils.setFirewallRule(v.getContext(), String.valueOf(record.getUid()), 0, true, true);
				} else {
					holder.screenCheck.setButtonDrawable(R.drawable.checked_1);
					FirewallUtils.setFirewallRule(v.getContext(), String.valueOf(record.getUid()), 0, false, true);
					// Same pairing for month mode: clearing normal (0) also clears the screen rule
					// (2) and flag.
					record.setScreenBlockedMonth(false);
					FirewallUtils.setFirewallRule(v.getContext(), String.valueOf(record.getUid()), 2, false, false);
				}
			}
		}
	}
	
	
	
	
	/**
	 * Toggles only the screen block. While normal is blocked this box is disabled and a disabled
	 * view gets no clicks, so this runs only with normal unblocked.
	 */
	private final class ScreenForbidClickListener implements View.OnClickListener{
		private int position;
		private ViewHolder holder;
		public ScreenForbidClickListener(final int position, final ViewHolder holder) {
			this.position = position;
			this.holder = holder;
		}
		@Override
		public final void onClick(final View view) {
			AppTraffic appTraffic = items.get(position);
			if (mode == 0) {
				// Example, day mode on a record with screen unblocked: the flag becomes true, the
				// box shows forbidden_1, and rule 3 is applied with true.
				appTraffic.setScreenBlockedDay(!appTraffic.isScreenBlockedDay());
				if (appTraffic.isScreenBlockedDay()) {//被禁止了
					holder.screenCheck.setButtonDrawable(R.drawable.forbidden_1);
					FirewallUtils.setFirewallRule(view.getContext(), String.valueOf(appTraffic.getUid()), 3, true, false);
				} else {
					holder.screenCheck.setButtonDrawable(R.drawable.checked_1);
					FirewallUtils.setFirewallRule(view.getContext(), String.valueOf(appTraffic.getUid()), 3, false, false);
				}
			}
			if (mode == 1) {
				appTraffic.setScreenBlockedMonth(!appTraffic.isScreenBlockedMonth());
				if (appTraffic.isScreenBlockedMonth()) {//被禁止
					holder.screenCheck.setButtonDrawable(R.drawable.forbidden_1);
					FirewallUtils.setFirewallRule(view.getContext(), String.valueOf(appTraffic.getUid()), 2, true, false);
				} else {
					holder.screenCheck.setButtonDrawable(R.drawable.checked_1);
					FirewallUtils.setFirewallRule(view.getContext(), String.valueOf(appTraffic.getUid()), 2, false, false);
				}
			}
		}
	}

}
