/*
 * Plays whole games through taps on the on-screen keypads of a simulated Device, solving each
 * problem from Player's current problem set. key maps a digit to keypad coordinates, type sends a
 * string of digits, blanks finds the digits that complete a formula, and wrong spoils them.
 * playThrough joins these into a full game from the high scores screen. The tests then check the
 * clear state, records, unlocks, submission, pausing, the quit dialog, the interstitial counter
 * and the two-player race.
 */
package com.dalnenor.pj010.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;

import com.dalnenor.device.Device;
import com.dalnenor.fw.Info;
import com.dalnenor.pj010.assets.AstAudio;
import com.dalnenor.pj010.item.result.Result;
import com.dalnenor.pj010.main.Player;
import com.dalnenor.pj010.main.R;
import com.dalnenor.pj010.main.Settings;
import com.dalnenor.pj010.world.World2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Games played by taps on the keypads, and the interstitial after them. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
	/** Keypads: 0 = one player, 1 = the bottom player of two, 2 = the top one (mirrored). */
	static void key(Device d, int pad, int digit) {
		// Digits 1 to 9 sit in three columns at x 1.5, 4.0 and 6.5, with 0 under the middle. For
		// pad 0, digit 5 is at (4.0, 5.2).
		float x = digit == 0 ? 2.75f : 1.5f + (digit - 1) % 3 * 2.5f;
		float y;
		if (pad == 0) {
			y = digit == 0 ? 2.2f : 3.7f + (digit - 1) / 3 * 1.5f;
		} else {
			y = digit == 0 ? 0.65f : 1.65f + (digit - 1) / 3 * 1f;
		}
		// The top player's pad is turned half round, so its point is reflected through the
		// screen's centre.
		if (pad == 2) {
			x = Device.UNITS_WIDTH - x;
			y = Device.UNITS_HEIGHT - y;
		}
		d.tap(x, y);
	}

	static void type(Device d, int pad, String digits) {
		// Turns each character into its digit by its distance from '0'.
		for (char c : digits.toCharArray()) key(d, pad, c - '0');
	}

	/** The digits for the '?' blanks of "a*b=c" that make it hold, without leading zeros. */
	static String blanks(String formula) {
		// Tries every n-digit string in order, fills the '?' marks left to right, and skips any
		// number with a leading zero. For "3*?=2?" it first accepts "71", making "3*7=21".
		int n = formula.replaceAll("[^?]", "").length();
		for (int v = 0; v < Math.pow(10, n); v++) {
			String digits = String.format("%0" + n + "d", v);
			String f = formula;
			for (char c : digits.toCharArray()) f = f.replaceFirst("\\?", String.valueOf(c));
			String[] p = f.split("[*=]");
			// Matches a 0 followed by another digit at the start or after * or =, as in "=05".
			if (f.matches(".*(^|\\D)0\\d.*")) continue;
			if (Integer.parseInt(p[0]) * Integer.parseInt(p[1]) == Integer.parseInt(p[2])) return digits;
		}
		throw new AssertionError("no answer for " + formula);
	}

	/** A wrong answer of the same length: the last digit moved on by one. */
	static String wrong(String digits) {
		int n = digits.length() - 1;
		// The last digit goes up by one and wraps at 10: "21" becomes "22" and "9" becomes "0".
		// The result always differs from the right answer.
		return digits.substring(0, n) + (digits.charAt(n) - '0' + 1) % 10;
	}

	/** Plays the chosen table and level from the high scores to the clear screen. */
	static void playThrough(Device d, boolean missFirst) {
		d.tap(4f, 3.6f);
		// 3.5 s lets the start countdown finish before the first digit is typed.
		d.waitSeconds(3.5f);
		for (int i = 0; i < Player.compCnt; i++) {
			String answer = blanks(Player.clsDifficulty.pros[i].formula);
			if (missFirst && i == 0) {
				type(d, 0, wrong(answer));
				d.waitSeconds(1.3f);
			}
			type(d, 0, answer);
			// Gives the game 1.3 s after each answer to move on to the next problem before typing
			// again.
			d.waitSeconds(1.3f);
		}
		d.waitSeconds(1f);
	}

	static void tapAndFade(Device d, float x, float y) {
		MenuScreensTest.tapAndFade(d, x, y);
	}

	static GameScreen startGame(Device d) {
		tapAndFade(d, 1.245f, 8.55f);
		tapAndFade(d, 4f, 3.6f);
		d.waitSeconds(3.2f);
		return (GameScreen) d.activity().getCurrentScreen();
	}

	@Test
	public void tableGameClearedRecordedUnlockedAndTimesSpread() {
		Device d = new Device().start();
		tapAndFade(d, 4.135f, 8.55f);
		playThrough(d, true);
		GameScreen game = (GameScreen) d.activity().getCurrentScreen();
		assertEquals("clear screen", GameScreen.State.Clear, game.state);

		// The recorded time is Player.time cut to tenths, which is also the total the per-problem
		// times must add to.
		int tenths = (int) Math.floor(Player.time * 10);
		assertEquals("time recorded first", tenths / 10f, Settings.records[2][0][0].time, 1e-4f);
		assertEquals("rank", 0, Player.ranking);
		int sum = 0;
		StringBuilder marks = new StringBuilder();
		for (Result.Problem p : Player.result.resultList) {
			sum += p.time;
			marks.append(p.isCorrect ? 'o' : 'x');
		}
		assertEquals("one miss, then nine right", "xooooooooo", marks.toString());
		assertEquals("problem times add up to the total", tenths, sum);

		assertTrue("level 2 still locked before close", Settings.locked[2][1]);
		// The next level is only unlocked once the clear screen is closed, and that close is also
		// when the interstitial is requested.
		tapAndFade(d, 7.5f, 11.93f);
		assertEquals("HighscoreScreen", d.currentScreen());
		assertFalse("level 2 unlocked", Settings.locked[2][1]);
		assertEquals("interstitial asked once", 1, Info.ad.calls);
	}

	@Test
	public void mixedGameSubmitsTimeWhenSignedIn() {
		Device d = new Device().start();
		d.tap(1.25f, 11.31f);
		assertTrue("signed in from the menu", Info.games.isSignedIn());
		tapAndFade(d, 6.925f, 5.35f);
		assertEquals("mixed table", 9, Settings.selType);
		playThrough(d, false);
		long tenths = (long) Math.floor(Player.time * 10);
		assertEquals("sent to the mixed beginner board", Long.valueOf(tenths), Info.games.scores.get(Settings.LB_MIX[0]));
		assertTrue("record marked sent", Settings.records[9][0][0].submitted);
	}

	@Test
	public void backPausesResumeAndQuitDialog() {
		Device d = new Device().start();
		GameScreen game = startGame(d);
		assertEquals(GameScreen.State.Running, game.state);
		d.back();
		assertEquals("back pauses", GameScreen.State.Paused, game.state);
		assertFalse("music paused", AstAudio.music.isPlaying());
		d.tap(3.175f, 9.6f);
		assertEquals("resumed", GameScreen.State.Running, game.state);
		assertTrue("music again", AstAudio.music.isPlaying());

		// The first back pauses the game; the second back, while paused, asks whether to quit.
		d.back();
		d.back();
		String message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
		assertEquals(d.activity().getString(R.string.msg_quit), message);
		d.dialog(DialogInterface.BUTTON_NEGATIVE);
		d.waitSeconds(0.5f);
		assertEquals("no keeps the game", "GameScreen", d.currentScreen());
		assertEquals(GameScreen.State.Paused, game.state);
		// Still paused, so a single back brings the quit dialog up again.
		d.back();
		d.dialog(DialogInterface.BUTTON_POSITIVE);
		d.waitSeconds(0.5f);
		assertEquals("yes quits", "HighscoreScreen", d.currentScreen());
	}

	@Test
	public void interstitialShownOnEveryThirdClosedGame() {
		Device d = new Device().start();
		tapAndFade(d, 1.245f, 8.55f);
		for (int game = 1; game <= 3; game++) {
			tapAndFade(d, 4f, 3.6f);
			d.waitSeconds(3.2f);
			d.back();
			d.back();
			d.dialog(DialogInterface.BUTTON_POSITIVE);
			d.waitSeconds(0.5f);
			assertEquals("HighscoreScreen", d.currentScreen());
			assertEquals("asked after game " + game, game, Info.ad.calls);
			// Every closed game asks for the interstitial, but only the third one shows it.
			assertEquals("shown after game " + game, game == 3 ? 1 : 0, Info.ad.shown);
		}
	}

	@Test
	public void twoPlayersRaceToWinner() {
		Device d = new Device().start();
		tapAndFade(d, 1.245f, 8.55f);
		tapAndFade(d, 1.75f, 3.25f);
		assertEquals("Game2Screen", d.currentScreen());
		Game2Screen screen = (Game2Screen) d.activity().getCurrentScreen();
		World2 w = screen.world2;
		d.waitSeconds(3.2f);

		// The top player answers the first problem with pad 2 and then misses the second one
		// twice. The second miss checks that the score cannot go below zero.
		String answer = blanks(Player.clsDifficulty.pros[0].formula);
		type(d, 2, answer);
		assertEquals("top player right first", 1, w.score2);
		d.waitSeconds(1.3f);
		answer = blanks(Player.clsDifficulty.pros[1].formula);
		type(d, 2, wrong(answer));
		assertEquals("a miss costs a point", 0, w.score2);
		d.waitSeconds(1.3f);
		type(d, 2, wrong(answer));
		assertEquals("never below 0", 0, w.score2);
		d.waitSeconds(1.3f);

		while (w.score1 < Player.compCnt) {
			int before = w.score1;
			// The problem on screen is looked up from questionNo instead of the loop count,
			// because the misses above changed which problem is current.
			int no = Player.clsDifficulty.getProblemNo(w.questionNo);
			type(d, 1, blanks(Player.clsDifficulty.pros[no].formula));
			assertEquals("bottom player scores on problem " + no, before + 1, w.score1);
			d.waitSeconds(1.3f);
		}
		d.waitSeconds(1f);
		assertEquals(Game2Screen.State.Clear, screen.state);
		assertTrue("bottom player wins", screen.isWin1);
		assertEquals(0, w.score2);
		tapAndFade(d, 4f, 6.8f);
		assertEquals("close", "HighscoreScreen", d.currentScreen());
	}
}
