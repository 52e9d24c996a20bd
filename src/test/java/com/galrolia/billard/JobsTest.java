/*
 * Plays BillardActivity end to end through Player's helpers and checks what a player would see and
 * hear: named actors on the stage, label texts, the audio stub's playing state and play counts,
 * and the engine's object counters. Each test starts from a freshly set-up activity. Time passes
 * only through waitFor, which idles Robolectric's main looper so the backend's 16 ms frames run.
 * Most tests reach the table with newGame(), and they reach the name dialog by a stroke that
 * scores 800 followed by waitFor(210).
 */
package com.galrolia.billard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.KeyEvent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidAudio;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.physics.box2d.Shape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Actor;

import org.junit.Test;

/** One test for each job a player does, through BillardActivity. */
public class JobsTest extends Player {
	@Test
	public void launchShowsSplashThenMainMenuWithIntroMusic() {
		// One second after setup the splash is up and no menu button exists yet.
		waitFor(1);
		Actor splash = find("splash");
		System.out.println("Splash shown: " + splash.parent.getClass().getSimpleName());
		assertEquals(1f, splash.parent.scaleX, 0f);
		assertNull(find("newGameButton"));
		waitFor(1.5);
		// At 2.5 s the splash must still be there; toMainMenu() then waits 5 s more.
		assertNotNull("splash stays 3 s", find("splash"));
		toMainMenu();
		assertNull(find("splash"));
		assertNotNull(find("newGameButton"));
		// Once the menu is up the intro music both plays and loops.
		assertTrue(music("loop_intro.ogg").isPlaying());
		assertTrue(music("loop_intro.ogg").isLooping());
		System.out.println("Main menu shown: " + find("newGameButton").parent.getClass().getSimpleName());
	}

	@Test
	public void helpSlidesInFromTheRightAndBackReturnsToAWorkingMenu() {
		toMainMenu();
		press("helpButton");
		Actor help = find("backButton").parent;
		// Right after the press the help screen still stands right of x 0; one second later it has
		// slid to 0.
		assertTrue(help.x > 0);
		waitFor(1);
		assertEquals(0f, help.x, 0f);
		assertNull(find("newGameButton"));
		press("backButton");
		waitFor(1);
		assertEquals(0f, find("newGameButton").parent.x, 0f);
		assertNull(find("backButton"));
		// Opening help a second time shows the menu came back taking input, not just drawn.
		press("helpButton");
		waitFor(1);
		assertNotNull(find("backButton"));
	}

	@Test
	public void highscoresShowNineRowsFromPreferences() {
		// Rank 1 is written straight into the "highscore" SharedPreferences before the menu opens,
		// so the screen must read it from there; commit() writes it at once.
		controller.get().getSharedPreferences("highscore", Context.MODE_PRIVATE).edit().putInt("1-score", 1200)
				.putInt("1-tables", 3).putString("1-name", "Ann").putString("1-date", "01.02.26").commit();
		toMainMenu();
		press("highscoresButton");
		waitFor(1);
		// labels are named after their cell: 5 x row + column (rank, name, score, tables, date)
		assertEquals("1.", text("0"));
		assertEquals("Ann", text("1"));
		assertEquals("1200", text("2"));
		assertEquals("3", text("3"));
		assertEquals("01.02.26", text("4"));
		// Cell 6 is row 1, column 1, the name of rank 2, which shows the placeholder text while
		// empty.
		assertEquals("No highscore yet", text("6"));
		// Cell 40 is 5 x 8 + 0, the rank of the ninth row; cell 45 would begin a tenth row, so its
		// absence means exactly nine rows.
		assertEquals("9.", text("40"));
		assertEquals("No highscore yet", text("41"));
		assertNull(find("45"));
		press("backButton");
		waitFor(1);
		assertNotNull(find("newGameButton"));
	}

	@Test
	public void soundButtonPausesAndResumesTheMusic() {
		toMainMenu();
		// Pressing the on button pauses the music and swaps in the off button; pressing that
		// resumes the same track.
		press("soundOnButton");
		assertFalse(music("loop_intro.ogg").isPlaying());
		assertNull(find("soundOnButton"));
		press("soundOffButton");
		assertTrue(music("loop_intro.ogg").isPlaying());
		assertNotNull(find("soundOnButton"));
	}

