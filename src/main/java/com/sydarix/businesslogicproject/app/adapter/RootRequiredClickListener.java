/*
 * Shows a short toast, using the adapter's activity as context, saying the phone is not rooted so
 * the firewall can't be used.
 */
package com.sydarix.businesslogicproject.app.adapter;

import android.view.View;
import android.widget.Toast;

/**
 * 防火墙未root的提示
 */
final class RootRequiredClickListener implements View.OnClickListener {
	final FirewallAppAdapter adapter;
	
	RootRequiredClickListener(FirewallAppAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		Toast.makeText(adapter.activity, "您的手机没有root，防火墙功能无法使用!",Toast.LENGTH_SHORT).show();
	}
}
