// Stand-in for the early libGDX engine: the running application as the game sees it.
package com.badlogic.gdx;

public interface Application {
	void log(String tag, String message);

	Preferences getPreferences(String name);
}
