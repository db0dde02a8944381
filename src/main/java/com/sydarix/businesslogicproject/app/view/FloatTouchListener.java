package com.sydarix.businesslogicproject.app.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.sydarix.businesslogicproject.dao.UserSettings;

/**
 * 悬浮窗拖动：设置“可拖动”时随手指移动；同时设置“贴边固定”时松手后靠到较近的一侧。
 */
final class FloatTouchListener implements View.OnTouchListener {
	private float downX, downY;
	private int startX, startY;

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		Context context = v.getContext();
		if (UserSettings.getDrag(context) != 1) {
			return false;
		}
		WindowManager.LayoutParams params = (WindowManager.LayoutParams) v.getLayoutParams();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getRawX();
			downY = event.getRawY();
			startX = params.x;
			startY = params.y;
			return true;
		case MotionEvent.ACTION_MOVE:
			// the window hangs from the right edge, so x grows to the left
			params.x = startX - (int) (event.getRawX() - downX);
			params.y = startY + (int) (event.getRawY() - downY);
			break;
		case MotionEvent.ACTION_UP:
			if (UserSettings.getFixed(context) != 1) {
				return true;
			}
			int room = context.getResources().getDisplayMetrics().widthPixels - v.getWidth();
			params.x = params.x > room / 2 ? room : 0;
			break;
		default:
			return false;
		}
		FloatWindow.windowManager(context).updateViewLayout(v, params);
		return true;
	}
}
