/*
 * Draws a fixed results screenshot with its own 8 by 13.6 camera and its own sprite batcher of
 * 1000 sprites, both created on each call from Info.glGraphics. It fills a Result with fourteen
 * sample problems, spreads leftover play time over them, and formats number, formula and time
 * strings per row. Drawing clears the color buffer, enables texturing and blending, then runs in
 * passes: background, header and close mark, the result list clipped to a sub-viewport, the time
 * and score counters, the header labels, and the ribbon with its caption. The list pass reads the
 * three string arrays with the same row index it uses for resultList.
 */
package com.dalnenor.pj010.shot;

import com.dalnenor.fw.Info;
import com.dalnenor.fw.gl.region.TextureString;
import com.dalnenor.fw.gl.render.Camera2D;
import com.dalnenor.fw.gl.render.SpriteBatcher;
import com.dalnenor.fw.obj.Button;
import com.dalnenor.pj010.assets.AstCmn;
import com.dalnenor.pj010.assets.AstLang;
import com.dalnenor.pj010.item.result.Result;
import com.dalnenor.pj010.item.result.ResultArea;
import com.dalnenor.pj010.main.Player;
import com.dalnenor.pj010.main.Settings;

import javax.microedition.khronos.opengles.GL10;

/**
 * スクショ06：結果
 */
public class Shot06 {

	/** プレゼン */
	public void present(Camera2D camera, SpriteBatcher batcher) {
		// スクリーンショット時用カメラ
		Camera2D cameraPresent = new Camera2D(Info.glGraphics, 8, 13.6f);

		// ボタン・結果の生成
		Button btnClose = new Button(7.5f, 11.93f, 1.5f, 1.5f);
		// Both outer sizes of the close button are cut to 1 from its 1.5 square.
		btnClose.outWidth = 1;
		btnClose.outHeight = 1;
		Result result = new Result();
		// Centered at y 6.25 and 9.9 tall, the area spans 1.3 to 11.2, the same strip the list's
		// sub-viewport covers later.
		ResultArea resultArea = new ResultArea(4, 6.25f, 8, 9.9f);

		// スクリーンショット時用バッチ
		SpriteBatcher batcherPresent = new SpriteBatcher(Info.glGraphics, 1000);

		// 問題の追加
		result.addProblem("3*2=6".replace('*', Settings.kakezan),
				new float[]{0, 0, 0, 0, 1}, true, 1.7f, 0);
		// The float array has one entry per character of the formula, 5 for "3*2=6" and 6 for
		// "3*7=21", with 1 only on the answer digits.
		result.addProblem("3*7=21".replace('*', Settings.kakezan),
				new float[]{0, 0, 0, 0, 1, 1}, true, 4.3f, 0);
		result.addProblem("3*4=9".replace('*', Settings.kakezan),
				new float[]{0, 0, 0, 0, 1}, false, 7.1000004f, 0);
		result.addProblem("3*3=9".replace('*', Settings.kakezan),
				new float[]{0, 0, 0, 0, 1}, true, 9.1f, 0);
		result.addProblem("3*6=18".replace('*', Settings.kakezan),
				new float[]{0, 0, 0, 0, 1, 1}, true, 12.5f, 0);
		result.addProblem("3*8=27".replace('*', Settings.kakezan),
				new float[]{0, 0, 0, 0, 1, 1}, false, 14.8f, 0);
		result.addProblem("3*1=1".replace('*', Settings.kakezan),
				new float[]{0, 0, 0, 0, 1}, false, 16.6f, 0);
		result.addProblem("3*5=15".replace('*', Settings.kakezan),
				new float[]{0, 0, 0, 0, 1, 1}, true, 18.800001f, 0);
		result.addProblem("3*9=24".replace('*', Settings.kakezan),
				new float[]{0, 0, 0, 0, 1, 1}, false, 23.599998f, 0);
		result.addProblem("3*4=12".replace('*', Settings.kakezan),
				new float[]{0, 0, 0, 0, 1, 1}, true, 26.300001f, 0);
		result.addProblem("3*8=22".replace('*', Settings.kakezan),
				new float[]{0, 0, 0, 0, 1, 1}, false, 29.599998f, 0);
		result.addProblem("3*1=3".replace('*', Settings.kakezan),
				new float[]{0, 0, 0, 0, 1}, true, 31.9f, 0);
		result.addProblem("3*9=27".replace('*', Settings.kakezan),
				new float[]{0, 0, 0, 0, 1, 1}, true, 34.7f, 0);
		result.addProblem("3*8=24".replace('*', Settings.kakezan),
				new float[]{0, 0, 0, 0, 1, 1}, true, 38.2f, 0);


		// 表示文字列の作成
		int count = result.resultList.size();
		String[] outNo = new String[count];
		String[] outProblem = new String[count];
		String[] outTime = new String[count];
		// プレイ時間の残りを各問題へ順に配分
		int leftTenths = (int) Math.floor(Player.time * 10);
		// leftTenths starts as the play time in tenths, floor of Player.time × 10, and each
		// problem's time is subtracted from it; times count tenths, as the later division by 10
		// shows.
		for (int i = 0; i < result.resultList.size(); i++) {
			leftTenths -= result.resultList.get(i).time;
		}
		int nextNo = 0;
		// Any remainder is handed out one tenth at a time, round-robin from the first problem;
		// with 3 tenths left, problems 1 to 3 each gain 1. A remainder of zero or below changes
		// nothing.
		while (leftTenths > 0) {
			result.resultList.get(nextNo).time++;
			nextNo++;
			// Wraps back to the first problem after the last, so a remainder larger than the list
			// size goes around again.
			if (nextNo > result.resultList.size() - 1) nextNo = 0;
			leftTenths--;
		}
		int index = 0;
		// Numbers are padded to width 2 and times to width 5; a time of 17 tenths becomes 17 / 10
		// = 1.7 before formatting.
		for (Result.Problem problem: result.resultList) {
			// 番号
			outNo[index] = Settings.addSp(String.valueOf(index + 1), 2);
			// 問題
			outProblem[index] = problem.outFormula;
			// 時間
			outTime[index] = Settings.addSp(Settings.numFormat(String.valueOf(problem.time / 10f), Settings.shosu), 5);
			// ﾃｷｽﾄｲﾝﾃﾞｯｸｽ
			index++;
		}

		// スクロール領域の初期化
		float itemH = 0.6f;
		// Content height is rows × 0.6 plus 1; for 14 rows that is 9.4, not over 10, so the area
		// gets its 9.9 height.
		float y = count * itemH + 1;
		resultArea.init((y > 10) ? y : 9.9f);

		// GL10取得
		GL10 gl = Info.glGraphics.getGL();
		// The color buffer is cleared before any pass, so nothing drawn earlier stays under this
		// frame.
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);

