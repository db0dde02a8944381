/*
 * Draws the home-screen gauge from TrafficBase's summed traffic. onCreateView binds four views,
 * and refresh, also run on every resume, fills them in one of two ways. When the sum reports not
 * corrected, FlowDisplayHelper supplies the gauge frame, the remaining amount's colour and the
 * traffic status. Otherwise the gauge shows an empty frame, the amount shows --, and the status
 * depends on the stored balance for the account's phone number.
 */
package com.sydarix.businesslogicproject.app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.bean.BalanceInfo;
import com.sydarix.businesslogicproject.bean.StatusInfo;
import com.sydarix.businesslogicproject.bean.TrafficInfoAfterCorrection;
import com.sydarix.businesslogicproject.bean.TrafficInstrument;
import com.sydarix.businesslogicproject.common.AccountManager;
import com.sydarix.businesslogicproject.dao.UsageStore;
import com.sydarix.businesslogicproject.provider.FlowDisplayHelper;
import com.sydarix.businesslogicproject.provider.FlowDisplayHelper.WarningLevel;
import com.sydarix.businesslogicproject.provider.TrafficBase;
import com.sydarix.businesslogicproject.provider.TrafficDataProvider;
import com.sydarix.storetraffic.bean.ArrearsInfo;

/**
 * The remaining-traffic gauge of the home screen: a frame of the gauge by the share used, the
 * remaining amount and the province's status text.
 */
public class InstrumentFragment extends Fragment implements TrafficInstrument {
	/**
	 * Package-private so subclasses such as HeNanInstrumentFragment can restyle these views after
	 * super.onCreateView.
	 */
	ImageView gaugeView;
	TextView remainView;
	TextView unitView;
	TextView statusView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.instrument, container, false);
		gaugeView = (ImageView) view.findViewById(R.id.gauge);
		remainView = (TextView) view.findViewById(R.id.remain);
		unitView = (TextView) view.findViewById(R.id.unit);
		statusView = (TextView) view.findViewById(R.id.status);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		refresh();
	}

	@Override
	public void refresh() {
		// refresh can arrive through TrafficInstrument before the view exists or after detach;
		// both cases return without drawing.
		if (gaugeView == null || getActivity() == null) {
			return;
		}
		Context context = getActivity().getApplicationContext();
		FlowDisplayHelper helper = FlowDisplayHelper.getInstance(context);
		TrafficInfoAfterCorrection sum = TrafficBase.getInstance(context).getSumTraffic();
		StatusInfo status;
		if (!sum.isCorrected()) {
			float left = sum.getCorrectionDifference();
			gaugeView.setImageResource(helper.getFlowIconRes(sum, true));
			// A negative difference means over the limit: 超出 is prefixed and the absolute value is
			// formatted, so -5 shows 超出 plus the formatted size of 5.
			remainView.setText((left < 0 ? "超出" : "") + TrafficDataProvider.getInstance(context).formatSize(Math.abs(left)));
			WarningLevel level = helper.getFlowStyle(sum);
			// Only the two ADEQUACY levels get the adequacy colour; every other level gets the
			// warning colour.
			remainView.setTextColor(getResources().getColor(level == WarningLevel.VALUE_ADEQUACY
					|| level == WarningLevel.PERSENT_ADEQUACY ? R.color.gauge_adequacy : R.color.gauge_warning));
			status = helper.getTrafficStatus();
		} else {
			gaugeView.setImageResource(R.drawable.flow_light00);
			remainView.setText("--");
			BalanceInfo balance = UsageStore.getInstance(context).findUsage(AccountManager.getInstance(context).getPhoneNumber());
			// Arrears status applies only when a balance record exists and its remain text starts
			// with a minus sign; a missing record or remain gives the no-traffic status.
			status = balance != null && balance.getRemain() != null && balance.getRemain().startsWith("-")
					? helper.getArrearsStatus(new ArrearsInfo()) : helper.getNoTrafficStatus();
		}
		statusView.setText(status.getTitle() + "  " + status.getContent());
	}
}
