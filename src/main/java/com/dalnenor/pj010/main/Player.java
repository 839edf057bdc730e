/*
 * Holds the current game session's shared state in static fields. init resets the scores and
 * flags, builds the problem source for the given type and difficulty through FctLevel, takes the
 * number of problems to complete from it, and starts an empty Result. The static block runs
 * init(0, 0), so every field is usable before any game starts.
 */
package com.dalnenor.pj010.main;

import com.dalnenor.pj010.difficulty.AbsDifficulty;
import com.dalnenor.pj010.difficulty.FctLevel;
import com.dalnenor.pj010.item.result.Result;

/**
 * プレイヤー共通設定
 */
public class Player {
	/** プレイ種別 */
	public static int type;

	/** 難易度 */
	public static int difficulty;

	/** 出題クラス */
	public static AbsDifficulty clsDifficulty;

	/** 完了した問題数 */
	public static int compCnt;

	/** スコア */
	public static int score = 0;

	/** ボーナススコア */
	public static int score2 = 0;

	/** リザルト(ゲーム結果リスト) */
	public static Result result;

	/** 総合ランキング */
	public static int ranking;

	/** 除外解除フラグ */
	public static boolean isRetry;

	/** 恒久除外情報文言表示フラグ（等式） */
	public static boolean isEvaluateMsg;

	/** サンクス表示済フラグ */
	public static boolean isThankYou;

	/** 時間補正 */
	public static float time = 0f;

	static {
		init(0, 0);
	}

	/**
	 * Playerクラス初期化
	 */
	public static void init(int type, int difficulty) {
		// isThankYou is not reset here, so it keeps its value from one game to the next.
		score = 0;
		score2 = 0;
		ranking = 10;
		isRetry = false;
		isEvaluateMsg = false;
		Player.type = type;
		Player.difficulty = difficulty;
		clsDifficulty = FctLevel.create(type, difficulty);
		compCnt = clsDifficulty.getCompCnt();
		time = 0;

		result = new Result();

	}
}
