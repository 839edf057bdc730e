/*
 * Holds one swappable background texture and two regions cut from it. setBackgroundTexture
 * disposes any previous texture, loads the named file and then requests garbage collection. load
 * builds both regions from bg_Tx as it stands at that moment, so the texture has to be set first
 * for them to refer to it.
 */
package com.dalnenor.pj010.assets;

import com.dalnenor.fw.Info;
import com.dalnenor.fw.gl.region.Texture;
import com.dalnenor.fw.gl.region.TextureRegion;

public class AstBg {

    // 背景画像用テクスチャ
    public static Texture bg_Tx;
    public final static String FILE_NAME_BG_NOTHING = "bg_nothing.png";
    public final static String FILE_NAME_BG_MENU1 = "bg_menu_1.png";
    public final static String FILE_NAME_BG_HELP1 = "bg_help_1.png";
    public final static String FILE_NAME_BG_HELP2 = "bg_help_2.png";
    public final static String FILE_NAME_BG_HELP2_JA = "bg_help_2_ja.png";

    // リージョン
    public static TextureRegion bg_Rg;
    public static TextureRegion bg2_Rg;


    public static void load() {                         // ＜アセット読み込み＞

        bg_Rg = new TextureRegion(bg_Tx, 0f, 0f, 383f, 511f);
        bg2_Rg = new TextureRegion(bg_Tx, 0f, 0f, 481f, 511f);

    }


    public static void setBackgroundTexture(String fileName) {
        if (bg_Tx != null) {
            bg_Tx.dispose();
        }

        bg_Tx = new Texture(Info.activity, fileName);
        System.gc();
    }
}
