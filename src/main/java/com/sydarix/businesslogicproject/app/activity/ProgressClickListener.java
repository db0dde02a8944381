package com.sydarix.businesslogicproject.app.activity;

import android.view.View;

import com.sydarix.businesslogicproject.app.view.TrafficProgressView;

/**
 * A package row of TrafficPackageDetailActivity1: a click shows or hides the package's detail.
 */
final class ProgressClickListener implements View.OnClickListener {
	final TrafficPackageDetailActivity1 activity;
	private final TrafficProgressView progressView;

	ProgressClickListener(TrafficPackageDetailActivity1 activity, TrafficProgressView progressView) {
		this.activity = activity;
		this.progressView = progressView;
	}

	@Override
	public void onClick(View view) {
		progressView.toggleDetail();
	}
}
