/*
 * Lets callers read or write one SharedPreferences value by file name and key in a single call.
 * Each method opens the named file in private mode through prefs, and each write commits with
 * apply. The get and put overloads and getValue only forward to the typed methods. The exception
 * is the long forms, which call getLong and putLong themselves because there is no typed long
 * method.
 */
package com.sydarix.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences by file name and key. Every method takes the context, the preferences file
 * name, the key and the default (or the value to store). The overloaded get/put forms pick the
 * type from the default or value.
 */
public final class PropertyStore {

	private PropertyStore() {
	}

	/**
	 * Looked up anew on every call; no instance is kept in this class.
	 */
	private static SharedPreferences prefs(Context context, String file) {
		return context.getSharedPreferences(file, Context.MODE_PRIVATE);
	}

	public static String getString(Context context, String file, String key, String def) {
		return prefs(context, file).getString(key, def);
	}

	public static int getInt(Context context, String file, String key, int def) {
		return prefs(context, file).getInt(key, def);
	}

	/**
	 * The default comes back when the key is absent; a key stored under another type makes
	 * SharedPreferences throw ClassCastException.
	 */
	public static boolean getBoolean(Context context, String file, String key, boolean def) {
		return prefs(context, file).getBoolean(key, def);
	}

	/**
	 * The only way to read a long. The overload is chosen by the default's type: get(context,
	 * file, key, 0) picks the int form, while get(context, file, key, 0L) picks this one.
	 */
	public static long get(Context context, String file, String key, long def) {
		return prefs(context, file).getLong(key, def);
	}

	public static String get(Context context, String file, String key, String def) {
		return getString(context, file, key, def);
	}

	public static int get(Context context, String file, String key, int def) {
		return getInt(context, file, key, def);
	}

	public static boolean get(Context context, String file, String key, boolean def) {
		return getBoolean(context, file, key, def);
	}

	public static String getValue(Context context, String file, String key, String def) {
		return getString(context, file, key, def);
	}

	public static void putString(Context context, String file, String key, String value) {
		prefs(context, file).edit().putString(key, value).apply();
	}

	public static void putInt(Context context, String file, String key, int value) {
		prefs(context, file).edit().putInt(key, value).apply();
	}

	/**
	 * apply returns before the value reaches disk, but a read of the same file right afterwards
	 * already sees the new value.
	 */
	public static void putBoolean(Context context, String file, String key, boolean value) {
		prefs(context, file).edit().putBoolean(key, value).apply();
	}

	public static void put(Context context, String file, String key, long value) {
		prefs(context, file).edit().putLong(key, value).apply();
	}

	public static void put(Context context, String file, String key, String value) {
		putString(context, file, key, value);
	}

	public static void put(Context context, String file, String key, int value) {
		putInt(context, file, key, value);
	}

	public static void put(Context context, String file, String key, boolean value) {
		putBoolean(context, file, key, value);
	}
}
