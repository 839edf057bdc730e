/*
 * Draws one fixed frame of the main menu for a screenshot, using sample values instead of live
 * state. It builds button objects and formats five ranking rows, then draws in passes: a
 * background batch and an object batch on the common texture, then the localized image strings,
 * then a ribbon batch and its feature caption, with the camera set again before the ribbon. Each
 * beginBatch is closed by endBatch before the next pass starts. The button objects created at the
 * top give the positions that both the sprites and their labels read.
 */
package com.dalnenor.pj010.shot;

import com.dalnenor.fw.gl.region.TextureString;
import com.dalnenor.fw.gl.render.Camera2D;
import com.dalnenor.fw.gl.render.SpriteBatcher;
import com.dalnenor.fw.math.Math2;
import com.dalnenor.fw.obj.Button;
import com.dalnenor.fw.obj.StaticObject;
import com.dalnenor.pj010.assets.AstCmn;
import com.dalnenor.pj010.assets.AstLang;
import com.dalnenor.pj010.main.Settings;

/**
 * スクショ04：メイン
 */
public class Shot04 {

	/** プレゼン */
	public void present(Camera2D camera, SpriteBatcher batcher) {

		// ボタンの生成
		StaticObject btnClose = new StaticObject(7.4f, 13.13f, 1, 1.5f);
		// The close object is 1.5 tall but its outHeight is cut to 1; the close label drawn later
		// reads this same object.
		btnClose.outHeight = 1;
		// Centers at x 1, 3, 5 and 7 with width 2 make the four buttons cover the 8-unit width
		// edge to edge, from 0 to 8.
		StaticObject[] btnDifficulty = new StaticObject[]{
				new Button(1, 9.4f, 2, 1),
				new Button(3, 9.4f, 2, 1),
				new Button(5, 9.4f, 2, 1),
				new Button(7, 9.4f, 2, 1)
		};
		StaticObject btn2Play = new StaticObject(1.75f, 3.25f, 1.5f, 1.5f);
		StaticObject btnKukulist = new StaticObject(6.25f, 3.25f, 1.5f, 1.5f);
		StaticObject btnPlay = new StaticObject(4, 3.6f, 2, 2);
		StaticObject btnLeaderboard = new StaticObject(1.25f, 11.31f, 1.5f, 1.5f);
		StaticObject btnReview = new StaticObject(5.1f, 11.31f, 1.5f, 1.5f);
		StaticObject btnShare = new StaticObject(6.75f, 11.31f, 1.5f, 1.5f);

		// These three values make up the first-ranked row; each row joins rank, time padded to 5
		// characters, date and time with '!' between them.
		String bestTime = "19.4";
		String bestTimeDate = "2016/12/15";
		String bestTimeTimeHHmm = "20:25";

		// ランキング文字列の作成（順位!タイム!日付!時刻）
		String[] highScores = new String[]{
				"1!" + Settings.addSp(Settings.numFormat(bestTime, Settings.shosu), 5) + "!"
						+ Settings.dateFormat(bestTimeDate, Settings.yyyymmdd) + "!" + Settings.timeFormat(bestTimeTimeHHmm, Settings.hhmm),
				"2!" + Settings.addSp(Settings.numFormat("19.7", Settings.shosu), 5) + "!"
						+ Settings.dateFormat("2017/07/05", Settings.yyyymmdd) + "!" + Settings.timeFormat("18:14", Settings.hhmm),
				"3!" + Settings.addSp(Settings.numFormat("21.0", Settings.shosu), 5) + "!"
						+ Settings.dateFormat("2016/12/21", Settings.yyyymmdd) + "!" + Settings.timeFormat("07:45", Settings.hhmm),
				"4!" + Settings.addSp(Settings.numFormat("24.6", Settings.shosu), 5) + "!"
						+ Settings.dateFormat("2017/05/08", Settings.yyyymmdd) + "!" + Settings.timeFormat("19:33", Settings.hhmm),
				"5!" + Settings.addSp(Settings.numFormat("29.3", Settings.shosu), 5) + "!"
						+ Settings.dateFormat("2017/06/19", Settings.yyyymmdd) + "!" + Settings.timeFormat("13:05", Settings.hhmm)
		};

		// カメラを設定
		camera.setViewportAndMatrices();

		// 背景描画
		batcher.beginBatch(AstCmn.cmn_Tx);
		// The five bands stack from the bottom with no gap: 0–1.3, 1.3–8.9, 8.9–9.9, 9.9–12.4 and
		// 12.4–13.6.
		batcher.drawSprite(4, 13, 8, 1.2f, AstCmn.bg04_Rg);
		batcher.drawSprite(4, 11.15f, 8, 2.5f, AstCmn.bg01_Rg);
		batcher.drawSprite(4, 9.4f, 8, 1, AstCmn.bg05_Rg);
		batcher.drawSprite(4, 5.1f, 8, 7.6f, AstCmn.bg02_Rg);
		batcher.drawSprite(4, 0.65f, 8, 1.3f, AstCmn.bg04_Rg);
		batcher.endBatch();

		// スプライトバッチ開始：Obj
		batcher.beginBatch(AstCmn.cmn_Tx);

		// アイコンメモ
		batcher.drawSprite(0.6f, 13, 0.9f, 0.9f, AstCmn.icon_memo_Rg);

		// バツ絵
		batcher.drawSpriteObj(btnClose, AstCmn.close_Rg, 0.75f, 1, 1, 1, 1);

		// 難易度ボタン
		for (int i = 0; i < btnDifficulty.length; i++) {
			// Only the third difficulty gets the backdrop and the dark selection frame, so it
			// shows as the chosen one.
			if (i == 2) {
				batcher.drawSprite(btnDifficulty[i].position.x, btnDifficulty[i].position.y, 2, 1, AstCmn.bg10_Rg);
				batcher.drawSprite(btnDifficulty[i].position.x, btnDifficulty[i].position.y,
						2, 1, 0.2f, 0.2f, 0.2f, 1, AstCmn.btn_Sel_Rg);
			}
			// The fourth difficulty gets a ranking icon at size 1.2 and alpha 0.6.
			if (i == 3) batcher.drawSprite(
					btnDifficulty[i].position.x, btnDifficulty[i].position.y, 1.2f, 1.2f, 1, 1, 1, 0.6f, AstCmn.googleRankingC_Rg);
		}

		// ランキング文字列
		float rankY = 5.5550003f;
		// The loop walks from the last row upward, adding 0.61 each time, so rank 5 lands at 5.555
		// and rank 1 at 5.555 + 4 × 0.61 = 7.995, putting rank 1 on top.
		for (int i = highScores.length - 1; i >= 0; i--) {
			// Only the second-ranked row gets a highlight strip, drawn before its text in the same
			// batch so the text lies over it.
			if (i == 1) batcher.drawSprite(
					4, rankY, 6.8f, 0.61f, 1, 1, 1, Math2.getAlpha(1, 1, 0.5f, 0.5f, 0), AstCmn.bg07_Rg
			);
			AstCmn.font.drawTextC(batcher, highScores[i], 4, rankY, 0.27f, 0.41000003f, 0.1f, 0.1f, 0.1f, 1);
			rankY += 0.61f;
		}

		// 2Playボタン
		batcher.drawSpriteObj(btn2Play, AstCmn.btn_waku_big, 1, 0.2f, 0.2f, 0.2f, 1);
		// Each lower button draws its frame with factor 1 and then its icon with the smaller
		// factor 0.75, both in the dark tint 0.2.
		batcher.drawSpriteObj(btn2Play, AstCmn.two_Rg, 0.75f, 0.2f, 0.2f, 0.2f, 1);

		// 九九リストボタン
		batcher.drawSpriteObj(btnKukulist, AstCmn.btn_waku_big, 1, 0.2f, 0.2f, 0.2f, 1);
		// The list icon goes through drawSpriteObjR and uses a factor of 0.7 rather than 0.75.
		batcher.drawSpriteObjR(btnKukulist, AstCmn.list_Rg, 0.7f, 0.2f, 0.2f, 0.2f, 1);

		// プレイボタン
		batcher.drawSpriteObj(btnPlay, AstCmn.btn_waku_big, 1, 0.2f, 0.2f, 0.2f, 1);
		batcher.drawSpriteObj(btnPlay, AstCmn.play_Rg, 0.75f, 0.2f, 0.2f, 0.2f, 1);

		// Reviewボタン
		batcher.drawSpriteObj(btnReview, AstCmn.btn_waku_big, 1, 1, 1, 1, 1);
		// The top-row buttons use full white tint, unlike the dark tint of the lower buttons.
		batcher.drawSpriteObj(btnReview, AstCmn.rate_Rg, 0.75f, 1, 1, 1, 1);

		// Leaderboardボタン
		batcher.drawSpriteObj(btnLeaderboard, AstCmn.btn_waku_big, 1, 1, 1, 1, 1);
		batcher.drawSpriteObj(btnLeaderboard, AstCmn.googleRanking_Rg, 0.75f, 1, 1, 1, 1);

		// Shareボタン
		batcher.drawSpriteObj(btnShare, AstCmn.btn_waku_big, 1, 1, 1, 1, 1);
		batcher.drawSpriteObj(btnShare, AstCmn.share_Rg, 0.75f, 1, 1, 1, 1);

		// スプライトバッチ終了
		batcher.endBatch();

		// 画像文字列：タイプ
		AstLang.lang_type_Ts[2].drawSprite(batcher, 3.975f, 13, 5.55f, 0.6f, 1, 1, 1, 1, TextureString.Align.Left);

		// 画像文字列：閉じる
		AstLang.lang_close_Ts.drawSprite(batcher, btnClose, false, 1, 1, 1, 1, TextureString.Align.Center);

		// 画像文字列
		AstLang.lang_leaderboards_Ts.drawSprite(batcher, btnLeaderboard, true, 1, 1, 1, 1, TextureString.Align.Center);
		AstLang.lang_review_Ts.drawSprite(batcher, btnReview, true, 1, 1, 1, 1, TextureString.Align.Center);
		AstLang.lang_share_Ts.drawSprite(batcher, btnShare, true, 1, 1, 1, 1, TextureString.Align.Center);

		// 画像文字列
		for (int i = 0; i < btnDifficulty.length; i++)
			AstLang.lang_difficulty_Ts[i].drawSprite(batcher,
					btnDifficulty[i].position.x, btnDifficulty[i].position.y, 1.6f, 0.45f, 0.1f, 0.1f, 0.1f, 1, TextureString.Align.Center);

		// 画像文字列
		AstLang.lang_two_play_Ts.drawSprite(batcher, btn2Play, true, 0.1f, 0.1f, 0.1f, 1, TextureString.Align.Center);
		AstLang.lang_kukulist_Ts.drawSprite(batcher, btnKukulist, true, 0.1f, 0.1f, 0.1f, 1, TextureString.Align.Center);
		// The play label sits 1.28 below the play button's center, 1.92 wide and 1.92 × 0.3 =
		// 0.576 tall, given as explicit numbers rather than through the object form used for the
		// other labels.
		AstLang.lang_play_Ts.drawSprite(batcher,
				btnPlay.position.x, btnPlay.position.y - 1.28f, 1.92f, 1.92f * 0.3f, 0.1f, 0.1f, 0.1f, 1, TextureString.Align.Center);

		// カメラを設定
		camera.setViewportAndMatrices();

		// スプライトバッチ開始：リボン
		batcher.beginBatch(AstCmn.cmn_Tx);

		// リボン
		batcher.drawSpriteR(4, 0.84999996f, 10, 1.3f, 2, AstCmn.bg12_Rg);

		// スプライトバッチ終了
		batcher.endBatch();

		// 画像文字列：特徴
		AstLang.detail_features_01_Ts.drawSprite(batcher, 4, 0.84999996f, 7.2f, 0.6f, 2, 1, 1, 1, 1, TextureString.Align.Center);
	}
}
