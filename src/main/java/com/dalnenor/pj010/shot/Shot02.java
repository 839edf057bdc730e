/*
 * Draws one fixed scene in which two players face each other across the middle of the screen, and
 * every object is rebuilt locally on each call, so nothing carries over between calls. Two 11-key
 * pads and two rows of formula blocks are built. The second set of each is the first set reflected
 * through the point (4, 6.8) and drawn with the 180-degree text calls. Drawing runs as a series of
 * batches on AstCmn.cmn_Tx, in this order: background bands, formulas, keys with labels, the two
 * star counters, and a hint banner whose text is drawn after the last batch closes.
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

/** スクリーンショット用 02
 */
public class Shot02
{
	/** コンストラクタ
	 */
	public Shot02()
	{
	}

	/** 表示
	 */
	public void present( Camera2D camera, SpriteBatcher batcher )
	{
		// 変数定義
		Button[] btn = new Button[11];
		String[] btnText = new String[11];
		// Keys sit 2.5 apart in x and 1.0 apart in y; the 4.9-wide "0" at x 2.75 spans the first
		// two columns, and "*" takes the third column of the same row.
		btn[0] = new Button( 2.75f, 0.65f, 4.9f, 0.9f ); // "0"
		btn[1] = new Button( 1.5f , 1.65f, 2.4f, 0.9f );
		btn[2] = new Button( 4.0f , 1.65f, 2.4f, 0.9f );
		btn[3] = new Button( 6.5f , 1.65f, 2.4f, 0.9f );
		btn[4] = new Button( 1.5f , 2.65f, 2.4f, 0.9f );
		btn[5] = new Button( 4.0f , 2.65f, 2.4f, 0.9f );
		btn[6] = new Button( 6.5f , 2.65f, 2.4f, 0.9f );
		btn[7] = new Button( 1.5f , 3.65f, 2.4f, 0.9f );
		btn[8] = new Button( 4.0f , 3.65f, 2.4f, 0.9f );
		btn[9] = new Button( 6.5f , 3.65f, 2.4f, 0.9f );
		btn[10]= new Button( 6.5f , 0.65f, 2.4f, 0.9f ); // "*"
		// 180度回転位置
		Button[] btn180 = new Button[11];
		String[] btnText180 = new String[11];
		// Each rotated key is the point reflection of its partner through (4, 6.8): btn[0] at
		// (2.75, 0.65) becomes (5.25, 12.95), so the second pad sits at the top with the same
		// sizes.
		btn180[0] = new Button( 8 - btn[0].position.x , 13.6f - btn[0].position.y , 4.9f, 0.9f ); // "0"
		btn180[1] = new Button( 8 - btn[1].position.x , 13.6f - btn[1].position.y , 2.4f, 0.9f );
		btn180[2] = new Button( 8 - btn[2].position.x , 13.6f - btn[2].position.y , 2.4f, 0.9f );
		btn180[3] = new Button( 8 - btn[3].position.x , 13.6f - btn[3].position.y , 2.4f, 0.9f );
		btn180[4] = new Button( 8 - btn[4].position.x , 13.6f - btn[4].position.y , 2.4f, 0.9f );
		btn180[5] = new Button( 8 - btn[5].position.x , 13.6f - btn[5].position.y , 2.4f, 0.9f );
		btn180[6] = new Button( 8 - btn[6].position.x , 13.6f - btn[6].position.y , 2.4f, 0.9f );
		btn180[7] = new Button( 8 - btn[7].position.x , 13.6f - btn[7].position.y , 2.4f, 0.9f );
		btn180[8] = new Button( 8 - btn[8].position.x , 13.6f - btn[8].position.y , 2.4f, 0.9f );
		btn180[9] = new Button( 8 - btn[9].position.x , 13.6f - btn[9].position.y , 2.4f, 0.9f );
		btn180[10]= new Button( 8 - btn[10].position.x, 13.6f - btn[10].position.y, 2.4f, 0.9f ); // "*"
		for( int ii=0; ii<btn.length; ii++ )
		{
			// The draw loops below assign outZoom again before every drawSpriteObj call, so this
			// 0.9 is never the value that gets drawn.
			btn[ii].outZoom = 0.9f;
			// Indexes 0 to 9 are labelled with their own digit, and index 10 gets "*".
			btnText[ii] = ii < 10 ? String.valueOf( ii ) : "*";
			btn180[ii].outZoom = 0.9f;
			btnText180[ii] = ii < 10 ? String.valueOf( ii ) : "*";
		}
		// There is one block per Player.compCnt. The value passed to init2 matches the centre of a
		// background band: 5.25 here, and 8.35 for blocks180.
		Block[] blocks = new Block[Player.compCnt];
		for( int ii=0; ii<blocks.length; ii++ )
		{
			blocks[ii] = new Block();
			blocks[ii].init( ii );
			blocks[ii].outFormula = "2*8=??";
			blocks[ii].answer = 16;
			blocks[ii].init2( 5.25f );
		}
		// Only the first block of each set is forced to Normal; the others draw only if init or
		// init2 already left them Normal.
		blocks[0].state = Block.State.Normal;
		Block[] blocks180 = new Block[Player.compCnt];
		for( int ii=0; ii<blocks180.length; ii++ )
		{
			blocks180[ii] = new Block();
			blocks180[ii].init( ii );
			blocks180[ii].outFormula = "2*8=??";
			blocks180[ii].answer = 16;
			blocks180[ii].init2( 8.35f );
		}
		blocks180[0].state = Block.State.Normal;
		// 表示処理
		camera.setViewportAndMatrices();
		batcher.beginBatch( AstCmn.cmn_Tx );
		{
			// Read as centre y and height, the five bands tile 0 to 13.6 with no gaps: 0–4.3,
			// 4.3–6.2, 6.2–7.4, 7.4–9.3 and 9.3–13.6.
			batcher.drawSprite( 4, 6.8f, 8, 1.2f, AstCmn.bg04_Rg );
			// The white glyph is placed on the reflection centre (4, 6.8) inside the middle band.
			batcher.drawSprite(   //  アイコン
					4     ,
					6.8f  , 0.4f , 1.6f ,
					0.96f , 0.95f     , 0.9f , 1 , // 白
					AstCmn.font.glyphs[15]               );
			batcher.drawSprite( 4, 8.35f, 8, 1.9f, AstCmn.bg11_Rg );

			batcher.drawSprite( 4, 5.25f, 8, 1.9f, AstCmn.bg02_Rg );

			batcher.drawSprite( 4, 11.45f, 8, 4.3f, AstCmn.bg03_Rg );
			batcher.drawSprite( 4, 2.15f, 8, 4.3f, AstCmn.bg03_Rg );
		}
		batcher.endBatch();
		batcher.beginBatch( AstCmn.cmn_Tx );
		{
			int blockCnt = blocks.length;
			for( int ii=0; ii<blockCnt; ii++ )
			{
				// Only blocks in the Normal state draw their formula; every other state draws
				// nothing.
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
			// Reusing blockCnt is valid only while blocks180 is sized by Player.compCnt like blocks.
			for( int ii=0; ii<blockCnt; ii++ )
			{
				switch( blocks180[ii].state )
				{
				case Normal:
					// 通常表示
					AstCmn.font.drawTextR180_Nml( batcher, blocks180[ii].wkOutFormula, 8 - blocks180[ii].textX, blocks180[ii].position.y, blocks180[ii].stdWidth, Block.CHAR_HEIGHT, blocks180[ii].red );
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
			// The loop count 11 must match the length of btn and btnText.
			for( int ii=0; ii<11; ii++ )
			{
				if( ii == 0 )
				{
					// "0"
					btn[ii].outZoom = btn[ii].isTouch ? 1.025f : 1.0f;
					batcher.drawSpriteObj( btn[ii], AstCmn.btn01_zero_Rg );
				}
				else if( ii == 10 )
				{
					// "*"
					btn[ii].outZoom = btn[ii].isTouch ? 1.05f : 1.0f;
					batcher.drawSpriteObj( btn[ii], AstCmn.btn01_red_Rg );
				}
				else
				{
					btn[ii].outZoom = btn[ii].isTouch ? 1.05f : 1.0f;
					batcher.drawSpriteObj( btn[ii], AstCmn.btn01_nml_Rg );
				}
				AstCmn.font.drawTextC( batcher, btnText[ii], btn[ii].position.x, btn[ii].position.y,
						0.4f, 0.56f, 1, 1, 1, 1 );
			}
			// 180度回転バージョン
			for( int ii=0; ii<11; ii++ )
			{
				if( ii == 0 )
				{
					// "0"
					btn180[ii].outZoom = btn180[ii].isTouch ? 1.025f : 1.0f;
					batcher.drawSpriteObj( btn180[ii], AstCmn.btn01_zero_Rg );
				}
				else if( ii == 10 )
				{
					// "*"
					btn180[ii].outZoom = btn180[ii].isTouch ? 1.05f : 1.0f;
					batcher.drawSpriteObj( btn180[ii], AstCmn.btn01_red_Rg );
				}
				else
				{
					btn180[ii].outZoom = btn180[ii].isTouch ? 1.05f : 1.0f;
					batcher.drawSpriteObj( btn180[ii], AstCmn.btn01_nml_Rg );
				}
				// The label is drawn centred and rotated on the reflected key centre.
				AstCmn.font.drawTextC180( batcher, btnText180[ii], btn180[ii].position.x, btn180[ii].position.y,
						0.4f, 0.56f, 1, 1, 1, 1 );
			}
		}
		batcher.endBatch();
		// x2 回数表示
		batcher.beginBatch( AstCmn.cmn_Tx );
		{
			float posYL = 6.8f;
			// 左側
			float scaleLeft = 0.75f * Math2.getAlpha( 0.0f, 0.3f, 0.2f, 1.0f, 0 );
			batcher.drawSprite( 5, posYL, scaleLeft, scaleLeft, AstCmn.star_Rg                 );
			AstCmn.font.drawTextR( batcher, "5/9", 7.45f, posYL, 0.375f, 0.6f );

			float scaleRight = 0.75f * Math2.getAlpha( 0.0f, 0.3f, 0.2f, 1.0f, 0 );
			// The star at x 3 and the text at 0.55 mirror the star at 5 and the text at 7.45 about
			// x 4 (8 - 7.45 = 0.55). They are rotated by 180 and tinted.
			batcher.drawSpriteR( 3, posYL, scaleRight, scaleRight, 180, 0.95f, 0.92f, 0.69f, 1.0f, AstCmn.star_Rg                 );
			AstCmn.font.drawTextL180( batcher, "3/9", 0.55f, posYL, 0.375f, 0.6f, 1.0f, 1.0f, 1.0f, 1.0f );
		}
		batcher.endBatch();
		// ヒント表示
		camera.setViewportAndMatrices();
		batcher.beginBatch( AstCmn.cmn_Tx );
		{
			// The banner is drawn on its own batch at the same centre that the hint text uses
			// below.
			batcher.drawSpriteR( 4, 0.84999996f, 10, 1.3f, 2, AstCmn.bg12_Rg );
		}
		batcher.endBatch();
		// The hint text is drawn after the banner batch has ended, so it lands on top of the
		// banner.
		AstLang.detail_features_02_Ts.drawSprite( batcher, 4, 0.84999996f, 7.2f, 0.6f, 2, 1, 1, 1, 1, TextureString.Align.Center );
	}

}
