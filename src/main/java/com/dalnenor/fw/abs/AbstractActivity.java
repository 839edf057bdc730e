/*
 * Base activity that acts as its own GLSurfaceView renderer and runs one screen at a time.
 * onCreate builds the view and the graphics, file, audio and input helpers, and publishes them
 * through Info. The GL thread then calls onSurfaceCreated, which creates the start screen once and
 * resumes the current screen, and onDrawFrame, which updates and presents it. A screen switch goes
 * through setFadeout: for FADE_TIME seconds the old screen is drawn under a darkening black
 * overlay, then it is paused, disposed and replaced.
 */
package com.dalnenor.fw.abs;

import android.app.Activity;
import android.media.AudioManager;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Window;
import android.view.WindowManager;

import com.dalnenor.fw.Info;
import com.dalnenor.fw.gl.render.GLGraphics;
import com.dalnenor.fw.gl.view.CaptureView;
import com.dalnenor.fw.io.FileIO;
import com.dalnenor.fw.io.audio.Audio;
import com.dalnenor.fw.io.input.Input;
import com.dalnenor.stub.Ads;
import com.dalnenor.stub.PlayGames;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.Locale;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * ゲーム用アクティビティの基底クラス。自身が GLSurfaceView のレンダラーになる。
 */
public abstract class AbstractActivity extends Activity implements GLSurfaceView.Renderer {
	/** 暗転の時間(秒) */
	static final float FADE_TIME = 0.3f;

	CaptureView glView;
	GLGraphics glGraphics;
	FileIO fileIO;
	Audio audio;
	Input input;
	AbstractScreen screen;
	AbstractScreen nextScreen;
	float fadeTime;
	/**
	 * Uptime in ms of the previous frame; onSurfaceCreated resets it, so the time spent without a
	 * surface does not arrive as one large deltaTime.
	 */
	long startTime;
	FloatBuffer fadeQuad;

	protected abstract AbstractScreen getStartScreen();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		glView = new CaptureView(this);
		glView.setRenderer(this);
		setContentView(glView);

		glGraphics = new GLGraphics(glView);
		fileIO = new FileIO(this);
		audio = new Audio(this);
		input = new Input(glView);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		Info.activity = this;
		Info.glGraphics = glGraphics;
		Info.resources = getResources();
		Info.handler = new Handler(Looper.getMainLooper());
		Info.lang = Locale.getDefault().getLanguage();
		Info.ad = new Ads();
		Info.games = new PlayGames();

		// Unit square of 4 vertices of x, y (8 floats of 4 bytes) in triangle-strip order, in a
		// direct buffer; drawFade's 0..1 projection stretches it over the whole view.
		fadeQuad = ByteBuffer.allocateDirect(8 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		fadeQuad.put(new float[] { 0, 0, 1, 0, 0, 1, 1, 1 }).flip();
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		glGraphics.setGL(gl);
		// 初回のみ開始画面を作る。背景テクスチャは resume で読まれる
		if (screen == null) {
			screen = getStartScreen();
			Info.ad.setBannerVisible(screen.isOutBannerAd());
		}
		// Runs on every surface creation, not only the first, with the GL that was just set above.
		screen.resume();
		startTime = SystemClock.uptimeMillis();
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		long now = SystemClock.uptimeMillis();
		// Example: frames at 1000 ms and 1016 ms give a deltaTime of 0.016 s.
		float deltaTime = (now - startTime) / 1000f;
		startTime = now;

		if (nextScreen == null) {
			screen.update(deltaTime);
			screen.present(deltaTime);
		} else {
			// 暗転中は入力を捨てる
			input.getTouchEvents();
			input.getKeyEvents();
			fadeTime += deltaTime;
			screen.present(deltaTime);
			// The overlay alpha rises linearly: with FADE_TIME 0.3, a fadeTime of 0.15 gives 0.5,
			// and anything past 0.3 is clamped to 1.
			drawFade(gl, Math.min(fadeTime / FADE_TIME, 1f));
			if (fadeTime >= FADE_TIME) {
				screen.pause();
				screen.dispose();
				screen = nextScreen;
				nextScreen = null;
				screen.resume();
				Info.ad.setBannerVisible(screen.isOutBannerAd());
			}
		}
		glView.onFrameDrawn(gl, glGraphics.getWidth(), glGraphics.getHeight());
	}

	/** 画面全体を黒で alpha だけ暗くする */
	void drawFade(GL10 gl, float alpha) {
		gl.glViewport(0, 0, glGraphics.getWidth(), glGraphics.getHeight());
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		// The 0..1 projection makes fadeQuad cover the full viewport set above.
		gl.glOrthof(0, 1, 0, 1, 1, -1);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glDisable(GL10.GL_TEXTURE_2D);
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		gl.glColor4f(0, 0, 0, alpha);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, fadeQuad);
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		// Colour goes back to white and blending is switched off so that later drawing is not
		// tinted black.
		gl.glColor4f(1, 1, 1, 1);
		gl.glDisable(GL10.GL_BLEND);
	}

	/** 暗転のあと next を現在の画面にする。暗転中の再指定は無視 */
	void setFadeout(AbstractScreen next) {
		// A second call during a fade is dropped, so the first target wins and fadeTime is not
		// restarted.
		if (nextScreen == null) {
			nextScreen = next;
			fadeTime = 0;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		glView.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		glView.onPause();
		if (screen != null) {
			screen.pause();
			// The screen is disposed only when the activity is finishing; an ordinary pause keeps
			// it for onSurfaceCreated to resume.
			if (isFinishing())
				screen.dispose();
		}
	}

	/** サインイン成功(Play Games から呼ばれる) */
	public void onSignInSucceeded() {
	}

	/** サインイン失敗 */
	public void onSignInFailed() {
	}

	public Input getInput() {
		return input;
	}

	public Audio getAudio() {
		return audio;
	}

	public FileIO getFileIO() {
		return fileIO;
	}

	public CaptureView getGLSurfaceView() {
		return glView;
	}

	public AbstractScreen getCurrentScreen() {
		return screen;
	}
}
