package com.sydarix.businesslogicproject.app.activity;

import android.app.Activity;
import android.os.Bundle;

import com.sydarix.businesslogicproject.logic.ConfirmDialog;
import com.umeng.analytics.MobclickAgent;

/**
 * Traffic used up: like RemainDialogActivity, no layout of its own, only a ConfirmDialog with the
 * "message" extra. With "isAutoOffNet" (流量用完自动断网 on, the service has cut mobile data) the dialog
 * says so.
 */
public class DrainDialogActivity extends Activity {

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String message = getIntent().getStringExtra("message");
		if (getIntent().getBooleanExtra("isAutoOffNet", false)) {
			message += "已开启流量用完自动断网，将为您断开移动数据网络。";
		}
		ConfirmDialog confirmDialog = new ConfirmDialog(this);
		confirmDialog.show(message, "上网管家提醒", "我知道啦", "");
		confirmDialog.setRightListener(new DismissClickListener(this, confirmDialog));
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("DrainDialogActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("DrainDialogActivity");
		MobclickAgent.onPause(this);
	}
}
