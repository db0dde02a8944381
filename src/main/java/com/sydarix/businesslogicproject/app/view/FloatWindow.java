package com.sydarix.businesslogicproject.app.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.bean.TrafficInfoAfterCorrection;
import com.sydarix.businesslogicproject.provider.TrafficBase;
import com.sydarix.businesslogicproject.provider.TrafficDataProvider;

/**
 * 桌面悬浮窗：显示剩余流量。hide 只隐藏，remove 从桌面移除。
 */
public final class FloatWindow {
	private static View view;

	private FloatWindow() {
	}

	/**
	 * Adds the window on first use, otherwise shows it again, with the remaining traffic of now.
	 */
	public static void show(Context context) {
		Context app = context.getApplicationContext();
		if (view == null) {
			View v = LayoutInflater.from(app).inflate(R.layout.float_window, null);
			try {
				windowManager(app).addView(v, overlayParams(Gravity.TOP | Gravity.RIGHT));
			} catch (RuntimeException e) {
				// the overlay is not allowed on this device
				e.printStackTrace();
				return;
			}
			v.setOnTouchListener(new FloatTouchListener());
			view = v;
		}
		TrafficInfoAfterCorrection sum = TrafficBase.getInstance(app).getSumTraffic();
		float left = sum.getCorrectionDifference();
		((TextView) view.findViewById(R.id.float_traffic)).setText(sum.isCorrected()
				? app.getString(R.string.float_no_package)
				: (left < 0 ? "已超出" : "剩余")
						+ TrafficDataProvider.getInstance(app).formatSize(Math.abs(left)));
		view.setVisibility(View.VISIBLE);
	}

	public static void hide(Context context) {
		if (view != null) {
			view.setVisibility(View.GONE);
		}
	}

	public static void remove(Context context) {
		if (view != null) {
			windowManager(context).removeView(view);
			view = null;
		}
	}

	public static boolean isShowing() {
		return view != null && view.getVisibility() == View.VISIBLE;
	}

	static WindowManager windowManager(Context context) {
		return (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
	}

	/**
	 * A window above other apps that leaves the keys to them.
	 */
	@SuppressWarnings("deprecation")
	static WindowManager.LayoutParams overlayParams(int gravity) {
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
				Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
						: WindowManager.LayoutParams.TYPE_PHONE,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
		params.gravity = gravity;
		return params;
	}
}
