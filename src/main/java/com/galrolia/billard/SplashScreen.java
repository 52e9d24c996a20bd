/*
 * Shows one splash image from its own texture pack, which is loaded and added as an actor when the
 * screen initialises; resetting changes nothing.
 */
package com.galrolia.billard;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.actors.FastImage;

/**
 * Displays the application's splash image.
 */
public final class SplashScreen extends GameScreen {
	public SplashScreen(BillardGame game) {
		super(game);
	}

	private FastImage splashImage;

	@Override
	protected void initScreen() {
		// Loads a dedicated pack into the inherited field instead of using the shared packs.
		texturePack = new TextureAtlas(Gdx.files.internal("data/packs/splash.txt"));

		splashImage = new FastImage("splash", texturePack.findRegion("splash"));
		this.addActor(splashImage);
	}

	@Override
	public void resetScreen() {
		// nothing to do
	}
}
