/*
 * Holds one background track and the sound effects as static fields, with playback gated by the
 * settings flags. load opens the opening track on loop and creates six effects; selectMusic
 * disposes any current track before replacing the field, since no reference to the old one remains
 * afterwards, then sets full volume and starts the new track only while BGM is enabled. playMusic
 * and pauseMusic act on the current track and do nothing when BGM is off or no track exists.
 * playSound plays an effect at volume 1f only while effects are on, so a null sound fails only in
 * that case.
 */
package com.dalnenor.pj010.assets;

import com.dalnenor.fw.Info;
import com.dalnenor.fw.io.audio.Music;
import com.dalnenor.fw.io.audio.Sound;
import com.dalnenor.pj010.main.Settings;

import java.io.File;

public class AstAudio {

    public final static String AUDIO_DIR = "audio" + File.separator;
    public final static String FILE_NAME_BGM_GAME = AUDIO_DIR + "music2.mp3";
    public final static String FILE_NAME_BGM_OPENING = AUDIO_DIR + "music.mp3";
    public final static String FILE_NAME_BGM_CLEAR = AUDIO_DIR + "clear.mp3";
    public final static String FILE_NAME_BGM_WIN = AUDIO_DIR + "win.mp3";

    public static Music music;

    public static Sound clickSound;
    public static Sound typeSound;
    public static Sound okSound;
    public static Sound missSound;
    public static Sound startSound;
    public static Sound exbonusSound;
    public static Sound waitSound;


    public static void load() {                         // ＜アセット読み込み＞

       selectMusic(FILE_NAME_BGM_OPENING, true);

        clickSound = Info.activity.getAudio().newSound(AUDIO_DIR + "click.ogg");
        okSound = Info.activity.getAudio().newSound(AUDIO_DIR + "ok.ogg");
        missSound = Info.activity.getAudio().newSound(AUDIO_DIR + "miss.ogg");
        startSound = Info.activity.getAudio().newSound(AUDIO_DIR + "start.ogg");
        waitSound = Info.activity.getAudio().newSound(AUDIO_DIR + "wait.ogg");
        typeSound = Info.activity.getAudio().newSound(AUDIO_DIR + "type.ogg");
    }


    public static void selectMusic(String musicFile, boolean looping) {
        if (music != null) {
            music.dispose();
        }
        music = Info.activity.getAudio().newMusic(musicFile);
        music.setLooping(looping);
        music.setVolume(1f);
        if (Settings.bgmEnabled) {
            music.play();
        }
    }

    public static void playMusic() {
        if (Settings.bgmEnabled) {
            if (music != null) {
                music.play();
            }
        }
    }

    public static void pauseMusic() {
        if (Settings.bgmEnabled) {
            if (music != null) {
                music.pause();
            }
        }
    }

    public static void playSound(Sound sound) {
        if (Settings.seEnabled) {
            sound.play(1f);
        }
    }

}
