/*
 * Handler bound to an AboutActivity: a message whose arg1 is 1 and whose obj is non-null shows
 * obj's text as a long toast, and every other message is ignored.
 */
package com.sydarix.androidbutler.sx.app.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * 显示关于页面提示消息的处理器。
 * 
 * @see AboutActivity#handler
 */
final class AboutMessageHandler extends Handler {
	final AboutActivity aboutActivity;

	AboutMessageHandler(AboutActivity activity) {
		super();
		this.aboutActivity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.arg1) {
		case 1:
			if (msg.obj != null) {
				Toast.makeText(this.aboutActivity.getApplicationContext(), String.valueOf(msg.obj), Toast.LENGTH_LONG).show();
			}
			break;
		default:
			break;
		}
	}
}
