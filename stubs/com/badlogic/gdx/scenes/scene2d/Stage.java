// Stand-in for the early libGDX engine: the root of the scene graph, fed the screen's touches and keys.
package com.badlogic.gdx.scenes.scene2d;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;

public class Stage implements InputProcessor {
	private final float width;
	private final float height;
	private final Group root = new Group("root");
	private final SpriteBatch batch = new SpriteBatch();

	/** A stage of that size in its own units; with stretch, it fills the whole screen. */
	public Stage(float width, float height, boolean stretch) {
		// Stretch is ignored, so the stage always fills the screen; libGDX keeps the aspect ratio
		// without it.
		this.width = width;
		this.height = height;
		root.width = width;
		root.height = height;
	}

	public Group getRoot() {
		return root;
	}

	public void addActor(Actor actor) {
		root.addActor(actor);
	}

	public void removeActor(Actor actor) {
		root.removeActor(actor);
	}

	public void act(float delta) {
		root.act(delta);
	}

	public void draw() {
		root.draw(batch, 1f);
	}

	/** Frees the batch the stage draws with. */
	public void dispose() {
		batch.dispose();
	}

	public void unfocusAll() {
		root.unfocusAll();
	}

	/** Maps screen pixels (origin top-left, y down) to stage units (origin bottom-left, y up). */
	private Vector2 toStageCoordinates(int x, int y) {
		int screenWidth = Gdx.graphics.getWidth() > 0 ? Gdx.graphics.getWidth() : (int) width;
		int screenHeight = Gdx.graphics.getHeight() > 0 ? Gdx.graphics.getHeight() : (int) height;
		return new Vector2(x * width / screenWidth, height - y * height / screenHeight);
	}

	public boolean touchDown(int x, int y, int pointer) {
		Vector2 point = toStageCoordinates(x, y);
		return root.touchDown(point.x, point.y, pointer);
	}

	public boolean touchDragged(int x, int y, int pointer) {
		Vector2 point = toStageCoordinates(x, y);
		return root.touchDragged(point.x, point.y, pointer);
	}

	public boolean touchUp(int x, int y, int pointer) {
		Vector2 point = toStageCoordinates(x, y);
		return root.touchUp(point.x, point.y, pointer);
	}

	public boolean keyDown(int keycode) {
		return root.keyDown(keycode);
	}

	public boolean keyUp(int keycode) {
		return root.keyUp(keycode);
	}

	public boolean keyTyped(char character) {
		return root.keyTyped(character);
	}
}
