/*
 * Checks Settings directly: the per-table, per-level lists of the five best times, level
 * unlocking, resending unsent scores, and saving and loading settings.txt. Each test starts a
 * Device so that Info.activity and its FileIO exist. Afterwards the file is deleted and loaded
 * again, which puts every static setting back to its defaults for the next test. An empty place
 * holds the time 999.9.
 */
package com.dalnenor.pj010.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.dalnenor.device.Device;
import com.dalnenor.fw.Info;
import com.dalnenor.fw.io.FileIO;
import com.dalnenor.pj010.main.Settings.Record;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	/**
	 * FileIO of the started activity; save and load read and write settings.txt through it.
	 */
	private FileIO files;

	@Before
	public void start() {
		new Device().start();
		files = Info.activity.getFileIO();
	}

	/**
	 * Loading with no file resets the static Settings, so one test's scores, unlocks and switches
	 * do not leak into the next test.
	 */
	@After
	public void defaults() {
		Info.activity.deleteFile("settings.txt");
		Settings.load(files);
	}

	/**
	 * Copies the five times of one table and level into an array, best first, so a whole list can
	 * be compared as one string.
	 */
	private static float[] times(int type, int level) {
		float[] t = new float[5];
		for (int r = 0; r < 5; r++)
			t[r] = Settings.records[type][level][r].time;
		return t;
	}

	@Test
	public void addScoreKeepsTheFiveBestTimesFirst() {
		for (float t : new float[] { 30f, 10f, 50f, 20f, 40f })
			Settings.addScore(0, 1, t, true);
		assertEquals("filled in order", "[10.0, 20.0, 30.0, 40.0, 50.0]", Arrays.toString(times(0, 1)));
		// addScore returns the index the time took; 10 means it did not rank.
		assertEquals("15 ranks second", 1, Settings.addScore(0, 1, 15f, false));
		assertEquals("pushed down, the last drops out", "[10.0, 15.0, 20.0, 30.0, 40.0]",
				Arrays.toString(times(0, 1)));
		assertFalse("the new record keeps its sent flag", Settings.records[0][1][1].submitted);
		assertTrue("the new record is dated", Settings.records[0][1][1].date.matches("\\d{4}/\\d{2}/\\d{2}"));
		Record kept = Settings.records[0][1][2];
		// After 15 is added the list is [10, 15, 20, 30, 40]. A second 20 goes in behind the kept
		// one at index 3, giving [10, 15, 20, 20, 30]. The 30 then ties the last place and returns
		// 10.
		assertEquals("a tie goes after the kept time", 3, Settings.addScore(0, 1, 20f, true));
		assertSame("the kept 20 stays third", kept, Settings.records[0][1][2]);
		assertEquals("a tie with the last does not rank", 10, Settings.addScore(0, 1, 30f, true));
		assertEquals("a slower time does not rank", 10, Settings.addScore(0, 1, 60f, true));
		assertEquals("other levels untouched", 999.9f, Settings.records[0][0][0].time, 0f);
	}

	@Test
	public void unlockOpensOnlyTheNextLevel() {
		// Opens only level + 1 of that table. Level 3 is the last, so unlocking from it opens
		// nothing.
		Settings.unlock(4, 0);
		assertFalse("level 1 opened", Settings.locked[4][1]);
		assertTrue("level 2 still locked", Settings.locked[4][2]);
		assertTrue("other tables still locked", Settings.locked[5][1]);
		Settings.unlock(4, 3);
		assertTrue("nothing past level 3", Settings.locked[4][3]);
	}

	@Test
	public void retrySendsUnsentBoardScoresOnlyWhenSignedIn() {
		Settings.addScore(9, 0, 12.3f, false);
		Settings.addScore(9, 2, 20.0f, false);
		// This faster, already sent 15.0 takes index 0 of level 2, which pushes the unsent 20.0 to
		// index 1. Only the 20.0 should be resent.
		Settings.addScore(9, 2, 15.0f, true);
		Settings.addScore(2, 3, 25.6f, false);
		Settings.addScore(2, 2, 11.1f, false);
		Settings.retrySubmitScore();
		assertTrue("nothing sent while signed out", Info.games.scores.isEmpty());
		assertFalse("still unsent", Settings.records[9][0][0].submitted);

		// The two empty callbacks are enough for the fake service to mark itself signed in.
		Info.games.signIn(() -> { }, () -> { });
		Settings.retrySubmitScore();
		Map<String, Long> sent = new TreeMap<>();
		// Times go out in tenths, 12.3 as 123 and 25.6 as 256. Level 2 of table 2 has no board, so
		// its 11.1 is not sent.
		sent.put("pj010_lb_mix_1", 123L);
		sent.put("pj010_lb_mix_3", 200L);
		sent.put("pj010_lb_table_3", 256L);
		assertEquals("unsent records, in tenths", sent, Info.games.scores);
		assertTrue(Settings.records[9][0][0].submitted && Settings.records[9][2][1].submitted
				&& Settings.records[2][3][0].submitted);
		assertFalse("no board below level 3 of a table", Settings.records[2][2][0].submitted);
	}

	@Test
	public void saveAndLoadRoundTripAndFallBackToDefaults() throws Exception {
		Settings.bgmEnabled = false;
		Settings.rateMsgCount = 3;
		Settings.selType = 9;
		Settings.selDifficulty[9] = 2;
		Settings.unlock(9, 0);
		Settings.addScore(9, 1, 12.3f, false);
		// Everything set above is written and then overwritten in memory, so the checks after load
		// can only pass if the values came from the file.
		Settings.save(files);
		Settings.resetRecords();
		Settings.bgmEnabled = true;
		Settings.load(files);
		assertFalse("music switch kept", Settings.bgmEnabled);
		assertEquals(3, Settings.rateMsgCount);
		assertEquals(9, Settings.selType);
		assertEquals(2, Settings.selDifficulty[9]);
		assertFalse("unlock kept", Settings.locked[9][1]);
		Record r = Settings.records[9][1][0];
		assertEquals("record kept", 12.3f, r.time, 0f);
		assertFalse("sent flag kept", r.submitted);
		assertTrue("date kept", r.date.matches("\\d{4}/\\d{2}/\\d{2}") && r.clock.matches("\\d{2}:\\d{2}"));
		assertEquals("empty places kept", 999.9f, Settings.records[9][1][1].time, 0f);

		try (OutputStream out = files.writeFile("settings.txt")) {
			// One unparsable record line must make load fall back to defaults for every setting,
			// including the bgmEnabled=false written just above it.
			out.write("bgmEnabled=false\nrecord.0.0.0=fast,x\n".getBytes(StandardCharsets.UTF_8));
		}
		Settings.load(files);
		assertTrue("unreadable file gives defaults", Settings.bgmEnabled && Settings.locked[9][1]);
		assertEquals(999.9f, Settings.records[9][1][0].time, 0f);

		Settings.bgmEnabled = false;
		Info.activity.deleteFile("settings.txt");
		Settings.load(files);
		assertTrue("missing file gives defaults", Settings.bgmEnabled);
		assertEquals(0, Settings.selType);
	}

	@Test
	public void formatHelpers() {
		// addSp pads on the left up to the width and leaves a longer string whole. The other
		// helpers take the stored forms yyyy/MM/dd and HH:mm and a date pattern or decimal
		// separator.
		assertEquals("padded on the left", "  1.5", Settings.addSp("1.5", 5));
		assertEquals("never cut", "123.45", Settings.addSp("123.45", 5));
		assertEquals("12,3", Settings.numFormat("12.3", ","));
		assertEquals("05.03.2024", Settings.dateFormat("2024/03/05", "dd.MM.yyyy"));
		assertEquals("9:07 PM", Settings.timeFormat("21:07", "h:mm a"));
		assertEquals("empty place", "999.9!----/--/--!--:--", Settings.records[0][0][0].toString());
	}
}
