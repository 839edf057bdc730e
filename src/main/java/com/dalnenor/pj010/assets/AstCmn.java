/*
 * Loads the shared sheet cmn.png once and carves it into a custom font and many named regions, all
 * kept in public static fields that stay null until load runs. cmn_Tx is created first because the
 * font and every region are built from it. The regions follow a grid whose first two numbers step
 * in 82s while sizes are mostly 80 or 162, so cells sit 2 apart and a 162 entry spans two cells
 * plus the gap. The font remaps one character and narrows punctuation and spaces.
 */
package com.dalnenor.pj010.assets;

import com.dalnenor.fw.Info;
import com.dalnenor.fw.gl.region.Font;
import com.dalnenor.fw.gl.region.Texture;
import com.dalnenor.fw.gl.region.TextureRegion;

public class AstCmn {


    // 共通テクスチャ
    public static Texture cmn_Tx;
    public final static String FILE_NAME_CMN = "cmn.png";

    // フォント
    public static Font font;

    // リージョン

    public static TextureRegion[] multi_Rg;


    public static TextureRegion icon_Rg;

    public static TextureRegion icon_memo_Rg;

    /**
     * load places 3, 2 and 1 right to left at x 656, 492 and 328, each a 162 square two cells
     * wide.
     */
    public static TextureRegion count_down_1_Rg;
    public static TextureRegion count_down_2_Rg;
    public static TextureRegion count_down_3_Rg;

    /**
     * mask_Rg and bg01_Rg to bg11_Rg are 76 by 34 strips at y 822, starting at x 2 and stepping
     * 82; bg12_Rg is only 34 wide, so it ends at x 1020.
     */
    public static TextureRegion mask_Rg;
    public static TextureRegion bg01_Rg;
    public static TextureRegion bg02_Rg;
    public static TextureRegion bg03_Rg;
    public static TextureRegion bg04_Rg;
    public static TextureRegion bg05_Rg;
    public static TextureRegion bg06_Rg;
    public static TextureRegion bg07_Rg;
    public static TextureRegion bg08_Rg;
    public static TextureRegion bg09_Rg;
    public static TextureRegion bg10_Rg;
    public static TextureRegion bg11_Rg;
    public static TextureRegion bg12_Rg;


    public static TextureRegion help_Rg;
    public static TextureRegion share_Rg;
    public static TextureRegion hizagames_Rg;
    public static TextureRegion rate_Rg;

    public static TextureRegion exit_Rg;

    public static TextureRegion googleRankingC_Rg;
    public static TextureRegion googleRanking_Rg;
    public static TextureRegion googleMedal_Rg;
    public static TextureRegion play_Rg;
    public static TextureRegion two_Rg;
    public static TextureRegion list_Rg;
    public static TextureRegion options_Rg;
    public static TextureRegion reset_Rg;
    public static TextureRegion replay_Rg;
    public static TextureRegion close_Rg;
    public static TextureRegion bgm_Rg;
    public static TextureRegion se_Rg;

    public static TextureRegion logo_Rg;

    public static TextureRegion judge_ok_Rg;
    public static TextureRegion judge_miss_Rg;

    public static TextureRegion judge2_ok_Rg;
    public static TextureRegion judge2_miss_Rg;

    public static TextureRegion clock_Rg;

    public static TextureRegion info_Rg;

    public static TextureRegion mail_Rg;

    /**
     * The 162 by 80 faces span two cells across; btn01_zero_Rg spans four (326 = 4 × 80 + 3 × 2)
     * and backB_Rg two cells down.
     */
    public static TextureRegion btn01_nml_Rg;
    public static TextureRegion btn01_zero_Rg;
    public static TextureRegion btn01_red_Rg;
    public static TextureRegion btn_waku_big;
    public static TextureRegion btn_waku_sml;
    public static TextureRegion btn_waku_sml2;
    public static TextureRegion backB_Rg;
    public static TextureRegion btn_Sel_Rg;

    public static TextureRegion notification_Rg;

    public static TextureRegion off_Rg;


    public static TextureRegion lock_Rg;
    public static TextureRegion star_Rg;

