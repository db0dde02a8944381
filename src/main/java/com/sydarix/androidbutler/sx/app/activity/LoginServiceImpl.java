/*
 * Implements the UserService calls that the login screens use. Both password checks go through one
 * secure API call and are reduced to a code/message pair. A successful login stores the number
 * and, the first time, the IMSI. LoginRunnable calls a check first and calls queryUserInfo only
 * when the code is "1". clearSession drops the shared ApiClient session for its own number, and
 * bindInputView fills the code field from the newest SMS.
 */
package com.sydarix.androidbutler.sx.app.activity;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.database.Cursor;
import android.net.Uri;
import android.widget.EditText;

import com.sydarix.androidbutler.sx.R;
import com.sydarix.businesslogicproject.bean.UserInfo;
import com.sydarix.businesslogicproject.common.ApiClient;
import com.sydarix.businesslogicproject.net.exception.ServerErrorException;
import com.sydarix.businesslogicproject.net.exception.ServiceException;
import com.sydarix.util.AppUtils;
import com.sydarix.util.PropertyStore;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录服务：向服务器校验随机密码或服务密码，登录并记录登录的号码。
 */
final class LoginServiceImpl extends UserService {

	LoginServiceImpl(Context ctx) {
		super(ctx.getApplicationContext());
	}

	/**
	 * 把短信收件箱中最新一条短信里的验证码填入输入框。
	 */
	@Override
	public void bindInputView(Activity activity, EditText codeEdit) {
		// Declared outside the try so that finally can close it whether the query, the regex or
		// setText fails.
		Cursor cursor = null;
		try {
			cursor = activity.getContentResolver().query(Uri.parse("content://sms/inbox"),
					new String[] { "body" }, null, null, "date desc");
			if (cursor != null && cursor.moveToFirst()) {
				// Takes the first run of six digits in the newest message body. A body holding
				// 1234567 yields 123456; a body with no such run leaves the field untouched.
				Matcher m = Pattern.compile("\\d{6}").matcher(cursor.getString(0));
				if (m.find()) {
					codeEdit.setText(m.group());
				}
			}
		} catch (RuntimeException e) {
			// 无权读取短信时不填
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * 登录该号码，成功后记录号码及所选卡(或本机)的IMSI。
	 */
	@Override
	public UserInfo queryUserInfo(String telNumber) throws ServerErrorException, Exception {
		UserInfo user = accountService.login(telNumber);
		if (user == null) {
			throw new ServerErrorException("登陆失败");
		}
		PropertyStore.putString(context, context.getString(R.string.netmonitor), "phoneNum", user.getUserTel());
		// The IMSI is written only when none is stored yet, so later logins keep the first value.
		if (TextUtils.isEmpty(PropertyStore.getString(context, "property_name", "imsi_store_key", "")))
			PropertyStore.putString(context, "property_name", "imsi_store_key", AppUtils.getImsi(context));
		return user;
	}

	/**
	 * 校验随机密码。
	 */
	@Override
	public JSONObject checkRandomCode(String telNumber, String randomCode)
			throws JSONException, SocketTimeoutException, SocketException {
		return checkLogin(new JSONObject().put("usertel", telNumber).put("randomcode", randomCode));
	}

	/**
	 * 校验服务密码。
	 */
	@Override
	public JSONObject checkServicePassword(String telNumber, String password)
			throws JSONException, SocketTimeoutException, SocketException {
		return checkLogin(new JSONObject().put("usertel", telNumber).put("password", password));
	}

	/**
	 * 返回 {code, message}，code 为 "1" 时校验通过。
	 */
	private JSONObject checkLogin(JSONObject params) throws JSONException, SocketTimeoutException, SocketException {
		String[] datas;
		try {
			// The reply is read with the status at index 1 and the payload or error text at index
			// 2.
			datas = new ApiClient().callSecure(context, "LoginAction", "checkLogin", params.toString());
		} catch (ServiceException e) {
			// A service error becomes a non-"1" code carrying the exception text, so the caller
			// shows it as a failed login rather than as a network error.
			datas = new String[] { "", "99", e.getMessage() };
		}
		// A null reply is turned into a SocketException, which LoginRunnable reports as a network
		// failure.
		if (datas == null) {
			throw new SocketException("无法连接服务器");
		}
		String message = datas[2];
		// On success, index 2 holds JSON whose message field is used; on any other code, it is
		// taken as plain text.
		if ("1".equals(datas[1])) {
			message = new JSONObject(datas[2]).optString("message");
		}
		return new JSONObject().put("code", datas[1]).put("message", message);
	}

	@Override
	public void clearSession(String telNumber) {
		// Only the session belonging to this number is cleared; a null number changes nothing.
		if (telNumber != null && telNumber.equals(ApiClient.userTel)) {
			ApiClient.sessionKey = null;
			ApiClient.userTel = null;
		}
	}
}
