package com.sydarix.businesslogicproject.app.activity;

import android.content.Intent;
import android.view.View;

import com.sydarix.businesslogicproject.R;

/**
 * "分享给好友" sends the referral code to an app the user picks; "确认推荐" confirms the code
 * entered as the user's inviter.
 */
final class ShareClickListener implements View.OnClickListener {
	final ShareMyAppActivity activity;

	ShareClickListener(ShareMyAppActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.share) {
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_TEXT, "我在用上网管家查流量、办套餐，推荐给你！安装后输入我的推荐码：" + activity.spreadCode);
			activity.startActivity(Intent.createChooser(intent, "管家分享"));
		} else {
			new SpreadTask(activity, activity.invitationEdit.getText().toString().trim()).execute();
		}
	}
}
