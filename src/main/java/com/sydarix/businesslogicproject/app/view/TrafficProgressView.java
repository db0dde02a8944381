/*
 * Fills the child views of a package row from a TrafficInfo, looking each one up by id: the name,
 * used and total in MB, a bar whose layout weight is the usage percent, and a validity line.
 * toggleDetail flips that line between shown and gone.
 */
package com.sydarix.businesslogicproject.app.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.bean.TrafficInfo;
import com.sydarix.util.AppUtils;

/**
 * One package: its name, a bar of the used share (R.id.viewHasUseProgress), used and total, and a
 * detail line (validity, remark) that toggleDetail() shows or hides.
 */
public class TrafficProgressView extends LinearLayout {

	public TrafficProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTrafficInfo(TrafficInfo info) {
		((TextView) findViewById(R.id.name)).setText(info.getName());
		((TextView) findViewById(R.id.usage)).setText("已用" + AppUtils.formatDecimal(Double.valueOf(info.getHasUse())) + "MB / 共"
				+ AppUtils.formatDecimal(Double.valueOf(info.getAllUse())) + "MB");
		// Clamps to 0 to 100 so the weight is never negative or too large; for example 130 becomes
		// 100.
		int percent = Math.max(0, Math.min(100, info.getUsagePercent()));
		((LayoutParams) findViewById(R.id.viewHasUseProgress).getLayoutParams()).weight = percent;
		// Changing the weight in the LayoutParams does not re-measure by itself, so a layout pass
		// is requested.
		findViewById(R.id.viewHasUseProgress).requestLayout();
		String detail = "有效期：" + info.getStarttime() + " 至 " + info.getEndTime();
		// The remark is added as a second line only when it is non-empty.
		if (!TextUtils.isEmpty(info.getRemark())) {
			detail += "\n" + info.getRemark();
		}
		((TextView) findViewById(R.id.detail)).setText(detail);
	}

	public void toggleDetail() {
		View detail = findViewById(R.id.detail);
		// GONE, not INVISIBLE, so a hidden detail takes no space.
		detail.setVisibility(detail.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
	}
}