		// テクスチャを有効化
		gl.glEnable(GL10.GL_TEXTURE_2D);

		// カメラを設定：背景
		cameraPresent.setViewportAndMatrices();
		gl.glEnable(GL10.GL_BLEND);
		// ONE with ONE_MINUS_SRC_ALPHA is the blend mode for premultiplied-alpha colors.
		gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);

		// スプライトバッチ開始：背景
		batcherPresent.beginBatch(AstCmn.cmn_Tx);

		// 背景描画
		batcherPresent.drawSprite(4, 13, 8, 1.2f, AstCmn.bg04_Rg);
		// Bands from the bottom: 0–1.3, 1.3–7.6, 7.6–12.4 and 12.4–13.6, covering the full 13.6
		// height.
		batcherPresent.drawSprite(4, 10, 8, 4.8f, AstCmn.bg02_Rg);
		batcherPresent.drawSprite(4, 4.45f, 8, 6.3f, AstCmn.bg02_Rg);
		batcherPresent.drawSprite(4, 0.65f, 8, 1.3f, AstCmn.bg04_Rg);

		// スプライトバッチ終了
		batcherPresent.endBatch();

		// スプライトバッチ開始：Obj
		batcherPresent.beginBatch(AstCmn.cmn_Tx);

		// 背景描画
		batcherPresent.drawSprite(4, 11.8f, 8, 1.2f, AstCmn.bg01_Rg);

		// バツ絵
		batcherPresent.drawSpriteObj(btnClose, AstCmn.close_Rg, 0.75f, 1, 1, 1, 1);

		// スプライトバッチ終了
		batcherPresent.endBatch();

		// カメラを設定：スクロール要素のみ
		cameraPresent.setViewportAndMatrices(0, 1.3f, 8, 9.9f);

		// スプライトバッチ開始：結果一覧
		batcherPresent.beginBatch(AstCmn.cmn_Tx);

		count = result.resultList.size();
		// The first row's y comes from resultAreaY, set by init, plus 10.4; each later row is 0.6
		// lower.
		y = resultArea.resultAreaY + 10.4f;
		// Only rows whose y lies strictly between 1 and 11.5 are drawn; the others still move y
		// down and still end and reopen the batch.
		for (index = 0; index < count; index++) {
			// 表示範囲内の行のみ描画
			if (y > 1 && y < 11.5f) {
				// The mark picks between two image sets by Settings.correctMark, and the formula
				// is drawn with the problem's red array.
				Result.Problem problem = result.resultList.get(index);

				// 番号
				AstCmn.font.drawTextW(batcherPresent, outNo[index], 0.65f, y, 0.5f, 0.40000004f,
						0.1f, 0.1f, 0.1f, 1);

				// ○バツ
				if (problem.isCorrect) batcherPresent.drawSprite(6, y, 0.4f, 0.4f,
						(Settings.correctMark == 0 ? AstCmn.judge_ok_Rg : AstCmn.judge2_ok_Rg));
				else batcherPresent.drawSprite(6, y, 0.4f, 0.4f,
						(Settings.correctMark == 0 ? AstCmn.judge_miss_Rg : AstCmn.judge2_miss_Rg));

				// 問題式
				AstCmn.font.drawTextWR(batcherPresent, outProblem[index], 3.35f, y, 4.4f, 0.40000004f, problem.red);

				// 時間
				AstCmn.font.drawTextW(batcherPresent, outTime[index], 7.05f - 0.025f, y, 1.15f, 0.40000004f,
						0.1f, 0.1f, 0.1f, 1);
			}
			y += -itemH;
			// スプライトバッチ終了→開始
			batcherPresent.endBatch();
			// The batch is flushed and reopened after every row, visible or not, and the endBatch
			// after the loop closes the last one.
			batcherPresent.beginBatch(AstCmn.cmn_Tx);
		}

		// スプライトバッチ終了
		batcherPresent.endBatch();

		// カメラを設定
		cameraPresent.setViewportAndMatrices();

		// スプライトバッチ開始：カウンタ
		batcherPresent.beginBatch(AstCmn.cmn_Tx);

		// カウンター：時間
		{
			// カウンタ値
			String counterString = Settings.numFormat(String.valueOf(382 / 10f), Settings.shosu);
			// The time counter shows 382 / 10 = 38.2, the same as the last value passed to
			// addProblem.
			float charWidth = 0.375f;
			float charHeight = 0.6f;
			float x = 3.45f;
			y = 13;

			// 時計アイコン
			batcherPresent.drawSprite(0.6f, y, 0.8f, 0.8f, AstCmn.clock_Rg);

			// カウンタ描画
			AstCmn.font.drawTextR(batcherPresent, counterString,
					x, y, charWidth, charHeight);
		}

		// カウンター：スコア
		{
			// カウンタ値
			String counterString = 9 + "/" + 9;
			// Nine of the fourteen sample problems are added with true, the same count as the
			// "9/9" score text.
			float charWidth = 0.375f;
			float charHeight = 0.6f;
			float x = 7.45f;
			y = 13;

			// アイコンスターマーク
			batcherPresent.drawSprite(4.6f, y, 0.75f, 0.75f, AstCmn.star_Rg);

			// カウンタ描画
			AstCmn.font.drawTextR(batcherPresent, counterString,
					x, y, charWidth, charHeight);
		}

		// スプライトバッチ終了
		batcherPresent.endBatch();

		// 画像文字列：Completed!
		AstLang.lang_completed_Ts.drawSprite(batcherPresent, 4, 11.8f, 4.8f, 4.8f * 0.125f, 1, 1, 1, 1, TextureString.Align.Center);

		// 画像文字列：とじる
		AstLang.lang_close_Ts.drawSprite(batcherPresent, btnClose, false, 1, 1, 1, btnClose.a, TextureString.Align.Center);

		// カメラを設定
		cameraPresent.setViewportAndMatrices();

		// スプライトバッチ開始：リボン
		batcherPresent.beginBatch(AstCmn.cmn_Tx);

		// リボン
		batcherPresent.drawSpriteR(4, 0.84999996f, 10, 1.3f, 2, AstCmn.bg12_Rg);

		// スプライトバッチ終了
		batcherPresent.endBatch();

		// 画像文字列：特徴
		AstLang.detail_features_03_Ts.drawSprite(batcherPresent, 4, 0.84999996f, 7.2f, 0.6f, 2, 1, 1, 1, 1, TextureString.Align.Center);
	}
}
