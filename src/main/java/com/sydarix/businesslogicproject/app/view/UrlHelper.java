package com.sydarix.businesslogicproject.app.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.dao.UserSettings;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 复制内容后弹出的提示窗：打开复制的网址，或用所选搜索引擎查词、搜索。
 */
public final class UrlHelper {
	/**
	 * Lets the next copy pass without a popup.
	 */
	public static boolean skipNext;

	/**
	 * The popup on screen, null when none.
	 */
	public static View window;

	private UrlHelper() {
	}

	/**
	 * kind 1: a network URL, opened as it is; 2: an English word; 3: a phrase. Words and phrases
	 * are searched with the engine of user_setting/composingModel (0 百度, 1 搜狗).
	 */
	public static void open(Context context, String text, int kind) {
		Context app = context.getApplicationContext();
		String url = text;
		if (kind != 1) {
			try {
				url = UserSettings.getSearchUrl(app) + URLEncoder.encode(text, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				return;
			}
		}
		View v = LayoutInflater.from(app).inflate(R.layout.url_helper, null);
		((TextView) v.findViewById(R.id.url_text)).setText(text);
		TextView open = (TextView) v.findViewById(R.id.url_open);
		open.setText(app.getResources().getStringArray(R.array.url_helper_actions)[kind - 1]);
		UrlHelperClickListener listener = new UrlHelperClickListener(app, url);
		open.setOnClickListener(listener);
		v.findViewById(R.id.url_never).setOnClickListener(listener);
		v.findViewById(R.id.url_close).setOnClickListener(listener);
		try {
			FloatWindow.windowManager(app).addView(v, FloatWindow.overlayParams(Gravity.BOTTOM));
		} catch (RuntimeException e) {
			// the overlay is not allowed on this device
			e.printStackTrace();
			return;
		}
		window = v;
	}

	public static void close(Context context) {
		if (window != null) {
			FloatWindow.windowManager(context).removeView(window);
			window = null;
		}
	}
}
