package com.galrolia.billard;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.FadeOut;
import com.badlogic.gdx.scenes.scene2d.actions.MoveBy;
import com.badlogic.gdx.scenes.scene2d.actions.Parallel;
import com.badlogic.gdx.scenes.scene2d.actions.Remove;
import com.badlogic.gdx.scenes.scene2d.actions.Sequence;
import com.badlogic.gdx.scenes.scene2d.actors.FastImage;
import com.badlogic.gdx.scenes.scene2d.actors.Label;

/**
* The game HUD. Displays the balls remaining on the table, the next
* ball to be pocketted, the remaining time, the current score, the power bar
* and the quit button.
*/
public final class HUD extends Group implements CustomButton.ClickListener {

	/** The game. Provides the shared resources and handles quitting. */
	private BillardGame game;

	/** The images of remaining balls displayed on screen. */
	private FastImage[] remainingBallsImages;

	/** The images of the ball which is next to be pocketed. */
	private FastImage[] nextBallImages;

	/** The label that indicates what's next. */
	private Label nextBallLabel;

	/** The title for the remaining time. */
	private Label remainingTimeTitleLabel;

	/** The label that displays the remaining time. */
	private Label remainingTimeLabel;

	/** The title for the score label. */
	private Label scoreTitleLabel;

	/** The label that displays the score. */
	private Label scoreLabel;

	/** The penalty indication label. */
	private Label penaltyLabel;

	/** The bonus indication label. */
	private Label bonusLabel;

	/** The power bar. */
	private PowerBar powerBar;

	/** The exit game button. */
	private CustomButton quitGameButton;

	/** The exit game dialog box. */
	private DialogBox quitGameDialog;

	/** The number of the ball which is next to be pocketed. */
	private int nextBall;

	/** The duration for which a penalty indicator is shown. */
	public static final float PENALTY_INDICATION_DURATION = 2f;

	/** The duration for which a bonus indicator is shown. */
	public static final float BONUS_INDICATION_DURATION = 2f;

	/** A custom button to turn sound off. */
	private CustomButton soundOffButton;

	/** A custom button to turn sound on. */
	private CustomButton soundOnButton;

	/**
	 * Horizontal bar that shows shot power by cropping its front texture over a fixed background;
	 * it never takes input.
	 */
	private final class PowerBar extends Actor {

		private Sprite background;
		private Sprite powerBar;

		int powerBarFullWidth;

		public PowerBar(TextureAtlas texturePack) {
			super("powerBar");

			background = new Sprite(texturePack.findRegion("bar_bg"));
			powerBar = new Sprite(texturePack.findRegion("bar_front"));

			// Width of the front region at full power; indicatePower crops the region relative to
			// this value.
			powerBarFullWidth = powerBar.getRegionWidth();

			// initialize actor
			width = background.getWidth();
			height = background.getHeight();
			// Centre origin so rotation and scale pivot around the middle of the bar.
			originX = width / 2f;
			originY = height / 2f;
			scaleX = 1f;
			scaleY = 1f;
			rotation = 0f;

		}

		/**
		 * Values above 1 are clamped to 1. The region is cropped, not scaled, so the texture is
		 * cut off rather than squashed; e.g. a full width of 200 and power 0.5 leave a 100 pixel
		 * region.
		 */
		public void indicatePower(float power) {
			if (power > 1f) {
				power = 1f;
			}

			powerBar.setRegion(powerBar.getRegionX(), powerBar.getRegionY(),
					(int) (powerBarFullWidth * power),
					powerBar.getRegionHeight());

			powerBar.setSize(powerBar.getRegionWidth()
					* (powerBarFullWidth / width), powerBar.getHeight());
		}

