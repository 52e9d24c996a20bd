// Stand-in for the early libGDX engine: the game's life cycle, driven by the backend.
package com.badlogic.gdx;

public interface ApplicationListener {
	void create();

	void resize(int width, int height);

	void render();

	void pause();

	void resume();

	void dispose();
}
