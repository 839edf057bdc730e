/*
 * Runs the asset lifecycle over the background, common, language and audio holders: load calls
 * each loader in turn, reload reloads both textures and the language assets, and dispose frees the
 * textures and nulls their fields, so reload needs them to still exist.
 */
package com.dalnenor.pj010.assets;

public class Assets {

    public static void load() {                         // ＜アセット読み込み＞
        AstBg.load();
        AstCmn.load();
        AstLang.load();
        AstAudio.load();
    }


    public static void reload() {                       // ＜アセット再読み込み＞
        AstBg.bg_Tx.reload();
        AstCmn.cmn_Tx.reload();
        AstLang.reload();
    }


    public static void dispose() {                      // ＜アセット破棄＞
        if (AstBg.bg_Tx != null) {
            AstBg.bg_Tx.dispose();
            AstBg.bg_Tx = null;
        }
        if (AstCmn.cmn_Tx != null) {
            AstCmn.cmn_Tx.dispose();
            AstCmn.cmn_Tx = null;
        }

        AstLang.dispose();
    }
}
