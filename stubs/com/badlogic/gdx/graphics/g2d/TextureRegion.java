// Stand-in for the early libGDX engine: a rectangle of a texture.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Texture;

/**
 * Stores only the texture and its pixel rectangle, while libGDX's TextureRegion also derives
 * texture coordinates from them.
 */
public class TextureRegion {
	private Texture texture;
	private int regionX;
	private int regionY;
	private int regionWidth;
	private int regionHeight;

	public TextureRegion() {
	}

	public TextureRegion(Texture texture) {
		this(texture, 0, 0, texture.getWidth(), texture.getHeight());
	}

	public TextureRegion(Texture texture, int x, int y, int width, int height) {
		this.texture = texture;
		setRegion(x, y, width, height);
	}

	public void setRegion(TextureRegion region) {
		texture = region.texture;
		setRegion(region.regionX, region.regionY, region.regionWidth, region.regionHeight);
	}

	public void setRegion(int x, int y, int width, int height) {
		regionX = x;
		regionY = y;
		regionWidth = width;
		regionHeight = height;
	}

	public Texture getTexture() {
		return texture;
	}

	public int getRegionX() {
		return regionX;
	}

	public int getRegionY() {
		return regionY;
	}

	public int getRegionWidth() {
		return regionWidth;
	}

	public int getRegionHeight() {
		return regionHeight;
	}
}
