/*
 * Thin wrapper that reads and writes boolean flags by key in the default shared preferences of the
 * given context.
 */
package com.zenvobex.shwaterquality.main.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Boolean flags kept in the app's default shared preferences.
 */
public class ComPreferences {

	private SharedPreferences preferences;

	public ComPreferences(Context context) {
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
	}

	public boolean getBoolean(String key, boolean defValue) {
		return preferences.getBoolean(key, defValue);
	}

	public void setBoolean(String key, boolean value) {
		// apply updates memory at once and writes to disk in the background, so a read right after
		// this sees the new value.
		preferences.edit().putBoolean(key, value).apply();
	}
}
