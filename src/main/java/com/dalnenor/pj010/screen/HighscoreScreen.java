/*
 * Shows the five best records for one game type and difficulty, lets the player switch between
 * unlocked difficulties, and starts play, two-player play, the list screen, the review page, the
 * leaderboard or a share sheet. The constructor lays out every button in an 8 by 13.6 camera
 * space, copies the current selection out of Settings and calls init to build the score lines.
 * Each frame update handles input and fires at most one action before returning, then present
 * draws in three passes: an opaque background batch, a blended GUI batch, then the text strings.
 * stateTime loops from 0 to 4 and drives every pulse and spin.
 */
package com.dalnenor.pj010.screen;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.dalnenor.fw.Info;
import com.dalnenor.fw.abs.AbstractScreen;
import com.dalnenor.fw.gl.region.TextureString;
import com.dalnenor.fw.gl.render.Camera2D;
import com.dalnenor.fw.gl.render.SpriteBatcher;
import com.dalnenor.fw.io.input.Input;
import com.dalnenor.fw.io.share.Share;
import com.dalnenor.fw.math.Math2;
import com.dalnenor.fw.math.Vector2;
import com.dalnenor.fw.obj.Button;
import com.dalnenor.fw.util.OverlapTester;
import com.dalnenor.pj010.assets.AstAudio;
import com.dalnenor.pj010.assets.AstBg;
import com.dalnenor.pj010.assets.AstCmn;
import com.dalnenor.pj010.assets.AstLang;
import com.dalnenor.pj010.main.MainActivity;
import com.dalnenor.pj010.main.Player;
import com.dalnenor.pj010.main.R;
import com.dalnenor.pj010.main.Settings;