		@Override
		protected void draw(SpriteBatch spriteBatch, float parentAlpha) {
			// Both sprites copy the actor's position, origin, rotation and colour on every frame
			// so they follow any actions applied to the actor.
			background.setPosition(x, y);
			background.setOrigin(originX, originY);

			// Size and scale are pushed to the sprites only when they differ from the background's
			// current values.
			if ((width != background.getWidth())
					|| (height != background.getHeight())) {
				background.setSize(width, height);
				powerBar.setSize(powerBar.getRegionWidth() / powerBarFullWidth
						* width, height);
			}

			if ((scaleX != background.getScaleX())
					|| (scaleY != background.getScaleY())) {
				background.setScale(scaleX, scaleY);
				powerBar.setScale(scaleX, scaleY);
			}

			background.setRotation(rotation);
			background.setColor(color);

			powerBar.setPosition(x, y);
			powerBar.setOrigin(originX, originY);
			powerBar.setRotation(rotation);
			powerBar.setColor(color);

			// Background first so the bar is drawn on top of it.
			background.draw(spriteBatch, parentAlpha);
			powerBar.draw(spriteBatch, parentAlpha);
		}

		/**
		 * Returning null means this actor is never the target of a touch, so touches go to
		 * whatever lies beneath it.
		 */
		@Override
		public Actor hit(float x, float y) {
			return null;
		}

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

