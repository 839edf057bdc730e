/*
 * Walks the times-table list screen and the app's pause and resume through a simulated Device.
 * Each tap on a button that changes screen is followed by half a second of game time so the fade
 * can finish. The lifecycle test loses and restores the GL surface. It checks that textures are
 * uploaded again without being loaded again, and that music and a running game react to the pause.
 */
package com.dalnenor.pj010.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.dalnenor.device.Device;
import com.dalnenor.fw.gl.region.Texture;
import com.dalnenor.pj010.assets.AstAudio;
import com.dalnenor.pj010.assets.AstCmn;
import com.dalnenor.pj010.main.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The times-table list, and app pause and resume. */
@RunWith(RobolectricTestRunner.class)
public class AppLifecycleTest {

	/**
	 * Taps, then runs 0.5 s so that a screen change started by the tap has completed before the
	 * next check.
	 */
	private static void tapAndWait(Device d, float x, float y) {
		d.tap(x, y);
		d.waitSeconds(0.5f);
	}

	@Test
	public void tableListShowsTheTableAndReturnsToHighScores() {
		Device d = new Device().start();
		// The third table button (table 3), then the list button on its high scores.
		tapAndWait(d, 4.135f, 8.55f);
		tapAndWait(d, 6.25f, 3.25f);
		assertEquals("the list button opens the list", "KukuListScreen", d.currentScreen());
		String[] rows = ((KukuListScreen) d.activity().getCurrentScreen()).kukuStr;
		for (int k = 1; k <= 9; k++)
			assertEquals("row " + k, "3 " + Settings.kakezan + " " + k + " = " + 3 * k, rows[k - 1]);

		tapAndWait(d, 7.5f, 13.13f);
		assertEquals("close returns", "HighscoreScreen", d.currentScreen());
		tapAndWait(d, 6.25f, 3.25f);
		d.back();
		d.waitSeconds(0.5f);
		assertEquals("back returns", "HighscoreScreen", d.currentScreen());

		// The mixed table has no list button.
		d.back();
		d.waitSeconds(0.5f);
		tapAndWait(d, 6.925f, 5.35f);
		assertEquals("HighscoreScreen", d.currentScreen());
		tapAndWait(d, 6.25f, 3.25f);
		assertEquals("no list for the mixed table", "HighscoreScreen", d.currentScreen());
	}

	@Test
	public void surfaceLossReloadsTexturesResumesMusicAndPausesARunningGame() {
		Device d = new Device().start();
		Texture cmn = AstCmn.cmn_Tx;
		// The GL texture id is private, so it is read by reflection to show that a new upload
		// happened.
		int id = ReflectionHelpers.getField(cmn, "textureId");
		assertTrue("opening music plays", AstAudio.music.isPlaying());
		d.loseSurface();
		assertFalse("music paused with the app", AstAudio.music.isPlaying());
		d.restoreSurface();
		d.waitSeconds(0.1f);
		// The same Texture object must still be held, with only its id replaced by the reload.
		assertSame("reload path, not a full load", cmn, AstCmn.cmn_Tx);
		assertNotEquals("cmn.png uploaded to the new surface", id, (int) ReflectionHelpers.getField(cmn, "textureId"));
		assertTrue("music resumed", AstAudio.music.isPlaying());

		tapAndWait(d, 4.135f, 8.55f);
		d.tap(4f, 3.6f);
		// 3.5 s gets past the start countdown, so the game is already Running when the surface is
		// lost.
		d.waitSeconds(3.5f);
		GameScreen game = (GameScreen) d.activity().getCurrentScreen();
		assertEquals(GameScreen.State.Running, game.state);
		d.loseSurface();
		d.restoreSurface();
		d.waitSeconds(0.5f);
		// Unlike the menu music, game music is not resumed with the app; it waits for the game's
		// resume button.
		assertEquals("a running game is paused by the app pause", GameScreen.State.Paused, game.state);
		assertFalse("game music stays paused", AstAudio.music.isPlaying());
		d.tap(3.175f, 9.6f);
		assertEquals("the resume button resumes", GameScreen.State.Running, game.state);
		assertTrue(AstAudio.music.isPlaying());
	}
}
