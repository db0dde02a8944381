/*
 * Delegates to homeView, which keeps whether the sidebar is open, so each tap flips it.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.view.View;

/**
 * 标题栏左侧头像：打开或关闭侧边栏。
 */
final class AvatarClickListener implements View.OnClickListener {
	final DialTrafficActivity activity;

	AvatarClickListener(DialTrafficActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.homeView.toggleSidebar();
	}
}
