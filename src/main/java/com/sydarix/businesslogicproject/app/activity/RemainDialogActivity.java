/*
 * Shows a ConfirmDialog carrying the text from the intent's "content" extra as a reminder. The
 * activity only hosts the dialog: its two buttons get a listener that closes it and one that leads
 * to ordering traffic.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.app.Activity;
import android.os.Bundle;

import com.sydarix.businesslogicproject.logic.ConfirmDialog;
import com.umeng.analytics.MobclickAgent;

public class RemainDialogActivity extends Activity{

	private String content;
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		content=getIntent().getStringExtra("content");
		ConfirmDialog confirmDialog=new ConfirmDialog(this);
		// A missing "content" extra passes null to show.
		confirmDialog.show(content, "上网管家提醒", "我知道啦", "前往流量办理");
		// Both listeners receive this activity, so they can end or leave the hosting screen when a
		// button is tapped.
		confirmDialog.setRightListener(new DismissClickListener(this, confirmDialog));
		confirmDialog.setLeftListener(new GoOrderClickListener(this));
	}
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("RemainDialogActivity");
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("RemainDialogActivity");
		MobclickAgent.onPause(this);
	}

}