	/**
	 * Instantiates a new HUD.
	 * 
	 * @param id
	 *            the id.
	 * @param game
	 *            the game.
	 * @param texturePack
	 *            the texture pack that contains all the required images.
	 */
	public HUD(String id, BillardGame game, TextureAtlas texturePack) {
		super(id);

		this.game = game;

		// Setup the remaining ball images
		remainingBallsImages = new FastImage[] {
				new FastImage("remainingBall01",
						texturePack.findRegion("small_1a")),
				new FastImage("remainingBall02",
						texturePack.findRegion("small_2a")),
				new FastImage("remainingBall03",
						texturePack.findRegion("small_3a")),
				new FastImage("remainingBall04",
						texturePack.findRegion("small_4a")),
				new FastImage("remainingBall05",
						texturePack.findRegion("small_5a")),
				new FastImage("remainingBall06",
						texturePack.findRegion("small_6a")),
				new FastImage("remainingBall07",
						texturePack.findRegion("small_7a")),
				new FastImage("remainingBall08",
						texturePack.findRegion("small_8a")),
				new FastImage("remainingBall09",
						texturePack.findRegion("small_9a")) };

		// Balls 1 to 8 form two rows of four, 21.5 apart; e.g. the left edge of ball 1 is 20.25 -
		// 10 = 10.25 and of ball 4 is 10.25 + 64.5 = 74.75.
		int i;
		for (i = 0; i < 4; i++) {
			remainingBallsImages[i].width = 20f;
			remainingBallsImages[i].height = 20f;
			remainingBallsImages[i].x = 20.25f - remainingBallsImages[i].width
					/ 2f + 21.5f * i;
			remainingBallsImages[i].y = 287f + remainingBallsImages[i].height
					/ 2f;
			remainingBallsImages[i].touchable = false;
		}
		for (i = 4; i < 8; i++) {
			remainingBallsImages[i].width = 20f;
			remainingBallsImages[i].height = 20f;
			remainingBallsImages[i].x = 20.25f - remainingBallsImages[i].width
					/ 2f + 21.5f * (i - 4);
			remainingBallsImages[i].y = 265.75f + remainingBallsImages[i].height
					/ 2f;
			remainingBallsImages[i].touchable = false;
		}

		// Setup the ninth ball slot
		remainingBallsImages[8].width = 20f;
		remainingBallsImages[8].height = 20f;
		// 86 is four steps of 21.5, so ball 9 sits in a fifth column to the right of both rows.
		remainingBallsImages[8].x = 20.25f - remainingBallsImages[8].width / 2f
				+ 86f;
		remainingBallsImages[8].y = 296.5f
				- remainingBallsImages[8].height / 2f;
		remainingBallsImages[8].touchable = false;

		// Setup the next ball images
		nextBallImages = new FastImage[] {
				new FastImage("inactiveBall01",
						texturePack.findRegion("next_1a")),
				new FastImage("inactiveBall02",
						texturePack.findRegion("next_2a")),
				new FastImage("inactiveBall03",
						texturePack.findRegion("next_3a")),
				new FastImage("inactiveBall04",
						texturePack.findRegion("next_4a")),
				new FastImage("inactiveBall05",
						texturePack.findRegion("next_5a")),
				new FastImage("inactiveBall06",
						texturePack.findRegion("next_6a")),
				new FastImage("inactiveBall07",
						texturePack.findRegion("next_7a")),
				new FastImage("inactiveBall08",
						texturePack.findRegion("next_8a")),
				new FastImage("inactiveBall09",
						texturePack.findRegion("next_9a")) };

		// All nine images share one spot centred on (239.5, 296.5); only the current one is ever a
		// child of this group, and none are added here.
		for (i = 0; i < 9; i++) {
			nextBallImages[i].width = 24.5f;
			nextBallImages[i].height = 24.5f;
			nextBallImages[i].x = 239.5f - nextBallImages[i].width / 2f;
			nextBallImages[i].y = 296.5f - nextBallImages[i].height / 2f;
			nextBallImages[i].touchable = false;
		}

		// Setup the next ball label
		nextBallLabel = new Label("nextBallLabel", game.getSharedResourceManager()
				.getFont(SharedResourceManager.Font.HELVETICA57_CONDENSED_14),
				game.getSharedResourceManager()
						.getString(R.string.hud_next_ball));
		// Right-aligned at x 225, just left of the next-ball image whose left edge is 239.5 -
		// 12.25 = 227.25. Positions are floored to whole pixels.
		nextBallLabel.x = (float) Math.floor(225f - nextBallLabel.width);
		nextBallLabel.y = (float) Math.floor(296.5f - nextBallLabel.height / 2f);
		nextBallLabel.touchable = false;
		addActor(nextBallLabel);

		// Setup the remaining time label
		remainingTimeTitleLabel = new Label("remainingTimeTitleLabel", game.getSharedResourceManager()
				.getFont(SharedResourceManager.Font.HELVETICA57_CONDENSED_14),
				game.getSharedResourceManager().getString(R.string.hud_time));
		remainingTimeTitleLabel.x = (float) Math
				.floor(400f - remainingTimeTitleLabel.width / 2f);
		remainingTimeTitleLabel.y = (float) Math
				.floor(303f - remainingTimeTitleLabel.height / 2f);
		remainingTimeTitleLabel.touchable = false;
		addActor(remainingTimeTitleLabel);

		// Setup the remaining time
		remainingTimeLabel = new Label("remainingTimeLabel", game.getSharedResourceManager()
				.getFont(SharedResourceManager.Font.HELVETICA_EXTENDED_BLACK_20));
		// Text and position are set in setRemainingTime, because the centring depends on the text
		// width.
		remainingTimeLabel.touchable = false;
		addActor(remainingTimeLabel);

		// Setup the score label
		scoreTitleLabel = new Label("scoreTitle", game.getSharedResourceManager()
				.getFont(SharedResourceManager.Font.HELVETICA57_CONDENSED_14),
				game.getSharedResourceManager().getString(R.string.hud_score));
		scoreTitleLabel.x = (float) Math
				.floor(310f - scoreTitleLabel.width / 2f);
		scoreTitleLabel.y = (float) Math
				.floor(303f - scoreTitleLabel.height / 2f);
		scoreTitleLabel.touchable = false;
		addActor(scoreTitleLabel);

		scoreLabel = new Label("scoreLabel", game.getSharedResourceManager()
				.getFont(SharedResourceManager.Font.HELVETICA_EXTENDED_BLACK_20));
		scoreLabel.touchable = false;
		addActor(scoreLabel);

		// Setup the penalty label
		penaltyLabel = new Label("penaltyLabel", game.getSharedResourceManager()
				.getFont(SharedResourceManager.Font.HELVETICA57_CONDENSED_18));
		// Penalty and bonus labels are not added here; showPenalty and showBonus add them, and
		// their Remove action takes them out again.
		penaltyLabel.color.set(1f, 0f, 0f, 1f);

		// Setup the bonus label
		bonusLabel = new Label("bonusLabel", game.getSharedResourceManager()
				.getFont(SharedResourceManager.Font.HELVETICA57_CONDENSED_18));
		bonusLabel.color.set(1f, 1f, 0f, 1f);

		// Setup the power bar
		powerBar = new PowerBar(texturePack);
		powerBar.x = 240f - powerBar.width / 2f;
		powerBar.y = 2f;
		powerBar.touchable = false;
		addActor(powerBar);

		// Setup the quit game button
		quitGameButton = game.getSharedResourceManager().newButton(
				"quitGameButton", SharedResourceManager.Button.EXIT_GAME, this);
		quitGameButton.x = 480f - quitGameButton.width;
		quitGameButton.y = 320f - quitGameButton.height;
		addActor(quitGameButton);

		// Setup the quit game dialog
		quitGameDialog = new DialogBox(game, "quitGameDialog", game.getSharedResourceManager()
				.getString(R.string.dialog_title_quit), game.getSharedResourceManager()
				.getString(R.string.quit_game), false, game.getSharedResourceManager()
				.newButton("yes", SharedResourceManager.Button.YES, null), game.getSharedResourceManager()
				.newButton("no", SharedResourceManager.Button.NO, null));
		// The yes and no buttons have no click listener of their own; the choice arrives here by
		// button id, and the dialog is hidden before quitting.
		quitGameDialog.setSelectionListener(new DialogBox.SelectionListener() {

			@Override
			public void onOptionSelected(String selectedOption) {
				quitGameDialog.hide();
				if (selectedOption.equals("yes")) {
					game.gameQuitted();
				}
			}
		});
	}

