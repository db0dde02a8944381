/*
 * Shows the about screen: the version name with a V prefix, a logo chosen by configuration, a
 * new-version marker when the service flag says an update was found, and an auto-update toggle
 * selected from user settings. Each creation also bumps a stored visit counter. checkUpdate starts
 * an UpdateCheckTask on this activity, and showUpdateResult turns a result into an update dialog
 * or a toast. isStopped, set in onStart and onStop, keeps that dialog off a screen that is no
 * longer visible.
 */
package com.sydarix.androidbutler.sx.app.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sydarix.androidbutler.sx.R;
import com.sydarix.businesslogicproject.app.service.HzydService;
import com.sydarix.businesslogicproject.bean.ConfigKey;
import com.sydarix.businesslogicproject.bean.UpdateInfo;
import com.sydarix.businesslogicproject.provider.ConfigProvider;
import com.sydarix.businesslogicproject.dao.UserSettings;
import com.sydarix.businesslogicproject.logic.UpdateManager;
import com.sydarix.util.AppUtils;
import com.sydarix.util.PropertyStore;
import com.umeng.analytics.MobclickAgent;

/**
 * 关于页面。
 */
public class AboutActivity extends Activity {

	/**
	 * True between onStop and the next onStart; showUpdateResult reads it before opening the
	 * update dialog.
	 */
	boolean isStopped = false;

	/**
	 * 显示新版本标记的控件。
	 */
	LinearLayout updateLayout;

	/**
	 * 显示关于页面。
	 */
	@Override
	public void onCreate(Bundle state) {
		super.onCreate(state);
		setContentView(R.layout.about);
		// Display the version of application
		TextView version = (TextView) findViewById(R.id.txt_app_vesion);
		// For example, a version name of 2.1 is shown as V2.1.
		version.setText("V" + AppUtils.getVersionName(AboutActivity.this));
		updateLayout = (LinearLayout) findViewById(R.id.update);
		ImageView imvLogo = (ImageView) findViewById(R.id.imv_logo);
		ConfigProvider configProvider = ConfigProvider.getInstance(getApplicationContext());
		// The logo drawable comes from ConfigProvider's IMV_LOGO setting, not from the layout.
		int imvLogoId = configProvider.getDrawableId(ConfigKey.IMV_LOGO);
		imvLogo.setImageResource(imvLogoId);

		updateLayout.setOnClickListener(new AboutUpdateClickListener(this));
		// auto update
		Button autoUpdate = (Button) this.findViewById(R.id.auto_update);
		autoUpdate.setOnClickListener(new AutoUpdateToggleListener(this));
		// check if there is update
		if (HzydService.sVersionUpdateShown) {
			TextView updateBox = (TextView) updateLayout.findViewById(R.id.txt_text);
			updateBox.setText("检测到新版本");
			ImageView newVersionImg = (ImageView) updateLayout.findViewById(R.id.imv_new_vesion);
			newVersionImg.setVisibility(ImageView.VISIBLE);
		}
		boolean isAuto = UserSettings.isAutoUpdate(this);
		if (isAuto) {
			autoUpdate.setSelected(true);
		}

		// 记录进入页面次数
		Context context = getApplicationContext();
		// Read, increment and write back under about_enter_count with a default of 0, so the first
		// visit stores 1.
		int aboutEnterCount = PropertyStore.getInt(context, "property_name", "about_enter_count",
				0);
		aboutEnterCount++;
		PropertyStore.putInt(context, "property_name", "about_enter_count", aboutEnterCount);

	}

	@Override
	public void onStart() {
		super.onStart();
		isStopped = false;
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("AboutActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("AboutActivity");
		MobclickAgent.onPause(this);
	}


	public final void checkUpdate() {
		new UpdateCheckTask(this).execute();
	}

	@Override
	public void onStop() {
		super.onStop();
		isStopped = true;
	}

	/**
	 * 根据检查结果提示更新，或提示已是最新版本。
	 */
	final void showUpdateResult(UpdateInfo versionInfo) {
		// Only the exact string 1 counts as an update; any other flag, including null, leads to
		// the up-to-date toast.
		if ("1".equals(versionInfo.getUpdateFlag())) {
			if (!isStopped) {
				UpdateManager.create(this, versionInfo).show();
			}
		} else {
			Toast.makeText(this, "您当前已经是最新版本！", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * 显示提示消息的处理器。
	 * 
	 * @see AboutMessageHandler
	 */
	Handler handler = new AboutMessageHandler(this);
}
