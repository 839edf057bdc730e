/*
 * Runs a two-player match as a four-state machine. update drains the input buffers every frame and
 * dispatches by state: Ready counts three seconds, Running feeds touches to world2 and copies its
 * scores into text, and Paused and Clear handle the menu buttons and the back key. present has
 * world2 draw the board, then draws this state's HUD in one sprite batch and the language text
 * after it. waitTime is shared by all states and reset to 0 at each change of state.
 */
package com.dalnenor.pj010.screen;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.dalnenor.fw.Info;
import com.dalnenor.fw.abs.AbstractScreen;
import com.dalnenor.fw.gl.region.TextureString;
import com.dalnenor.fw.gl.render.Camera2D;
import com.dalnenor.fw.gl.render.SpriteBatcher;
import com.dalnenor.fw.io.input.Input;
import com.dalnenor.fw.math.Math2;
import com.dalnenor.fw.math.Vector2;
import com.dalnenor.fw.obj.Button;
import com.dalnenor.fw.util.OverlapTester;
import com.dalnenor.pj010.assets.AstAudio;
import com.dalnenor.pj010.assets.AstBg;
import com.dalnenor.pj010.assets.AstCmn;
import com.dalnenor.pj010.assets.AstLang;
import com.dalnenor.pj010.main.Player;
import com.dalnenor.pj010.main.R;
import com.dalnenor.pj010.world.World2;

import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * 二人対戦画面。
 * Player 1 plays from the bottom edge, player 2 from the top edge, whose side World2 draws turned
 * 180 degrees. The scores sit on the middle strip.
 */
public class Game2Screen extends AbstractScreen {
	/**
	 * Ready moves to Running, Running to Paused or Clear, and Paused back to Running; the screen
	 * is left for HighscoreScreen only from Paused or Clear.
	 */
	public enum State {
		Ready, Running, Paused, Clear
	}

	World2 world2;
	protected State state = State.Ready;
	// カウントダウン・点滅用の経過時間
	float waitTime = 0;
	// CLEAR
	Button closeButton;
	// player 1 (下側) が勝ったか
	boolean isWin1;
	// PAUSE
	Button resumeButton;
	Button quitButton;
	// ---------------
	Vector2 touchPoint;
	String score1String, score2String;
	/**
	 * Last scores read from world2, compared each frame so the strings are rebuilt only on a
	 * change; both start at 0 to match the initial strings.
	 */
	int score1, score2;

	public Game2Screen() {
		// All screen coordinates are in this 8 by 13.6 unit space.
		guiCam = new Camera2D(Info.glGraphics, 8.0f, 13.6f);
		// The close button sits in the middle strip, between the two stars of the score.
		closeButton = new Button(4.0f, 6.8f, 1.0f, 1.5f);
		// The touch area stays 1.0 by 1.5 while the icon is drawn 1.0 high, so taps a little above
		// or below it still count.
		closeButton.outHeight = 1.0f;
		// Centred at 4 ± 0.825, the two 1.5-wide buttons leave a gap of 0.15 between x 3.925 and
		// 4.075.
		resumeButton = new Button(3.175f, 9.599999f, 1.5f, 1.5f);
		quitButton = new Button(4.825f, 9.599999f, 1.5f, 1.5f);
		touchPoint = new Vector2();

		batcher = new SpriteBatcher(Info.glGraphics, 1000);

		score1String = "0/" + String.valueOf(Player.compCnt);
		score2String = score1String;

		world2 = new World2(Info.glGraphics, batcher);
	}

	@Override
	public void update(float deltaTime) {
		// Long frames are clamped as in GameScreen.
		if (deltaTime > 0.1f) {
			deltaTime = 0.1f;
		}

		// Events are taken in every state, so touches and keys during the countdown are thrown
		// away instead of reaching Running.
		List<Input.TouchEvent> touchEvents = Info.activity.getInput()
				.getTouchEvents();

		List<Input.KeyEvent> keyEvents = Info.activity.getInput().getKeyEvents();

		switch (state) {
		case Ready:
			updateReady(deltaTime);
			break;
		case Running:
			updateRunning(touchEvents, keyEvents, deltaTime);
			break;
		case Paused:
			updatePaused(touchEvents, keyEvents, deltaTime);
			break;
		case Clear:
			updateClear(touchEvents, keyEvents, deltaTime);
			break;
		}
	}

