/*
 * Builds the help screen from a background image in its own texture atlas and a back button;
 * clicking the button returns to the main menu, and resetting the screen restores the button's
 * state.
 */
package com.galrolia.billard;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.actors.FastImage;

/**
* Help screen.
*/
public final class HelpScreen extends GameScreen implements CustomButton.ClickListener {

	/** The background. */
	private FastImage background;

	/** The back button. */
	private CustomButton backButton;

	public HelpScreen(BillardGame game) {
		super(game);
	}

	@Override
	protected void initScreen() {

		// Load the texture pack related with this screen's contents
		texturePack = new TextureAtlas(Gdx.files.internal("data/packs/help.txt"));

		// Background
		background = new FastImage("background", texturePack.findRegion("help_bg"));
		background.x = 0f;
		background.y = 0f;
		// The background is added first so that the back button, added after it, is drawn on top.
		addActor(background);

		// Back button
		backButton = game.getSharedResourceManager().newButton("backButton",
				SharedResourceManager.Button.BACK_LARGE, this);
		backButton.x = 240f - backButton.width / 2f;
		// Centres the button at x 240 and 140 below y 160; a 40-high button gets y = 160 - 20 -
		// 140 = 0.
		backButton.y = 160f - backButton.height / 2f - 140f;
		addActor(backButton);
	}

	@Override
	public void resetScreen() {
		backButton.resetState();
	}

	@Override
	public void buttonClicked(CustomButton sender) {
		// The sender is not checked because backButton is the one button this screen registers
		// itself with.
		game.navigateToMainMenu();
	}
}
