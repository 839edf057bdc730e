/*
 * Drives MainActivity through a simulated Device to check the services around the game. These are
 * Play Games sign-in and score submission, the reminder alarm and its notification, settings kept
 * across a restart, and screenshot mode. Info.games and the Robolectric shadows record what the
 * app sent, so each test asserts on those records instead of on a real service. Static state such
 * as Settings and Info.isScreenShot carries over between tests in the same JVM, so changed flags
 * are set back in finally.
 */
package com.dalnenor.pj010.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Looper;

import com.dalnenor.device.Device;
import com.dalnenor.fw.Info;
import com.dalnenor.pj010.assets.AstAudio;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/** Play Games, the reminder, settings kept over a restart, and screenshot mode. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

	@Test
	public void menuSignInShowsWhatWasAskedAndSendsKeptScoreAndAchievements() {
		Device d = new Device().start();
		MainActivity a = d.activity();
		// With the sign-in refused, the menu button must neither show a page nor leave a pending
		// SignInAction behind for a later sign-in.
		Info.games.refuseSignIn = true;
		d.tap(1.25f, 11.31f);
		assertTrue("refused sign-in shows nothing", Info.games.shown.isEmpty());
		assertEquals("refused sign-in clears the request", MainActivity.SignInAction.None, a.signInAction);

		Info.games.refuseSignIn = false;
		// This unsent 12.3 s mixed-table record is stored as 123 tenths. It must reach the first
		// mixed board as a side effect of the sign-in started by the achievements button.
		Settings.addScore(9, 0, 12.3f, false);
		Settings.playGameCount = 2;
		d.tap(2.9f, 11.31f);
		assertEquals(Arrays.asList("achievements"), Info.games.shown);
		assertEquals(MainActivity.SignInAction.None, a.signInAction);
		assertEquals("kept score sent after sign-in", Long.valueOf(123), Info.games.scores.get(Settings.LB_MIX[0]));
		assertTrue("kept score marked sent", Settings.records[9][0][0].submitted);
		assertEquals("play count reported", Integer.valueOf(2), Info.games.achievements.get("pj010_ach_play_games"));

		// After a restart the player is still signed in, so the leaderboard button shows its page
		// directly.
		d.restart();
		d.tap(1.25f, 11.31f);
		assertEquals(Arrays.asList("leaderboards"), Info.games.shown);
	}

	@Test
	public void reminderIsScheduledPostedCancelledAndSkippedWhenOff() throws Exception {
		Device d = new Device().start();
		Context c = RuntimeEnvironment.getApplication();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) c.getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		assertNotNull("reminder scheduled at start", alarm);
		// The trigger time is compared with now, allowing a minute of slack: 14 days is
		// 1,209,600,000 ms.
		long ahead = alarm.triggerAtTime - System.currentTimeMillis();
		assertTrue("14 days ahead: " + ahead, Math.abs(ahead - 14L * 24 * 3600 * 1000) < 60_000);

		// Fires the alarm's PendingIntent. Idling the main looper then delivers the broadcast, so
		// the notification is posted before the check.
		alarm.operation.send();
		shadowOf(Looper.getMainLooper()).idle();
		List<android.app.Notification> posted = shadowOf(
				(NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
		assertEquals("one notification posted", 1, posted.size());
		assertEquals(c.getString(R.string.app_name),
				String.valueOf(posted.get(0).extras.getCharSequence(android.app.Notification.EXTRA_TITLE)));

		Notification.cancelNotification();
		assertTrue("cancelled", alarms.getScheduledAlarms().isEmpty());

		// With the reminder switched off, the start path must not schedule the alarm again.
		Settings.notificationEnabled = false;
		d.restart();
		assertTrue("reminder off: nothing scheduled", alarms.getScheduledAlarms().isEmpty());
	}

	@Test
	public void settingsAndRecordsSurviveARestart() {
		Device d = new Device().start();
		// Opens options, turns the music off with the first switch, and closes options again.
		d.tap(7.5f, 13.13f);
		d.waitSeconds(0.5f);
		assertEquals("OptionsScreen", d.currentScreen());
		d.tap(2.35f, 11.31f);
		d.tap(7.5f, 13.13f);
		d.waitSeconds(0.5f);
		Settings.addScore(2, 1, 20.5f, false);
		d.restart();
		assertFalse("music off kept", Settings.bgmEnabled);
		assertFalse("no opening music", AstAudio.music.isPlaying());
		assertEquals("record kept", 20.5f, Settings.records[2][1][0].time, 0f);
		assertFalse("unsent mark kept", Settings.records[2][1][0].submitted);
	}

	@Test
	public void screenshotModeSavesTheSevenPngsOfTheFirstLanguage() {
		// A static flag that later tests would also see, so it is cleared in finally even when an
		// assertion fails.
		Info.isScreenShot = true;
		try {
			// Saving to the public Pictures folder needs the storage permission, and the folder
			// must exist before the app writes into it.
			shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
			File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
			dir.mkdirs();
			// A phone lets this app (target SDK 25) register files by path; Robolectric's
			// scoped-storage MediaStore does not, so inserts are only recorded.
			ShadowContentResolver.registerProviderInternal("media", null);
			Device d = new Device().start();
			d.tap(4.135f, 8.55f);
			d.waitSeconds(0.5f);
			d.tap(4f, 3.6f);
			d.waitSeconds(0.5f);
			assertEquals("ScreenShotScreen", d.currentScreen());
			File last = new File(dir, "ss_00_ja_06.png");
			// The last of the seven files is written last, so the test polls for it for up to 200
			// × 0.1 s = 20 s of game time.
			for (int i = 0; i < 200 && !last.exists(); i++)
				d.waitSeconds(0.1f);
			for (int n = 0; n < 7; n++) {
				File f = new File(dir, "ss_00_ja_0" + n + ".png");
				assertNotNull(f.getName() + " saved as a PNG", BitmapFactory.decodeFile(f.getPath()));
			}
			// Each PNG must also be inserted into the media store, giving one insert per file.
			assertEquals("each added to the media store", 7,
					shadowOf(d.activity().getContentResolver()).getInsertStatements().size());
		} finally {
			Info.isScreenShot = false;
		}
	}
}
