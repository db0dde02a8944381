/*
 * Shows the app's about screen: the name with its version, the date this install was last updated,
 * a logo looked up through ConfigProvider, and four clickable rows (upgrade, feedback, welcome
 * guide, help) plus an agreement link. onCreate binds the views and labels the rows from a string
 * array. onClick sends each row to its screen, or for upgrade either opens a dialog at once or
 * starts a background check. The background result comes back through showUpdateResult, which
 * reads the stopped flag kept by onStart and onStop so that no dialog opens on a stopped activity.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sydarix.util.AppUtils;
import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.app.service.HzydService;
import com.sydarix.businesslogicproject.logic.UpdateManager;
import com.sydarix.businesslogicproject.bean.ConfigKey;
import com.sydarix.businesslogicproject.bean.UpdateInfo;
import com.sydarix.businesslogicproject.provider.ConfigProvider;
import com.umeng.analytics.MobclickAgent;

import java.sql.Date;
import java.util.List;

public class AboutActivity extends Activity implements View.OnClickListener {

	private String[] itemNames;

	private ViewGroup upgradeLayout;
	private ViewGroup feedBackLayout;
	private ViewGroup welcomeLayout;
	private ViewGroup helpLayout;
	private TextView agreementView;
	private ImageView aboutIcon;
	private ImageView newBadge;
	/**
	 * Set true in onStop and false in onStart; showUpdateResult skips the update dialog while it
	 * is true.
	 */
	boolean stopped = false;

	Handler handler = new AboutHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_hnyd);

		upgradeLayout = (ViewGroup) findViewById(R.id.upgrade);
		feedBackLayout = (ViewGroup) findViewById(R.id.feed_back);
		welcomeLayout = (ViewGroup) findViewById(R.id.welcome);
		helpLayout = (ViewGroup) findViewById(R.id.help);
		agreementView = (TextView) findViewById(R.id.agreement);
		aboutIcon = (ImageView) findViewById(R.id.imageview_about_icon);

		agreementView.setOnClickListener(this);

		// The loop below reads this array by position, so it needs at least four entries, in the
		// order upgrade, feedback, welcome, help.
		itemNames = getResources().getStringArray(R.array.aboutHnyd);
		TextView txtAppName = (TextView) findViewById(R.id.txt_app_name);
		TextView txtAppDate = (TextView) findViewById(R.id.txt_app_date);

		txtAppName.setText("上网管家" + "  " + AppUtils.getVersionName(this) + "版");
		
		// get the package information
		
		try {
			// Looks through the installed packages for this app's own package name. lastUpdateTime
			// is in epoch milliseconds, and java.sql.Date prints it as yyyy-mm-dd. If this fails,
			// only the date text is left unset.
			List<PackageInfo> packages = getPackageManager()
					.getInstalledPackages(0);
			if (packages != null) {
				for (PackageInfo packageInfo : packages) {
					if (this.getPackageName().equals(packageInfo.packageName)) {
						Date nowDate = new Date(packageInfo.lastUpdateTime);
						Log.e("dev",packageInfo.lastUpdateTime+"--------"+packageInfo.firstInstallTime);
						txtAppDate.setText("" + nowDate);
						break;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		View[] itemLayouts = new View[] { upgradeLayout, feedBackLayout,
				welcomeLayout, helpLayout };
		int index = 0;
		
		// newBadge is reassigned for each row, so after the loop it points at the help row's
		// badge. Only index 0, the upgrade row, can show its badge, and only while the service
		// flag is set.
		for (View layout : itemLayouts) {
			layout.setOnClickListener(this);
			TextView textView = (TextView) layout.findViewById(R.id.txtName);
			textView.setText(itemNames[index]);
			newBadge = (ImageView) layout.findViewById(R.id.imgNew);
			switch (index) {
			case 0:
				if(HzydService.sVersionUpdateShown){
					newBadge.setVisibility(View.VISIBLE);
				}
				break;
			default:break;
			}
			++index;
		}
		int logoId = ConfigProvider.getInstance(getApplicationContext())
				.getDrawableId(ConfigKey.IMV_LOGO);
		aboutIcon.setImageResource(logoId);
	}

	public void onClick(View v) {
		if (v.getId() == R.id.upgrade) {
			
			// A non-null result from the synchronous check opens the dialog at once. A null
			// result, including one caused by a thrown exception, falls back to CheckUpdateTask.
			UpdateInfo info=null;
			try {
				info = UpdateManager.getInstance(getApplicationContext())
					.checkUpdate();
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			if (info != null) {
				
				UpdateManager.getInstance(AboutActivity.this,
						info).showUpdate();
				
			}else{
				CheckUpdateTask task= new CheckUpdateTask(AboutActivity.this);
				task.execute();
			}
		} else if (v.getId() == R.id.feed_back) {
			startActivity(new Intent(getApplicationContext(),
					MoreFeedBackActivity.class));
		} else if (v.getId() == R.id.welcome) {
			// An implicit intent whose action is the package name plus ".GuidePageActivity"; the
			// extra marks the launch as coming from this screen.
			Intent intent = new Intent(getPackageName()
					+ ".GuidePageActivity");	
			intent.putExtra("about", "about");
			startActivity(intent);
			
		} else if (v.getId() == R.id.help) {
			startActivity(new Intent(getApplicationContext(),HelpActivity.class));
		} else if(v.getId() == R.id.agreement){
			startActivity(new Intent(getApplicationContext(),AgreementActivity.class));
		}
	}

	// shows the update dialog when a new version exists, otherwise tells the user he is up to date
	void showUpdateResult(UpdateInfo info) {
		// Putting the literal first means a null flag is treated like any value other than "1", so
		// the up-to-date toast is shown.
		if ("1".equals(info.getUpdateFlag())) {
			if (!stopped) {
				UpdateManager.getInstance(this, info).showUpdate();
			}
		} else {
			Toast.makeText(this, "您当前已经是最新版本！", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		stopped = false;
	}

	@Override
	public void onStop() {
		super.onStop();
		stopped = true;
	}

	@Override
	protected void onResume() {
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

}
