/*
 * Builds the main menu from its texture atlas and routes button clicks to BillardGame navigation
 * and to the shared audio switch. Help and highscores buttons sit at the bottom right and left,
 * with new game above the centre. Two sound buttons share the top-right corner, and only one is on
 * stage at a time, chosen by whether audio is enabled. Clicking the visible sound button swaps it
 * for the other one and toggles audio.
 */
package com.galrolia.billard;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.actors.FastImage;

public final class MainMenuScreen extends GameScreen implements CustomButton.ClickListener {

	private FastImage background;
	private CustomButton helpButton;
	private CustomButton highscoresButton;
	private CustomButton newGameButton;
	private CustomButton moreGamesButton;
	private CustomButton soundOnButton;

	private CustomButton soundOffButton;

	public MainMenuScreen(final BillardGame game) {
		super(game);
	}

	@Override
	protected void initScreen() {
		this.texturePack = new TextureAtlas(Gdx.files.internal("data/packs/mainmenu.txt"));

		this.background = new FastImage("background", this.texturePack.findRegion("intro_bg"));
		this.background.x = 0f;
		this.background.y = 0f;
		addActor(this.background);

		this.helpButton = this.game.getSharedResourceManager().newButton("helpButton",
				SharedResourceManager.Button.HELP, this);
		// Offsets from the screen centre (240, 160): 160 to the right and 140 down; the highscores
		// button mirrors this on the left.
		this.helpButton.x = 240f - this.helpButton.width / 2 + 160f;
		this.helpButton.y = 160f - this.helpButton.height / 2 - 140f;
		addActor(this.helpButton);

		this.highscoresButton = this.game.getSharedResourceManager().newButton("highscoresButton",
				SharedResourceManager.Button.HIGHSCORES, this);
		this.highscoresButton.x = 240f - this.highscoresButton.width / 2 - 160f;
		this.highscoresButton.y = 160f - this.highscoresButton.height / 2 - 140f;
		addActor(this.highscoresButton);

		this.newGameButton = this.game.getSharedResourceManager().newButton("newGameButton",
				SharedResourceManager.Button.NEW_GAME, this);
		this.newGameButton.x = 240f - this.newGameButton.width / 2;
		this.newGameButton.y = 160f - this.newGameButton.height / 2 - 96f;
		addActor(this.newGameButton);

		this.soundOnButton = this.game.getSharedResourceManager().newButton("soundOnButton",
				SharedResourceManager.Button.SOUND_MUTE_ON, this);
		// Both sound buttons take the same top-right spot, so swapping them looks like one button
		// changing state.
		this.soundOnButton.x = 480f - this.soundOnButton.width;
		this.soundOnButton.y = 320f - this.soundOnButton.height;

		this.soundOffButton = this.game.getSharedResourceManager().newButton("soundOffButton",
				SharedResourceManager.Button.SOUND_MUTE_OFF, this);
		this.soundOffButton.x = 480f - this.soundOffButton.width;
		this.soundOffButton.y = 320f - this.soundOffButton.height;

		// Only the button matching the current audio setting is added; the other waits off stage
		// until a click swaps them.
		final boolean soundOn = this.game.getSharedResourceManager().isAudioEnabled();
		if (soundOn) {
			addActor(this.soundOnButton);
		} else {
			addActor(this.soundOffButton);
		}
	}

	@Override
	public void resetScreen() {
		this.helpButton.resetState();
		this.highscoresButton.resetState();
		this.newGameButton.resetState();
		// Both sound buttons are reset, including the one not currently on stage.
		this.soundOffButton.resetState();
		this.soundOnButton.resetState();
	}

	@Override
	public void dispose() {
		super.dispose();
	}

	public void buttonClicked(final CustomButton button) {
		if (button == this.helpButton) {
			this.game.navigateToHelp();
		} else if (button == this.highscoresButton) {
			this.game.navigateToHighscores();
		} else if (button == this.newGameButton) {
			this.game.newGame();
		} else if (button == this.moreGamesButton) {
			// no action for this button
		} else if (button == this.soundOffButton) {
			// The off button is shown while audio is disabled; it is removed before the on button
			// is added, so only one occupies the corner.
			removeActor(this.soundOffButton);
			addActor(this.soundOnButton);
			this.game.getSharedResourceManager().enableAudio();
		} else if (button == this.soundOnButton) {
			removeActor(this.soundOnButton);
			addActor(this.soundOffButton);
			this.game.getSharedResourceManager().disableAudio();
		}
	}

}
