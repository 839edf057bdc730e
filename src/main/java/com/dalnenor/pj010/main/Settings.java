package com.dalnenor.pj010.main;

import com.dalnenor.fw.Info;
import com.dalnenor.fw.io.FileIO;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Properties;

/**
 * 設定・記録（保存データ）
 * Settings and records, kept in one text file of "key=value" lines.
 */
public class Settings {
	/** 保存ファイル名 */
	private static final String FILE_NAME = "settings.txt";

	/** 記録の日付・時刻の保存形式 / how a record's date and time are kept */
	private static final String KEEP_DATE = "yyyy/MM/dd";
	private static final String KEEP_TIME = "HH:mm";

	/** 空の記録のタイム / time of an empty place */
	private static final float EMPTY_TIME = 999.9f;

	/** 実績ID（プレイ回数・プレイ日数） / achievement ids */
	private static final String ACH_PLAY_GAMES = "pj010_ach_play_games";
	private static final String ACH_PLAY_DAYS = "pj010_ach_play_days";

	/** リーダーボードID（段1～9の上級） / boards of tables 1 to 9, level 3 */
	public static final String[] LB_TABLE = {
			"pj010_lb_table_1", "pj010_lb_table_2", "pj010_lb_table_3",
			"pj010_lb_table_4", "pj010_lb_table_5", "pj010_lb_table_6",
			"pj010_lb_table_7", "pj010_lb_table_8", "pj010_lb_table_9" };

	/** リーダーボードID（ミックスの難易度別） / boards of the mixed table, per level */
	public static final String[] LB_MIX = {
			"pj010_lb_mix_1", "pj010_lb_mix_2", "pj010_lb_mix_3", "pj010_lb_mix_4" };

	/** BGM */
	public static boolean bgmEnabled;

	/** 効果音 */
	public static boolean seEnabled;

	/** 通知（リマインダー） */
	public static boolean notificationEnabled;

	/** 評価依頼を出すか（回答するまでtrue） */
	public static boolean rateMsgEnabled;

	/** 評価依頼カウンタ */
	public static int rateMsgCount;

	/** プレイ回数 */
	public static int playGameCount;

	/** プレイ日数 / distinct days played */
	private static int playDayCount;

	/** 最終プレイ日 (yyyy/MM/dd) */
	private static String lastPlayDay;

	/** 選択中の段（0～8、9はミックス） */
	public static int selType;

	/** 段ごとに最後に選んだ難易度 */
	public static final int[] selDifficulty = new int[10];

	/** 記録 [段][難易度][順位] 順位0が一番速い / best first */
	public static final Record[][][] records = new Record[10][4][5];

	/** ロック [段][難易度] */
	public static final boolean[][] locked = new boolean[10][4];

	/** 言語別の書式（load時にリソースから） / language formats, read at load */
	public static String shosu = ".";
	public static String yyyymmdd = KEEP_DATE;
	public static String hhmm = KEEP_TIME;
	public static char kakezan = '$';
	public static int correctMark = 0;

	static {
		// load前でも使える値にする / usable before load
		setDefaults();
	}

	/**
	 * 記録（1件）
	 */
	public static class Record {
		/** タイム(秒) */
		public float time;
		/** 日付 (yyyy/MM/dd) */
		public String date;
		/** 時刻 (HH:mm) */
		public String clock;
		/** リーダーボード送信済 / sent to the leaderboard */
		public boolean submitted;

		Record(float time, String date, String clock, boolean submitted) {
			this.time = time;
			this.date = date;
			this.clock = clock;
			this.submitted = submitted;
		}

		/** 空の記録 / an empty place */
		Record() {
			this(EMPTY_TIME, "", "", true);
		}

		/** タイム!日付!時刻（言語の書式） */
		@Override
		public String toString() {
			return addSp(numFormat(String.valueOf(time), shosu), 5) + "!"
					+ dateFormat(date, yyyymmdd) + "!" + timeFormat(clock, hhmm);
		}
	}

	/**
	 * 保存値を初期値に
	 */
	private static void setDefaults() {
		bgmEnabled = true;
		seEnabled = true;
		notificationEnabled = true;
		rateMsgEnabled = true;
		rateMsgCount = 0;
		playGameCount = 0;
		playDayCount = 0;
		lastPlayDay = "";
		selType = 0;
		resetRecords();
	}

