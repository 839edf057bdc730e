/*
 * Draws one fixed single-player scene, rebuilding all of its objects locally on each call. It
 * builds an 11-key pad and a row of formula blocks showing "?*6=?4". These are drawn in batches on
 * AstCmn.cmn_Tx in this order: background bands, formulas, keys with labels, a timer and star
 * counter row at y 13, and then a hint banner with its text drawn after the last batch.
 */
package com.dalnenor.pj010.shot;

import com.dalnenor.fw.gl.region.TextureString;
import com.dalnenor.fw.gl.render.Camera2D;
import com.dalnenor.fw.gl.render.SpriteBatcher;
import com.dalnenor.fw.math.Math2;
import com.dalnenor.fw.obj.Button;
import com.dalnenor.pj010.assets.AstCmn;
import com.dalnenor.pj010.assets.AstLang;
import com.dalnenor.pj010.item.block.Block;
import com.dalnenor.pj010.main.Player;
import com.dalnenor.pj010.main.Settings;

/** スクリーンショット用 03
 */
public class Shot03
{
	/** コンストラクタ
	 */
	public Shot03()
	{
	}

	/** 表示
	 */
	public void present( Camera2D camera, SpriteBatcher batcher )
	{
		// 変数定義
		Button[]  btn       = new Button[11];
		String[]  btnText     = new String[11];
		// Keys are 2.5 apart in x and 1.5 apart in y, each 1.4 tall; "0" is 4.9 wide and spans two
		// columns.
		btn[0] = new Button( 2.75f, 2.2f, 4.9f, 1.4f ); // "0"
		btn[1] = new Button( 1.5f , 3.7f, 2.4f, 1.4f );
		btn[2] = new Button( 4.0f , 3.7f, 2.4f, 1.4f );
		btn[3] = new Button( 6.5f , 3.7f, 2.4f, 1.4f );
		btn[4] = new Button( 1.5f , 5.2f, 2.4f, 1.4f );
		btn[5] = new Button( 4.0f , 5.2f, 2.4f, 1.4f );
		btn[6] = new Button( 6.5f , 5.2f, 2.4f, 1.4f );
		btn[7] = new Button( 1.5f , 6.7f, 2.4f, 1.4f );
		btn[8] = new Button( 4.0f , 6.7f, 2.4f, 1.4f );
		btn[9] = new Button( 6.5f , 6.7f, 2.4f, 1.4f );
		btn[10]= new Button( 6.5f , 2.2f, 2.4f, 1.4f ); // "*"
		for( int ii=0; ii<btn.length; ii++ )
		{
			// The key draw loop sets outZoom to 1.0 before each draw, replacing this 0.9.
			btn[ii].outZoom = 0.9f;
			btnText[ii] = ii < 10 ? String.valueOf( ii ) : "*";
		}
		// init2(10) puts the blocks at the centre of the bg02 band at y 10. Only blocks[0] is
		// forced to Normal.
		Block[] blocks = new Block[Player.compCnt];
		for( int ii=0; ii<blocks.length; ii++ )
		{
			blocks[ii] = new Block();
			blocks[ii].init( ii );
			blocks[ii].outFormula = "?*6=?4";
			blocks[ii].answer = 0;
			blocks[ii].init2( 10 );
		}
		blocks[0].state = Block.State.Normal;
		// 表示位置
		final float posY1st = 13.0f;
		// 表示処理
		camera.setViewportAndMatrices();
		batcher.beginBatch( AstCmn.cmn_Tx );
		{
			// カウンター
			batcher.drawSprite( 4, posY1st, 8, 1.2f, AstCmn.bg04_Rg );
			// 式と解答
			batcher.drawSprite( 4, 10.0f, 8, 4.8f, AstCmn.bg02_Rg );
			// As centre y and height, the bands tile 0 to 13.6: 0–1.3, 1.3–7.6, 7.6–12.4 and
			// 12.4–13.6.
			batcher.drawSprite( 4, 4.45f, 8, 6.3f, AstCmn.bg03_Rg );
			batcher.drawSprite( 4, 0.65f, 8, 1.3f, AstCmn.bg04_Rg );
		}
		batcher.endBatch();

		batcher.beginBatch( AstCmn.cmn_Tx );
		{
			// 式表示
			int blockCnt = blocks.length;
			for( int ii=0; ii<blockCnt; ii++ )
			{
				switch( blocks[ii].state )
				{
				case Normal:
					// 通常表示
					AstCmn.font.drawTextL_Nml( batcher, blocks[ii].wkOutFormula, blocks[ii].textX, blocks[ii].position.y, blocks[ii].stdWidth, Block.CHAR_HEIGHT, blocks[ii].red );
					break;
				default:
					break;
				}
			}
		}
		batcher.endBatch();
		// ボタン表示
		batcher.beginBatch( AstCmn.cmn_Tx );
		{
			for( int ii=0; ii<11; ii++ )
			{
				if( ii == 0 )
				{
					// "0"
					btn[ii].outZoom = 1.0f;
					batcher.drawSpriteObj( btn[ii], AstCmn.btn01_zero_Rg );
				}
				else if( ii == 10 )
				{
					// "*"
					btn[ii].outZoom = 1.0f;
					batcher.drawSpriteObj( btn[ii], AstCmn.btn01_red_Rg );
				}
				else
				{
					btn[ii].outZoom = 1.0f;
					batcher.drawSpriteObj( btn[ii], AstCmn.btn01_nml_Rg );
				}
				AstCmn.font.drawTextC( batcher, btnText[ii], btn[ii].position.x, btn[ii].position.y,
						0.50f, 0.50f * 1.4f, 1, 1, 1, 1 );
			}
		}
		batcher.endBatch();
		// カウンター
		batcher.beginBatch( AstCmn.cmn_Tx );
		{
			// タイマー
			float iconScale = 0.80f * Math2.getAlpha( 0.0f, 0.3f, 0.2f, 1.0f, 0 );
			batcher.drawSprite( 0.6f, posY1st, iconScale, iconScale, AstCmn.clock_Rg );
			// Math.floor(486 * 1.0) / 10 gives 48.6, so "48.6" is passed to Settings.numFormat
			// together with Settings.shosu.
			AstCmn.font.drawTextR( batcher, Settings.numFormat( String.valueOf( Math.floor( 486 * 1.0 ) / 10 ), Settings.shosu ), 3.45f, posY1st, 0.375f, 0.60f );
			// スター
			iconScale = 0.75f * Math2.getAlpha( 0.0f, 0.3f, 0.2f, 1.0f, 0 );
			batcher.drawSprite( 4.6f, posY1st, iconScale, iconScale, AstCmn.star_Rg                 );
			AstCmn.font.drawTextR( batcher, "7/10", 7.45f, posY1st, 0.375f, 0.60f );
		}
		batcher.endBatch();
		// ヒント表示
		camera.setViewportAndMatrices();
		batcher.beginBatch( AstCmn.cmn_Tx );
		{
			batcher.drawSpriteR( 4, 0.84999996f, 10, 1.3f, 2, AstCmn.bg12_Rg );
		}
		batcher.endBatch();
		// The text is drawn after the banner batch ends, centred on the same point as the banner.
		AstLang.detail_features_06_Ts.drawSprite( batcher, 4, 0.84999996f, 7.2f, 0.6f, 2, 1, 1, 1, 1, TextureString.Align.Center );

	}

}
