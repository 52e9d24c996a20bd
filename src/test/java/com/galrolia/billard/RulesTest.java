/*
 * Pins the rules the play rests on, through the same Player helpers: foul penalties and their
 * messages, the ranking and limits of highscores called directly on HighscoresScreen, the HUD's
 * clamping through its setters, which keys the name field takes, the back key in dialogs, when a
 * button counts a click, and muting across screens. Strokes are given as shoot(degrees, distance)
 * from the middle of the table.
 */
package com.galrolia.billard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.view.KeyEvent;

import org.junit.Test;

/** The rules the jobs rest on: fouls, highscores, the HUD's figures, dialog keys and button clicks. */
public class RulesTest extends Player {
	/**
	 * Reads an Android string resource, so expected messages follow the app's strings.
	 */
	private String string(int id) {
		return controller.get().getString(id);
	}

	@Test
	public void missingEveryBallCostsMoreWithEachFoul() {
		newGame();
		shoot(90, 160);
		assertEquals("-25", text("penaltyLabel"));
		press("ok");
		shoot(90, 160);
		// A second miss shows -50 where the first showed -25.
		assertEquals("-50", text("penaltyLabel"));
		// The score stays at 0 after two penalties, as the HUD shows no negative score.
		assertEquals("0", text("scoreLabel"));
	}

	@Test
	public void hittingAWrongBallFirstIsAFoulAndKeepsTheTargetBall() {
		newGame();
		// shoot(-5, 160) aims 5 degrees below straight right; the first ball it touches is not the
		// target.
		shoot(-5, 160);
		assertEquals("-25", text("penaltyLabel"));
		assertEquals(string(R.string.foul_wrong_ball_touched), text("textLabel"));
		press("ok");
		assertNotNull(find("inactiveBall01"));
		// After OK ball 1 is still the target: the marker is back at x 306 within a point.
		assertEquals(320f - 14f, find("gameNextBallMarker").x, 1f);
	}

	@Test
	public void pocketingTheCueBallPutsBackTheTableAndTheWrongTouches() {
		newGame();
		// a wrong first touch, the 7 pocketed, then the cue ball
		shoot(5.5, 130);
		assertEquals("FOUL!", text("penaltyLabel"));
		assertEquals(string(R.string.foul_white_ball_pocketed), text("textLabel"));
		assertNotNull(find("remainingBall07"));
		assertSame(find("gameHUD").parent, find("gameBall07").parent);
		// The cue ball is put back at x 128, that is 135 - 7.
		assertEquals(135f - 7f, find("gameBall00").x, 0.01f);
		press("ok");
		shoot(90, 160);
		// After two plain misses the second shows -50; here the next miss shows -25, so the
		// cue-ball foul cleared the earlier count.
		assertEquals("the earlier wrong touch was taken back", "-25", text("penaltyLabel"));
	}

	@Test
	public void pocketingTheNineAfterAWrongTouchCosts100AndRacksAgain() {
		newGame();
		shoot(0, 130);
		shoot(39, 160);
		// 800 - 25 for the wrong touch - 100 for the nine, which scores nothing
		assertEquals("675", text("scoreLabel"));
		assertEquals("-100", text("penaltyLabel"));
		assertEquals(string(R.string.foul_9ball_pocketed), text("textLabel"));
		// Pocketing the nine this way also racks all nine balls again.
		for (int ball = 1; ball <= 9; ball++) {
			assertNotNull(find("remainingBall0" + ball));
		}
	}

	@Test
	public void highscoresRankByScoreThenFewerTablesAndKeepNine() {
		toMainMenu();
		press("highscoresButton");
		waitFor(1);
		// The screen is reached as the parent of its gameCenterButton, so its methods can be
		// called directly.
		HighscoresScreen highscores = (HighscoresScreen) find("gameCenterButton").parent;
		highscores.registerHighscore("a", 500, 2);
		highscores.registerHighscore("b", 500, 1);
		highscores.registerHighscore("c", 500, 3);
		highscores.registerHighscore("d", 900, 9);
		// At equal score fewer tables rank first: b (1 table), a (2) and c (3) follow d's 900, in
		// cells 6, 11 and 16.
		assertEquals("d", text("1"));
		assertEquals("b", text("6"));
		assertEquals("a", text("11"));
		assertEquals("c", text("16"));
		// Stored ranks count from 1, so b, second, is saved under 2-name at once.
		assertEquals("b", controller.get().getSharedPreferences("highscore", Context.MODE_PRIVATE).getString("2-name", null));
		// Five equal entries fill ranks 5 to 9; e4, registered last, lands in cell 41, so equal
		// entries go below earlier ones.
		for (int i = 0; i < 5; i++) {
			highscores.registerHighscore("e" + i, 100, 1);
		}
		assertEquals("e4", text("41"));
		// With nine rows full, 100 over one table no longer counts, but 101 over five tables does:
		// score ranks before tables.
		assertFalse(highscores.isHighscore(100, 1));
		assertTrue(highscores.isHighscore(101, 5));
		highscores.registerHighscore("f", 100, 1);
		assertEquals("a full table takes no equal entry", "e4", text("41"));
		// A negative score or zero tables make both methods throw IllegalArgumentException.
		for (int[] refused : new int[][] { { -1, 1 }, { 100, 0 } }) {
			try {
				highscores.isHighscore(refused[0], refused[1]);
				fail();
			} catch (IllegalArgumentException expected) {
			}
			try {
				highscores.registerHighscore("g", refused[0], refused[1]);
				fail();
			} catch (IllegalArgumentException expected) {
			}
		}
	}

