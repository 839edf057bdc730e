/*
 * Draws one still frame of the main menu layout in the 8 by 13.6 camera space: background bands,
 * icon, logo, ten multi_Rg buttons, help and settings tabs, three framed large buttons and a
 * footer caption. All objects are built fresh inside present() and nothing is kept between calls.
 * It uses only the camera and batcher passed in, opening and closing each batch itself.
 */
package com.dalnenor.pj010.shot;

import com.dalnenor.fw.gl.region.TextureString;
import com.dalnenor.fw.gl.render.Camera2D;
import com.dalnenor.fw.gl.render.SpriteBatcher;
import com.dalnenor.fw.math.Math2;
import com.dalnenor.fw.obj.Button;
import com.dalnenor.fw.obj.StaticObject;
import com.dalnenor.pj010.assets.AstBg;
import com.dalnenor.pj010.assets.AstCmn;
import com.dalnenor.pj010.assets.AstLang;

public class Shot00 {
    public void present(Camera2D guiCam, SpriteBatcher batcher) {
        // Top-left of the view, inside the top band drawn at y 13.
        StaticObject icon = new StaticObject(0.6f, 13, 0.9f, 0.9f); // アイコン

        StaticObject logo = new StaticObject(4.0f, 2.0f, 3.0f, 1.0f); // ロゴ

        // multiButton[0～9]
        StaticObject[] multiButton = new StaticObject[10];
        // The buttons are spaced 1.445 units apart: five at y 8.55 from x 1.245, four at y 6.95
        // shifted half a step to x 1.9675, and one larger 1.6-unit button at x 6.925, y 5.35.
        multiButton[0] = new Button(1.2450001f, 8.55f, 1.4f, 1.4f);
        multiButton[1] = new Button(2.69f, 8.55f, 1.4f, 1.4f);
        multiButton[2] = new Button(4.135f, 8.55f, 1.4f, 1.4f);
        multiButton[3] = new Button(5.5800004f, 8.55f, 1.4f, 1.4f);
        multiButton[4] = new Button(7.0250006f, 8.55f, 1.4f, 1.4f);
        multiButton[5] = new Button(1.9675002f, 6.9500003f, 1.4f, 1.4f);
        multiButton[6] = new Button(3.4125001f, 6.9500003f, 1.4f, 1.4f);
        multiButton[7] = new Button(4.8575f, 6.9500003f, 1.4f, 1.4f);
        multiButton[8] = new Button(6.3025002f, 6.9500003f, 1.4f, 1.4f);
        multiButton[9] = new Button(6.9250007f, 5.3500004f, 1.6f, 1.6f);

        StaticObject help = new StaticObject(6.45f, 13.13f, 1.0f, 1.5f);
        help.outHeight = 1.0f;
        StaticObject setting = new StaticObject(7.50f, 13.13f, 1.0f, 1.5f);
        setting.outHeight = 1.0f;
        StaticObject leaderboards = new StaticObject(1.25f, 11.31f, 1.5f, 1.5f);
        StaticObject achievements = new StaticObject(2.9f, 11.31f, 1.5f, 1.5f);
        StaticObject hizagames = new StaticObject(6.75f, 11.31f, 1.5f, 1.5f);

        guiCam.setViewportAndMatrices();
        // Each batch binds one texture, so the full-width common bands are drawn and ended before
        // the AstBg image is drawn over the middle band, which is 0.1 unit shorter.
        batcher.beginBatch(AstCmn.cmn_Tx);
        batcher.drawSprite(4.0f, 13, 8, 1.2f, AstCmn.bg04_Rg);
        batcher.drawSprite(4.0f, 11.15f, 8, 2.5f, AstCmn.bg01_Rg);
        batcher.drawSprite(4.0f, 5.6f, 8, 8.6f, AstCmn.bg02_Rg);
        batcher.drawSprite(4.0f, 0.65f, 8, 1.3f, AstCmn.bg04_Rg);
        batcher.endBatch();
        batcher.beginBatch(AstBg.bg_Tx);
        batcher.drawSprite(4.0f, 5.6f, 8, 8.5f, AstBg.bg2_Rg);
        batcher.endBatch();

        batcher.beginBatch(AstCmn.cmn_Tx);
        batcher.drawSpriteObj(icon, AstCmn.icon_Rg);

        logo.a = 1.0f;
        logo.outZoom = Math2.getAlpha(0, 2, 1, 0.05f, -1.2f);
        // The zoom is clamped to at least 1.0, so the logo is never drawn smaller than its 3 by 1
        // bounds.
        logo.outZoom = (logo.outZoom < 1.0f) ? 1.0f : logo.outZoom;
        batcher.drawSpriteObj(logo, AstCmn.logo_Rg);

        // For each large button, the frame region is drawn first with 1.0 and then the icon over
        // it with 0.75 in the same argument slot; drawing the frame first keeps the icon on top.
        batcher.drawSpriteObj(hizagames, AstCmn.btn_waku_big, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f);
        batcher.drawSpriteObj(hizagames, AstCmn.hizagames_Rg, 0.75f, 1.0f, 1.0f, 1.0f, 1.0f);
        batcher.drawSpriteObj(help, AstCmn.help_Rg, 0.75f, 1.0f, 1.0f, 1.0f, 1.0f);
        batcher.drawSpriteObj(setting, AstCmn.options_Rg, 0.75f, 1.0f, 1.0f, 1.0f, 1.0f);
        batcher.drawSpriteObj(leaderboards, AstCmn.btn_waku_big, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f);
        batcher.drawSpriteObj(leaderboards, AstCmn.googleRanking_Rg, 0.75f, 1.0f, 1.0f, 1.0f, 1.0f);
        batcher.drawSpriteObj(achievements, AstCmn.btn_waku_big, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f);
        batcher.drawSpriteObj(achievements, AstCmn.googleMedal_Rg, 0.75f, 1.0f, 1.0f, 1.0f, 1.0f);

        // Drawn from index 9 down to 0, so lower indices cover higher ones where zoomed buttons
        // overlap. The offset passed is -(i+2)/10, e.g. -1.1 for index 9 and -0.2 for index 0, and
        // the zoom is clamped to at least 1 before it scales each button's bounds.
        for (int i = multiButton.length - 1; i >= 0; i--) {
            float zoom = Math2.getAlpha(0, 2, 1, 0.05f, -(i + 2) / 10.0f);
            zoom = (zoom < 1) ? 1 : zoom;
            batcher.drawSprite(multiButton[i].position.x, multiButton[i].position.y, multiButton[i].bounds.width * zoom, multiButton[i].bounds.height * zoom, AstCmn.multi_Rg[i]);
        }

        batcher.endBatch();

        // Title text starts left-aligned at x 3.5, just right of the icon in the top band.
        AstLang.app_name_Ts.drawSprite(batcher, 3.5f, 13, 4.6f, 0.6f, 1, 1, 1, 1, TextureString.Align.Left);

        AstLang.lang_help_Ts.drawSprite(batcher, help, false, 1, 1, 1, 1, TextureString.Align.Center);
        AstLang.lang_settings_Ts.drawSprite(batcher, setting, false, 1, 1, 1, 1, TextureString.Align.Center);
        AstLang.lang_hiza_games_Ts.drawSprite(batcher, hizagames, true, 1, 1, 1, 1, TextureString.Align.Center);
        AstLang.lang_leaderboards_Ts.drawSprite(batcher, leaderboards, true, 1, 1, 1, 1, TextureString.Align.Center);
        AstLang.lang_achievements_Ts.drawSprite(batcher, achievements, true, 1, 1, 1, 1, TextureString.Align.Center);

        // The strip is 10 units wide, wider than the 8-unit view, and the strip and caption get
        // the same centre and the same 2.0 argument, so the caption stays on the strip.
        guiCam.setViewportAndMatrices();
        batcher.beginBatch(AstCmn.cmn_Tx);
        batcher.drawSpriteR(4.0f, 0.84999996f, 10.0f, 1.3f, 2.0f, AstCmn.bg12_Rg);
        batcher.endBatch();
        AstLang.detail_features_00_Ts.drawSprite(batcher, 4.0f, 0.84999996f, 7.2f, 0.6f, 2.0f, 1, 1, 1, 1, TextureString.Align.Center);
    }
}