import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class HighscoreScreen extends AbstractScreen {

	/**
	 * Reused for every touch event, converted in place from screen to camera coordinates.
	 */
	Vector2 touchPoint;

	/**
	 * Five display lines, index 0 holding rank 1; rebuilt by init whenever the type or difficulty
	 * changes.
	 */
	String[] highScores;

	/**
	 * Seconds since the last wrap, kept in [0, 4); 4 is a multiple of the 2-second spin cycle in
	 * present, so the wrap never cuts a spin short.
	 */
	float stateTime;

	Button closeButton;
	/**
	 * Indexed by difficulty, so difficultyButton[kk] selects difficulty kk and is checked against
	 * Settings.locked[selType][kk].
	 */
	Button[] difficultyButton;

	Button twoPlayButton;
	Button kukuListButton;
	Button playButton;

	Button reviewButton;
	Button googleRankingButton;
	Button shareButton;

	/**
	 * Decides whether the centre button shows the replay icon and retry label instead of play.
	 */
	boolean isReplay;
	/**
	 * Local copies of the selection; selDifficulty is written back to Settings whenever it changes
	 * so it persists.
	 */
	int selType;
	int selDifficulty;

	/*
	構造
	*/
	public HighscoreScreen()
	{
		guiCam = new Camera2D(Info.glGraphics, 8, 13.6f);
		closeButton = new Button(7.5f, 13.13f, 1, 1.5f);
		closeButton.outHeight = 1f;

		difficultyButton = new Button[4];
		difficultyButton[0] = new Button(1f, 9.4f, 2, 1);
		difficultyButton[1] = new Button(3f, 9.4f, 2, 1);
		difficultyButton[2] = new Button(5f, 9.4f, 2, 1);
		difficultyButton[3] = new Button(7f, 9.4f, 2, 1);

		twoPlayButton = new Button(1.75f, 3.25f, 1.5f, 1.5f);
		kukuListButton = new Button(6.25f, 3.25f, 1.5f, 1.5f);
		playButton = new Button(4, 3.6f, 2.0f, 2.0f);

		googleRankingButton = new Button(1.25f, 11.31f, 1.5f, 1.5f);
		reviewButton = new Button(5.10f, 11.31f, 1.5f, 1.5f);
		shareButton = new Button(6.75f, 11.31f, 1.5f, 1.5f);

		touchPoint = new Vector2();
		batcher = new SpriteBatcher(Info.glGraphics, 500);

		selType = Settings.selType;
		// Difficulty is remembered per type, so the stored value for the current type is used.
		selDifficulty = Settings.selDifficulty[selType];

		init();
	}


	public void init()
	{
		//ハイスコア文字列
		highScores = new String[5];
		// Needs at least five records for this type and difficulty; each line is the rank, a "!"
		// and the record's own toString.
		highScores[0] = "1!" + Settings.records[selType][selDifficulty][0].toString();
		highScores[1] = "2!" + Settings.records[selType][selDifficulty][1].toString();
		highScores[2] = "3!" + Settings.records[selType][selDifficulty][2].toString();
		highScores[3] = "4!" + Settings.records[selType][selDifficulty][3].toString();
		highScores[4] = "5!" + Settings.records[selType][selDifficulty][4].toString();

		//リプレイフラグ処置
		isReplay = Player.isRetry && (selType == Player.type) && (selDifficulty == Player.difficulty);
	}


	/**
	 * Returning true here is passed to the base screen for its banner-ad handling; what it changes
	 * there is decided in AbstractScreen.
	 */
	@Override
	protected boolean isOutBannerAd() {return true;}


	@Override
	public void update(float deltaTime)
	{
		// Wrapping at 4 keeps the float small, and the pulse and spin timings in present repeat
		// cleanly within it.
		stateTime += deltaTime;
		if(stateTime >= 4F) stateTime = 0;
		
		List<Input.TouchEvent> touchEvents = Info.activity.getInput().getTouchEvents();
		List<Input.KeyEvent> keyEvents = Info.activity.getInput().getKeyEvents();


		//●入力処理
		boolean isBack =false;
		int len = touchEvents.size();
		for(int i=0; i<len; i++)
		{
			Input.TouchEvent event = touchEvents.get(i);
			//ポイント変換
			touchPoint.set(event.x, event.y);
			guiCam.touchToWorld(touchPoint);
			//移動中処理
			if (event.type == Input.TouchEvent.TOUCH_DRAGGED)
			{
				// While dragging, each button is lit only while the finger is inside it; locked
				// difficulties, the list button when selType is 9 and the review button while
				// rateMsgEnabled is set are never lit.
				closeButton.setTouch(OverlapTester.pointInRectangle(closeButton.bounds, touchPoint));

				for(int kk=0; kk<4; kk++)
				{
					if(!Settings.locked[selType][kk]) difficultyButton[kk].setTouch(OverlapTester.pointInRectangle(difficultyButton[kk].bounds, touchPoint));
				}

				twoPlayButton.setTouch(OverlapTester.pointInRectangle(twoPlayButton.bounds, touchPoint));
				if(selType != 9) kukuListButton.setTouch(OverlapTester.pointInRectangle(kukuListButton.bounds, touchPoint));
				playButton.setTouch(OverlapTester.pointInRectangle(playButton.bounds, touchPoint));

				if(!Settings.rateMsgEnabled) reviewButton.setTouch(OverlapTester.pointInRectangle(reviewButton.bounds, touchPoint));
				googleRankingButton.setTouch(OverlapTester.pointInRectangle(googleRankingButton.bounds, touchPoint));

				shareButton.setTouch(OverlapTester.pointInRectangle(shareButton.bounds, touchPoint));
			}
			//タッチ時処理
			if(event.type == Input.TouchEvent.TOUCH_UP)
			{
				// On release every highlight is cleared first, so a drag that ends outside all
				// buttons leaves nothing pressed.
				closeButton.setTouch(false);

				for(int kk=0; kk<4; kk++)
				{
					difficultyButton[kk].setTouch(false);
				}

				twoPlayButton.setTouch(false);
				kukuListButton.setTouch(false);
				playButton.setTouch(false);

				reviewButton.setTouch(false);
				googleRankingButton.setTouch(false);
				shareButton.setTouch(false);

				// Checks run in a fixed order and the first hit wins; close uses break so the back
				// path below still runs, while the other actions return and skip the key loop and
				// button updates for this frame.
				if(OverlapTester.pointInRectangle(closeButton.bounds, touchPoint))
				{
					AstAudio.playSound(AstAudio.clickSound);
					isBack = true;
					closeButton.setTouch();
					break;
				}

				for(int kk=0; kk<4; kk++)
				{
					if(Settings.locked[selType][kk]) continue;
					// Touching the difficulty already selected does nothing, so init is not rerun
					// for an unchanged selection.
					if(selDifficulty != kk && OverlapTester.pointInRectangle(difficultyButton[kk].bounds, touchPoint))
					{
						AstAudio.playSound(AstAudio.clickSound);
						difficultyButton[kk].setTouch();
						selDifficulty = kk;
						Settings.selDifficulty[selType] = kk;

						// init rebuilds the score lines and recomputes isReplay for the new
						// difficulty, e.g. moving away from the difficulty just played turns the
						// replay icon back into play.
						init();
						return;
					}
				}

				if(OverlapTester.pointInRectangle(twoPlayButton.bounds, touchPoint))
				{
					AstAudio.pauseMusic();
					AstAudio.playSound(AstAudio.startSound);
					AstAudio.playSound(AstAudio.waitSound);
					twoPlayButton.setTouch();
					// Player is set up with the current selection before the screen change so the
					// next game reads the right type and difficulty.
					Player.init(selType, selDifficulty);
					setFadeout(new Game2Screen());
					return;
				}

				if(selType != 9 && OverlapTester.pointInRectangle(kukuListButton.bounds, touchPoint))
				{
					AstAudio.playSound(AstAudio.clickSound);
					kukuListButton.setTouch();
					setFadeout(new KukuListScreen());
					return;
				}

				if(OverlapTester.pointInRectangle(playButton.bounds, touchPoint))
				{
					AstAudio.pauseMusic();
					AstAudio.playSound(AstAudio.startSound);
					AstAudio.playSound(AstAudio.waitSound);
					playButton.setTouch();
					Player.init(selType, selDifficulty);
					// With Info.isScreenShot set, the same Player setup leads to ScreenShotScreen
					// instead of the normal game.
					if(!Info.isScreenShot) setFadeout(new GameScreen()); else setFadeout(new ScreenShotScreen());
					return;
				}

				// Only active while rateMsgEnabled is false, matching present, which hides the
				// button otherwise.
				if(!Settings.rateMsgEnabled && OverlapTester.pointInRectangle(reviewButton.bounds, touchPoint))
				{
					AstAudio.playSound(AstAudio.clickSound);
					reviewButton.setTouch();
					//レビューのサイトへ移動
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.dalnenor.pj010.main"));
					Info.activity.startActivity(intent);
					return;
				}

				if(OverlapTester.pointInRectangle(googleRankingButton.bounds, touchPoint))
				{
					AstAudio.playSound(AstAudio.clickSound);
					googleRankingButton.setTouch();
					// If showLeaderboards returns false, the leaderboard request is stored on the
					// activity as its pending sign-in action before the sign-in flow is started.
					if(!Info.showLeaderboards())
					{
						((MainActivity)Info.activity).signInAction = MainActivity.SignInAction.Leaderboards;
						Info.startSignInIntent();
					}
					return;
				}

				if(OverlapTester.pointInRectangle(shareButton.bounds, touchPoint))
				{
					AstAudio.playSound(AstAudio.clickSound);
					shareButton.setTouch();
					Share share = new Share();
					// The share link carries the current language code as a query value.
					share.shareGame(Info.resources.getString(R.string.app_name), "", "", "", "https://play.google.com/store/apps/details?id=com.dalnenor.pj010.main&hl="+Info.lang);
					return;
				}
			}
		}
		//戻るキー押下処理
		len = keyEvents.size();
		// Only a back key release counts; a press alone does nothing.
		for (int i=0; i<len; i++)
		{
			Input.KeyEvent event = keyEvents.get(i);
			if(event.type == Input.KeyEvent.KEY_UP && event.keyCode == android.view.KeyEvent.KEYCODE_BACK)
			{
				AstAudio.playSound(AstAudio.clickSound);
				isBack = true;
				break;
			}
		}
		// Close and back share this exit, and returning here skips the button updates for the
		// frame being left.
		if(isBack) {setFadeout(new MainMenuScreen()); return;}

		//ボタン処理
		closeButton.update(deltaTime);

		for(int kk=0; kk<4; kk++)
		{
			// Button updates run only on frames where no action fired, since every action path
			// returns earlier.
			difficultyButton[kk].update(deltaTime);

		}

		twoPlayButton.update(deltaTime);
		kukuListButton.update(deltaTime);
		playButton.update(deltaTime);

		reviewButton.update(deltaTime);
		googleRankingButton.update(deltaTime);
		shareButton.update(deltaTime);

		//メッセージ処理
		if(Player.isEvaluateMsg)
		{
			// The review prompt is built inside a Runnable handed to Info.handler, so the dialog
			// is created there and not inside this frame update.
			Info.handler.post(
			new Runnable()
			{
				@Override
				public void run()
				{
					//--メッセージ
					DialogInterface.OnClickListener yesListener = new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							AstAudio.playSound(AstAudio.clickSound);
							// Both yes and no clear rateMsgEnabled, so the prompt is not offered
							// again and the review button starts to show; the third button has no
							// listener and changes nothing.
							Settings.rateMsgEnabled = false;
							//レビューのサイトへ移動
							Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.dalnenor.pj010.main"));
							Info.activity.startActivity(intent);
						}
					};
					DialogInterface.OnClickListener noListener = new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							AstAudio.playSound(AstAudio.clickSound);
							Settings.rateMsgEnabled = false;
						}
					};
					//ダイアログビルダー
					AlertDialog.Builder builder = new AlertDialog.Builder(Info.activity);
					builder.setPositiveButton(Info.resources.getString(R.string.msg_yes), yesListener);
					builder.setNeutralButton(Info.resources.getString(R.string.msg_no), noListener);
					// The three buttons map to yes, no and a later reminder, each labelled from
					// string resources.
					builder.setNegativeButton(Info.resources.getString(R.string.msg_next), null);
					builder.setMessage(
							Info.resources.getString(R.string.msg_thank_you) + "\n" +
							Info.resources.getString(R.string.msg_review) + "\n\n" +
							Info.resources.getString(R.string.msg_Encourage)
							);
					builder.show();
				}
			}
			);
			//メッセージ最終処理
			Player.isEvaluateMsg = false;
		}
	}


	@Override
	public void present(float deltaTime)
	{
		GL10 gl = Info.glGraphics.getGL();
		// The background batch below is drawn before blending is enabled, so its sprites fully
		// cover what was there.
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);

		//背景
		guiCam.setViewportAndMatrices();
		gl.glEnable(GL10.GL_TEXTURE_2D);
		//＊＊＊ ＢＧ描画 ///////////////////////////////////////////////
		batcher.beginBatch(AstCmn.cmn_Tx);
		batcher.drawSprite(4, 13.0F, 8, 1.2F, AstCmn.bg04_Rg);
		batcher.drawSprite(4, 11.15F, 8, 2.5F, AstCmn.bg01_Rg);
		batcher.drawSprite(4,  9.4F, 8, 1.0F, AstCmn.bg05_Rg);
		batcher.drawSprite(4,  5.1F, 8, 7.6F, AstCmn.bg02_Rg);

		batcher.drawSprite(4,  0.65F, 8, 1.3F, AstCmn.bg04_Rg);
		batcher.endBatch();

		//＊＊＊ ＧＵＩ描画 ///////////////////////////////////////////////
		//アルファ重複設定
		gl.glEnable(GL10.GL_BLEND);
		// The blend uses GL_ONE for the source colour, so sprite colours are added as stored and
		// not scaled by their alpha first.
		gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
		batcher.beginBatch(AstCmn.cmn_Tx);

		//ヘッダー
		batcher.drawSprite(0.6F,  13, 0.9f, 0.9F, selType==9 ? AstCmn.multi_Rg[9] : AstCmn.icon_memo_Rg);
		// A pressed close button draws black (0) and an idle one white (1).
		float brightness = closeButton.isTouch?0:1;
		batcher.drawSpriteObj(closeButton, AstCmn.close_Rg, 0.75f, brightness, brightness, brightness, 1);

		//難易度ボタン
		for(int kk=0; kk<4; kk++)
		{
			// Locked difficulties draw only a small dimmed lock icon, and their label is also
			// skipped later.
			if(Settings.locked[selType][kk])
			{
				batcher.drawSprite(difficultyButton[kk].position.x, difficultyButton[kk].position.y, 0.5f, 0.5f, 0.5f, 0.5f, 0.5f, 1F, AstCmn.lock_Rg);
				continue;
			}
			if(kk == selDifficulty)
			{
				//選択されている色
				batcher.drawSprite(difficultyButton[kk].position.x, difficultyButton[kk].position.y, 2, 1, AstCmn.bg10_Rg);
				// The selected difficulty gets a background plus a dark selection frame.
				batcher.drawSprite(difficultyButton[kk].position.x, difficultyButton[kk].position.y, 2, 1, 0.2F, 0.2F, 0.2F, 1F, AstCmn.btn_Sel_Rg);
			}
			else
			//未プレイの色＋コメント
			if(Settings.records[selType][kk][0].time == 999.9f)
			{
				// A difficulty whose first-place time equals 999.9 gets a background whose alpha
				// pulses with stateTime.
				float ratio = Math2.getAlpha(0, 1, 0.5F, 0, stateTime);
				batcher.drawSprite(difficultyButton[kk].position.x, difficultyButton[kk].position.y, 2, 1, 1,1,1, ratio, AstCmn.bg09_Rg);
			}

			//Google Ranking下段の色
			if(kk==3 || selType == 9)
				batcher.drawSprite(difficultyButton[kk].position.x, difficultyButton[kk].position.y, 1.2f, 1.2f, 1, 1, 1, 0.6F, AstCmn.googleRankingC_Rg);
		}

		//ランキング結果
		float y = 5.5550003f;
		// Lines are drawn from rank 5 up to rank 1 with y rising by 0.61 each step, so rank 5 sits
		// at 5.555 and rank 1 at 5.555 + 4 × 0.61 = 7.995, the highest on screen.
		for(int kk=4; kk>=0; kk--)
		{
			//直前リザルトが表示されているかをチェック
			if(selType == Player.type && selDifficulty == Player.difficulty && kk == Player.ranking)
			{
				float ratio = Math2.getAlpha(1, 1, 0.5F, 0.5F, stateTime);
				batcher.drawSprite(4.0f, y, 6.8F, .61F, 1,1,1, ratio, AstCmn.bg07_Rg);
			}
			AstCmn.font.drawTextC(batcher, highScores[kk], 4.0f, y, 0.27f, 0.41000003f, 0.1f, 0.1f, 0.1f, 1);
			y += 0.61F;
		}

		//２人用ボタン
		float btnBright = twoPlayButton.isTouch?0.6F:0.2F;
		batcher.drawSpriteObj(twoPlayButton, AstCmn.btn_waku_big,1, btnBright, btnBright, btnBright, 1);
		batcher.drawSpriteObj(twoPlayButton, AstCmn.two_Rg, 0.75f, btnBright, btnBright, btnBright, 1);
		//九九リストボタン
		if(selType != 9)
		{
			btnBright = kukuListButton.isTouch?0.6F:0.2F;
			batcher.drawSpriteObj(kukuListButton, AstCmn.btn_waku_big,1, btnBright, btnBright, btnBright, 1);
			batcher.drawSpriteObjR(kukuListButton, AstCmn.list_Rg, 0.7f, btnBright, btnBright, btnBright, 1);
		}
		//PLayボタン
		btnBright = playButton.isTouch?0.6F:0.2F;
		float ratio = Math2.getAlpha(0, 2, 1, 0.05F, stateTime);
		// The play frame's scale is held at 1 or more, so the pulse can only enlarge the button,
		// never shrink it.
		batcher.drawSpriteObj(playButton, AstCmn.btn_waku_big,(ratio<1)?1:ratio, btnBright, btnBright, btnBright, 1);
		if(isReplay)
		{
			// The replay icon turns a full circle in the last 0.2 seconds of every 2-second cycle:
			// at stateTime 1.9, (1.9 − 1.8) / 0.2 = 0.5 gives −180 degrees, and below 1.8 the
			// angle is 0.
			playButton.angle = ((stateTime%2F)>1.8F) ? (((-360F)*((stateTime%2F)- 1.8F))/0.2F) : 0;
			batcher.drawSpriteObjR(playButton, AstCmn.replay_Rg, ((ratio<1)?1:ratio)*0.75f, btnBright, btnBright, btnBright, 1);
		}
		else
		{
			playButton.angle = 0;
			batcher.drawSpriteObj(playButton, AstCmn.play_Rg, ((ratio<1)?1:ratio)*0.75f, btnBright, btnBright, btnBright, 1);
		}
		//レビューボタン
		if(!Settings.rateMsgEnabled)
		{
			brightness = reviewButton.isTouch?0:1;
			batcher.drawSpriteObj(reviewButton, AstCmn.btn_waku_big,1, brightness, brightness, brightness, 1);
			batcher.drawSpriteObj(reviewButton, AstCmn.rate_Rg, 0.75f, brightness, brightness, brightness, 1);
		}
		//Google Rankingボタン
		brightness = googleRankingButton.isTouch?0:1;
		batcher.drawSpriteObj(googleRankingButton, AstCmn.btn_waku_big, 1, brightness, brightness, brightness, 1);
		batcher.drawSpriteObj(googleRankingButton, AstCmn.googleRanking_Rg, 0.75f, brightness, brightness, brightness, 1);
		//Share
		brightness = shareButton.isTouch?0:1;
		batcher.drawSpriteObj(shareButton, AstCmn.btn_waku_big, 1, brightness, brightness, brightness, 1);
		batcher.drawSpriteObj(shareButton, AstCmn.share_Rg, 0.75f, brightness, brightness, brightness, 1);

		batcher.endBatch();
		// The header title comes from a separate string when selType is 9, and from the per-type
		// array otherwise.
		if(selType==9)
			AstLang.lang_multiplication_Ts.drawSprite(batcher, 3.975F, 13.0f, 5.55f, .6f, 1, 1, 1, 1, TextureString.Align.Left);
		else
			AstLang.lang_type_Ts[selType].drawSprite(batcher, 3.975F, 13.0f, 5.55f, .6f, 1, 1, 1, 1, TextureString.Align.Left);

		brightness = closeButton.isTouch?0:1;
		// Text strings are drawn after the GUI batch ends, so they sit above every sprite drawn
		// there.
		AstLang.lang_close_Ts.drawSprite(batcher, closeButton, false, brightness, brightness, brightness, 1, TextureString.Align.Center);

		brightness = googleRankingButton.isTouch?0:1;
		AstLang.lang_leaderboards_Ts.drawSprite(batcher, googleRankingButton, true, brightness, brightness, brightness, 1, TextureString.Align.Center);

		if(!Settings.rateMsgEnabled)
		{
			brightness = reviewButton.isTouch?0:1;
			AstLang.lang_review_Ts.drawSprite(batcher, reviewButton, true, brightness, brightness, brightness, 1, TextureString.Align.Center);
		}

		brightness = shareButton.isTouch?0:1;
		AstLang.lang_share_Ts.drawSprite(batcher, shareButton, true, brightness, brightness, brightness, 1, TextureString.Align.Center);

		for(int kk=0; kk<4; kk++)
		{
			if(Settings.locked[selType][kk]) continue;
			// Labels are drawn in dark grey over the button backgrounds; locked difficulties get
			// none, so only the lock shows.
			AstLang.lang_difficulty_Ts[kk].drawSprite(batcher, difficultyButton[kk].position.x, difficultyButton[kk].position.y, 1.6f, 0.45f, 0.1F, 0.1F, 0.1F, 1.0F, TextureString.Align.Center);
		}

		// Two-player, list and play labels brighten to 0.6 when pressed and sit at 0.1 otherwise,
		// darker than their 0.2 frames.
		brightness = twoPlayButton.isTouch?0.6F:0.1F;
		AstLang.lang_two_play_Ts.drawSprite(batcher, twoPlayButton, true, brightness, brightness, brightness, 1, TextureString.Align.Center);
		if(selType != 9)
		{
			brightness = kukuListButton.isTouch?0.6F:0.1F;
			AstLang.lang_kukulist_Ts.drawSprite(batcher, kukuListButton, true, brightness, brightness, brightness, 1, TextureString.Align.Center);
		}
		brightness = playButton.isTouch?0.6F:0.1F;
		// The label sits 1.28 units below the play button's centre and follows isReplay just as
		// the icon does.
		if(isReplay)
			AstLang.lang_retry_Ts.drawSprite(batcher, playButton.position.x, playButton.position.y-1.28F, 1.92F, 0.57600003F, brightness, brightness, brightness, 1, TextureString.Align.Center);
		else
			AstLang.lang_play_Ts.drawSprite(batcher, playButton.position.x, playButton.position.y-1.28F, 1.92F, 0.57600003F, brightness, brightness, brightness, 1, TextureString.Align.Center);

		// Blending is turned off at the end so the next frame starts its background pass without
		// it.
		gl.glDisable(GL10.GL_BLEND);
	}


	@Override
	public void resume()
	{
		// Resuming sets the background texture from the constant AstBg.FILE_NAME_BG_NOTHING, since
		// this screen draws its own background sprites.
		AstBg.setBackgroundTexture(AstBg.FILE_NAME_BG_NOTHING);
	}


	@Override
	public void pause()
	{
	}


	@Override
	public void dispose()
	{
	}
}
