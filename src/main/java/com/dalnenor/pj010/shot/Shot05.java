/*
 * Draws a fixed multiplication-table screenshot: nine rows of the 4 times table, built with
 * Settings.kakezan as the operator sign and drawn left-aligned over a tall background, followed by
 * the type title, the close label, a ribbon and its feature caption.
 */
package com.dalnenor.pj010.shot;

import com.dalnenor.fw.gl.region.TextureString;
import com.dalnenor.fw.gl.render.Camera2D;
import com.dalnenor.fw.gl.render.SpriteBatcher;
import com.dalnenor.fw.obj.StaticObject;
import com.dalnenor.pj010.assets.AstCmn;
import com.dalnenor.pj010.assets.AstLang;
import com.dalnenor.pj010.main.Settings;

/**
 * スクショ05：九九表
 */
public class Shot05 {

	/** プレゼン */
	public void present(Camera2D camera, SpriteBatcher batcher) {

		// ボタンの生成
		StaticObject btnClose = new StaticObject(7.4f, 13.13f, 1, 1.5f);
		// Same close object as the menu frame: 1.5 tall with outHeight cut to 1.
		btnClose.outHeight = 1;

		// 4の段の文字列
		String[] kukuStr = new String[]{
				"" + 4 + " " + Settings.kakezan + " 1 = " + 4,
				"" + 4 + " " + Settings.kakezan + " 2 = " + 8,
				"" + 4 + " " + Settings.kakezan + " 3 = " + 12,
				"" + 4 + " " + Settings.kakezan + " 4 = " + 16,
				"" + 4 + " " + Settings.kakezan + " 5 = " + 20,
				"" + 4 + " " + Settings.kakezan + " 6 = " + 24,
				"" + 4 + " " + Settings.kakezan + " 7 = " + 28,
				"" + 4 + " " + Settings.kakezan + " 8 = " + 32,
				"" + 4 + " " + Settings.kakezan + " 9 = " + 36
		};

		// カメラを設定
		camera.setViewportAndMatrices();

		// 背景描画
		batcher.beginBatch(AstCmn.cmn_Tx);
		batcher.drawSprite(4, 13, 8, 1.2f, AstCmn.bg04_Rg);
		// The middle band spans 1.3 to 12.4, filling the space between the 1.2-tall top band and
		// the 1.3-tall bottom band.
		batcher.drawSprite(4, 6.85f, 8, 11.1f, AstCmn.bg06_Rg);
		batcher.drawSprite(4, 0.65f, 8, 1.3f, AstCmn.bg04_Rg);
		batcher.endBatch();

		// スプライトバッチ開始：Obj
		batcher.beginBatch(AstCmn.cmn_Tx);

		// アイコンメモ
		batcher.drawSprite(0.6f, 13, 0.9f, 0.9f, AstCmn.icon_memo_Rg);

		// バツ絵
		batcher.drawSpriteObj(btnClose, AstCmn.close_Rg, 0.75f, 1, 1, 1, 1);

		// 九九の文字列
		float x = 4.636f - ((Settings.selType == 0 ? 4.5f : 5) * 0.53f);
		// The left-aligned start moves by half a character of 0.53 with selType. When it is 0, x is
		// 4.636 − 2.385 = 2.251; otherwise it is 4.636 − 2.65 = 1.986.
		float y = 11.25f;
		// Rows step down 1.1 from 11.25, so the ninth row, 4 × 9, sits at 11.25 − 8 × 1.1 = 2.45.
		for (String row : kukuStr) {
			// The 0.53 character width here is the same unit the start x is offset by.
			AstCmn.font.drawTextL(batcher, row, x, y, 0.53f, 0.70000005f, 0.1f, 0.1f, 0.1f, 1);
			y -= 1.1f;
		}

		// スプライトバッチ終了
		batcher.endBatch();

		// 画像文字列：タイプ
		AstLang.lang_type_Ts[3].drawSprite(batcher, 3.975f, 13, 5.55f, 0.6f, 1, 1, 1, 1, TextureString.Align.Left);

		// 画像文字列：閉じる
		AstLang.lang_close_Ts.drawSprite(batcher, btnClose, false, 1, 1, 1, 1, TextureString.Align.Center);

		// カメラを設定
		camera.setViewportAndMatrices();

		// スプライトバッチ開始：リボン
		batcher.beginBatch(AstCmn.cmn_Tx);

		// リボン
		batcher.drawSpriteR(4, 0.84999996f, 10, 1.3f, 2, AstCmn.bg12_Rg);

		// スプライトバッチ終了
		batcher.endBatch();

		// 画像文字列：特徴
		AstLang.detail_features_04_Ts.drawSprite(batcher, 4, 0.84999996f, 7.2f, 0.6f, 2, 1, 1, 1, 1, TextureString.Align.Center);
	}
}