	@Test
	public void hudShowsTimeAsMinutesAndSecondsAndClampsTimeAndScore() {
		newGame();
		HUD hud = (HUD) find("gameHUD");
		// 65.9 s shows as 1:05: fractions are dropped, not rounded.
		hud.setRemainingTime(65.9f);
		assertEquals("1:05", text("remainingTimeLabel"));
		// Times stop at 59:59 and 0:00, scores at 9999 and 0.
		hud.setRemainingTime(5000f);
		assertEquals("59:59", text("remainingTimeLabel"));
		hud.setRemainingTime(-3f);
		assertEquals("0:00", text("remainingTimeLabel"));
		hud.setScore(12345);
		assertEquals("9999", text("scoreLabel"));
		hud.setScore(-10);
		assertEquals("0", text("scoreLabel"));
	}

	@Test
	public void nameFieldTakesFourteenPrintableCharactersAndBackPressesOk() {
		newGame();
		shoot(0, 130);
		waitFor(210);
		// DEL on an empty field, space and tab add nothing.
		key(KeyEvent.KEYCODE_DEL);
		key(KeyEvent.KEYCODE_SPACE);
		key(KeyEvent.KEYCODE_TAB);
		assertEquals("", text("inputLabel"));
		// KEYCODE_A + i walks a to p through Android's consecutive letter codes; only the first 14
		// are kept.
		for (int i = 0; i < 16; i++) {
			key(KeyEvent.KEYCODE_A + i);
		}
		assertEquals("abcdefghijklmn", text("inputLabel"));
		// Two deletes free two places, which the backquote and the digit take.
		key(KeyEvent.KEYCODE_DEL);
		key(KeyEvent.KEYCODE_DEL);
		key(KeyEvent.KEYCODE_GRAVE);
		key(KeyEvent.KEYCODE_1);
		assertEquals("abcdefghijkl`1", text("inputLabel"));
		// Back answers the dialog as OK, so the name is saved.
		key(KeyEvent.KEYCODE_BACK);
		assertNull(find("highscoreDialog"));
		waitFor(2);
		press("highscoresButton");
		waitFor(1);
		assertEquals("abcdefghijkl`1", text("1"));
	}

	@Test
	public void backInTheQuitDialogAnswersYes() {
		newGame();
		press("quitGameButton");
		key(KeyEvent.KEYCODE_BACK);
		waitFor(2);
		assertNotNull(find("newGameButton"));
	}

	@Test
	public void buttonClicksOnceOnReleaseInsideAndNotOutside() {
		toMainMenu();
		// A press on the sound button released at (300, 200), outside it, is no click.
		touchDown(460, 300);
		touchUp(300, 200);
		assertNotNull(find("soundOnButton"));
		// Dragging out, back in and releasing inside clicks once: the button toggles to off and
		// not back on.
		touchDown(460, 300);
		touchDrag(300, 200);
		touchDrag(465, 305);
		touchUp(465, 305);
		assertNull(find("soundOnButton"));
		assertNotNull(find("soundOffButton"));
	}

	@Test
	public void audioSwitchedOffKeepsTheGameSilentUntilSwitchedOn() {
		toMainMenu();
		// Sound switched off in the menu stays off in the game: no game music, and a scoring
		// stroke plays no hit or pocket sound.
		press("soundOnButton");
		press("newGameButton");
		waitFor(2);
		assertFalse(music("loop_game.ogg").isPlaying());
		shoot(0, 130);
		assertEquals(0, sound("ballhit_hard.wav").getTimesPlayed() + sound("pocket.wav").getTimesPlayed());
		press("quitGameButton");
		press("yes");
		waitFor(2);
		// After quitting, the intro stays silent until the off button is pressed.
		assertFalse(music("loop_intro.ogg").isPlaying());
		press("soundOffButton");
		assertTrue(music("loop_intro.ogg").isPlaying());
	}
}
