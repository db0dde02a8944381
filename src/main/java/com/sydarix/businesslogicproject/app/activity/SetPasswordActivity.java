/*
 * Hosts a pattern-lock view for setting or entering a password. When a pattern is already stored,
 * onCreate switches to entry mode by clearing isNewPassword and prompting the user.
 * PasswordCompleteListener receives finished patterns, and one PasswordButtonClickListener serves
 * both the save and reset buttons. showToast keeps a single Toast so that each new message
 * replaces the last.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.Toast;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.app.view.LocusPassWordView;
import com.umeng.analytics.MobclickAgent;

public class SetPasswordActivity extends Activity {
	
	LocusPassWordView passwordView;
	String password;
	/**
	 * Starts true and is cleared either in onCreate when a password exists or through
	 * clearNewPassword.
	 */
	boolean isNewPassword=true;
	private Toast toast;

	// Clears the new-password flag; the value argument is ignored.
	static void clearNewPassword(SetPasswordActivity activity, boolean value) {
		activity.isNewPassword = false;
	}

	/**
	 * Reusing one Toast replaces its text right away instead of queuing a new toast behind the one
	 * showing.
	 */
	final void showToast(CharSequence text) {
		if (toast == null) {
			toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
		} else {
			toast.setText(text);
		}
		toast.show();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.setpassword_activity);
		passwordView = (LocusPassWordView)findViewById(R.id.mLocusPassWordView);
		
		passwordView.setOnCompleteListener(new PasswordCompleteListener(this));

		
		// One listener instance handles both buttons, so it has to tell them apart by the clicked
		// view.
		PasswordButtonClickListener listener=new PasswordButtonClickListener(this);
		
		Button tvSave = (Button)findViewById(R.id.tvSave);
		tvSave.setOnClickListener(listener);
		Button tvReset = (Button)findViewById(R.id.tvReset);
		tvReset.setOnClickListener(listener);
		
		// Entry mode is chosen once at creation. Setting a password later does not change it
		// except through clearNewPassword.
		if(passwordView.isPasswordSet()){
			isNewPassword=false;
			showToast("请输入密码");
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
	@Override
	protected void onStop() {
		super.onStop();
	}
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SetPasswordActivity");
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SetPasswordActivity");
		MobclickAgent.onPause(this);
	}
	
}
