package com.sydarix.businesslogicproject.helper;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.sydarix.businesslogicproject.bean.UpdateInfo;
import com.sydarix.businesslogicproject.dao.UpgradeChecker;
import com.sydarix.businesslogicproject.net.exception.ServiceException;
import com.sydarix.util.AppUtils;

/**
 * Asks the server for a newer version than the installed one.
 */
public final class UpdateChecker {
	private UpdateChecker() {
	}

	/**
	 * The server's answer; null when the check failed, after posting the reason to handler as a
	 * message with arg1 1 and the text in obj.
	 */
	public static UpdateInfo checkUpdate(Context context, Handler handler) {
		try {
			return new UpgradeChecker(context).checkUpdate(AppUtils.getVersionName(context));
		} catch (Exception e) {
			Message msg = handler.obtainMessage();
			msg.arg1 = 1;
			msg.obj = e instanceof ServiceException ? e.getMessage() : "网络连接失败，请稍后再试";
			handler.sendMessage(msg);
			return null;
		}
	}
}
