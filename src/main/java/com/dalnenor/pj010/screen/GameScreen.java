/*
 * Runs one play session as a four-state machine: a three-second countdown (Ready), live play
 * driven by World (Running), a pause menu (Paused) and a scrollable list of per-problem results
 * (Clear). update clamps the frame time and hands this frame's touch and key events to the handler
 * for the current state. present draws the world, then state overlays and a clock/score header in
 * passes around one cmn_Tx sprite batch. The field waitTime is shared: it counts the countdown in
 * Ready and afterwards wraps once per second to drive fades. On game over the run is scored and
 * turned into display strings before the first Clear frame; leaving Paused or Clear fades to
 * HighscoreScreen.
 */
package com.dalnenor.pj010.screen;

import android.annotation.SuppressLint;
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
import com.dalnenor.fw.util.FPSCounter;
import com.dalnenor.fw.util.OverlapTester;
import com.dalnenor.pj010.assets.AstAudio;
import com.dalnenor.pj010.assets.AstBg;
import com.dalnenor.pj010.assets.AstCmn;
import com.dalnenor.pj010.assets.AstLang;
import com.dalnenor.pj010.item.result.Result;
import com.dalnenor.pj010.item.result.ResultArea;
import com.dalnenor.pj010.main.Player;
import com.dalnenor.pj010.main.R;
import com.dalnenor.pj010.main.Settings;
import com.dalnenor.pj010.world.World;

import java.util.List;

import javax.microedition.khronos.opengles.GL10;

@SuppressLint("FloatMath")
public class GameScreen extends AbstractScreen {
	/**
	 * Ready is the initial state; Running moves to Paused on the back key or on pause(), and to
	 * Clear when the world reports Over; Paused can return to Running.
	 */
	public enum State {
		Ready, Running, Paused, Clear
	}

	/**
	 * Built with this screen's batcher; its score and state are polled every Running frame to
	 * drive scoring and the move to Clear.
	 */
	World world;
	protected State state = State.Ready;
	float stateTime = 0;
	// ---------------
	// 設問開始になった場合の前の待機時間
	float waitTime = 0;
	// CLOSE
	Button closeButton;
	// PAUSE
	Button resumeButton;
	Button quitButton;
	// RESULT
	ResultArea resultArea;
	// ---------------
	Vector2 touchPoint;
	/**
	 * One entry per result problem, filled by setResult and indexed by row in presentClear, so
	 * they must be built before any Clear frame is drawn.
	 */
	String[] resultNoStr, resultFmlStr, resultTimeStr;
	/**
	 * Header text of the form score/compCnt, rebuilt only when the world's score changes.
	 */
	String scoreString;
	FPSCounter fpsCounter;

	/**
	 * The GUI camera spans 8 by 13.6 units, the coordinate space for every button, sprite and
	 * touch test below; the batcher can hold 1000 sprites per batch.
	 */
	public GameScreen() {
		guiCam = new Camera2D(Info.glGraphics, 8.0f, 13.6f);
		closeButton = new Button(7.5f, 11.93f, 1.5f, 1.5f);
		closeButton.outWidth = 1.0f;
		closeButton.outHeight = 1.0f;
		resumeButton = new Button(3.175f, 9.599999f, 1.5f, 1.5f);
		quitButton = new Button(4.825f, 9.599999f, 1.5f, 1.5f);
		resultArea = new ResultArea(4.0f, 6.25f, 8f, 9.9f);
		touchPoint = new Vector2();

		batcher = new SpriteBatcher(Info.glGraphics, 1000);

		scoreString = "0/" + String.valueOf(Player.compCnt);

		fpsCounter = new FPSCounter();
		world = new World(Info.glGraphics, batcher);
	}

