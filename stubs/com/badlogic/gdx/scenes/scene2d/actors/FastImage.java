// Stand-in for the early libGDX engine: an image actor sized to its region; drawing does nothing.
package com.badlogic.gdx.scenes.scene2d.actors;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class FastImage extends Actor {
	public final TextureRegion region;

	public FastImage(String name, TextureRegion region) {
		super(name);
		this.region = region;
		width = Math.abs(region.getRegionWidth());
		height = Math.abs(region.getRegionHeight());
		originX = width / 2f;
		originY = height / 2f;
	}

	public FastImage(String name, Texture texture) {
		this(name, new TextureRegion(texture));
	}

	@Override
	protected void draw(SpriteBatch spriteBatch, float parentAlpha) {
	}

	@Override
	public Actor hit(float x, float y) {
		return x >= 0 && y >= 0 && x <= width && y <= height ? this : null;
	}

	/** An image takes no touch; it lets it pass to what lies below. */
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
