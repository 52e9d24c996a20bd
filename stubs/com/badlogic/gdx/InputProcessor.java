// Stand-in for the early libGDX engine: receives the touches (screen pixels, y down) and keys.
package com.badlogic.gdx;

public interface InputProcessor {
	boolean keyDown(int keycode);

	boolean keyUp(int keycode);

	boolean keyTyped(char character);

	boolean touchDown(int x, int y, int pointer);

	boolean touchDragged(int x, int y, int pointer);

	boolean touchUp(int x, int y, int pointer);
}