	@Test
	public void newGameFadesInTheTableWithHudAndMarker() {
		toMainMenu();
		press("newGameButton");
		waitFor(0.5);
		Actor table = find("gameHUD").parent;
		// Half a second into the fade the table is partly transparent; by 2 s it is opaque.
		assertTrue(table.color.a > 0f && table.color.a < 1f);
		waitFor(1.5);
		assertEquals(1f, table.color.a, 0f);
		assertNull(find("newGameButton"));
		assertEquals("0", text("scoreLabel"));
		for (int ball = 1; ball <= 9; ball++) {
			// Ball names carry a leading zero: "remainingBall0" + 1 gives remainingBall01.
			assertNotNull(find("remainingBall0" + ball));
		}
		assertNotNull(find("inactiveBall01"));
		// shapesBefore was read in Player.startApp before the activity started.
		assertEquals("the table's shapes are freed once its fixtures are made", shapesBefore, Shape.getNumShapes());
		assertTrue(music("loop_game.ogg").isPlaying());
		assertFalse(music("loop_intro.ogg").isPlaying());
		Actor marker = find("gameNextBallMarker");
		// The marker starts at x 306, that is 320 - 14.
		assertEquals(320f - 14f, marker.x, 0.01f);
		float rotation = marker.rotation;
		waitFor(1.5);
		// By now 3.5 s have passed since the press and 1.5 s since the fade ended.
		assertEquals("3:28", text("remainingTimeLabel"));
		assertTrue(marker.rotation > rotation);
	}

	@Test
	public void dragAimsAndReleaseStrikesAndPocketsForScore() {
		newGame();
		// A 10-point drag is too short to strike: afterwards the marker still shows and no
		// gameQueue actor exists.
		touchDown(240, 160);
		touchDrag(230, 160);
		touchUp(230, 160);
		waitFor(2);
		assertNotNull("a short drag does not strike", find("gameNextBallMarker"));
		assertNull(find("gameQueue"));

		touchDown(240, 160);
		// Dragging 130 points left shows gameQueue and the direction actors; directionIndicator's
		// width follows the drag length, 130 within a point.
		touchDrag(110, 160);
		assertNotNull(find("gameQueue"));
		assertNotNull(find("whiteBallDirection"));
		assertEquals(130f, find("directionIndicator").width, 1f);
		touchUp(110, 160);
		// The marker goes away at release and comes back once the balls rest.
		assertNull(find("gameNextBallMarker"));
		waitForRest();
		// ball 4 first: 4 x 50 x 1, then ball 5: 5 x 50 x 2 + 100
		assertEquals("800", text("scoreLabel"));
		assertNull(find("remainingBall04"));
		assertNull(find("remainingBall05"));
		assertNotNull(find("inactiveBall01"));
		assertNotNull(find("gameNextBallMarker"));
	}

	@Test
	public void timeUpWithoutHighscoreLeadsBackToTheMainMenu() {
		newGame();
		waitFor(174.5);
		// No tick has played while the label still reads 0:35.
		assertEquals(0, sound("tick.wav").getTimesPlayed());
		assertEquals("0:35", text("remainingTimeLabel"));
		// The waits add up to 209.5 s after newGame() with no dialog yet; one more second, 210.5
		// s, brings 0:00 and the time-up dialog.
		waitFor(35);
		assertNull(find("notificationDialog"));
		waitFor(1);
		assertEquals("0:00", text("remainingTimeLabel"));
		// About 30 ticks have played by then; the delta of 1 allows 29 to 31.
		assertEquals(30, sound("tick.wav").getTimesPlayed(), 1);
		assertEquals(controller.get().getString(R.string.time_up), text("textLabel"));
		press("ok");
		waitFor(2);
		assertNull(find("gameHUD"));
		assertNotNull(find("newGameButton"));
		assertTrue(music("loop_intro.ogg").isPlaying());
	}

	@Test
	public void timeUpWithHighscoreSavesTheTypedNameAtItsRank() {
		newGame();
		// shoot(0, 130) is the drag test's stroke, from the middle to (110, 160), which scores
		// 800; waitFor(210) then runs out the clock.
		shoot(0, 130);
		waitFor(210);
		assertNotNull(find("highscoreDialog"));
		assertEquals(controller.get().getString(R.string.time_up_highscore, 800), text("textLabel"));
		assertTrue(view.isOnscreenKeyboardVisible());
		key(KeyEvent.KEYCODE_B);
		key(KeyEvent.KEYCODE_O);
		key(KeyEvent.KEYCODE_X);
		// DEL removes the x, so b, o, x, DEL, b leave "bob".
		key(KeyEvent.KEYCODE_DEL);
		key(KeyEvent.KEYCODE_B);
		assertEquals("bob", text("inputLabel"));
		key(KeyEvent.KEYCODE_ENTER);
		assertFalse(view.isOnscreenKeyboardVisible());
		waitFor(2);
		press("highscoresButton");
		waitFor(1);
		// Rank 1 now holds bob with 800 points over one table.
		assertEquals("bob", text("1"));
		assertEquals("800", text("2"));
		assertEquals("1", text("3"));
	}