	/**
	 * 記録とロックの初期化 / records emptied, only level 0 of each table open (and chosen)
	 */
	public static void resetRecords() {
		for (int t = 0; t < 10; t++) {
			selDifficulty[t] = 0;
			for (int d = 0; d < 4; d++) {
				for (int r = 0; r < 5; r++)
					records[t][d][r] = new Record();
				locked[t][d] = (d != 0);
			}
		}
	}

	/**
	 * 読み込み。ファイルが無い・読めない場合は初期値
	 */
	public static void load(FileIO files) {
		setDefaults();
		Properties p = new Properties();
		try (InputStream in = files.readFile(FILE_NAME)) {
			p.load(new InputStreamReader(in, StandardCharsets.UTF_8));
			read(p);
		} catch (Exception e) {
			// 無い・壊れている / missing or unreadable
			setDefaults();
		}

		// 言語で変化する項目
		shosu = Info.resources.getString(R.string.lang_number);
		yyyymmdd = Info.resources.getString(R.string.lang_date);
		hhmm = Info.resources.getString(R.string.lang_time);
		kakezan = Info.resources.getString(R.string.lang_kakezan).charAt(0);
		correctMark = Integer.parseInt(Info.resources.getString(R.string.lang_correct_mark));
	}

	/** 読んだ値を設定 */
	private static void read(Properties p) {
		bgmEnabled = readBoolean(p, "bgmEnabled", bgmEnabled);
		seEnabled = readBoolean(p, "seEnabled", seEnabled);
		notificationEnabled = readBoolean(p, "notificationEnabled", notificationEnabled);
		rateMsgEnabled = readBoolean(p, "rateMsgEnabled", rateMsgEnabled);
		rateMsgCount = readInt(p, "rateMsgCount", rateMsgCount);
		playGameCount = readInt(p, "playGameCount", playGameCount);
		playDayCount = readInt(p, "playDayCount", playDayCount);
		lastPlayDay = p.getProperty("lastPlayDay", lastPlayDay);
		selType = readInt(p, "yTtype", selType);
		for (int t = 0; t < 10; t++) {
			selDifficulty[t] = readInt(p, "ySelDifficulty." + t, selDifficulty[t]);
			for (int d = 0; d < 4; d++) {
				locked[t][d] = readBoolean(p, "locked." + t + "." + d, locked[t][d]);
				for (int r = 0; r < 5; r++) {
					String v = p.getProperty("record." + t + "." + d + "." + r);
					if (v == null)
						continue;
					// タイム,日付,時刻,送信済
					String[] s = v.split(",", -1);
					records[t][d][r] = new Record(Float.parseFloat(s[0]), s[1], s[2], Boolean.parseBoolean(s[3]));
				}
			}
		}
	}

	private static boolean readBoolean(Properties p, String key, boolean def) {
		String v = p.getProperty(key);
		return v == null ? def : Boolean.parseBoolean(v);
	}

	private static int readInt(Properties p, String key, int def) {
		String v = p.getProperty(key);
		return v == null ? def : Integer.parseInt(v);
	}

	/**
	 * 保存
	 */
	public static void save(FileIO files) {
		try (BufferedWriter out = new BufferedWriter(
				new OutputStreamWriter(files.writeFile(FILE_NAME), StandardCharsets.UTF_8))) {
			out.write("bgmEnabled=" + bgmEnabled + "\n");
			out.write("seEnabled=" + seEnabled + "\n");
			out.write("notificationEnabled=" + notificationEnabled + "\n");
			out.write("rateMsgEnabled=" + rateMsgEnabled + "\n");
			out.write("rateMsgCount=" + rateMsgCount + "\n");
			out.write("playGameCount=" + playGameCount + "\n");
			out.write("playDayCount=" + playDayCount + "\n");
			out.write("lastPlayDay=" + lastPlayDay + "\n");
			out.write("yTtype=" + selType + "\n");
			for (int t = 0; t < 10; t++) {
				out.write("ySelDifficulty." + t + "=" + selDifficulty[t] + "\n");
				for (int d = 0; d < 4; d++) {
					out.write("locked." + t + "." + d + "=" + locked[t][d] + "\n");
					for (int r = 0; r < 5; r++) {
						Record rec = records[t][d][r];
						out.write("record." + t + "." + d + "." + r + "=" + rec.time + "," + rec.date
								+ "," + rec.clock + "," + rec.submitted + "\n");
					}
				}
			}
		} catch (IOException e) {
			if (Info.isDebugMode)
				e.printStackTrace();
		}
	}