	private void updateReady(float deltaTime) {
		waitTime += deltaTime;

		// Three seconds of countdown, shown as 3, 2 and 1 by presentReady.
		if (waitTime > 3) {
			state = State.Running;

			// The game music starts only once play begins, and loops.
			AstAudio.selectMusic(AstAudio.FILE_NAME_BGM_GAME, true);

			waitTime = 0;
		}
	}

	private void updateRunning(List<Input.TouchEvent> touchEvents,
			List<Input.KeyEvent> keyEvents, float deltaTime) {
		// *****************************************************************
		// キー処理
		Input.KeyEvent keyEvent;
		int len = keyEvents.size();

		for (int i = 0; i < len; i++) {
			keyEvent = keyEvents.get(i);

			// 戻るキーが離された場合
			if (keyEvent.type == Input.KeyEvent.KEY_UP && keyEvent.keyCode == android.view.KeyEvent.KEYCODE_BACK) {
				// The back key is ignored once the game is decided.
				if (world2.state != World2.State.Over_act) {
					AstAudio.playSound(AstAudio.clickSound);

					state = State.Paused;
					AstAudio.pauseMusic();
					waitTime = 0;
					// Returning here skips world2.update for this frame and drops the rest of this
					// frame's events.
					return;
				}
			}
		}

		// 再計算
		world2.update(deltaTime, touchEvents);

		// The score texts are rebuilt only when a score changes.
		if (world2.score1 != score1) {
			// Text reads score over target; 3 of 10 shows as 3/10.
			score1 = world2.score1;
			score1String = String.valueOf(score1) + "/"
					+ String.valueOf(Player.compCnt);
		}

		if (world2.score2 != score2) {
			score2 = world2.score2;
			score2String = String.valueOf(score2) + "/"
					+ String.valueOf(Player.compCnt);
		}

		// *****************************************************************
		if (world2.state == World2.State.Over) {
			state = State.Clear;

			// Player 1 wins if their score reached compCnt; otherwise player 2 is shown as the
			// winner.
			isWin1 = world2.score1 >= Player.compCnt;

			// The close button fade-in starts from 0.
			waitTime = 0;
		}
	}

	/**
	 * waitTime wraps here: at 0.95 with a 0.1 frame it becomes 0.05, not 1.05.
	 */
	private void updatePaused(List<Input.TouchEvent> touchEvents,
			List<Input.KeyEvent> keyEvents, float deltaTime) {
		boolean isQuit = false;

		// Wraps within about one second for the pulsing alpha.
		waitTime = waitTime + (deltaTime - ((waitTime + deltaTime > 1) ? 1 : 0));

		// *****************************************************************
		// タッチ処理
		Input.TouchEvent touchEvent;
		int len = touchEvents.size();

		for (int i = 0; i < len; i++) {
			touchEvent = touchEvents.get(i);

			touchPoint.set(touchEvent.x, touchEvent.y);

			// Turns screen pixels into the 8 by 13.6 camera space that the button bounds use.
			guiCam.touchToWorld(touchPoint);

			// ドラッグ
			if (touchEvent.type == Input.TouchEvent.TOUCH_DRAGGED) {
				// Dragging onto or off a button sets its pressed look with no timeout.
				resumeButton.setTouch(OverlapTester.pointInRectangle(
						resumeButton.bounds, touchPoint));

				quitButton.setTouch(OverlapTester.pointInRectangle(
						quitButton.bounds, touchPoint));
			}

			// タッチアップ
			if (touchEvent.type == Input.TouchEvent.TOUCH_UP) {
				// Both buttons are released first, so lifting outside them cancels the press.
				resumeButton.setTouch(false);
				quitButton.setTouch(false);

				if (OverlapTester.pointInRectangle(resumeButton.bounds,
						touchPoint)) {
					AstAudio.playSound(AstAudio.clickSound);

					state = State.Running;
					// Returning ends the frame before the key loop, so a back key in the same
					// frame is ignored.
					AstAudio.playMusic();
					waitTime = 0;

					return;
				} else if (OverlapTester.pointInRectangle(quitButton.bounds,
						touchPoint)) {
					isQuit = true;
					// Keeps the quit button drawn pressed for TOUCH_TIME while the dialog opens.
					quitButton.setTouch();

					break;
				}
			}
		}

		// *****************************************************************
		// キー処理
		Input.KeyEvent keyEvent;
		len = keyEvents.size();

		for (int i = 0; i < len; i++) {
			keyEvent = keyEvents.get(i);

			// In the pause menu, back means quit (after confirmation), not resume.
			if (keyEvent.type == Input.KeyEvent.KEY_UP && keyEvent.keyCode == android.view.KeyEvent.KEYCODE_BACK) {
				isQuit = true;

				break;
			}
		}

		if (isQuit) {
			AstAudio.playSound(AstAudio.clickSound);

			// 終了確認
			Info.handler.post(new Runnable() {
				// Runs later through Info.handler; the screen stays Paused until the dialog is
				// answered.
				public void run() {
					DialogInterface.OnClickListener l = new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							AstAudio.playSound(AstAudio.clickSound);

							// The screen is left only if it is still Paused when Yes is pressed.
							if (Game2Screen.this.state == State.Paused) {
								Game2Screen.this.setFadeout(new HighscoreScreen());
								AstAudio.selectMusic(
										AstAudio.FILE_NAME_BGM_OPENING, true);
								Game2Screen.this.waitTime = 0;
							}
						}
					};

					// 選択肢表示処理
					AlertDialog.Builder dialog = new AlertDialog.Builder(
							Info.activity);
					dialog.setPositiveButton(
							Info.resources.getString(R.string.msg_yes), l);
					// "No" only closes the dialog, and the screen stays Paused.
					dialog.setNegativeButton(
							Info.resources.getString(R.string.msg_no), null);
					dialog.setMessage(Info.resources
							.getString(R.string.msg_quit));
					dialog.show();
				}
			});

