/*
 * Walks through screens 0 to 6 once for every language code in LANG, saves each as a PNG in the
 * public pictures directory, then fades back to the main menu. The constructor applies the first
 * language. update() runs the shotState cycle on the stateTime timer and asks the GL surface view
 * for a capture. onCapture() writes the bitmap, registers it with the media store and marks the
 * shot complete. The next update() then advances nowScreenNo and, when it wraps, nowLangNo.
 * present() draws the Shot class matching nowScreenNo, so the captured frame always follows that
 * index.
 */
package com.dalnenor.pj010.screen;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.widget.Toast;

import com.dalnenor.fw.Info;
import com.dalnenor.fw.abs.AbstractScreen;
import com.dalnenor.fw.gl.render.Camera2D;
import com.dalnenor.fw.gl.render.SpriteBatcher;
import com.dalnenor.fw.gl.view.CaptureView;
import com.dalnenor.fw.math.Vector2;
import com.dalnenor.pj010.assets.AstBg;
import com.dalnenor.pj010.assets.AstLang;
import com.dalnenor.pj010.main.R;
import com.dalnenor.pj010.main.Settings;
import com.dalnenor.pj010.shot.Shot00;
import com.dalnenor.pj010.shot.Shot01;
import com.dalnenor.pj010.shot.Shot02;
import com.dalnenor.pj010.shot.Shot03;
import com.dalnenor.pj010.shot.Shot04;
import com.dalnenor.pj010.shot.Shot05;
import com.dalnenor.pj010.shot.Shot06;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

import javax.microedition.khronos.opengles.GL10;

/**
 * スクリーンショットスクリーン。
 * ＜まとめ＞
 * スクリーンショットを画像として保存する。
 * １．SCREEN_FROM_NO(0)～SCREEN_TO_NO(6)までの画面を１枚ずつ保存する。
 * ２．言語もLANG[]内に設定された言語の種類分スクリーンショットする。２つの言語だったら上記１．×２。
 */
public class ScreenShotScreen extends AbstractScreen implements CaptureView.OnCaptureListener {
    /**
     * The order sets both the capture sequence and the two-digit language index in each file name,
     * so reordering codes renames the files; 37 codes times 7 screens gives 259 images in a full
     * run.
     */
    static final String[] LANG = { "ja", "en", "ar", "it", "id", "uk", "et", "nl", "ca", "el", "hr", "sv", "es", "sk", "sl", "sr", "th", "cs",
            "da", "de", "tr", "no", "hu", "fi", "fr", "bg", "vi", "iw", "pl", "pt", "ms", "lv", "lt", "ro", "ru", "ko", "zh"};
    static final int SCREEN_FROM_NO = 0; // 先頭画面No
    /**
     * Inclusive bound: update() wraps only when nowScreenNo exceeds this, so screens 0 through 6
     * are all shot.
     */
    static final int SCREEN_TO_NO = 6; // 最終画面No
    static final int SCREEN_CNT = 7; // 画面数
    /**
     * Seconds since the current screen began or the last capture finished; it is reset at both
     * points and whenever the 15-second reminder fires.
     */
    float stateTime;
    int nowScreenNo; // 現在の画面No
    int nowLangNo; // 現在の言語No
    /**
     * update() moves 0 to 1 and 2 to 0, and onCapture() moves 1 to 2; if writing the file throws,
     * it stays 1.
     */
    int shotState; // 0 : 画面表示中, 1 : 画像出力処理中, 2 : 画像出力完了
    Vector2 touchPoint;

    public ScreenShotScreen() {
        // Every Shot class positions sprites in this 8 by 13.6 unit space, so x 4.0 is the
        // horizontal centre.
        guiCam = new Camera2D(Info.glGraphics, 8, 13.6f);
        nowScreenNo = SCREEN_FROM_NO;
        nowLangNo = 0;
        shotState = 0;
        touchPoint = new Vector2();

        batcher = new SpriteBatcher(Info.glGraphics, 1000);

        // Applies LANG[0] before the first frame, so the first screen is captured in that
        // language.
        localeReset();
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
        // Screen 0 gets the menu background and every other screen the empty one; update() calls
        // this after each advance so the background follows the new index.
        if (nowScreenNo != 0) {
            AstBg.setBackgroundTexture(AstBg.FILE_NAME_BG_NOTHING);
        } else {
            AstBg.setBackgroundTexture(AstBg.FILE_NAME_BG_MENU1);
        }
    }

