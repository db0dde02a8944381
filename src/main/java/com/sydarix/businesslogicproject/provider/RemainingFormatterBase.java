/*
 * Turns the corrected traffic sum, saved settings and the stored fee balance into status texts and
 * one-shot reminders. getFlowStyle classes a package as overage, warning or adequate, and the
 * reminder texts are built on it and on formatRemainingEntry. Each reminder records in the traffic
 * PropertyStore that it was given, so it returns "" or null until that key changes.
 * getBalanceWarning and getLockedNotice give null when there is nothing to show, while the text
 * methods give "".
 */
package com.sydarix.businesslogicproject.provider;

import android.content.Context;
import android.text.TextUtils;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.bean.BalanceInfo;
import com.sydarix.businesslogicproject.bean.StatusInfo;
import com.sydarix.businesslogicproject.bean.TrafficInfoAfterCorrection;
import com.sydarix.businesslogicproject.dao.TrafficSettings;
import com.sydarix.businesslogicproject.dao.UsageStore;
import com.sydarix.businesslogicproject.dao.UserSettings;
import com.sydarix.storetraffic.bean.ArrearsInfo;
import com.sydarix.storetraffic.bean.TrafficSnapshot;
import com.sydarix.util.AppUtils;
import com.sydarix.util.PropertyStore;

/**
 * 剩余流量和提醒文案(河南)
 */
public class RemainingFormatterBase extends FlowDisplayHelper {

	protected RemainingFormatterBase(Context ctx) {
		super(ctx);
	}

	/**
	 * 剩余流量条目文案
	 */
	protected String formatRemainingEntry(TrafficInfoAfterCorrection item) {
		// A negative remainder means the allowance is exceeded; its absolute value is formatted so
		// the amount always reads positive, e.g. -50.5 gives the overage wording with
		// formatSize(50.5).
		float left = item.getCorrectionDifference();
		return "您的" + item.getName() + (left < 0 ? "已超出" : "剩余")
				+ TrafficDataProvider.getInstance(context).formatSize(Math.abs(left));
	}

	/**
	 * The user's threshold (user_setting flowType/flowValue) is an amount in MB or a percentage
	 * left.
	 */
	@Override
	public WarningLevel getFlowStyle(TrafficInfoAfterCorrection sumTraffic) {
		float left = sumTraffic.getCorrectionDifference();
		// Checked before the threshold type, so any negative remainder is OVERAGE whichever kind
		// of threshold the user chose.
		if (left < 0) {
			return WarningLevel.OVERAGE;
		}
		TrafficSettings settings = TrafficSettings.getInstance(context);
		if (settings.getFlowType() == TrafficSettings.FlowType.REMAIN_TRAFFIC_PERSENT) {
			// Percentage left is 100 minus the used percentage: 85% used with a flowValue of 20
			// leaves 15, and 15 <= 20 gives PERSENT_WARNING; the bound is inclusive.
			int leftPercent = 100 - sumTraffic.getPercentAfterCorrection();
			return leftPercent <= settings.getFlowValue() ? WarningLevel.PERSENT_WARNING : WarningLevel.PERSENT_ADEQUACY;
		}
		// Compares the remainder with flowValue in the same unit: 30 left against a value of 50
		// gives VALUE_WARNING, exactly 50 also warns.
		return left <= settings.getFlowValue() ? WarningLevel.VALUE_WARNING : WarningLevel.VALUE_ADEQUACY;
	}

	@Override
	public StatusInfo getTrafficStatus() {
		TrafficInfoAfterCorrection sum = TrafficBase.getInstance(context).getSumTraffic();
		// The title is the same whatever the warning level; only the body switches to the
		// no-package text when the sum is corrected.
		return new StatusInfo("流量充足", sum.isCorrected() ? "暂无流量套餐信息" : formatRemainingEntry(sum), "");
	}

	@Override
	public StatusInfo getArrearsStatus(ArrearsInfo warningInfo) {
		return new StatusInfo("已欠费", "您的话费已欠费, 请及时充值", "");
	}

	@Override
	public StatusInfo getNoTrafficStatus() {
		return new StatusInfo("暂无流量", "当前没有可用的流量套餐", "");
	}

