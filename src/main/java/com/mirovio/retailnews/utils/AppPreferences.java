/*
 * Wraps one private SharedPreferences file chosen by name, reading and writing strings and ints;
 * instances made with the same name share one file.
 */
package com.mirovio.retailnews.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A named SharedPreferences store. Unset keys read as "" or 0.
 */
public class AppPreferences {

	private final SharedPreferences mPreferences;

	public AppPreferences(Context context, String name) {
		mPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	public String getData(String key) {
		return mPreferences.getString(key, "");
	}

	public void SaveData(String key, String value) {
		// commit() writes before returning, so a read straight after sees the value.
		mPreferences.edit().putString(key, value).commit();
	}

	public int getIntData(String key) {
		return mPreferences.getInt(key, 0);
	}

	public void SaveIntData(String key, int value) {
		mPreferences.edit().putInt(key, value).commit();
	}
}