	/**
	 * Gives each solved problem its share of the total time, pads the row strings for the results
	 * list, and sizes the scroll area.
	 */
	private void setResult() {
		int cnt = Player.result.resultList.size();

		resultNoStr = new String[cnt];
		resultFmlStr = new String[cnt];
		resultTimeStr = new String[cnt];

		Result.Problem problem;

		// Total play time in tenths of a second; the per-problem times subtracted below are in the
		// same unit.
		int time = (int) Math.floor(Player.time * 10);

		for (int i = 0; i < cnt; i++) {
			problem = Player.result.resultList.get(i);

			time -= problem.time;
		}

		// 端数の時間を各設問に順番に振り分ける
		int index = 0;

		// Whole tenths left over after subtracting every problem's time go out one at a time,
		// round-robin from the first problem, so the rows add up to the shown total; e.g. a total
		// of 123 against three problems of 40 leaves 3, giving 41, 41, 41.
		while (time > 0) {
			Player.result.resultList.get(index).time += 1;

			index++;

			if (index > cnt - 1) {
				index = 0;
			}

			time -= 1;
		}

		for (int i = 0; i < cnt; i++) {
			problem = Player.result.resultList.get(i);

			// Row numbers are padded to two characters and times to five; the time is converted
			// back from tenths, so 41 shows as 4.1 in the Settings.shosu format.
			resultNoStr[i] = Settings.addSp(String.valueOf(i + 1), 2);
			resultFmlStr[i] = problem.outFormula;
			resultTimeStr[i] = Settings.addSp(Settings.numFormat(
					String.valueOf(problem.time / 10f), Settings.shosu), 5);
		}

		// Each row takes 0.6 units plus one unit of margin; lists short enough to fit keep the
		// fixed 9.9 height, e.g. 10 rows give 7 and become 9.9, while 20 rows give 13.
		float areaHeight = 1f + cnt * 0.6f;

		if (areaHeight <= 10) {
			areaHeight = 9.9f;
		}

		resultArea.init(areaHeight);
	}