	/**
	 * Sets the game up.
	 */
	public void setupNewGame() {
		// Reset power level
		setPowerLevel(0f);

		// Reset remaining balls
		for (int i = 0; i < 9; i++) {
			showRemainingBall(i + 1);
		}

		// Reset next ball
		for (int i = 0; i < 9; i++) {
			removeActor(nextBallImages[i]);
		}
		// Must run before setNextBall, which removes the image at nextBall - 1; with nextBall
		// still at its default of 0 that index would be -1.
		nextBall = 1;
		addActor(nextBallImages[nextBall - 1]);
	}

	/**
	 * Resets the quit dialog and the quit button to their original state.
	 */
	public void resetState() {
		quitGameDialog.resetState();
		quitGameButton.resetState();
	}

	/**
	 * Sets the remaining time.
	 * 
	 * @param remainingTime
	 *            the remaining time (1 hour maximum, expressed in seconds).
	 */
	public void setRemainingTime(float remainingTime) {
		// Clamped to 0..3599 so the text stays in M:SS form, at most "59:59"; e.g. 125.7 gives 2
		// minutes and 5 seconds, shown as "2:05".
		if (remainingTime > 3599f) {
			remainingTime = 3599f;
		}
		if (remainingTime < 0f) {
			remainingTime = 0f;
		}
		int minutes = (int) Math.floor(remainingTime / 60f);
		int seconds = (int) Math.floor(remainingTime) % 60;

		if (seconds < 10) {
			remainingTimeLabel.setText(Integer.toString(minutes) + ":0"
					+ Integer.toString(seconds));
		} else {
			remainingTimeLabel.setText(Integer.toString(minutes) + ":"
					+ Integer.toString(seconds));
		}

		// Re-centred on x 400 after every update because the text width changes.
		remainingTimeLabel.x = (float) Math.floor(400f - remainingTimeLabel.width / 2f);
		remainingTimeLabel.y = (float) Math.floor(284f - remainingTimeLabel.height / 2f);
	}

	/**
	 * Sets the score.
	 * 
	 * @param score
	 *            the score.
	 */
	public void setScore(int score) {

		// Clamped to 0..9999, so at most four digits are shown, centred on x 310.
		if (score > 9999) {
			score = 9999;
		}

		if (score < 0) {
			score = 0;
		}

		scoreLabel.setText(Integer.toString(score));

		scoreLabel.x = (float) Math.floor(310f - scoreLabel.width / 2f);
		scoreLabel.y = (float) Math.floor(284f - scoreLabel.height / 2f);
	}

