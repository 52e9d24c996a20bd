// Stand-in for the early libGDX engine: named key-value settings that outlive the application.
package com.badlogic.gdx;

public interface Preferences {
	int getInteger(String key);

	void putInteger(String key, int value);

	String getString(String key);

	void putString(String key, String value);

	void flush();
}