	/**
	 * 記録の追加。順位(0～4)を返す、ランク外は10
	 * Returns the place 0 to 4, or 10 when the time does not rank (a lower time is better).
	 */
	public static int addScore(int type, int difficulty, float time, boolean submitted) {
		Record[] list = records[type][difficulty];
		for (int r = 0; r < 5; r++) {
			if (time < list[r].time) {
				// 下を一つずつずらす / shift the rest down, the last drops out
				for (int k = 4; k > r; k--)
					list[k] = list[k - 1];
				Date now = new Date(System.currentTimeMillis());
				list[r] = new Record(time, new SimpleDateFormat(KEEP_DATE, Locale.US).format(now),
						new SimpleDateFormat(KEEP_TIME, Locale.US).format(now), submitted);
				return r;
			}
		}
		return 10;
	}

	/**
	 * 次の難易度のロック解除
	 */
	public static void unlock(int type, int difficulty) {
		if (difficulty + 1 < 4)
			locked[type][difficulty + 1] = false;
	}

	/**
	 * 未送信の記録を再送信（GameScreenと同じ規則、タイムは1/10秒単位）
	 * Table 9 goes to LB_MIX[level], other tables only at level 3 to LB_TABLE[table].
	 */
	public static void retrySubmitScore() {
		for (int t = 0; t < 10; t++) {
			for (int d = 0; d < 4; d++) {
				String id = (t == 9) ? LB_MIX[d] : (d == 3 ? LB_TABLE[t] : null);
				if (id == null)
					continue;
				for (Record rec : records[t][d]) {
					if (rec.submitted || rec.time == EMPTY_TIME)
						continue;
					if (Info.submitScore(id, Math.round(rec.time * 10)))
						rec.submitted = true;
				}
			}
		}
	}

	/**
	 * プレイ日数のカウント（日が変わった時だけ） / counts a day once
	 */
	public static void incrementPlayDay() {
		String today = new SimpleDateFormat(KEEP_DATE, Locale.US).format(new Date(System.currentTimeMillis()));
		if (!today.equals(lastPlayDay)) {
			playDayCount += 1;
			lastPlayDay = today;
		}
	}

	/**
	 * 実績の送信（プレイ回数・プレイ日数）
	 */
	public static void submitAchievements() {
		if (playGameCount > 0)
			Info.submitAchievement(ACH_PLAY_GAMES, playGameCount);
		if (playDayCount > 0)
			Info.submitAchievement(ACH_PLAY_DAYS, playDayCount);
	}

	/**
	 * 左をスペースで埋める / pads on the left to width
	 */
	public static String addSp(String text, int width) {
		StringBuilder sb = new StringBuilder();
		for (int i = text.length(); i < width; i++)
			sb.append(' ');
		return sb.append(text).toString();
	}

	/**
	 * 小数点を言語のものに / the language's decimal mark
	 */
	public static String numFormat(String number, String shosu) {
		return number.replace(".", shosu);
	}

	/**
	 * 日付 (yyyy/MM/dd) を言語の書式に
	 */
	public static String dateFormat(String date, String pattern) {
		return reformat(date, KEEP_DATE, pattern);
	}

	/**
	 * 時刻 (HH:mm) を言語の書式に
	 */
	public static String timeFormat(String time, String pattern) {
		return reformat(time, KEEP_TIME, pattern);
	}

	private static String reformat(String value, String from, String to) {
		try {
			SimpleDateFormat in = new SimpleDateFormat(from, Locale.US);
			in.setLenient(false);
			// 数字はASCII（フォントにある字） / ASCII digits, the ones the font has
			return new SimpleDateFormat(to, Locale.US).format(in.parse(value));
		} catch (Exception e) {
			// 空の記録など: 書式の文字を'-'に / empty place: pattern letters as '-'
			return to.replaceAll("[A-Za-z]", "-");
		}
	}
}
