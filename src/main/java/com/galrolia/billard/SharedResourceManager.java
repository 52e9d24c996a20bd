package com.galrolia.billard;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * This class 'organizes' the shared resources.
 * </p>
 * The following shared resources are maintained: <br>
 * <ul>
 * <li>Texture atlases (default paths "data/packs/shared01.txt" and "data/packs/shared02.txt")</li>
 * <li>Bitmaps fonts (default paths see {@link Font})</li>
 * <li>Music (default paths see {@link Music})</li>
 * <li>Sound effects (default paths see {@link Sound})</li>
 * </ul>
 * To retrieve the resources they must be referenced via descriptive enum values.
 */

public final class SharedResourceManager {
	/**
	 * Each index doubles as the slot in the music array, which is sized by values().length, so
	 * indices must run 0..n-1 without gaps or repeats. A duplicate index would share a slot, and
	 * an index of n or more throws.
	 */
	public static enum Music {
		INTRO(0, "data/sounds/loop_intro.ogg"), GAME(1, "data/sounds/loop_game.ogg");

		private final int index;
		private final String musicFileName;

		private Music(int index, String musicFileName) {
			this.index = index;
			this.musicFileName = musicFileName;
		}
	}

	/**
	 * Same rule as Music: index is the slot in the sounds array, so indices must stay 0..n-1 and
	 * unique.
	 */
	public static enum Sound {
		BALL_HITS_BALL_HARD(0, "data/sounds/ballhit_hard.wav"), BALL_HITS_BALL_SOFT(1,
				"data/sounds/ballhit_soft.wav"), BALL_HITS_EDGE_HART(2, "data/sounds/bande_hard.wav"), BALL_HITS_EDGE_SOFT(
				3, "data/sounds/bande_soft.wav"), STRIKE_HARD(4, "data/sounds/queue_hard.wav"), STRIKE_SOFT(5,
				"data/sounds/queue_soft.wav"), BALL_GOES_INTO_POCKET(6, "data/sounds/pocket.wav"), SECOND_TICK(7,
				"data/sounds/tick.wav"), FOUL_NOTIFICATION(8, "data/sounds/fault.mp3"), NOTIFICATION(9,
				"data/sounds/alert.mp3");

		private final int index;
		private final String soundFileName;

		private Sound(int index, String soundFileName) {
			this.index = index;
			this.soundFileName = soundFileName;
		}
	}

	/**
	 * Index is the slot in the lazy font cache. The region name must exist in one of the shared
	 * packs, because the glyph page is taken from there rather than from a file next to the .fnt.
	 */
	public static enum Font {
		HELVETICA57_CONDENSED_14(0, "data/fonts/helvetica57-condensed-14.fnt", "helvetica57-condensed-14"), HELVETICA57_CONDENSED_16(
				1, "data/fonts/helvetica57-condensed-16.fnt", "helvetica57-condensed-16"), HELVETICA57_CONDENSED_18(2,
				"data/fonts/helvetica57-condensed-18.fnt", "helvetica57-condensed-18"), HELVETICA_EXTENDED_BLACK_20(3,
				"data/fonts/helvetica-extended-black-20.fnt", "helvetica-extended-black-20");

		private final int index;
		private final String fontFileName;
		private final String textureRegionName;

		private Font(int index, String fontFileName, String textureRegionName) {
			this.index = index;
			this.fontFileName = fontFileName;
			this.textureRegionName = textureRegionName;
		}
	}

	/**
	 * Both names are atlas region names looked up across the shared packs. The two states of one
	 * button may live in different packs.
	 */
	public static enum Button {
		HELP("help", "help_pressed"), HIGHSCORES("highscores", "highscores_pressed"), NEW_GAME("newgame",
				"newgame_pressed"), EXIT_GAME("exitbutton", "exitbutton_pressed"), OKAY("okay", "okay_pressed"), BACK(
				"back", "back_pressed"), BACK_LARGE("back_large", "back_large_pressed"), CANCEL("cancel",
				"cancel_pressed"), YES("yes", "yes_pressed"), NO("no", "no_pressed"), SUBMIT("submit", "submit_pressed"), GAME_CENTER(
				"gamecenter", "gamecenter_pressed"), SOUND_MUTE_OFF("soundmute_off", "soundmute_off_pressed"), SOUND_MUTE_ON(
				"soundmute", "soundmute_pressed");

