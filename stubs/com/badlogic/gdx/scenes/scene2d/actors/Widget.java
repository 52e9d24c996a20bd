// Stand-in for the early libGDX engine: the base of the actors that only show something and take no touch.
package com.badlogic.gdx.scenes.scene2d.actors;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;

abstract class Widget extends Actor {
	Widget(String name) {
		super(name);
	}

	@Override
	protected void draw(SpriteBatch spriteBatch, float parentAlpha) {
	}

	@Override
	public Actor hit(float x, float y) {
		return x >= 0 && y >= 0 && x <= width && y <= height ? this : null;
	}

	/** A widget lets touches pass to what lies below. */
	@Override
	protected boolean touchDown(float x, float y, int pointer) {
		return false;
	}

	@Override
	protected boolean touchDragged(float x, float y, int pointer) {
		return false;
	}

	@Override
	protected boolean touchUp(float x, float y, int pointer) {
		return false;
	}
}