	@Test
	public void quitDialogNoPlaysOnAndYesReturnsToTheMainMenu() {
		newGame();
		press("quitGameButton");
		assertNotNull(find("quitGameDialog"));
		// No closes the dialog and play goes on: 1.5 s later the clock reads 3:28, as in
		// newGameFadesInTheTableWithHudAndMarker.
		press("no");
		assertNull(find("quitGameDialog"));
		waitFor(1.5);
		assertEquals("3:28", text("remainingTimeLabel"));
		press("quitGameButton");
		press("yes");
		waitFor(2);
		assertNull(find("gameHUD"));
		assertNotNull(find("newGameButton"));
		assertTrue(music("loop_intro.ogg").isPlaying());
		// The game music is gone from the audio stub's list, since AndroidMusic.dispose removes
		// it.
		assertNull(music("loop_game.ogg"));
		assertEquals("the table's world is freed", worldsBefore, World.getNumWorlds());
	}

	@Test
	public void leavingPausesAndComingBackResumes() {
		newGame();
		// A finger is down at (460, 300) when the app is paused; released after resume, it must
		// open no quit dialog.
		touchDown(460, 300);
		// pause() runs onPause, which stops the frame loop, so the 2 s wait leaves the clock
		// unchanged.
		controller.pause();
		assertFalse(music("loop_game.ogg").isPlaying());
		String time = text("remainingTimeLabel");
		waitFor(2);
		controller.resume();
		assertTrue(music("loop_game.ogg").isPlaying());
		assertEquals(time, text("remainingTimeLabel"));
		touchUp(460, 300);
		assertNull("the quit button was reset", find("quitGameDialog"));
		waitFor(1);
		assertTrue(!time.equals(text("remainingTimeLabel")));
		shoot(0, 130);
		waitFor(210);
		// The backend hides the keyboard on pause; on resume the game must show it again for the
		// open name dialog.
		controller.pause();
		assertFalse(view.isOnscreenKeyboardVisible());
		controller.resume();
		assertTrue("the name dialog shows its keyboard again", view.isOnscreenKeyboardVisible());
	}

	@Test
	public void closingDisposesScreensPacksSoundsAndMusic() {
		newGame();
		AndroidAudio audio = (AndroidAudio) Gdx.audio;
		assertFalse(audio.sounds.isEmpty());
		// destroy() runs onDestroy, which calls the game's dispose; every sound and music must
		// then have left the audio stub's lists, and the counters must be back where they were
		// before setup.
		controller.pause().stop().destroy();
		assertTrue(audio.sounds.isEmpty());
		assertTrue(audio.musics.isEmpty());
		assertEquals(texturesBefore, Texture.getNumManagedTextures());
		assertEquals("the stage's batch is freed", batchesBefore, SpriteBatch.getNumBatches());
	}

	@Test
	public void foulShowsPenaltyAndDialogAndOkResumesPlay() {
		newGame();
		// shoot(90, 160) pulls back to (240, 0), so the stroke goes straight up, touches no ball
		// and costs 25 points.
		shoot(90, 160);
		assertEquals("-25", text("penaltyLabel"));
		assertEquals(controller.get().getString(R.string.foul_no_ball_touched), text("textLabel"));
		// While the foul dialog is up the marker is hidden; OK brings it back.
		assertNull(find("gameNextBallMarker"));
		press("ok");
		assertNull(find("notificationDialog"));
		assertNotNull(find("gameNextBallMarker"));
	}

	@Test
	public void pocketingTheNineLegallyWinsTheTable() {
		newGame();
		shoot(0, 130);
		// That is 800 + 450 = 1250 before the bonus, so the bonus here is 500.
		shoot(2, 130);
		// 800 before, then the nine: 9 x 50 x 1 + 0, and the table bonus
		assertEquals("1750", text("scoreLabel"));
		assertEquals(controller.get().getString(R.string.table_cleared_9ball), text("textLabel"));
		// The table is racked again: all nine balls are listed as remaining and stand in the
		// table's group.
		for (int ball = 1; ball <= 9; ball++) {
			assertNotNull(find("remainingBall0" + ball));
			assertSame(find("gameHUD").parent, find("gameBall0" + ball).parent);
		}
		press("ok");
		// Running out the clock brings the name dialog, which Enter confirms without typing.
		waitFor(210);
		key(KeyEvent.KEYCODE_ENTER);
		waitFor(2);
		press("highscoresButton");
		waitFor(1);
		assertEquals("1750", text("2"));
		assertEquals("two tables played", "2", text("3"));
	}
}