		private final String releasedStateRegion;
		private final String pressedStateRegion;

		private Button(String releasedStateRegion, String pressedStateRegion) {
			this.releasedStateRegion = releasedStateRegion;
			this.pressedStateRegion = pressedStateRegion;
		}
	}

	/**
	 * Order matters: lookups scan shared01 before shared02, so a region name present in both
	 * always resolves to shared01. The atlases load when the manager is constructed, so Gdx.files
	 * must already be available.
	 */
	private TextureAtlas[] texturePacks = { new TextureAtlas(Gdx.files.internal("data/packs/shared01.txt")),
			new TextureAtlas(Gdx.files.internal("data/packs/shared02.txt")) };

	private com.badlogic.gdx.audio.Music activeMusic;
	/**
	 * One slot per enum constant; null means not loaded, or unloaded again.
	 */
	private com.badlogic.gdx.audio.Music[] music = new com.badlogic.gdx.audio.Music[Music.values().length];
	private com.badlogic.gdx.audio.Sound[] sounds = new com.badlogic.gdx.audio.Sound[Sound.values().length];

	// fonts are loaded lazily on first request
	private BitmapFont[] fonts = new BitmapFont[Font.values().length];

	/**
	 * Starts enabled, so playMusic and playSound produce audio until disableAudio is called.
	 */
	private boolean audioEnabled = true;

	/**
	 * Searches the managed texture packs for the specified # region name and stops at
	 * the first occurrence. If the name cannot be found, this method returns
	 * <code>null</code>.
	 * 
	 * @param name the texture region name to search for.
	 * @return TextureAtlas that contains a region for the specified name or
	 *         <code>null</code> if no name could be found.
	 */
	public TextureAtlas getContainingPack(String name) {
		for (TextureAtlas pack : texturePacks) {
			if (pack.findRegion(name) != null) {
				return pack;
			}
		}

		return null;
	}

	/**
	 * Searches the managed texture packs for the specified # region name and stops at
	 * the first occurrence. If the name cannot be found, this method returns
	 * <code>null</code>.
	 * 
	 * @param name the texture region name to search for.
	 * @return TextureRegion with the specified name or <code>null</code> if no name
	 *         could be found.
	 */
	public TextureRegion getTextureRegion(String name) {
		TextureRegion result = null;

		for (TextureAtlas pack : texturePacks) {
			// Stays null only if no pack holds the name; the first pack that has it wins.
			result = pack.findRegion(name);
			if (result != null) {
				break;
			}
		}

		return result;
	}

	/**
	 * Returns a bitmap font prepared by the specified font enum value. If the font is
	 * referenced for the first time, its associated .fnt file is loaded and the font is
	 * returned. Every subsequent request returns a previously loaded font.
	 * 
	 * @param font Font enum value describing the font file and font texture region.
	 * @return BitmapFont prepared by the specified font enum value.
	 */
	public BitmapFont getFont(Font font) {
		if (fonts[font.index] == null) {
			Gdx.app.log("DEBUG", "Loading font...");

			// flip is false, so glyphs render for a y-up coordinate system.
			fonts[font.index] = new BitmapFont(Gdx.files.internal(font.fontFileName), getTextureRegion(font.textureRegionName),
					false);
		}

		return fonts[font.index];
	}

	/**
	 * Creates and returns a new instance of a {@link CustomButton} initialized with the
	 * {@link Button} instance passed in.
	 * 
	 * @param name the name for the button instance.
	 * @param button the button type which determines states and sprites.
	 * @param listener the click listener to register.
	 * @return A new button instance.
	 */
	public CustomButton newButton(String name, Button button, CustomButton.ClickListener listener) {
		// createSprite builds a fresh Sprite on each call, so every button gets its own sprites
		// for both states.
		CustomButton result = new CustomButton(
				name,
				getContainingPack(button.releasedStateRegion)
						.createSprite(button.releasedStateRegion),
				getContainingPack(button.pressedStateRegion)
						.createSprite(button.pressedStateRegion));
		result.addClickListener(listener);
		return result;
	}

