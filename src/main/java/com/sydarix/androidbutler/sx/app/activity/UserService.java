/*
 * Abstract login service reached through a lazily created singleton whose concrete type is
 * LoginServiceImpl. The constructor stores the context in a static field, and getInstance
 * re-fetches the static AccountService on each call. Subclasses therefore share both statics and
 * provide the input binding, the user lookups and checks, and session clearing.
 */
package com.sydarix.androidbutler.sx.app.activity;

import android.app.Activity;
import android.content.Context;
import android.widget.EditText;

import com.sydarix.businesslogicproject.bean.UserInfo;
import com.sydarix.businesslogicproject.dao.AccountService;
import com.sydarix.businesslogicproject.net.exception.ServerErrorException;

import java.net.SocketException;
import java.net.SocketTimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class UserService {

	protected static Context context;
	protected static AccountService accountService;
	/**
	 * Created on the first getInstance call and kept from then on, so the context passed that
	 * first time is the one stored in the static field.
	 */
	private static UserService instance = null;

	protected UserService(Context ctx) {
		context = ctx;
	}

	public static UserService getInstance(Context ctx) {
		if (instance == null)
			instance = new LoginServiceImpl(ctx);
		// accountService is re-fetched from the given context on every call, even when the
		// instance already exists.
		accountService = AccountService.getInstance(ctx);
		return instance;
	}

	public abstract void bindInputView(Activity activity,
			EditText codeEdit);

	public abstract UserInfo queryUserInfo(String telNumber)
            throws ServerErrorException, Exception;

	/**
	 * Returns the server's JSON reply, with network failures surfacing as socket exceptions and
	 * malformed replies as JSONException.
	 */
	public abstract JSONObject checkRandomCode(String telNumber, String randomCode)
			throws JSONException, SocketTimeoutException, SocketException;

	public abstract JSONObject checkServicePassword(String telNumber, String password)
			throws JSONException, SocketTimeoutException, SocketException;

	public abstract void clearSession(String telNumber);

}