			// Returning skips the button updates for this frame.
			return;
		}

		// ボタン処理
		resumeButton.update(deltaTime);
		quitButton.update(deltaTime);
	}

	private void updateClear(List<Input.TouchEvent> touchEvents,
			List<Input.KeyEvent> keyEvents, float deltaTime) {
		boolean isClose = false;

		// The same one-second wrap as in pause; here waitTime drives the pulse of the close
		// button.
		waitTime = waitTime + (deltaTime - ((waitTime + deltaTime > 1) ? 1 : 0));

		// *****************************************************************
		// タッチ処理
		Input.TouchEvent touchEvent;
		int len = touchEvents.size();

		for (int i = 0; i < len; i++) {
			touchEvent = touchEvents.get(i);

			touchPoint.set(touchEvent.x, touchEvent.y);

			guiCam.touchToWorld(touchPoint);

			// ドラッグ
			if (touchEvent.type == Input.TouchEvent.TOUCH_DRAGGED) {
				closeButton.setTouch(OverlapTester.pointInRectangle(
						closeButton.bounds, touchPoint));
			}

			// タッチアップ
			if (touchEvent.type == Input.TouchEvent.TOUCH_UP) {
				closeButton.setTouch(false);

				if (OverlapTester.pointInRectangle(closeButton.bounds,
						touchPoint)) {
					AstAudio.playSound(AstAudio.clickSound);

					isClose = true;
					// Keeps the icon drawn pressed for TOUCH_TIME during the fade.
					closeButton.setTouch();

					break;
				}
			}
		}

		// *****************************************************************
		// キー処理
		Input.KeyEvent keyEvent;
		len = keyEvents.size();

		for (int i = 0; i < len; i++) {
			keyEvent = keyEvents.get(i);

			// 戻るキーが離された場合
			if (keyEvent.type == Input.KeyEvent.KEY_UP && keyEvent.keyCode == android.view.KeyEvent.KEYCODE_BACK) {
				AstAudio.playSound(AstAudio.clickSound);

				isClose = true;
				break;
			}
		}

		// 終了処理
		if (isClose) {
			// Closing from Clear goes to HighscoreScreen with no confirmation.
			this.setFadeout(new HighscoreScreen());
			AstAudio.selectMusic(AstAudio.FILE_NAME_BGM_OPENING, true);
			waitTime = 0;

			return;
		}

		// ボタン処理
		closeButton.update(deltaTime);
	}

	@Override
	public void present(float deltaTime) {
		GL10 gl = Info.glGraphics.getGL();

		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);

		gl.glEnable(GL10.GL_TEXTURE_2D);

		world2.render(state);

		// Set after world2.render so the HUD uses the GUI camera.
		guiCam.setViewportAndMatrices();
		gl.glEnable(GL10.GL_BLEND);
		// Source colours are added as given and the destination is scaled by one minus source
		// alpha, which is premultiplied-alpha blending.
		gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);

		// 前景表示処理
		batcher.beginBatch(AstCmn.cmn_Tx);

		switch (state) {
		case Ready:
			presentReady();
			break;
		case Running:
			break;
		case Paused:
			presentPaused();
			break;
		case Clear:
			presentClear();
			break;
		}

		// Hidden while Paused, where the mask and menu cover the board.
		if (state != State.Paused) {
			// Score表示。Player 1 on the right of the middle strip, player 2 turned on its left.
			float y = 6.8f;

			// The scale pulses between 0.8 and 1.2 with a 0.3 s period as star1StateTime advances;
			// at time 0 it is 1.
			float starScale = Math2.getAlpha(0, 0.3f, 0.2f, 1,
					world2.star1StateTime);

			batcher.drawSprite(5f, y, 0.75f * starScale,
					0.75f * starScale, AstCmn.star_Rg);

			AstCmn.font.drawTextR(batcher, score1String, 7.45f, y, 0.375f,
					0.6f);

			starScale = Math2.getAlpha(0, 0.3f, 0.2f, 1,
					world2.star2StateTime);

			// Player 2's star is turned 180 degrees and tinted 0.95, 0.92, 0.69.
			batcher.drawSpriteR(3f, y, 0.75f * starScale,
					0.75f * starScale, 180, 0.95f, 0.92f, 0.69f, 1,
					AstCmn.star_Rg);

			AstCmn.font.drawTextL180(batcher, score2String, 0.55f, y, 0.375f,
					0.6f, 1, 1, 1, 1);
		}

		// Language text is drawn after this common-texture batch ends, in the second switch.
		batcher.endBatch();

		// 文字表示処理
		switch (state) {
		case Ready:
			break;
		case Running:
			break;
		case Paused:
			presentPausedL();
			break;
		case Clear:
			presentClearL();
			break;
		}

		gl.glDisable(GL10.GL_BLEND);
	}

	private void presentReady() {
		float size = 1.8f;
		// As in GameScreen, the alpha falls within each second.
		float ratio = (waitTime % 1 * 1.5f) - 0.25f;

		// Alpha falls from 1.25 to −0.25 in each second; at waitTime 1.5 it is 1 − (0.75 − 0.25) =
		// 0.5.
		ratio = (1 - ratio);

		// Each count is shown on the problem row of each player, turned for player 2.
		if (waitTime <= 1) {
			// Player 1's count is at y 5.25 and player 2's, turned, at y 8.35; 3 shows up to
			// waitTime 1, 2 up to 2, then 1 until updateReady moves on after 3.
			batcher.drawSprite(4f, 5.25f, size, size, 1, 1, 1, ratio,
					AstCmn.count_down_3_Rg);
			batcher.drawSpriteR(4f, 8.35f, size, size, 180, 1, 1, 1, ratio,
					AstCmn.count_down_3_Rg);
		} else if (waitTime <= 2) {
			batcher.drawSprite(4f, 5.25f, size, size, 1, 1, 1, ratio,
					AstCmn.count_down_2_Rg);
			batcher.drawSpriteR(4f, 8.35f, size, size, 180, 1, 1, 1, ratio,
					AstCmn.count_down_2_Rg);
		} else {
			batcher.drawSprite(4f, 5.25f, size, size, 1, 1, 1, ratio,
					AstCmn.count_down_1_Rg);
			batcher.drawSpriteR(4f, 8.35f, size, size, 180, 1, 1, 1, ratio,
					AstCmn.count_down_1_Rg);
		}
	}

	private void presentPaused() {
		// The mask covers the whole 8 by 13.6 space, centred at 4, 6.8.
		float x = 4, menu_y = 6.8f, base_width = 8, base_height = 13.6f;

		// 背景Maskを表示させる。
		batcher.drawSprite(x, menu_y, base_width, base_height,
				AstCmn.mask_Rg);

		// 各ボタンの背景表示
		batcher.drawSprite(x, 11.8f, base_width, 1.2f, AstCmn.bg01_Rg);
		batcher.drawSprite(x, 9.4f, base_width, 3.6f, AstCmn.bg02_Rg);

		float shade;

		// A pressed button is drawn lighter, at 0.6 against 0.1.
		shade = resumeButton.isTouch ? 0.6f : 0.1f;

		batcher.drawSpriteObj(resumeButton, AstCmn.btn_waku_big, 1, shade,
				shade, shade, 1);

		batcher.drawSpriteObj(resumeButton, AstCmn.play_Rg, 0.75f, shade,
				shade, shade, 1);

		shade = quitButton.isTouch ? 0.6f : 0.1f;

		batcher.drawSpriteObj(quitButton, AstCmn.btn_waku_big, 1, shade,
				shade, shade, 1);

		batcher.drawSpriteObj(quitButton, AstCmn.exit_Rg, 0.75f, shade,
				shade, shade, 1);
	}

	private void presentPausedL() {
		// The title at y 11.8 sits on the bg01 band that presentPaused draws.
		AstLang.lang_pause_Ts.drawSprite(batcher, 4, 11.8f, 7.2f, 0.6f, 1, 1,
				1, 1, TextureString.Align.Center);

		float shade;

		shade = resumeButton.isTouch ? 0.6f : 0.1f;

		AstLang.lang_resume_Ts.drawSprite(batcher, resumeButton, true, shade,
				shade, shade, 1, TextureString.Align.Center);

		shade = quitButton.isTouch ? 0.6f : 0.1f;

		AstLang.lang_quit_Ts.drawSprite(batcher, quitButton, true, shade,
				shade, shade, 1, TextureString.Align.Center);
	}

	private void presentClear() {
		// 背景Maskと各プレイヤーの結果帯
		batcher.drawSprite(4, 6.8f, 8, 13.6f, AstCmn.mask_Rg);
		batcher.drawSprite(4, 2.15f, 8, 1.2f, AstCmn.bg01_Rg);
		batcher.drawSprite(4, 11.45f, 8, 1.2f, AstCmn.bg01_Rg);

		// A pressed close icon is drawn black.
		float shade = closeButton.isTouch ? 0 : 1;

		// Alpha pulses between 0 and 1 once a second: 1 at waitTime 0.25 and 0 at 0.75.
		// presentClearL reads it, so this has to run first.
		closeButton.a = Math2.getAlpha(0, 1, 0.5f, 0.5f, waitTime);

		batcher.drawSpriteObj(closeButton, AstCmn.close_Rg, 0.75f, shade,
				shade, shade, 1);
	}

	private void presentClearL() {
		// 勝敗表示。Player 2's text is turned 180 degrees like its side of the board.
		TextureString ts1 = isWin1 ? AstLang.lang_win_Ts : AstLang.lang_lose_Ts;
		// Exactly one side shows win.
		TextureString ts2 = isWin1 ? AstLang.lang_lose_Ts : AstLang.lang_win_Ts;

		ts1.drawSprite(batcher, 4, 2.15f, 7.2f, 0.6f, 1, 1, 1, 1,
				TextureString.Align.Center);
		// Player 2's text sits on the upper band at y 11.45, turned 180 degrees.
		ts2.drawSprite(batcher, 4, 11.45f, 7.2f, 0.6f, 180, 1, 1, 1, 1,
				TextureString.Align.Center);

		float shade = closeButton.isTouch ? 0 : 1;

		// CLOSEボタン
		AstLang.lang_close_Ts.drawSprite(batcher, closeButton, false, shade,
				shade, shade, closeButton.a, TextureString.Align.Center);
	}

	@Override
	public void resume() {
		// Each resume sets the empty background texture.
		AstBg.setBackgroundTexture(AstBg.FILE_NAME_BG_NOTHING);
	}

	@Override
	public void pause() {
		// Only a running game is paused when the app is paused.
		if (state == State.Running) {
			// Ready and Clear are left as they are, so the countdown carries on after the app
			// comes back.
			state = State.Paused;

			AstAudio.pauseMusic();
		}
	}

	@Override
	public void dispose() {
	}

	@Override
	protected boolean isOutBannerAd() {
		return true;
	}
}