    public static void load() {                         // ＜アセット読み込み＞

        cmn_Tx = new Texture(Info.activity, FILE_NAME_CMN);

        // The font reads its glyphs from cmn_Tx as well; the anonymous subclass changes only two
        // lookups.
        font = new Font(cmn_Tx, 0, 860, 16, 2, 62, 80, ' ', 2) {
            @Override
            protected int replaceGlyph(int ch) {
                // Every other character passes through unchanged.
                if (ch == 'v') {
                    return '"';             // vの置換え
                }
                return ch;
            }

            @Override
            protected float getGlyphsW(int ch) {
                // Factors are relative to the 1f every other character gets, so a space takes 0.4
                // of a normal width and a colon 0.6.
                switch (ch) {
                    case ':':
                        return 0.6f;    // コロンは幅を狭く
                    case '(':
                    case ')':
                        return 0.8f;   // 括弧は幅を狭く
                    case ',':
                    case '.':
                    case '-':
                    case '/':
                        return 0.6f;    // 記号は幅を狭く
                    case ' ':
                        return 0.4f;    // スペースは文字と文字の間隔を短くする
                    default:
                        return 1f;
                }
            }
        };

        // btn_waku_sml is two cells wide, btn_waku_big two wide and two tall, and btn_waku_sml2 is
        // wider at 226.
        btn_waku_sml = new TextureRegion(cmn_Tx, 328f, 328f, 162f, 80f);
        btn_waku_sml2 = new TextureRegion(cmn_Tx, 492f, 246f, 226f, 80f);
        btn_waku_big = new TextureRegion(cmn_Tx, 820f, 410f, 162f, 162f);

        btn01_nml_Rg = new TextureRegion(cmn_Tx, 328f, 246f, 162f, 80f);
        btn01_zero_Rg = new TextureRegion(cmn_Tx, 492f, 328f, 326f, 80f);
        btn01_red_Rg = new TextureRegion(cmn_Tx, 738f, 246f, 162f, 80f);
        backB_Rg = new TextureRegion(cmn_Tx, 902f, 246f, 80f, 162f);

        btn_Sel_Rg = new TextureRegion(cmn_Tx, 820f, 164f, 162f, 80f);

        // The top row at y 0 holds twelve 80 by 80 cells from x 0 to 902, filled by the icons
        // assigned down to off_Rg.
        help_Rg = new TextureRegion(cmn_Tx, 0f, 0f, 80f, 80f);
        options_Rg = new TextureRegion(cmn_Tx, 82f, 0f, 80f, 80f);
        share_Rg = new TextureRegion(cmn_Tx, 164f, 0f, 80f, 80f);

        googleRankingC_Rg = new TextureRegion(cmn_Tx, 246f, 0f, 80f, 80f);
        googleRanking_Rg = new TextureRegion(cmn_Tx, 328f, 0f, 80f, 80f);
        googleMedal_Rg = new TextureRegion(cmn_Tx, 410f, 0f, 80f, 80f);

        bgm_Rg = new TextureRegion(cmn_Tx, 492f, 0f, 80f, 80f);
        se_Rg = new TextureRegion(cmn_Tx, 574f, 0f, 80f, 80f);

        notification_Rg = new TextureRegion(cmn_Tx, 328f, 164f, 80f, 80f);

        reset_Rg = new TextureRegion(cmn_Tx, 656f, 0f, 80f, 80f);
        replay_Rg = new TextureRegion(cmn_Tx, 738f, 0f, 80f, 80f);

        close_Rg = new TextureRegion(cmn_Tx, 820f, 0f, 80f, 80f);
        off_Rg = new TextureRegion(cmn_Tx, 902f, 0f, 80f, 80f);

        // The row at y 82 uses the same step; with info, list, icon_memo, lock, icon and logo
        // below it covers x 0 to 982, and logo takes three cells (244 = 3 × 80 + 2 × 2).
        play_Rg = new TextureRegion(cmn_Tx, 0f, 82f, 80f, 80f);
        rate_Rg = new TextureRegion(cmn_Tx, 82f, 82f, 80f, 80f);
        hizagames_Rg = new TextureRegion(cmn_Tx, 164f, 82f, 80f, 80f);
        exit_Rg = new TextureRegion(cmn_Tx, 246f, 82f, 80f, 80f);

        // Row y 164 holds clock, star, mail, two and notification from x 0 to 328, plus btn_Sel_Rg
        // two cells wide at 820.
        clock_Rg = new TextureRegion(cmn_Tx, 0f, 164f, 80f, 80f);
        star_Rg = new TextureRegion(cmn_Tx, 82f, 164f, 80f, 80f);

        info_Rg = new TextureRegion(cmn_Tx, 328f, 82f, 80f, 80f);
        icon_memo_Rg = new TextureRegion(cmn_Tx, 492f, 82f, 80f, 80f);
        lock_Rg = new TextureRegion(cmn_Tx, 574f, 82f, 80f, 80f);
        mail_Rg = new TextureRegion(cmn_Tx, 164f, 164f, 80f, 80f);

        list_Rg = new TextureRegion(cmn_Tx, 410f, 82f, 80f, 80f);
        two_Rg = new TextureRegion(cmn_Tx, 246f, 164f, 80f, 80f);


        // Both pairs are 162 squares 164 apart across, judge2 at y 246 directly above judge at y
        // 410.
        judge_ok_Rg = new TextureRegion(cmn_Tx, 0f, 410f, 162f, 162f);
        judge_miss_Rg = new TextureRegion(cmn_Tx, 164f, 410f, 162f, 162f);

        judge2_ok_Rg = new TextureRegion(cmn_Tx, 0f, 246f, 162f, 162f);
        judge2_miss_Rg = new TextureRegion(cmn_Tx, 164f, 246f, 162f, 162f);

        count_down_3_Rg = new TextureRegion(cmn_Tx, 656f, 410f, 162f, 162f);
        count_down_2_Rg = new TextureRegion(cmn_Tx, 492f, 410f, 162f, 162f);
        count_down_1_Rg = new TextureRegion(cmn_Tx, 328f, 410f, 162f, 162f);

        mask_Rg = new TextureRegion(cmn_Tx, 2f, 822f, 76f, 34f);
        bg01_Rg = new TextureRegion(cmn_Tx, 84f, 822f, 76f, 34f);
        bg02_Rg = new TextureRegion(cmn_Tx, 166f, 822f, 76f, 34f);
        bg03_Rg = new TextureRegion(cmn_Tx, 248f, 822f, 76f, 34f);
        bg04_Rg = new TextureRegion(cmn_Tx, 330f, 822f, 76f, 34f);
        bg05_Rg = new TextureRegion(cmn_Tx, 412f, 822f, 76f, 34f);
        bg06_Rg = new TextureRegion(cmn_Tx, 494f, 822f, 76f, 34f);
        bg07_Rg = new TextureRegion(cmn_Tx, 576f, 822f, 76f, 34f);
        bg08_Rg = new TextureRegion(cmn_Tx, 658f, 822f, 76f, 34f);
        bg09_Rg = new TextureRegion(cmn_Tx, 740f, 822f, 76f, 34f);
        bg10_Rg = new TextureRegion(cmn_Tx, 822f, 822f, 76f, 34f);
        bg11_Rg = new TextureRegion(cmn_Tx, 904f, 822f, 76f, 34f);
        bg12_Rg = new TextureRegion(cmn_Tx, 986f, 822f, 34f, 34f);

        icon_Rg = new TextureRegion(cmn_Tx, 656f, 82f, 80f, 80f);

        logo_Rg = new TextureRegion(cmn_Tx, 738f, 82f, 244f, 80f);

        // Ten 121 by 121 tiles in two rows of five with a step of 123: entry i sits at x (i % 5) ×
        // 123 and y 574 + (i / 5) × 123, so entry 7 is at 246, 697.
        multi_Rg = new TextureRegion[10];
        multi_Rg[0] = new TextureRegion(cmn_Tx, 0f, 574f, 121f, 121f);
        multi_Rg[1] = new TextureRegion(cmn_Tx, 123f, 574f, 121f, 121f);
        multi_Rg[2] = new TextureRegion(cmn_Tx, 246f, 574f, 121f, 121f);
        multi_Rg[3] = new TextureRegion(cmn_Tx, 369f, 574f, 121f, 121f);
        multi_Rg[4] = new TextureRegion(cmn_Tx, 492f, 574f, 121f, 121f);
        multi_Rg[5] = new TextureRegion(cmn_Tx, 0f, 697f, 121f, 121f);
        multi_Rg[6] = new TextureRegion(cmn_Tx, 123f, 697f, 121f, 121f);
        multi_Rg[7] = new TextureRegion(cmn_Tx, 246f, 697f, 121f, 121f);
        multi_Rg[8] = new TextureRegion(cmn_Tx, 369f, 697f, 121f, 121f);
        multi_Rg[9] = new TextureRegion(cmn_Tx, 492f, 697f, 121f, 121f);

    }

}