	/**
	 * Creates and returns a new instance of a {@link CustomButton} initialized with the
	 * {@link Button} instance passed in.
	 * 
	 * @param name the name for the button instance.
	 * @param button the button type which determines states and sprites.
	 * @param dynamicBehaviour the dynamic behaviour flag passed to the button.
	 * @param listener the click listener to register.
	 * @return A new button instance.
	 */
	public CustomButton newButton(String name, Button button, boolean dynamicBehaviour, CustomButton.ClickListener listener) {
		CustomButton result = new CustomButton(
				name,
				getContainingPack(button.releasedStateRegion)
						.createSprite(button.releasedStateRegion),
				getContainingPack(button.pressedStateRegion)
						.createSprite(button.pressedStateRegion),
				dynamicBehaviour);
		result.addClickListener(listener);
		return result;
	}

	/**
	 * Returns the TextureRegion for a button's released state.
	 * 
	 * @param button the type of button that should be retrieved.
	 * @return TextureRegion for a button's released state.
	 */
	public TextureRegion getButtonReleasedStateRegion(Button button) {
		return getTextureRegion(button.releasedStateRegion);
	}

	/**
	 * Returns the TextureRegion for a button's pressed state.
	 * 
	 * @param button the type of button that should be retrieved.
	 * @return TextureRegion for a button's pressed state.
	 */
	public TextureRegion getButtonPressedStateRegion(Button button) {
		return getTextureRegion(button.pressedStateRegion);
	}

	/**
	 * Forwards the specified resource id to the underlying Android layer which looks up
	 * a translation.
	 * 
	 * @param resId resource id to be translated.
	 * @return Localized string for the resource id.
	 */
	public String getString(int resId) {
		// Works only on the Android backend; on any other backend the cast throws
		// ClassCastException.
		return ((AndroidApplication) Gdx.app).getString(resId);
	}

	/**
	 * Forwards the specified resource id and substitution objects to the underlying
	 * Android layer which formats a translated string.
	 * 
	 * @param resId resource id for which the localized and formatted string shall be
	 *        returned.
	 * @param args the substitution objects.
	 * @return Localized and formatted string for the resource id, objects, and device's
	 *         language.
	 */
	public String getString(int resId, Object... args) {
		return ((AndroidApplication) Gdx.app).getString(resId, args);
	}

	/**
	 * Makes sure the specified sound has been loaded. If the sound already exists no load
	 * operation is executed.
	 * 
	 * @param sound sound file to preload/ prefetch.
	 */
	public void prefetchSound(Sound sound) {
		if (sounds[sound.index] == null) {
			sounds[sound.index] = Gdx.audio.newSound(Gdx.files.internal(sound.soundFileName));
		}
	}

	/**
	 * Makes sure all registered sound files are loaded. No file is loaded twice or
	 * again.
	 */
	public void prefetchSounds() {
		for (Sound sound : Sound.values()) {
			prefetchSound(sound);
		}
	}

	/**
	 * Checks whether the specified sound has been loaded and, if so, disposes the sound.
	 * 
	 * @param sound the sound enum for which the sound should be unloaded.
	 */
	public void mayUnloadSound(Sound sound) {
		// Stops playback before disposing. Nulling the slot lets a later prefetch or play load the
		// sound again.
		if (sounds[sound.index] != null) {
			sounds[sound.index].stop();
			sounds[sound.index].dispose();
			sounds[sound.index] = null;
		}
	}

	/**
	 * Unloads every registered sound that has been loaded.
	 */
	public void mayUnloadSounds() {
		for (Sound sound : Sound.values()) {
			mayUnloadSound(sound);
		}
	}

