/*
 * Builds and keeps every text texture the game uses, turning Android string resources into
 * TextureString objects held in one public static field per text. load() creates them through
 * addList, which also records each one in a private list; reload() and dispose() walk that list,
 * so a texture made outside addList is not reached by them. Calling load() again before dispose()
 * appends a second set to the list while the fields point at the newest one. getString fills "[]"
 * placeholders in a resource text.
 */
package com.dalnenor.pj010.assets;

import com.dalnenor.fw.Info;
import com.dalnenor.fw.gl.region.TextureString;
import com.dalnenor.fw.gl.region.TextureStringTwoline;
import com.dalnenor.pj010.main.R;

import java.util.ArrayList;

public class AstLang {

    public static TextureString app_name_Ts;
    public static TextureString help_0001_Ts;
    public static TextureString lang_help_Ts;
    public static TextureString lang_credits_Ts;
    public static TextureString lang_settings_Ts;
    /**
     * Nine entries; entry i is built from resource lang_dan(i+1), so index 0 holds lang_dan1.
     */
    public static TextureString[] lang_type_Ts;
    public static TextureString lang_multiplication_Ts;
    /**
     * Four entries, the same count as the level branches in FctLevel.create (0, 1, 2 and the
     * default).
     */
    public static TextureString[] lang_difficulty_Ts;
    public static TextureString lang_completed_Ts;
    public static TextureString lang_pause_Ts;
    public static TextureString lang_share_Ts;
    public static TextureString lang_leaderboards_Ts;
    public static TextureString lang_achievements_Ts;
    public static TextureString lang_retry_Ts;
    public static TextureString lang_music_Ts;
    public static TextureString lang_sound_Ts;
    public static TextureString lang_notification_Ts;
    public static TextureString lang_resume_Ts;
    public static TextureString lang_quit_Ts;
    public static TextureString lang_play_Ts;
    public static TextureString lang_close_Ts;
    public static TextureString lang_reset_Ts;
    public static TextureString lang_review_Ts;
    public static TextureString lang_hiza_games_Ts;
    public static TextureString lang_format_Ts;
    public static TextureString lang_kukulist_Ts;
    public static TextureString lang_agree_Ts;
    public static TextureString lang_two_play_Ts;
    public static TextureString lang_win_Ts;
    public static TextureString lang_lose_Ts;

    /**
     * Set only by load() when Info.isScreenShot is true; otherwise they keep their earlier value,
     * which is null if they were never set.
     */
    public static TextureString detail_features_00_Ts, detail_features_01_Ts, detail_features_02_Ts, detail_features_03_Ts, detail_features_04_Ts, detail_features_05_Ts, detail_features_06_Ts;

    /**
     * Owns every texture made by addList; removeList takes one out and disposes it, and dispose()
     * disposes all of them and empties the list.
     */
    private static ArrayList<TextureString> list = new ArrayList<TextureString>();

    public static void load() {
        // The int after each resource id is passed on as tSize; this file uses 45, 40 and 35.
        app_name_Ts = addList(R.string.app_name, 45);
        // The only two-line text built outside screenshot mode, with width 6.0f and tSpace 0.5f.
        help_0001_Ts = addList(R.string.help_0001, 40, true, 6.0f, 0.5f);
        lang_help_Ts = addList(R.string.lang_help, 45);
        lang_credits_Ts = addList(R.string.lang_credits, 45);
        lang_settings_Ts = addList(R.string.lang_settings, 45);
        lang_type_Ts = new TextureString[9];
        lang_type_Ts[0] = addList(R.string.lang_dan1, 40);
        lang_type_Ts[1] = addList(R.string.lang_dan2, 40);
        lang_type_Ts[2] = addList(R.string.lang_dan3, 40);
        lang_type_Ts[3] = addList(R.string.lang_dan4, 40);
        lang_type_Ts[4] = addList(R.string.lang_dan5, 40);
        lang_type_Ts[5] = addList(R.string.lang_dan6, 40);
        lang_type_Ts[6] = addList(R.string.lang_dan7, 40);
        lang_type_Ts[7] = addList(R.string.lang_dan8, 40);
        lang_type_Ts[8] = addList(R.string.lang_dan9, 40);
        lang_multiplication_Ts = addList(R.string.lang_multiplication, 40);
        lang_difficulty_Ts = new TextureString[4];
        lang_difficulty_Ts[0] = addList(R.string.lang_beginner, 40);
        lang_difficulty_Ts[1] = addList(R.string.lang_elementary, 40);
        lang_difficulty_Ts[2] = addList(R.string.lang_intermediate, 40);
        lang_difficulty_Ts[3] = addList(R.string.lang_advanced, 40);
        lang_completed_Ts = addList(R.string.lang_completed, 40);
        lang_pause_Ts = addList(R.string.lang_pause, 40);
        lang_share_Ts = addList(R.string.lang_share, 35);
        lang_leaderboards_Ts = addList(R.string.lang_leaderboards, 35);
        lang_achievements_Ts = addList(R.string.lang_achievements, 35);
        lang_retry_Ts = addList(R.string.lang_retry, 35);
        lang_music_Ts = addList(R.string.lang_music, 35);
        lang_sound_Ts = addList(R.string.lang_sound, 35);
        lang_notification_Ts = addList(R.string.lang_notification, 35);
        lang_resume_Ts = addList(R.string.lang_resume, 35);
        lang_quit_Ts = addList(R.string.lang_quit, 35);
        lang_play_Ts = addList(R.string.lang_play, 35);
        lang_close_Ts = addList(R.string.lang_close, 35);
        lang_reset_Ts = addList(R.string.lang_reset, 35);
        lang_review_Ts = addList(R.string.lang_review, 35);
        lang_hiza_games_Ts = addList(R.string.lang_hiza_games, 35);
        lang_format_Ts = addList(R.string.lang_format, 35);
        lang_kukulist_Ts = addList(R.string.lang_kukulist, 35);
        lang_agree_Ts = addList(R.string.lang_agree, 35);
        lang_two_play_Ts = addList(R.string.lang_two_play, 35);
        lang_win_Ts = addList(R.string.lang_win, 40);
        lang_lose_Ts = addList(R.string.lang_lose, 40);

        // The detail feature texts are created only in screenshot mode.
        if (Info.isScreenShot) {
            // Field numbers and resource numbers differ: field 00 uses simple_004, 01 uses
            // detail_features_04, 02 uses 01 and 04 uses 02.
            detail_features_00_Ts = addList(R.string.simple_004, 40, true, 7.2f, 0.6f);
            detail_features_01_Ts = addList(R.string.detail_features_04, 40, true, 7.2f, 0.6f);
            detail_features_02_Ts = addList(R.string.detail_features_01, 40, true, 7.2f, 0.6f);
            detail_features_03_Ts = addList(R.string.detail_features_03, 40, true, 7.2f, 0.6f);
            detail_features_04_Ts = addList(R.string.detail_features_02, 40, true, 7.2f, 0.6f);
            detail_features_05_Ts = addList(R.string.detail_features_05, 40, true, 7.2f, 0.6f);
            detail_features_06_Ts = addList(R.string.detail_features_06, 40, true, 7.2f, 0.6f);
        }
    }

