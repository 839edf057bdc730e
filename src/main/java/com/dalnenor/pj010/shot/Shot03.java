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
	public void present( Camera2D paramCamera, SpriteBatcher paramBatcher )
	{
		// 変数定義
		Button[]  btn       = new Button[11];
		String[]  keyNj     = new String[11];
		// These keys are 1.4 tall, against 0.9 in Shot02, so the rows are 1.5 apart.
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
			btn[ii].outZoom = 0.9f;
			keyNj[ii] = ii < 10 ? String.valueOf( ii ) : "*";
		}
		Block[] takeB = new Block[Player.compCnt];
		for( int ii=0; ii<takeB.length; ii++ )
		{
			takeB[ii] = new Block();
			takeB[ii].init( ii );
			takeB[ii].outFormula = "?*6=?4";
			takeB[ii].answer = 0;
			// The y value 10 places the formula row on the bg02 band drawn at y 10.0.
			takeB[ii].init2( 10 );
		}
		// Only block 0 is drawn, because the draw loop shows Normal blocks only.
		takeB[0].state = Block.State.Normal;
		// 表示位置
		final float posY1st = 13.0f;
		// 表示処理
		paramCamera.setViewportAndMatrices();
		paramBatcher.beginBatch( AstCmn.cmn_Tx );
		{
			// カウンター
			paramBatcher.drawSprite( 4, posY1st, 8, 1.2f, AstCmn.bg04_Rg );
			// 式と解答
			paramBatcher.drawSprite( 4, 10.0f, 8, 4.8f, AstCmn.bg02_Rg );
			paramBatcher.drawSprite( 4, 4.45f, 8, 6.3f, AstCmn.bg03_Rg );
			paramBatcher.drawSprite( 4, 0.65f, 8, 1.3f, AstCmn.bg04_Rg );
		}
		paramBatcher.endBatch();

		paramBatcher.beginBatch( AstCmn.cmn_Tx );
		{
			// 式表示
			int calcCnt = takeB.length;
			for( int ii=0; ii<calcCnt; ii++ )
			{
				switch( takeB[ii].state )
				{
				case Normal:
					// 通常表示
					AstCmn.font.drawTextL_Nml( paramBatcher, takeB[ii].wkOutFormula, takeB[ii].textX, takeB[ii].position.y, takeB[ii].stdWidth, 1.2f, takeB[ii].red );
					break;
				default:
					break;
				}
			}
		}
		paramBatcher.endBatch();
		// ボタン表示
		paramBatcher.beginBatch( AstCmn.cmn_Tx );
		{
			for( int ii=0; ii<11; ii++ )
			{
				if( ii == 0 )
				{
					// "0"
					btn[ii].outZoom = 1.0f;
					paramBatcher.drawSpriteObj( btn[ii], AstCmn.btn01_zero_Rg );
				}
				else if( ii == 10 )
				{
					// "*"
					btn[ii].outZoom = 1.0f;
					paramBatcher.drawSpriteObj( btn[ii], AstCmn.btn01_red_Rg );
				}
				else
				{
					btn[ii].outZoom = 1.0f;
					paramBatcher.drawSpriteObj( btn[ii], AstCmn.btn01_nml_Rg );
				}
				AstCmn.font.drawTextC( paramBatcher, keyNj[ii], btn[ii].position.x, btn[ii].position.y,
						0.50f, 0.50f * 1.4f, 1, 1, 1, 1 );
			}
		}
		paramBatcher.endBatch();
		// カウンター
		paramBatcher.beginBatch( AstCmn.cmn_Tx );
		{
			// タイマー
			float scaleLeft = 0.80f * Math2.getAlpha( 0.0f, 0.3f, 0.2f, 1.0f, 0 );
			paramBatcher.drawSprite( 0.6f, posY1st, scaleLeft, scaleLeft, AstCmn.clock_Rg );
			// Math.floor(486 * 1.0) / 10 gives 48.6, which is formatted as a string with
			// Settings.shosu.
			AstCmn.font.drawTextR( paramBatcher, Settings.numFormat( String.valueOf( Math.floor( 486 * 1.0 ) / 10 ), Settings.shosu ), 3.45f, posY1st, 0.375f, 0.60f );
			// スター
			scaleLeft = 0.75f * Math2.getAlpha( 0.0f, 0.3f, 0.2f, 1.0f, 0 );
			paramBatcher.drawSprite( 4.6f, posY1st, scaleLeft, scaleLeft, AstCmn.star_Rg                 );
			// The x value 7.45 right-aligns this text, like the star count in Shot02.
			AstCmn.font.drawTextR( paramBatcher, "7/10", 7.45f, posY1st, 0.375f, 0.60f );
		}
		paramBatcher.endBatch();
		// ヒント表示
		paramCamera.setViewportAndMatrices();
		paramBatcher.beginBatch( AstCmn.cmn_Tx );
		{
			paramBatcher.drawSpriteR( 4, 0.84999996f, 10, 1.3f, 2, AstCmn.bg12_Rg );
		}
		paramBatcher.endBatch();
		// This text is drawn after the banner batch has ended, with the same 2 as the banner.
		AstLang.detail_features_06_Ts.drawSprite( paramBatcher, 4, 0.84999996f, 7.2f, 0.6f, 2, 1, 1, 1, 1, TextureString.Align.Center );

	}

}
