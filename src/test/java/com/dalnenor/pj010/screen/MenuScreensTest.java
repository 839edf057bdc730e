/*
 * Drives the start screen, main menu, help, options and high scores through taps on a simulated
 * MainActivity. Links and shares are checked from the next started activity recorded by
 * Robolectric. Settings and Info are static and shared with the other test classes in the JVM, so
 * tests set the values they depend on before tapping. tapAndFade and playThrough are also used by
 * GameTest, and this class reuses playThrough from it.
 */
package com.dalnenor.pj010.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.dalnenor.device.Device;
import com.dalnenor.fw.Info;
import com.dalnenor.fw.gl.region.Texture;
import com.dalnenor.fw.gl.region.TextureRegion;
import com.dalnenor.fw.gl.render.SpriteBatcher;
import com.dalnenor.pj010.assets.AstAudio;
import com.dalnenor.pj010.assets.AstBg;
import com.dalnenor.pj010.assets.AstCmn;
import com.dalnenor.pj010.main.R;
import com.dalnenor.pj010.main.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

/** Start, main menu, help, options and high scores, driven by taps on MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class MenuScreensTest {
	static final String STORE_PAGE = "https://play.google.com/store/apps/dev?id=0000000000000000000";
	static final String DETAILS_PAGE = "https://play.google.com/store/apps/details?id=com.dalnenor.pj010.main";

	/** Taps and waits out the 0.3 s fade. */
	static void tapAndFade(Device d, float x, float y) {
		d.tap(x, y);
		d.waitSeconds(0.5f);
	}

	static Intent nextIntent(Device d) {
		// Takes the next started activity from the shadow, and returns null when none was started
		// since the last call.
		return shadowOf(d.activity()).getNextStartedActivity();
	}

	static void assertViews(String what, String url, Intent intent) {
		assertNotNull(what + " started no activity", intent);
		assertEquals(what + " action", Intent.ACTION_VIEW, intent.getAction());
		assertEquals(what + " page", url, intent.getDataString());
	}

	@Test
	public void startShowsMenuWithAssetsSettingsAndOpeningMusic() {
		// Left-overs of earlier tests in this JVM would hide a start that loads nothing.
		AstCmn.cmn_Tx = null;
		AstAudio.music = null;
		char kept = Settings.kakezan;
		// A value that only loading from resources would replace, so the check below shows that
		// the start set it; the old value is put back in finally.
		Settings.kakezan = 'x';
		Device d;
		try {
			d = new Device().start();
			assertEquals("kakezan from resources", d.activity().getString(R.string.lang_kakezan).charAt(0), Settings.kakezan);
		} finally {
			Settings.kakezan = kept;
		}
		assertEquals("MainMenuScreen", d.currentScreen());
		assertNotNull("common texture loaded", AstCmn.cmn_Tx);
		assertTrue("settings defaults: music on", Settings.bgmEnabled);
		assertNotNull("opening music loaded", AstAudio.music);
		assertTrue("opening music plays", AstAudio.music.isPlaying());

		// The font's 62 x 80 cells give a height of 0 its width times 80 / 62.
		final float[] drawnHeight = new float[1];
		// A batcher that only records the height passed to drawSprite. Drawing "0" at width 0.62
		// should then give 0.62 × 80 / 62 = 0.8.
		AstCmn.font.drawTextL(new SpriteBatcher(Info.glGraphics, 1) {
			@Override
			public void drawSprite(float x, float y, float width, float height,
								   float r, float g, float b, float a, TextureRegion region) {
				drawnHeight[0] = height;
			}
		}, "0", 0, 0, 0.62f, 0);
		assertEquals("glyph aspect kept", 0.8f, drawnHeight[0], 1e-5f);
	}

	@Test
	public void menuOpensTableStorePageAndBackCloses() {
		Device d = new Device().start();
		tapAndFade(d, 4.135f, 8.55f);
		assertEquals("the third table button", "HighscoreScreen", d.currentScreen());
		assertEquals("table of the button", 2, Settings.selType);
		d.back();
		d.waitSeconds(0.5f);
		assertEquals("back on the high scores", "MainMenuScreen", d.currentScreen());

		d.tap(6.75f, 11.31f);
		assertViews("store button", STORE_PAGE, nextIntent(d));
		// The logo at the top of the menu opens the same store page as the store button.
		d.tap(4f, 2f);
		assertViews("logo", STORE_PAGE, nextIntent(d));
		assertFalse(d.activity().isFinishing());
		d.back();
		// On the main menu, back finishes the activity instead of changing screen.
		assertTrue("back on the menu closes the app", d.activity().isFinishing());
	}

	@Test
	public void helpTurnsToPageTwoAndCloseOrBackReturns() {
		Device d = new Device().start();
		tapAndFade(d, 6.45f, 13.13f);
		assertEquals("help button", "HelpScreen", d.currentScreen());
		HelpScreen help = (HelpScreen) d.activity().getCurrentScreen();
		assertEquals(1, help.pageNo);
		// Help loads a new background for each page, so comparing Texture objects shows whether a
		// page turn loaded one.
		Texture page1 = AstBg.bg_Tx;
		d.tap(4f, 6.85f);
		assertEquals("a tap on the page turns it", 2, help.pageNo);
		assertNotSame("page 2's background loaded", page1, AstBg.bg_Tx);
		Texture page2 = AstBg.bg_Tx;
		d.tap(4f, 6.85f);
		assertEquals("page 2 stays", 2, help.pageNo);
		assertSame("no reload on page 2", page2, AstBg.bg_Tx);
		tapAndFade(d, 7.5f, 13.13f);
		assertEquals("close", "MainMenuScreen", d.currentScreen());

		tapAndFade(d, 6.45f, 13.13f);
		d.back();
		d.waitSeconds(0.5f);
		assertEquals("back", "MainMenuScreen", d.currentScreen());
	}

	@Test
	public void optionsSwitchesAndResetAct() {
		Device d = new Device().start();
		Context app = d.activity().getApplicationContext();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		// Starting the app has already scheduled the single reminder alarm.
		assertEquals("reminder set at start", 1, alarms.getScheduledAlarms().size());
		tapAndFade(d, 7.5f, 13.13f);
		assertEquals("OptionsScreen", d.currentScreen());

		d.tap(2.35f, 11.31f);
		assertFalse("music off", Settings.bgmEnabled);
		assertFalse("music paused", AstAudio.music.isPlaying());
		d.tap(2.35f, 11.31f);
		assertTrue("music on", Settings.bgmEnabled);
		assertTrue("music plays", AstAudio.music.isPlaying());

		d.tap(4f, 11.31f);
		assertFalse("sound off", Settings.seEnabled);

		d.tap(5.65f, 11.31f);
		assertFalse("reminder off", Settings.notificationEnabled);
		assertEquals("alarm cancelled", 0, alarms.getScheduledAlarms().size());
		d.tap(5.65f, 11.31f);
		assertTrue("reminder on", Settings.notificationEnabled);
		assertEquals("alarm set again", 1, alarms.getScheduledAlarms().size());

		// Sets up a record and an unlocked level 2 on table 5 so the reset has something to undo.
		Settings.addScore(4, 0, 20.5f, true);
		Settings.locked[4][1] = false;
		d.tap(4f, 8.4f);
		assertTrue("reset asks first", ShadowAlertDialog.getLatestAlertDialog().isShowing());
		// Only the dialog's positive button clears the data; the tap itself changes nothing.
		assertEquals("kept until answered", 20.5f, Settings.records[4][0][0].time, 0f);
		d.dialog(DialogInterface.BUTTON_POSITIVE);
		assertEquals("record emptied", 999.9f, Settings.records[4][0][0].time, 0f);
		assertTrue("level 2 locked again", Settings.locked[4][1]);

		tapAndFade(d, 7.5f, 13.13f);
		assertEquals("close", "MainMenuScreen", d.currentScreen());
	}

	@Test
	public void highScoresLevelChoiceReviewShareAndLeaderboard() {
		Device d = new Device().start();
		tapAndFade(d, 1.245f, 8.55f);
		assertEquals("HighscoreScreen", d.currentScreen());
		// Unlocks level 2 of the first table so the level row has one open and one locked choice
		// to test.
		Settings.locked[0][1] = false;
		d.tap(3f, 9.4f);
		assertEquals("unlocked level 2 chosen", 1, Settings.selDifficulty[0]);
		d.tap(5f, 9.4f);
		assertEquals("locked level 3 refused", 1, Settings.selDifficulty[0]);

		d.tap(5.10f, 11.31f);
		// Starts no activity while rateMsgEnabled is still true.
		assertNull("no review link while the rating request is pending", nextIntent(d));
		Settings.rateMsgEnabled = false;
		d.tap(5.10f, 11.31f);
		assertViews("review link", DETAILS_PAGE, nextIntent(d));

		d.tap(6.75f, 11.31f);
		Intent chooser = nextIntent(d);
		assertNotNull("share started nothing", chooser);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The share button starts a chooser that wraps an ACTION_SEND carrying the details page in
		// its text.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("chooser holds a send", Intent.ACTION_SEND, send.getAction());
		assertTrue("shares the store link", send.getStringExtra(Intent.EXTRA_TEXT).contains(DETAILS_PAGE));

		assertFalse(Info.games.isSignedIn());
		d.tap(1.25f, 11.31f);
		assertTrue("leaderboard button signs in", Info.games.isSignedIn());
		assertEquals("then shows the leaderboards", "[leaderboards]", Info.games.shown.toString());
	}

	@Test
	public void ratingDialogAfterThirdAdvancedGame() {
		Device d = new Device().start();
		// The count is set to 2, so this advanced game is the third and brings up the rating
		// request on close.
		Settings.rateMsgCount = 2;
		Settings.locked[0][3] = false;
		tapAndFade(d, 1.245f, 8.55f);
		// Chooses level 4, which was unlocked just above.
		d.tap(7f, 9.4f);
		GameTest.playThrough(d, false);
		tapAndFade(d, 7.5f, 11.93f);
		assertEquals("HighscoreScreen", d.currentScreen());
		android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull("rating request shown", dialog);
		String message = shadowOf(dialog).getMessage().toString();
		assertTrue(message, message.contains(d.activity().getString(R.string.msg_review)));
		// When the rating request is shown, the interstitial is not even asked for.
		assertEquals("no interstitial with the request", 0, Info.ad.calls);
		d.dialog(DialogInterface.BUTTON_POSITIVE);
		assertFalse("answered", Settings.rateMsgEnabled);
		assertViews("yes", DETAILS_PAGE, nextIntent(d));
	}
}
