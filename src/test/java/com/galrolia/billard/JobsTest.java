package com.galrolia.billard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class JobsTest extends Player {
	@Test
	public void launch() {
		ShadowLog.stream = System.out;
		waitFor(1);
		assertNotNull(find("splash"));
		assertNull(find("newGameButton"));
		toMainMenu();
		assertNull(find("splash"));
		assertNotNull(find("newGameButton"));
		assertTrue(music("loop_intro.ogg").isPlaying());
		assertTrue(music("loop_intro.ogg").isLooping());
	}
}
