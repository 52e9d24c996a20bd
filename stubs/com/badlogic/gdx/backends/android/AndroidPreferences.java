// Stand-in for the early libGDX Android backend: preferences kept in Android's SharedPreferences.
package com.badlogic.gdx.backends.android;

import android.content.SharedPreferences;

import com.badlogic.gdx.Preferences;

public class AndroidPreferences implements Preferences {
	private final SharedPreferences preferences;
	private SharedPreferences.Editor editor;

	public AndroidPreferences(SharedPreferences preferences) {
		this.preferences = preferences;
	}

	public int getInteger(String key) {
		return preferences.getInt(key, 0);
	}

	public void putInteger(String key, int value) {
		edit().putInt(key, value);
	}

	public String getString(String key) {
		return preferences.getString(key, "");
	}

	public void putString(String key, String value) {
		edit().putString(key, value);
	}

	private SharedPreferences.Editor edit() {
		if (editor == null) {
			editor = preferences.edit();
		}
		return editor;
	}

	public void flush() {
		if (editor != null) {
			editor.commit();
			editor = null;
		}
	}
}
