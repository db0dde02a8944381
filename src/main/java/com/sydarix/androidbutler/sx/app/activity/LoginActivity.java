/*
 * Login screen with a phone field, a password field and two password modes, random code (selected
 * by default) and service password, each switched by its own click listener. The phone field
 * starts with AccountManager's stored number and a configured hint. CodeCountDownTimer locks the
 * get-code button for 30 seconds, checkPhone and isValidPhone check the number, and launchActivity
 * replaces this screen with the next one in a new task. SmsObserver, once set and registered, has
 * UserService fill the password field on each change it observes; onDestroy unregisters it and
 * resets the switch_user flag.
 */
package com.sydarix.androidbutler.sx.app.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sydarix.androidbutler.sx.R;
import com.sydarix.businesslogicproject.bean.ConfigKey;
import com.sydarix.businesslogicproject.provider.ConfigProvider;
import com.sydarix.businesslogicproject.common.AccountManager;
import com.sydarix.util.PropertyStore;
import com.umeng.analytics.MobclickAgent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 登录界面。
 */
public class LoginActivity extends Activity {
	SmsObserver smsObserver;
	TextView passwordView;
	EditText phoneEdit, passwordEdit;
	Button loginButton, checkButton;
	TextView randomCodeView;

	int loginAttempts = 0;
	Handler handler = new LoginMessageHandler(this);

	@Override
	protected void onCreate(Bundle state) {
		super.onCreate(state);
		setContentView(R.layout.login);
		loginButton = (Button) findViewById(R.id.btnLogin);
		phoneEdit = (EditText) findViewById(R.id.editLoginTelNum);
		passwordEdit = (EditText) findViewById(R.id.editLoginPassword);
		checkButton = (Button) findViewById(R.id.btnCheck);
		randomCodeView = (TextView) findViewById(R.id.random);
		ImageView imvLogo = (ImageView) findViewById(R.id.imv_logo);
		ConfigProvider configProvider = ConfigProvider.getInstance(getApplicationContext());
		int imvLogoId = configProvider.getDrawableId(ConfigKey.IMV_LOGO);
		imvLogo.setImageResource(imvLogoId);

		randomCodeView.setOnClickListener(new RandomPasswordModeClickListener(this));
		randomCodeView.setSelected(true); // 默认选中
		passwordView = (TextView) findViewById(R.id.password);
		passwordView.setOnClickListener(new ServicePasswordModeClickListener(this));
		phoneEdit.setText(AccountManager.getInstance(this).getPhoneNumber());
		phoneEdit.setHint(ConfigProvider.getInstance(getApplicationContext()).getConfigValue(ConfigKey.LOGIN_PHONE_TEXT));
		phoneEdit.setOnFocusChangeListener(new PhoneFocusListener(this));
		loginButton.setOnClickListener(new LoginClickListener(this));
		checkButton.setOnClickListener(new RandomCodeClickListener(this));
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("LoginActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("LoginActivity");
		MobclickAgent.onPause(this);
	}

	/**
	 * 注销观察者，以免内存泄露。
	 * 
	 * @see #smsObserver
	 * @see SmsObserver
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (smsObserver != null) {
			// smsObserver may never be created, so it is unregistered only when set.
			ContentResolver resolver = getContentResolver();
			resolver.unregisterContentObserver(smsObserver);
		}
		// 重置换号标志
		PropertyStore.putBoolean(getApplicationContext(), "user_setting", "switch_user", false);
	}

	/**
	 * 启动新界面并结束登录界面。
	 */
	final void launchActivity(Intent intent) {
		// Clearing the task removes login and everything beneath it, so back from the next screen
		// does not return here.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
		finish();
	}

	final class SmsObserver extends ContentObserver {
		public SmsObserver(Handler handler) {
			super(handler);
		}

		@Override
		public final void onChange(boolean selfChange) {
			super.onChange(selfChange);
			// Each change notification hands passwordEdit to UserService.bindInputView again;
			// onChange runs on the thread of the handler given to the constructor.
			UserService.getInstance(LoginActivity.this).bindInputView(LoginActivity.this, passwordEdit);
		}
	}

	/**
	 * 倒数计时器，计时结束前不能重新获取随机密码。
	 */
	final class CodeCountDownTimer extends CountDownTimer {
		public CodeCountDownTimer(long startTime, long interval) {
			// The arguments are not passed on: each timer runs for 30000 ms with a tick every 1000
			// ms.
			super(30000L, 1000L);
		}

		@Override
		public final void onFinish() {
			checkButton.setText("重新获取");
			checkButton.setEnabled(true);
		}

		@Override
		public final void onTick(long millisUntilFinished) {
			// Disabling on every tick keeps the button locked until onFinish enables it again with
			// the retry text.
			checkButton.setEnabled(false);
			// Integer division drops the fraction; for example, 12500 ms left shows (12)秒.
			checkButton.setText("获取随机密码(" + millisUntilFinished / 1000 + ")秒");
		}
	}

	/**
	 * 检查手机号码，为空或不正确时提示。
	 */
	final boolean checkPhone(String phone) {
		// An empty number gets its own message before the format check.
		if (phone.length() == 0) {
			Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
			return false;
		} else if (!isValidPhone(phone)) {
			Toast.makeText(this, "手机号码格式不正确", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	public static boolean isValidPhone(String number) {
		// Matches exactly 11 digits starting with 1, anchored at both ends: 12345678901 passes,
		// while 1234567890 (10 digits) and 22345678901 (leading 2) fail.
		String regex = "^(1)\\d{10}$";
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(number);
		return m.matches();
	}
}
