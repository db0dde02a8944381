/*
 * Lazily creates one shared XmlConfigStore on the first getInstance call and returns that same
 * object afterwards, ignoring later context arguments; loadConfig maps a resource id to config
 * values.
 */
package com.sydarix.businesslogicproject.dao;

import android.content.Context;

import com.sydarix.businesslogicproject.bean.ConfigKey;

import java.util.HashMap;

public abstract class AppStorage {
	protected Context context;
	protected static AppStorage instance;

	protected AppStorage(Context context) {
		this.context = context;
	}

	public static AppStorage getInstance(Context context) {
		if (instance == null) {
			instance = new XmlConfigStore(context);
		}
		return instance;
	}

	public abstract HashMap<ConfigKey, String> loadConfig(int resId);
}
