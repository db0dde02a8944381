/*
 * Watches the clipboard for HzydService. It reads the new text and passes it to the service's
 * openUrl, but only when neither of the two listed packages is running, the copy setting is 1, and
 * the text differs from the last handled copy. That last copy lives in PropertyStore under
 * CopyText. lastStr, captured when the listener was built, is only the default read before
 * anything has been stored there.
 */
package com.sydarix.businesslogicproject.app.service;

import android.content.ClipboardManager;

import com.sydarix.util.AppUtils;
import com.sydarix.util.PropertyStore;
import com.sydarix.businesslogicproject.dao.UserSettings;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 剪贴板监听：复制内容变化时交给服务处理
 */
final class ClipboardListener implements
		ClipboardManager.OnPrimaryClipChangedListener {
	final HzydService service;
	private final ClipboardManager clipboard;
	private final String lastStr;

	ClipboardListener(HzydService service, ClipboardManager clipboard,
			String lastStr) {
		this.service = service;
		this.clipboard = clipboard;
		this.lastStr = lastStr;
	}

	@Override
	public final void onPrimaryClipChanged() {
		List<String> names = new ArrayList<String>();
		names.add("com.sydarix.androidbutler");
		names.add("com.sydarix.androidbutler.sx");
		String copyUrl = null;
		try {
			// A null clip, an empty clip or a clip without text throws here, and the older getText
			// call is tried instead. If that also fails, copyUrl stays null and the change is
			// ignored.
			copyUrl = clipboard.getPrimaryClip().getItemAt(0).getText()
					.toString();
		} catch (Exception e) {
			try {
				copyUrl = clipboard.getText().toString();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			e.printStackTrace();
		}
		if (copyUrl != null) {
			String copyText = PropertyStore.get(
					service.getApplicationContext(), "CopyText",
					"CopyText", lastStr);
			if (!AppUtils.isAnyAppRunning(service.getApplicationContext(), names)) {
				if (UserSettings.getCopySetting(service.getApplicationContext()) == 1) {
					// The duplicate check means copying the same text twice, or a restart with
					// that text still on the clipboard, opens nothing. The new text is stored only
					// after openUrl returns.
					if (!copyUrl.equals(copyText)) {
						// Handle a copy changed event
						MobclickAgent.onEvent(service.getApplicationContext(),
								"copy");
						service.openUrl(copyUrl);
						PropertyStore.put(service.getApplicationContext(),
								"CopyText",
								"CopyText", copyUrl);
					}
				}
			}
		}
	}
}
