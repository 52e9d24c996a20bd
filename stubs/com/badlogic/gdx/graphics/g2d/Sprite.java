// Stand-in for the early libGDX engine: a texture region with its own geometry and colour; drawing does nothing.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Color;

public class Sprite extends TextureRegion {
	private final Color color = new Color(1f, 1f, 1f, 1f);
	private float x;
	private float y;
	private float width;
	private float height;
	private float originX;
	private float originY;
	private float rotation;
	private float scaleX = 1f;
	private float scaleY = 1f;

	public Sprite() {
	}

	public Sprite(TextureRegion region) {
		setRegion(region);
		setSize(region.getRegionWidth(), region.getRegionHeight());
		setOrigin(width / 2f, height / 2f);
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void setSize(float width, float height) {
		this.width = width;
		this.height = height;
	}

	public void setOrigin(float originX, float originY) {
		this.originX = originX;
		this.originY = originY;
	}

	public void setRotation(float degrees) {
		rotation = degrees;
	}

	public void setScale(float scaleX, float scaleY) {
		this.scaleX = scaleX;
		this.scaleY = scaleY;
	}

	public void setColor(Color tint) {
		color.set(tint);
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	public float getScaleX() {
		return scaleX;
	}

	public float getScaleY() {
		return scaleY;
	}

	/**
	 * This stub draws nothing, unlike libGDX, where the sprite is drawn into the batch with its
	 * position, size, rotation, scale and tint.
	 */
	public void draw(SpriteBatch spriteBatch, float alphaModulation) {
	}
}