    /**
     * Switches the app resources to LANG[nowLangNo], reloads AstLang and refreshes the Settings
     * values the Shot classes read. update() calls it as soon as nowLangNo advances, before the
     * next present(), so the new language is what gets drawn.
     */
    public void localeReset() {
        Locale locale = new Locale(LANG[nowLangNo]);
        Configuration config = new Configuration();
        config.locale = locale;
        Info.activity.getBaseContext().getResources().updateConfiguration(config, null);
        Info.lang = LANG[nowLangNo];
        AstLang.dispose();
        AstLang.load();

        // 言語で変化する項目
        Settings.shosu = Info.resources.getString(R.string.lang_number);
        Settings.yyyymmdd = Info.resources.getString(R.string.lang_date);
        Settings.hhmm = Info.resources.getString(R.string.lang_time);
        // Only the first character of the resource is used; an empty string here would throw.
        Settings.kakezan = Info.resources.getString(R.string.lang_kakezan).charAt(0);
        // Must parse as an integer; Shot01 draws one mark style for 0 and another for any other
        // value.
        Settings.correctMark = Integer.parseInt(Info.resources.getString(R.string.lang_correct_mark));
    }

    @Override
    public void update(float deltaTime) {
        stateTime += deltaTime;

        // タッチ・キー処理等
        Info.activity.getInput().getTouchEvents();
        Info.activity.getInput().getKeyEvents();

        // ==========================================
        // キャプチャする状態に移行
        // ==========================================
        if (stateTime > 1 && shotState == 0) {
            shotState = 1; // キャプチャ処理（準備）中
            Info.activity.getGLSurfaceView().setOnCaptureListener(this);
            Info.activity.getGLSurfaceView().requestCapture();
        }

        // onCapture() のCallBackから状態が変更されたら
        if (stateTime >= 1 && shotState == 2) {
            // 次へ
            nowScreenNo++;
            // Example: after screen 6 of language 0 is saved, nowScreenNo becomes 7, wraps to 0
            // and nowLangNo becomes 1 (en); after screen 6 of index 36 (zh), nowLangNo reaches 37
            // and the menu fade starts.
            if (nowScreenNo > SCREEN_TO_NO) {
                // 次の言語へ
                nowScreenNo = SCREEN_FROM_NO;
                nowLangNo++;
                if (nowLangNo > LANG.length - 1) {
                    // 終わり。メインメニュー画面に戻る。
                    setFadeout(new MainMenuScreen());
                    return;
                } else {
                    localeReset();
                }
            }
            // Zeroing the timer restarts the one-second wait before the next capture request.
            stateTime = 0;
            shotState = 0;
            this.resume();
        }

        // メッセージを出す
        if (stateTime >= 15 && shotState == 1) {
            Info.showToast("AndroidManifest.xml の WRITE_EXTERNAL_STORAGE を有効にして！", Toast.LENGTH_LONG, Gravity.CENTER);
            stateTime = 0;
        }
    }

    @Override
    protected boolean isOutBannerAd() {
        return false;
    }

    @Override
    public void onCapture(Bitmap bitmap) {
        try {
            // The name is ss_<language index>_<code>_<screen>.png; language 1, screen 3 gives
            // ss_01_en_03.png, so files sort by language and then by screen, and a rerun
            // overwrites the same names.
            String filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath() + File.separator + "ss_" + String.format("%02d", nowLangNo) + "_" + LANG[nowLangNo] + "_" + String.format("%02d", nowScreenNo) + ".png";
            File file = new File(filePath);
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.close();
            bitmap.recycle();

            // メディアストアに登録してアルバムなどにすぐに出るようにする
            ContentResolver resolver = Info.activity.getContentResolver();
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.ImageColumns.DATA, file.getAbsolutePath());
            values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, file.getName());
            // TITLE is the name without its extension, e.g. ss_01_en_03.
            String filename = file.getName().substring(0, file.getName().lastIndexOf("."));
            values.put(MediaStore.Images.ImageColumns.TITLE, filename);
            values.put(MediaStore.Images.ImageColumns.SIZE, file.length());
            values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/png");
            values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, System.currentTimeMillis());
            resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

            // The state only changes after the file and the media entry succeed; any exception
            // leaves shotState at 1.
            stateTime = 0;
            shotState = 2; // キャプチャ完了
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void present(float deltaTime) {
        GL10 gl = Info.glGraphics.getGL();
        // Only the colour buffer is cleared. The ONE, ONE_MINUS_SRC_ALPHA blend is the
        // premultiplied-alpha form.
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
        gl.glEnable(GL10.GL_TEXTURE_2D);

        gl.glEnable(GL10.GL_BLEND);
        gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);

        // A new Shot object is built on every frame. The default branch draws Shot06 for 6 and any
        // unlisted value; placing it before case 0 changes nothing, because every case ends in
        // break.
        switch (nowScreenNo) {
        case 1:
            new Shot01().present(guiCam, batcher);
            break;
        case 2:
            new Shot02().present(guiCam, batcher);
            break;
        case 3:
            new Shot03().present(guiCam, batcher);
            break;
        case 4:
            new Shot04().present(guiCam, batcher);
            break;
        case 5:
            new Shot05().present(guiCam, batcher);
            break;
        default:
            new Shot06().present(guiCam, batcher);
            break;
        case 0:
            new Shot00().present(guiCam, batcher);
            break;
        }

        gl.glDisable(GL10.GL_BLEND);
    }

    @Override
    public void dispose() {
    }
}