	/**
	 * Makes sure the specified music has been loaded. If the music file already exists no
	 * load operation is executed.
	 * 
	 * @param music music file to preload/ prefetch.
	 */
	public void prefetchMusic(Music music) {
		if (this.music[music.index] == null) {
			this.music[music.index] = Gdx.audio.newMusic(Gdx.files.internal(music.musicFileName));
		}
	}

	/**
	 * Checks whether the specified music has been loaded and, if so, disposes the file.
	 * 
	 * @param music the music enum that should be unloaded.
	 */
	public void mayUnloadMusic(Music music) {
		if (this.music[music.index] != null) {
			// Clears the active reference first, so stop, pause and resume never touch a disposed
			// instance.
			if (activeMusic == this.music[music.index]) {
				activeMusic = null;
			}

			this.music[music.index].stop();
			this.music[music.index].dispose();
			this.music[music.index] = null;
		}
	}

	/**
	 * Lets the music file associated with the specified enum value start playing. If
	 * another file is continuously played it is stopped before. The music is not started
	 * if the audio was previously disabled via {@link #disableAudio}.
	 * 
	 * @param music the track to start playing.
	 */
	public void playMusic(Music music) {
		// Switching tracks stops the previous one. Passing the current track stops it and restarts
		// it from the beginning.
		stopMusic();

		prefetchMusic(music);

		// the music loops and becomes the active one even while audio is disabled
		activeMusic = this.music[music.index];
		activeMusic.setLooping(true);

		// While disabled, the track is only armed; enableAudio later starts it through
		// resumeMusic.
		if (audioEnabled) {
			activeMusic.play();
		}
	}

	/**
	 * Stops the active music, if any.
	 */
	public void stopMusic() {
		if (activeMusic != null) {
			activeMusic.stop();
		}
	}

	/**
	 * Pauses the currently playing music file. If no music is playing, no action is
	 * performed.
	 */
	public void pauseMusic() {
		Gdx.app.log("DEBUG", "music paused");

		if (activeMusic != null && activeMusic.isPlaying()) {
			activeMusic.pause();
		}
	}

	/**
	 * Resumes the currently paused music, if any.
	 */
	public void resumeMusic() {
		Gdx.app.log("DEBUG", "music resumed");

		// activeMusic is kept after stopMusic, so this also restarts a stopped track, not only a
		// paused one.
		if (audioEnabled && activeMusic != null && !activeMusic.isPlaying()) {
			activeMusic.play();
		}
	}

	/**
	 * Lets the sound file assoicated with the specified enum value start playing. If the
	 * file has not been loaded before it is loaded prior to a call to play. Nothing happens
	 * if the audio was previously disabled via {@link #disableAudio}.
	 * 
	 * @param sound the sound to play.
	 */
	public void playSound(Sound sound) {
		// When disabled, the sound is not even loaded, so no file access happens.
		if (audioEnabled) {
			prefetchSound(sound);
			sounds[sound.index].play();
		}
	}

	/**
	 * Enables music and sound effects.
	 */
	public void enableAudio() {
		audioEnabled = true;
		resumeMusic();
	}

	/**
	 * Disables music and sound effects.
	 */
	public void disableAudio() {
		// The flag is set before pausing so a concurrent resumeMusic cannot restart the track.
		// Music is paused rather than stopped, so enableAudio continues from the same position.
		audioEnabled = false;

		for (Sound sound : Sound.values()) {
			if (sounds[sound.index] != null) {
				sounds[sound.index].stop();
			}
		}

		pauseMusic();
	}

	/**
	 * Returns whether music and sound effects are enabled.
	 * 
	 * @return whether music and sound effects are enabled.
	 */
	public boolean isAudioEnabled() {
		return audioEnabled;
	}

	/**
	 * Disposes the texture packs, sounds and music.
	 */
	public void dispose() {
		for (TextureAtlas pack : texturePacks) {
			pack.dispose();
		}

		mayUnloadSounds();
		// Each Music constant is listed explicitly; a new constant must be added here to be
		// released.
		mayUnloadMusic(Music.INTRO);
		mayUnloadMusic(Music.GAME);
	}
}