    /**
     * When twoLine is true this builds a two-line texture using width and tSpace; otherwise width
     * and tSpace are ignored. Every texture made here goes into the list so reload() and dispose()
     * reach it.
     */
    public static TextureString addList(String str, int tSize, boolean twoLine, float width, float tSpace) {
        TextureString ts = null;
        if (twoLine) {
            ts = new TextureStringTwoline(Info.activity, str, tSize, width, tSpace);
        } else {
            ts = new TextureString(Info.activity, str, tSize);
        }
        // Registering here is what lets reload() and dispose() find the texture later; a texture
        // built directly with new is not in the list.
        list.add(ts);
        return ts;
    }

    public static TextureString addList(String str, int tSize) {
        // Zero width and tSpace have no effect because twoLine is false.
        return addList(str, tSize, false, 0, 0);
    }

    public static TextureString addList(int resId, int tSize, boolean twoLine, float width, float tSpace) {
        // The id is resolved through Info.resources; Android's Resources.getString throws
        // Resources.NotFoundException for an id it does not know.
        return addList(Info.resources.getString(resId), tSize, twoLine, width, tSpace);
    }

    public static TextureString addList(int resId, int tSize) {
        return addList(Info.resources.getString(resId), tSize, false, 0, 0);
    }

    public static void removeList(TextureString ts) {
        if (ts != null) {
            // ArrayList.remove drops the first equal entry. The static field that held the texture
            // still refers to it after it is disposed.
            list.remove(ts);
            ts.dispose();
        }
    }

    /**
     * Fills each "[]" placeholder, left to right, with the next entry of values. Extra entries are
     * ignored, unmatched placeholders stay, and a null values array returns str unchanged. Example:
     * "[] x [] = []" with {"3","4"} gives "3 x 4 = []".
     */
    public static String getString(String str, String[] values) {
        int cnt = 0;

        if (values != null) {
            while (cnt < values.length) {
                // lastIndexOf only tests that some "[]" remains; replaceFirst then targets the
                // leftmost one.
                if (str.lastIndexOf("[]") >= 0) {
                    // values[cnt] is a regex replacement string, so a backslash or dollar sign in
                    // it is interpreted rather than copied. Each pass restarts at the left, so a
                    // value that itself contains "[]" is filled next: "[] and []" with {"[]","x"}
                    // gives "x and []".
                    str = str.replaceFirst("\\[\\]", values[cnt]);
                } else {
                    break;
                }
                cnt++;
            }
        }
        return str;
    }

    public static String getString(int resId, String[] values) {
        return getString(Info.resources.getString(resId), values);
    }

    public static void reload() {

        // The size is read once, so the list must not grow or shrink while the loop runs.
        int max = list.size();
        for (int i = 0; i < max; i++) {
            if (list.get(i) instanceof TextureStringTwoline) {
                ((TextureStringTwoline) list.get(i)).reload();
            } else {
                list.get(i).reload();
            }
        }
    }

    /**
     * After this the static fields still refer to the disposed textures until load() runs again.
     */
    public static void dispose() {
        int max = list.size();
        for (int i = 0; i < max; i++) {
            list.get(i).dispose();
        }
        // Clearing keeps a later dispose() or reload() from reaching textures that are already
        // disposed.
        list.clear();
    }

}
