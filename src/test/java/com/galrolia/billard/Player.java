package com.galrolia.billard;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidAudio;
import com.badlogic.gdx.backends.android.AndroidInput;
import com.badlogic.gdx.backends.android.AndroidMusic;
import com.badlogic.gdx.backends.android.AndroidSound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.physics.box2d.Shape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actors.Label;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/** Starts BillardActivity and plays it as a person would: touches at stage points, keys, waiting. */
@RunWith(RobolectricTestRunner.class)
// BillardGame times the splash with System.currentTimeMillis(): instrumented, it reads Robolectric's clock
@Config(instrumentedPackages = "com.galrolia.billard.BillardGame")
public abstract class Player {
	protected ActivityController<BillardActivity> controller;
	protected AndroidInput view;
	protected Stage stage;
	/**
	 * These counts are taken before the activity is built, so tests can check that what the game
	 * made has been freed.
	 */
	protected int texturesBefore;
	protected int worldsBefore;
	protected int shapesBefore;
	protected int batchesBefore;

	@Before
	public void startApp() {
		// Android log output, including the audio log lines, goes to the test output.
		ShadowLog.stream = System.out;
		texturesBefore = Texture.getNumManagedTextures();
		worldsBefore = World.getNumWorlds();
		shapesBefore = Shape.getNumShapes();
		batchesBefore = SpriteBatch.getNumBatches();
		// setup() creates, starts and resumes the activity, and resuming starts the frames.
		controller = Robolectric.buildActivity(BillardActivity.class).setup();
		view = (AndroidInput) Gdx.input;
		// The game's stage is the backend's input processor.
		stage = (Stage) view.getInputProcessor();
	}

	protected void waitFor(double seconds) {
		// This runs the paused main looper forward by that much clock time; frames are posted
		// there every 16 ms, so the game plays that long. Fractions of a millisecond are dropped.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	/** Waits past the splash screen until the main menu takes input. */
	protected void toMainMenu() {
		// JobsTest shows the splash still up at 2.5 s; five seconds also cover the change to the
		// menu.
		waitFor(5);
	}

	/** From the main menu into a new game, once the table has faded in. */
	protected void newGame() {
		toMainMenu();
		press("newGameButton");
		// Two seconds let the table fade in fully.
		waitFor(2);
	}

	/**
	 * Pulls back from the middle of the table by that distance, against the direction of the shot (degrees,
	 * counter-clockwise from the right), lets go and waits until the balls rest.
	 */
	protected void shoot(double degrees, float distance) {
		// Stage y points up. shoot(0, 130) touches 110,160 and shoots right; shoot(90, 160)
		// touches 240,0 and shoots up.
		float x = 240 - distance * (float) Math.cos(Math.toRadians(degrees));
		float y = 160 - distance * (float) Math.sin(Math.toRadians(degrees));
		touchDown(240, 160);
		touchDrag(x, y);
		touchUp(x, y);
		waitForRest();
	}

	/** Waits until the balls rest: a dialog or the marker on the next ball shows. */
	protected void waitForRest() {
		// It waits at most 60 half-second steps, 30 s in all; after that it returns without
		// failing, and the caller's asserts report the problem.
		for (int i = 0; i < 60 && find("notificationDialog") == null && find("gameNextBallMarker") == null; i++) {
			waitFor(0.5);
		}
	}

	protected Actor find(String name) {
		return find(stage.getRoot(), name);
	}

	private static Actor find(Group group, String name) {
		// The search is depth first, from the last child back; it returns the first actor with
		// that name, or null.
		for (int i = group.getActors().size() - 1; i >= 0; i--) {
			Actor child = group.getActors().get(i);
			if (child.name.equals(name)) {
				return child;
			}
			Actor found = child instanceof Group ? find((Group) child, name) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	protected String text(String labelName) {
		// The named actor must exist and be a Label.
		return ((Label) find(labelName)).text;
	}

	private void motion(int action, float stageX, float stageY) {
		long now = SystemClock.uptimeMillis();
		// The stage is 480 by 320 with y up, and the view has y down. On a 960 by 640 view, stage
		// point 240,300 becomes pixel 480,40.
		float px = stageX * view.getWidth() / 480f;
		float py = (320f - stageY) * view.getHeight() / 320f;
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, px, py, 0));
	}

	protected void touchDown(float x, float y) {
		motion(MotionEvent.ACTION_DOWN, x, y);
	}

	protected void touchDrag(float x, float y) {
		motion(MotionEvent.ACTION_MOVE, x, y);
	}

	protected void touchUp(float x, float y) {
		motion(MotionEvent.ACTION_UP, x, y);
	}

	protected void tap(float x, float y) {
		touchDown(x, y);
		touchUp(x, y);
		// Waiting 50 ms lets about three 16 ms frames run before the next step.
		waitFor(0.05);
	}

	/** Taps the middle of the named actor, wherever it stands on the stage. */
	protected void press(String name) {
		Actor actor = find(name);
		// This adds the offsets of the actor and all its parents; scale and rotation are not taken
		// into account.
		float x = actor.width / 2, y = actor.height / 2;
		for (Actor a = actor; a != null; a = a.parent) {
			x += a.x;
			y += a.y;
		}
		tap(x, y);
	}

	protected void key(int keyCode) {
		// A down and an up make one key press.
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
	}

	protected static AndroidMusic music(String file) {
		for (AndroidMusic music : ((AndroidAudio) Gdx.audio).musics) {
			// This returns the first open track whose path ends with that name, and null once the
			// track has been disposed.
			if (music.path.endsWith(file)) {
				return music;
			}
		}
		return null;
	}

	protected static AndroidSound sound(String file) {
		for (AndroidSound sound : ((AndroidAudio) Gdx.audio).sounds) {
			if (sound.path.endsWith(file)) {
				return sound;
			}
		}
		return null;
	}
}
