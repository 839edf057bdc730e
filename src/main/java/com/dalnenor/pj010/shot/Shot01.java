/*
 * Draws one still frame of the play layout: a solved sample block with its correct mark, a keypad
 * of keys 0 to 9 plus a '*' key, fixed timer and star counters in the top band, and a footer
 * caption. It builds throwaway Block and Button objects on every call. It reads Settings.kakezan
 * and Settings.correctMark, so the frame reflects whichever language was applied last.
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

public class Shot01 {
    public void present(Camera2D guiCam, SpriteBatcher batcher) {
        Button[] btn = new Button[11];
        String[] btnText = new String[11];
        // Keys 1 to 3 sit at y 3.7, 4 to 6 at 5.2 and 7 to 9 at 6.7, in columns at x 1.5, 4.0 and
        // 6.5. Key 0 is a 4.9-wide key at y 2.2, and index 10 sits beside it at x 6.5.
        btn[0] = new Button(2.75f, 2.2f, 4.9f, 1.4f);
        btn[1] = new Button(1.5f, 3.7f, 2.4f, 1.4f);
        btn[2] = new Button(4.0f, 3.7f, 2.4f, 1.4f);
        btn[3] = new Button(6.5f, 3.7f, 2.4f, 1.4f);
        btn[4] = new Button(1.5f, 5.2f, 2.4f, 1.4f);
        btn[5] = new Button(4.0f, 5.2f, 2.4f, 1.4f);
        btn[6] = new Button(6.5f, 5.2f, 2.4f, 1.4f);
        btn[7] = new Button(1.5f, 6.7f, 2.4f, 1.4f);
        btn[8] = new Button(4.0f, 6.7f, 2.4f, 1.4f);
        btn[9] = new Button(6.5f, 6.7f, 2.4f, 1.4f);
        btn[10] = new Button(6.5f, 2.2f, 2.4f, 1.4f);
        for (int i = 0; i < btn.length; i++) {
            btn[i].outZoom = 0.9f;
            // Index 0 to 9 is labelled with its own digit, and index 10 with '*'.
            btnText[i] = (i < 10) ? i + "" : "*";
        }

        // blocks[0] is used directly afterwards, so Player.compCnt must be at least 1; every block
        // gets the same 3*4 formula and answer 12.
        Block[] blocks = new Block[Player.compCnt];
        for (int i = 0; i < blocks.length; i++) {
            blocks[i] = new Block();
            blocks[i].init(i);
            blocks[i].outFormula = "3*4=??";
            blocks[i].answer = 12;
            blocks[i].init2(10.0f);
        }
        blocks[0].state = Block.State.Normal;
        // The '*' in the sample is replaced by the language's multiplication character, giving
        // e.g. 3×4=12 when that character is ×.
        blocks[0].wkOutFormula = "3*4=12".replace('*', Settings.kakezan);

        guiCam.setViewportAndMatrices();

        batcher.beginBatch(AstCmn.cmn_Tx);
        batcher.drawSprite(4.0f, 13, 8, 1.2f, AstCmn.bg04_Rg);
        batcher.drawSprite(4.0f, 10, 8, 4.8f, AstCmn.bg02_Rg);
        batcher.drawSprite(4.0f, 4.45f, 8, 6.3f, AstCmn.bg03_Rg);
        batcher.drawSprite(4.0f, 0.65f, 8, 1.3f, AstCmn.bg04_Rg);
        batcher.endBatch();

        batcher.beginBatch(AstCmn.cmn_Tx);
        for (int i = 0; i < blocks.length; i++) {
            // Only blocks in the Normal state are drawn; blocks[0] is set to it explicitly above.
            switch (blocks[i].state) {
            case Normal:
                // correctMark 0 selects judge_ok at 4.0 units, and any other value selects
                // judge2_ok at 3.8 units, both centred at x 4.0, y 10.
                batcher.drawSprite(4.0f, 10, (Settings.correctMark == 0) ? 4.0f : 3.8f, (Settings.correctMark == 0) ? 4.0f : 3.8f, 1.0f, 1.0f, 1.0f, 1.0f, (Settings.correctMark == 0) ? AstCmn.judge_ok_Rg
                        : AstCmn.judge2_ok_Rg);
                AstCmn.font.drawTextL_Nml(batcher, blocks[i].wkOutFormula, blocks[i].textX, blocks[i].position.y, blocks[i].stdWidth, Block.CHAR_HEIGHT, blocks[i].red);
                break;
            default:
                break;
            }
        }
        batcher.endBatch();

        batcher.beginBatch(AstCmn.cmn_Tx);
        for (int i = 0; i < btn.length; i++) {
            // Index 0 uses the zero-key region, index 10 the red region and the rest the normal
            // region; each is drawn at outZoom 1 with its label centred on the key.
            if (i != 0 && i != 10) {
                btn[i].outZoom = 1;
                batcher.drawSpriteObj(btn[i], AstCmn.btn01_nml_Rg);
            } else if (i == 0) {
                btn[i].outZoom = 1;
                batcher.drawSpriteObj(btn[i], AstCmn.btn01_zero_Rg);
            } else {
                btn[i].outZoom = 1;
                batcher.drawSpriteObj(btn[i], AstCmn.btn01_red_Rg);
            }
            AstCmn.font.drawTextC(batcher, btnText[i], btn[i].position.x, btn[i].position.y, 0.5f, 0.7f, 1, 1, 1, 1);
        }
        batcher.endBatch();

        // 時計・星の表示
        String timeText = Settings.numFormat(String.valueOf(Math.floor(164.0) / 10.0), Settings.shosu);
        String starText = 4 + "/" + 9;

        float iconSize;
        // Both icons scale from the same Math2.getAlpha value, the clock by 0.8 and the star by
        // 0.75, and each counter is right-aligned at x 3.45 or 7.45.
        iconSize = Math2.getAlpha(0, 0.3f, 0.2f, 1, 0) * 0.8f;

        batcher.beginBatch(AstCmn.cmn_Tx);
        batcher.drawSprite(0.6f, 13.0f, iconSize, iconSize, AstCmn.clock_Rg);
        AstCmn.font.drawTextR(batcher, timeText, 3.45f, 13.0f, 0.375f, 0.6f);

        iconSize = Math2.getAlpha(0, 0.3f, 0.2f, 1, 0) * 0.75f;
        batcher.drawSprite(4.6f, 13.0f, iconSize, iconSize, AstCmn.star_Rg);
        AstCmn.font.drawTextR(batcher, starText, 7.45f, 13.0f, 0.375f, 0.6f);

        batcher.endBatch();

        guiCam.setViewportAndMatrices();
        batcher.beginBatch(AstCmn.cmn_Tx);
        batcher.drawSpriteR(4.0f, 0.84999996f, 10.0f, 1.3f, 2.0f, AstCmn.bg12_Rg);
        batcher.endBatch();
        // Same footer strip as the menu shot, with the detail_features_05 caption.
        AstLang.detail_features_05_Ts.drawSprite(batcher, 4.0f, 0.84999996f, 7.2f, 0.6f, 2.0f, 1, 1, 1, 1, TextureString.Align.Center);
    }
}
