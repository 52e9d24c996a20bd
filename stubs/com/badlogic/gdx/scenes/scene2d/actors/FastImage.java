// Stand-in for the early libGDX engine: an image actor sized to its region; drawing does nothing.
package com.badlogic.gdx.scenes.scene2d.actors;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class FastImage extends Widget {
	public final TextureRegion region;

	public FastImage(String name, TextureRegion region) {
		super(name);
		this.region = region;
		width = region.getRegionWidth();
		height = region.getRegionHeight();
		originX = width / 2f;
		originY = height / 2f;
	}

	public FastImage(String name, Texture texture) {
		this(name, new TextureRegion(texture));
	}
}