	@Override
	public void update(float deltaTime) {
		// Caps a frame step at 0.1 s, so a stall does not make the countdown or the world jump
		// ahead by a large amount.
		if (deltaTime > 0.1f) {
			deltaTime = 0.1f;
		}

		List<Input.TouchEvent> touchEvents = Info.activity.getInput()
				.getTouchEvents();

		List<Input.KeyEvent> keyEvents = Info.activity.getInput().getKeyEvents();

		switch (state) {
		case Ready:
			updateReady(touchEvents, keyEvents, deltaTime);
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

	private void updateReady(List<Input.TouchEvent> touchEvents,
			List<Input.KeyEvent> keyEvents, float deltaTime) {
		// The countdown lasts three seconds; waitTime returns to 0 so the Running state can reuse
		// it as its one-second cycle.
		waitTime += deltaTime;

		if (waitTime > 3) {
			state = State.Running;

			AstAudio.selectMusic(AstAudio.FILE_NAME_BGM_GAME, true);

			waitTime = 0;
		}
	}

	private void updateRunning(List<Input.TouchEvent> touchEvents,
			List<Input.KeyEvent> keyEvents, float deltaTime) {
		// 経過時間再セット処理
		waitTime = waitTime + (deltaTime - ((waitTime + deltaTime > 1) ? 1 : 0));

		// *****************************************************************
		// イベント処理
		Input.KeyEvent keyEvent;
		int len = keyEvents.size();
		boolean isPause = false;

		for (int i = 0; i < len; i++) {
			keyEvent = keyEvents.get(i);

			// 戻るキーが離された場合
			if (keyEvent.type == Input.KeyEvent.KEY_UP) {
				if (keyEvent.keyCode == android.view.KeyEvent.KEYCODE_BACK) {
					isPause = true;
					break;
				}
			}
		}

		// The back key cannot pause while the world is in Over_act; when it does pause, the return
		// skips world.update for that frame.
		if (isPause) {
			if (world.state != World.State.Over_act) {
				AstAudio.playSound(AstAudio.clickSound);

				state = State.Paused;
				AstAudio.pauseMusic();
				return;
			}
		}

		// 再計算
		world.update(deltaTime, touchEvents);

		// スコアが変化した場合
		if (world.score != Player.score) {
			Player.score = world.score;
			scoreString = String.valueOf(Player.score) + "/"
					+ String.valueOf(Player.compCnt);
		}

		// *****************************************************************
		if (world.state == World.State.Over) {
			// Runs once, on the first frame the world reports Over, since the state leaves Running
			// at once.
			state = State.Clear;
			stateTime = 0;

			Settings.playGameCount += 1;
			Settings.incrementPlayDay();
			Settings.submitAchievements();

			boolean submitted = true;
			
			// Type 9 always submits, indexed by difficulty. Other types submit only at difficulty
			// 3. The score is the time in tenths. When nothing is submitted, submitted stays true.
			if(Player.type == 9) {
				submitted = Info.submitScore(Settings.LB_MIX[Player.difficulty],
						(int) Math.floor(Player.time * 10));
			} else {
				if(Player.difficulty == 3) {
					submitted = Info.submitScore(Settings.LB_TABLE[Player.type],
							(int) Math.floor(Player.time * 10));
				}
			}


			// The time is stored rounded down to tenths, e.g. 12.37 s becomes 12.3, together with
			// whether the leaderboard submission went through.
			Player.ranking = Settings.addScore(Player.type, Player.difficulty,
					(float) Math.floor(Player.time * 10) / 10, submitted);

			// Must run here, inside the update that switches to Clear, because presentClear reads
			// the strings it builds in the same frame.
			this.setResult();

			waitTime = 0;
		}
	}

	private void updatePaused(List<Input.TouchEvent> touchEvents,
			List<Input.KeyEvent> keyEvents, float deltaTime) {
		boolean isQuit = false;

		// Same one-second wrap as in Running; the wrapped value drives the resume button's alpha
		// in presentPaused.
		waitTime = waitTime + (deltaTime - ((waitTime + deltaTime > 1) ? 1 : 0));

		// *****************************************************************
		// イベント処理
		// タッチ処理
		Input.TouchEvent touchEvent;
		int len = touchEvents.size();

		for (int i = 0; i < len; i++) {
			touchEvent = touchEvents.get(i);

			// Touch coordinates are converted into GUI camera units before any hit test against
			// button bounds.
			touchPoint.set(touchEvent.x, touchEvent.y);

			guiCam.touchToWorld(touchPoint);

			// ドラッグ
			if (touchEvent.type == Input.TouchEvent.TOUCH_DRAGGED) {
				resumeButton
						.setTouch(OverlapTester.pointInRectangle(
								resumeButton.bounds,
								touchPoint));

				quitButton
						.setTouch(OverlapTester.pointInRectangle(
								quitButton.bounds,
								touchPoint));
			}

			// タッチアップ
			if (touchEvent.type == Input.TouchEvent.TOUCH_UP) {
				resumeButton.setTouch(false);
				quitButton.setTouch(false);

				// Resume restarts the music and resets waitTime, and the return skips the quit and
				// back-key handling for this frame.
				if (OverlapTester.pointInRectangle(resumeButton.bounds,
						touchPoint)) {
					AstAudio.playSound(AstAudio.clickSound);

					state = State.Running;
					AstAudio.playMusic();
					waitTime = 0;

					return;
				} else if (OverlapTester.pointInRectangle(quitButton.bounds,
						touchPoint)) {
					isQuit = true;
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

			// 戻るキーが離された場合
			if (keyEvent.type == Input.KeyEvent.KEY_UP) {
				if (keyEvent.keyCode == android.view.KeyEvent.KEYCODE_BACK) {
					isQuit = true;

					break;
				}
			}
		}

		if (isQuit) {
			AstAudio.playSound(AstAudio.clickSound);

			// 終了確認
			Info.handler.post(new Runnable() {
				public void run() {
					DialogInterface.OnClickListener l = new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							AstAudio.playSound(AstAudio.clickSound);

							// 選択肢を選んだ場合
							if (GameScreen.this.state == State.Paused) {
								GameScreen.this.setFadeout(new HighscoreScreen(
										));
								AstAudio.selectMusic(
										AstAudio.FILE_NAME_BGM_OPENING, true);
								GameScreen.this.waitTime = 0;
								
								// An interstitial ad shows only when no rating request is pending;
								// the Clear close path follows the same rule.
								if (!Player.isEvaluateMsg) {
									Info.ad.showInterstitial(3);
								}
							}
						}
					};

					// 選択肢表示処理
					AlertDialog.Builder dialog = new AlertDialog.Builder(
							Info.activity);
					dialog.setPositiveButton(
							Info.resources.getString(R.string.msg_yes), l);
					// No has no listener, so it only closes the dialog and the game stays paused.
					dialog.setNegativeButton(
							Info.resources.getString(R.string.msg_no), null);
					dialog.setMessage(Info.resources
							.getString(R.string.msg_quit));
					dialog.show();
				}
			});

			// Skips the button updates on the frame the dialog is requested.
			return;
		}

		// ボタン処理
		resumeButton.update(deltaTime);
		quitButton.update(deltaTime);
	}

	private void updateClear(List<Input.TouchEvent> touchEvents,
			List<Input.KeyEvent> keyEvents, float deltaTime) {
		boolean isClose = false;

		waitTime = waitTime + (deltaTime - ((waitTime + deltaTime > 1) ? 1 : 0));

		// *****************************************************************
		// イベント処理
		// タッチ処理
		Input.TouchEvent touchEvent;
		int len = touchEvents.size();

		for (int i = 0; i < len; i++) {
			touchEvent = touchEvents.get(i);

			touchPoint.set(touchEvent.x, touchEvent.y);

			guiCam.touchToWorld(touchPoint);

			// 結果エリア内でのタッチダウン
			if (touchEvent.type == Input.TouchEvent.TOUCH_DOWN
					&& OverlapTester.pointInRectangle(resultArea.bounds,
							touchPoint)) {
				resultArea.touchDown(touchPoint, touchEvent.pointer);

				break;
			} else {
				// ドラッグ
				if (touchEvent.type == Input.TouchEvent.TOUCH_DRAGGED) {
					// Drags both track the close button highlight and scroll the result list.
					closeButton
							.setTouch(OverlapTester.pointInRectangle(
									closeButton.bounds,
									touchPoint));

					resultArea.touchDragged(touchPoint, touchEvent.pointer,
							deltaTime);
				}

				// タッチアップ
				if (touchEvent.type == Input.TouchEvent.TOUCH_UP) {
					closeButton.setTouch(false);

					// A release on the close button ends the screen; a release anywhere else ends
					// the list drag for that pointer.
					if (OverlapTester.pointInRectangle(closeButton.bounds,
							touchPoint)) {
						AstAudio.playSound(AstAudio.clickSound);

						isClose = true;
						closeButton.setTouch();

						break;// 無駄な処理を飛ばす
					} else {
						resultArea.touchUp(touchPoint, touchEvent.pointer);
					}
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
			if (keyEvent.type == Input.KeyEvent.KEY_UP) {
				if (keyEvent.keyCode == android.view.KeyEvent.KEYCODE_BACK) {
					AstAudio.playSound(AstAudio.clickSound);

					isClose = true;
					break;
				}
			}
		}

		// 終了処理
		if (isClose) {
			// Closing, by button or back key, unlocks by the played type and difficulty and flags
			// a retry before fading to HighscoreScreen.
			Settings.unlock(Player.type, Player.difficulty);

			Player.isRetry = true;

			/*
			 * 評価依頼
			 * */
			if(Player.difficulty == 3) {
				Settings.rateMsgCount += 1;

				if(Settings.rateMsgCount > 2) {
					if(Settings.rateMsgEnabled) {
						Player.isEvaluateMsg = true;
					}

					Settings.rateMsgCount = 0;
				}
			}

			this.setFadeout(new HighscoreScreen());
			AstAudio.selectMusic(AstAudio.FILE_NAME_BGM_OPENING, true);
			waitTime = 0;
			
			if (!Player.isEvaluateMsg) {
				Info.ad.showInterstitial(3);
			}

			return;
		}

		// ボタン処理
		closeButton.update(deltaTime);
		// The result list gets its own per-frame update after input, as the buttons do.
		resultArea.update(deltaTime);
	}

	@Override
	public void present(float deltaTime) {
		GL10 gl = Info.glGraphics.getGL();

		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);

		// The world draws first with its own setup, then the GUI camera and blending are set for
		// the overlays on top of it.
		gl.glEnable(GL10.GL_TEXTURE_2D);

		world.render(state);

		guiCam.setViewportAndMatrices();
		gl.glEnable(GL10.GL_BLEND);
		// GL_ONE with GL_ONE_MINUS_SRC_ALPHA is premultiplied-alpha blending.
		gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);

		// 背景表示処理
		switch (state) {
		case Ready:
			presentReadyL();
			break;
		case Running:
			break;
		case Paused:
			break;
		case Clear:
			break;
		}

		// 前景表示処理
		batcher.beginBatch(AstCmn.cmn_Tx);

		switch (state) {
		case Ready:
			presentReady();
			break;
		case Running:
			presentRunning();
			break;
		case Paused:
			presentPaused();
			break;
		case Clear:
			presentClear();
			break;
		}

		// The clock, elapsed time and score header is hidden while the pause mask covers the
		// screen.
		if (state != State.Paused) {
			// 時間表示
			float clockScale = Math2.getAlpha(0, 0.3f, 0.2f, 1,
					world.timeStateTime);

			batcher.drawSprite(0.6f, 13f, 0.8f * clockScale, 0.8f * clockScale,
					AstCmn.clock_Rg);
			
			// Elapsed time is shown rounded down to tenths, matching the value stored by
			// Settings.addScore.
			AstCmn.font.drawTextR(
					batcher,
					Settings.numFormat(
							String.valueOf(Math
									.floor(Player.time * 10) / 10),
							Settings.shosu), 3.45f, 13f, 0.375f, 0.6f);

			float starScale = Math2.getAlpha(0, 0.3f, 0.2f, 1,
					world.starStateTime);

			batcher.drawSprite(4.6f, 13f, 0.75f * starScale,
					0.75f * starScale, AstCmn.star_Rg);

			// Score表示。
			AstCmn.font.drawTextR(batcher,
					scoreString, 7.45f, 13f, 0.375f, 0.6f);
		}

		batcher.endBatch();

		// 前景表示処理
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

		if (Info.isDebugMode) {
			fpsCounter.logFrame();
		}
	}

	/**
	 * Shows the 3, 2, 1 countdown digit for the current second of waitTime, fading it during that
	 * second.
	 */
	private void presentReady() {
		float size = 2.2f;
		// Alpha is 1.25 minus 1.5 times the fraction of the second: 1.25 at its start, 0.5 at the
		// half, below zero after about 0.83 s.
		float ratio = (waitTime % 1 * 1.5f) - 0.25f;

		ratio = (1 - ratio);

		if (waitTime <= 1) {
			batcher.drawSprite(4f, 10f, size, size, 1, 1, 1, ratio,
					AstCmn.count_down_3_Rg);
		} else if (waitTime <= 2) {
			batcher.drawSprite(4f, 10f, size, size, 1, 1, 1, ratio,
					AstCmn.count_down_2_Rg);
		} else {
			batcher.drawSprite(4f, 10f, size, size, 1, 1, 1, ratio,
					AstCmn.count_down_1_Rg);
		}
	}

	/**
	 * Shows the problem type and difficulty labels during the countdown.
	 */
	private void presentReadyL() {
		float base_y = 11.75f;
		float font_w = 7.2f;
		float font_h = 0.6f;

		// Alpha is capped at 0.6 and fades to zero over the countdown's end: 0.6 until waitTime
		// 1.8, 0.5 at 2, 0 at 3.
		float ratio = (3 - waitTime) / 2;

		ratio = ratio > 0.6f ? 0.6f : ratio;

		float base_r = 0.1f;
		float base_g = 0.1f;
		float base_b = 0.1f;

		// Type 9 has its own label; any other type indexes lang_type_Ts directly.
		if (Player.type == 9) {
			AstLang.lang_multiplication_Ts.drawSprite(batcher,
					4f, base_y, font_w, font_h, base_r, base_g,
					base_b, ratio, TextureString.Align.Center);
		} else {
			AstLang.lang_type_Ts[Player.type].drawSprite(batcher,
					4f, base_y,
					font_w, font_h, base_r, base_g, base_b, ratio,
					TextureString.Align.Center);
		}

		// 難易度表示
		base_y = 8.25f;

		AstLang.lang_difficulty_Ts[Player.difficulty].drawSprite(batcher,
				4f, base_y, font_w, font_h, base_r, base_g, base_b, ratio,
				TextureString.Align.Center);
	}

	private void presentRunning() {
	}

	/**
	 * Draws a full-screen mask, a header band and a panel behind the two pause buttons, each
	 * button being a frame plus an icon.
	 */
	private void presentPaused() {
		float x = 4, menu_y = 6.8f, base_width = 8, base_height = 13.6f;

		// 背景Maskを表示させる。
		batcher.drawSprite(x, menu_y, base_width, base_height,
				AstCmn.mask_Rg);

		// 各ボタンの背景表示
		batcher.drawSprite(x, 11.8f, base_width, 1.2f, AstCmn.bg01_Rg);
		batcher.drawSprite(x, 9.4f, base_width, 3.6f,
				AstCmn.bg02_Rg);

		float shade;
		float base_r, base_g, base_b;

		// The resume button's alpha follows the one-second waitTime cycle kept by updatePaused.
		resumeButton.a = Math2.getAlpha(1, 1, 0.7f, 0.3f,
				waitTime);

		// A touched button is drawn in the lighter 0.6 grey, an idle one in 0.1.
		shade = resumeButton.isTouch ? 0.6f : 0.1f;

		base_r = shade;
		base_g = shade;
		base_b = shade;

		batcher.drawSpriteObj(resumeButton,
				AstCmn.btn_waku_big, 1, base_r, base_g, base_b, 1);

		batcher.drawSpriteObj(resumeButton, AstCmn.play_Rg,
				0.75f, base_r, base_g, base_b, 1);

		shade = quitButton.isTouch ? 0.6f : 0.1f;

		base_r = shade;
		base_g = shade;
		base_b = shade;

		batcher.drawSpriteObj(quitButton,
				AstCmn.btn_waku_big, 1, base_r, base_g, base_b, 1);

		batcher.drawSpriteObj(quitButton, AstCmn.exit_Rg,
				0.75f, base_r, base_g, base_b, 1);
	}

	private void presentPausedL() {
		float x = 4, menu_y = 11.8f, font_width = 7.2f, font_height = 0.6f;

		AstLang.lang_pause_Ts.drawSprite(batcher, x, menu_y, font_width, font_height, 1, 1, 1,
				1, TextureString.Align.Center);

		float shade;
		float base_r, base_g, base_b;

		shade = resumeButton.isTouch ? 0.6f : 0.1f;

		base_r = shade;
		base_g = shade;
		base_b = shade;

		AstLang.lang_resume_Ts.drawSprite(batcher, resumeButton, true, base_r,
				base_g, base_b, 1, TextureString.Align.Center);

		shade = quitButton.isTouch ? 0.6f : 0.1f;

		base_r = shade;
		base_g = shade;
		base_b = shade;

		AstLang.lang_quit_Ts.drawSprite(batcher, quitButton, true, base_r,
				base_g, base_b, 1, TextureString.Align.Center);
	}

	/**
	 * Ends the cmn_Tx batch opened in present, draws the result rows in a narrowed viewport, then
	 * restores the full viewport and reopens the batch, so present's endBatch still has a batch to
	 * close.
	 */
	private void presentClear() {
		float shade;

		batcher.drawSprite(4, 11.8f, 8, 1.2f, AstCmn.bg01_Rg);

		// The close icon is drawn black while touched and white otherwise; its alpha, set from
		// waitTime, is also used for the close label in presentClearL.
		shade = closeButton.isTouch ? 0 : 1;

		closeButton.a = Math2.getAlpha(0, 1, 0.5f, 0.5f,
				waitTime);

		batcher.drawSpriteObj(closeButton, AstCmn.close_Rg, 0.75f, shade,
				shade, shade, 1);

		batcher.endBatch();

		// 以下結果投影
		guiCam.setViewportAndMatrices(0, 1.3f, 8, 9.9f);

		batcher.beginBatch(AstCmn.cmn_Tx);

		int len = Player.result.resultList.size();
		Result.Problem problem;

		// The first row sits 10.4 above resultAreaY, and each following row 0.6 lower.
		float x = 0.5f + 0.15f, y = resultArea.resultAreaY + 10.4f,
				w = 0.4f, h = 0.4f, text_h = 0.40000004f;

		int resultNo = 0;

		float font_width;

		for (int i = 0; i < len; i++) {
			// 表示範囲内の行のみ描画
			if (y > 1 && y < 11.5f) {
				resultNo = i;

				problem = Player.result.resultList.get(resultNo);

				// No表示
				AstCmn.font.drawTextW(batcher, resultNoStr[resultNo],
						x, y, 0.5f, text_h, 0.1f, 0.1f, 0.1f, 1);

				// 〇×表示
				if (problem.isCorrect) {
					// Settings.correctMark selects between the two sets of correct and miss marks:
					// 0 picks the first set, any other value the second.
					batcher.drawSprite(6, y, w, h, Settings.correctMark == 0 ?
							AstCmn.judge_ok_Rg : AstCmn.judge2_ok_Rg);
				} else {
					batcher.drawSprite(6, y, w, h, Settings.correctMark == 0 ?
							AstCmn.judge_miss_Rg : AstCmn.judge2_miss_Rg);
				}

				// 算式表示
				font_width = 4.4f;

				AstCmn.font.drawTextWR(batcher,
						resultFmlStr[resultNo], 3.35f,
						y, font_width, text_h, problem.red);

				// タイム表示
				AstCmn.font.drawTextW(batcher,
						resultTimeStr[resultNo], 7.025f, y, 1.15f, text_h,
						0.1f, 0.1f, 0.1f, 1);
			}

			y -= 0.6f;

			// The batch is flushed and reopened after each row, skipped rows included.
			batcher.endBatch();
			batcher.beginBatch(AstCmn.cmn_Tx);
		}

		batcher.endBatch();

		// 以下フッタ処理。
		guiCam.setViewportAndMatrices();

		batcher.beginBatch(AstCmn.cmn_Tx);
	}

	/**
	 * Draws the completed heading in white and the close label over closeButton, black while
	 * touched and white otherwise.
	 */
	private void presentClearL() {
		float base_y = 11.8f;
		float font_w = 4.8f;
		float base_r = 1;
		float base_g = 1;
		float base_b = 1;

		AstLang.lang_completed_Ts.drawSprite(batcher, 4f, base_y, font_w, 0.6f,
				base_r, base_g, base_b, 1, TextureString.Align.Center);

		base_r = closeButton.isTouch ? 0 : 1;
		base_g = base_r;
		base_b = base_r;

		// CLOSEボタン
		AstLang.lang_close_Ts.drawSprite(batcher, closeButton, false, base_r,
				base_g, base_b, closeButton.a, TextureString.Align.Center);
	}

	@Override
	public void resume() {
		AstBg.setBackgroundTexture(AstBg.FILE_NAME_BG_NOTHING);
	}

	@Override
	public void pause() {
		// Only a running game is paused here; in Ready, Paused or Clear the state and music are
		// left as they are.
		if (state == State.Running) {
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