	/**
	 * Indicates the power level.
	 * 
	 * @param power
	 *            a float value in the range 0..1 that represents the power
	 *            level to be indicated to the player.
	 */
	public void setPowerLevel(float power) {
		powerBar.indicatePower(power);
	}

	/**
	 * Shows the remaining ball with the specified number.
	 * 
	 * @param number
	 *            the ball number, an integer value in the range 1..9.
	 */
	public void showRemainingBall(int number) {
		// Removing first keeps the image from being added twice. Placing it before the power bar
		// draws it underneath the bar.
		removeActor(remainingBallsImages[number - 1]);
		addActorBefore(powerBar, remainingBallsImages[number - 1]);
	}

	/**
	 * Hides the remaining ball with the specified number.
	 * 
	 * @param number
	 *            the number.
	 */
	public void hideRemainingBall(int number) {
		removeActor(remainingBallsImages[number - 1]);
	}

	/**
	 * Sets the next ball to pocket.
	 * 
	 * @param number
	 *            the ball number (an integer value in the range 1..9).
	 */
	public void setNextBall(int number) {
		// The current image is removed before nextBall changes, so only one next-ball image is
		// shown at a time.
		removeActor(nextBallImages[nextBall - 1]);
		nextBall = number;
		addActorBefore(powerBar, nextBallImages[nextBall - 1]);
	}

	/**
	 * Indicates a penalty.
	 * 
	 * @param text
	 *            the text that describes the penalty.
	 * @param tx
	 *            the x coordinate of the label that describes the penalty.
	 * @param ty
	 *            the y coordinate of the label that describes the penalty.
	 */
	public void showPenalty(String text, float tx, float ty) {
		penaltyLabel.setText(text);
		// Clearing the actions and restoring full alpha makes a repeated call restart the
		// animation instead of carrying on a fade already under way.
		penaltyLabel.clearActions();
		penaltyLabel.x = (float) Math.floor(tx);
		penaltyLabel.y = (float) Math.floor(ty);
		penaltyLabel.color.a = 1f;

		// Rises 30 over PENALTY_INDICATION_DURATION, then 15 more while fading for 1 second, then
		// removes itself.
		penaltyLabel.action(Sequence.$(MoveBy.$(0f, 30f, PENALTY_INDICATION_DURATION),
				Parallel.$(MoveBy.$(0f, 15f, 1f), FadeOut.$(1f)), Remove.$()));

		// Added after the power bar so the text is drawn above it.
		addActorAfter(powerBar, penaltyLabel);
	}

	/**
	 * Indicates a bonus gained by the player.
	 * 
	 * @param text
	 *            the text that describes the bonus.
	 * @param tx
	 *            the x coordinate of the label that describes the bonus.
	 * @param ty
	 *            the y coordinate of the label that describes the bonus.
	 */
	public void showBonus(String text, float tx, float ty) {
		bonusLabel.setText(text);
		bonusLabel.clearActions();
		bonusLabel.x = (float) Math.floor(tx);
		bonusLabel.y = (float) Math.floor(ty);
		bonusLabel.color.a = 1f;

		// Rises 30 over 1 second, then 15 more while fading for 1 second, then removes itself.
		bonusLabel.action(Sequence.$(MoveBy.$(0f, 30f, 1f),
				Parallel.$(MoveBy.$(0f, 15f, 1f), FadeOut.$(1f)), Remove.$()));

		addActorAfter(powerBar, bonusLabel);
	}

	/* (non-Javadoc)
	 * @see com.galrolia.billard.CustomButton.ClickListener#buttonClicked(com.galrolia.billard.CustomButton)
	 */
	@Override
	public void buttonClicked(CustomButton sender) {
		if (sender == quitGameButton) {
			// The dialog opens in the HUD's parent group rather than in the HUD itself.
			quitGameDialog.show(parent, SharedResourceManager.Sound.NOTIFICATION);
		} else if (sender == soundOnButton) {
			removeActor(soundOnButton);
			addActor(soundOffButton);
			game.getSharedResourceManager().disableAudio();
		} else {
			removeActor(soundOffButton);
			addActor(soundOnButton);
			game.getSharedResourceManager().enableAudio();
		}
	}

}
