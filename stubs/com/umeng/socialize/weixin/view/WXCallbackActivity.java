package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the Umeng social SDK's WeChat callback screen
 * (com.umeng.socialize.weixin.view.WXCallbackActivity), which is not served. WeChat starts
 * <app id>.wxapi.WXEntryActivity after a share; with no SDK to hand the result to, the screen
 * just closes.
 */
public class WXCallbackActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}