	/**
	 * Low remaining traffic, once until traffic/HasRemindNotify is cleared; "" when there is
	 * nothing to say.
	 */
	@Override
	public String getLabelText(TrafficInfoAfterCorrection info) {
		if (info == null || info.isCorrected() || UserSettings.getFlowRemind(context) != 1) {
			return "";
		}
		WarningLevel level = getFlowStyle(info);
		// && binds tighter than ||, so "" comes back when the level is neither warning kind, or
		// when the reminder was already given.
		if (level != WarningLevel.VALUE_WARNING && level != WarningLevel.PERSENT_WARNING
				|| PropertyStore.getBoolean(context, "traffic", "HasRemindNotify", false)) {
			return "";
		}
		// Set before returning the text, so every later call returns "" until the flag is cleared
		// elsewhere.
		PropertyStore.putBoolean(context, "traffic", "HasRemindNotify", true);
		return formatRemainingEntry(info) + ", 请注意控制流量使用。";
	}

	/**
	 * Traffic used beyond the packages, once a day; "" when there is nothing to say.
	 */
	@Override
	public String getDetailText(TrafficInfoAfterCorrection info) {
		if (info == null || info.isCorrected() || getFlowStyle(info) != WarningLevel.OVERAGE
				|| AppUtils.getToday().equals(PropertyStore.getString(context, "traffic", "OverageNotifyDay", ""))) {
			return "";
		}
		PropertyStore.putString(context, "traffic", "OverageNotifyDay", AppUtils.getToday());
		return formatRemainingEntry(info) + ", 超套部分将按标准资费收取。";
	}

	/**
	 * The balance of the phone's fee record below user_setting/reminderValue (元), once per
	 * balance value.
	 */
	@Override
	public StatusInfo getBalanceWarning() {
		if (UserSettings.getFlowRemind(context) != 1) {
			return null;
		}
		// An empty phone number skips the usage lookup and leads to null below.
		String phoneNum = PropertyStore.getString(context, context.getString(R.string.netmonitor), "phoneNum", "");
		BalanceInfo balance = TextUtils.isEmpty(phoneNum) ? null : UsageStore.getInstance(context).findUsage(phoneNum);
		if (balance == null || TextUtils.isEmpty(balance.getRemain())) {
			return null;
		}
		float remain;
		try {
			// A remain that is not a number gives null instead of an exception.
			remain = Float.parseFloat(balance.getRemain());
		} catch (NumberFormatException e) {
			return null;
		}
		int limit = UserSettings.getReminderValue(context);
		// The limit is strict: a remain equal to it does not warn. With a limit of 10, "9.5" warns
		// once and is stored; "9.5" again gives null, while a new value such as "9.0" warns again.
		// The match is on the text, so "9.50" counts as a new value.
		if (remain >= limit || balance.getRemain().equals(PropertyStore.getString(context, "traffic", "BalanceWarned", ""))) {
			return null;
		}
		PropertyStore.putString(context, "traffic", "BalanceWarned", balance.getRemain());
		return new StatusInfo("话费余额不足", "您的话费余额为" + balance.getRemain() + "元, 已低于" + limit + "元",
				"请及时充值, 以免影响正常使用");
	}

	/**
	 * Mobile traffic used while the screen was locked, when the lock-screen setting is on.
	 */
	@Override
	public StatusInfo getLockedNotice(TrafficSnapshot snapshot) {
		if (snapshot == null || snapshot.getTraffic() <= 0 || UserSettings.getLockScreenTrafficSetting(context) == 0) {
			return null;
		}
		// The length is clamped at 0 when the end lies before the start, and integer division
		// truncates: 150000 ms gives 2 minutes.
		long minutes = Math.max(0L, snapshot.getEndTime() - snapshot.getStartTime()) / 60000L;
		// Bytes are divided by 1024 twice to give the MB amount formatSize takes.
		return new StatusInfo("锁屏流量提醒", "锁屏期间消耗流量"
				+ TrafficDataProvider.getInstance(context).formatSize(snapshot.getTraffic() / 1024.0 / 1024.0),
				"锁屏" + minutes + "分钟, 点击查看详情");
	}
}
