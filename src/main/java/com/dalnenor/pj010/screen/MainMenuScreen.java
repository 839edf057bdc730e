/*
 * Runs the main menu: ten table buttons, help and settings in the top bar, two buttons for online
 * leaderboards and achievements, and two buttons that open a store page in an external activity.
 * update() advances a looping timer and turns each touch release into the first matching action.
 * These actions store a selection in Settings.selType and fade to HighscoreScreen, fade to
 * HelpScreen or OptionsScreen, or show or sign in for online features, and Back finishes the
 * activity. present() reads the same timer and each button's pressed flag to draw pulsing,
 * highlighted sprites and localized labels, so the state set in update() drives the next frame's
 * look.
 */
package com.dalnenor.pj010.screen;

import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.widget.Toast;

import com.dalnenor.fw.Info;
import com.dalnenor.fw.abs.AbstractScreen;
import com.dalnenor.fw.gl.region.TextureString;
import com.dalnenor.fw.gl.render.Camera2D;
import com.dalnenor.fw.gl.render.SpriteBatcher;
import com.dalnenor.fw.io.input.Input;
import com.dalnenor.fw.math.Math2;
import com.dalnenor.fw.math.Vector2;
import com.dalnenor.fw.obj.Button;
import com.dalnenor.fw.obj.StaticObject;
import com.dalnenor.fw.util.OverlapTester;
import com.dalnenor.pj010.assets.AstAudio;
import com.dalnenor.pj010.assets.AstBg;
import com.dalnenor.pj010.assets.AstCmn;
import com.dalnenor.pj010.assets.AstLang;
import com.dalnenor.pj010.main.MainActivity;
import com.dalnenor.pj010.main.Player;
import com.dalnenor.pj010.main.Settings;

import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class MainMenuScreen extends AbstractScreen {
	
	StaticObject icon;
	
	/**
	 * Seconds into a 2-second animation cycle. update() wraps it, and present() reads it for the
	 * logo pulse and the staggered button zoom.
	 */
	float stateTime;
	
	Button hizaGames;
	
	Button[] tableButton;
	
	Button helpButton;
	
	Button settingsButton;
	
	Button googleLeaderboardsButton;
	
	Button googleMedalButton;
	
	Button moregamesButton;
	
	Vector2 touchPoint;
		
	public MainMenuScreen() {
		guiCam = new Camera2D(Info.glGraphics, 8.0f, 13.6f);
		icon = new StaticObject(0.6f, 13.0f, 0.9f, 0.9f);
		
		hizaGames = new Button(4.0f, 2.0f, 3.0f, 1.0f);
		
		// The index of each button becomes Settings.selType. Centres are 1.445 apart. The second
		// row is shifted by half a step (1.245 + 0.7225 = 1.9675) and sits 1.6 lower, and the
		// tenth button is larger.
		tableButton = new Button[10];
		tableButton[0] = new Button(1.2450001f, 8.55f, 1.4f, 1.4f);
		tableButton[1] = new Button(2.69f, 8.55f, 1.4f, 1.4f);
		tableButton[2] = new Button(4.135f, 8.55f, 1.4f, 1.4f);
		tableButton[3] = new Button(5.5800004f, 8.55f, 1.4f, 1.4f);
		tableButton[4] = new Button(7.0250006f, 8.55f, 1.4f, 1.4f);
		tableButton[5] = new Button(1.9675002f, 6.9500003f, 1.4f, 1.4f);
		tableButton[6] = new Button(3.4125001f, 6.9500003f, 1.4f, 1.4f);
		tableButton[7] = new Button(4.8575f, 6.9500003f, 1.4f, 1.4f);
		tableButton[8] = new Button(6.3025002f, 6.9500003f, 1.4f, 1.4f);
		tableButton[9] = new Button(6.9250007f, 5.3500004f, 1.6f, 1.6f);
		
		helpButton = new Button(6.45f, 13.13f, 1.0f, 1.5f); helpButton.outHeight = 1.0f; 
		settingsButton = new Button(7.5f, 13.13f, 1.0f, 1.5f); settingsButton.outHeight = 1.0f;
		
		googleLeaderboardsButton = new Button(1.25f, 11.31f, 1.5f, 1.5f);
		googleMedalButton = new Button(2.9f, 11.31f, 1.5f, 1.5f);
		
		moregamesButton = new Button(6.75f, 11.31f, 1.5f, 1.5f);
		
		// Interstitial ad loading begins as soon as the menu is built.
		Info.ad.loadInterstitial();
		
		touchPoint = new Vector2();
		batcher = new SpriteBatcher(Info.glGraphics, 100);
	}
		
	@Override
	public void update(float deltaTime) {
		stateTime += deltaTime;
		// The timer resets to exactly 0 instead of carrying the overshoot, so a frame that passes
		// 2.0 restarts the cycle cleanly.
		if (stateTime >= 2.0f) stateTime = 0.0f;
		
		List<Input.TouchEvent> touchEvents = Info.activity.getInput().getTouchEvents();
		List<Input.KeyEvent> keyEvents = Info.activity.getInput().getKeyEvents();
		
		int len = touchEvents.size();		
		Input.TouchEvent event;
		int i;
		for (int t = 0; t < len; t++) {
			event = touchEvents.get(t);
			touchPoint.set(event.x, event.y);
			guiCam.touchToWorld(touchPoint);

			if (event.type == Input.TouchEvent.TOUCH_DRAGGED) {
				// While dragging, each button's pressed state follows whether the finger is inside
				// it, so sliding off a button removes its highlight.
				for (i = 0; i < 10; i++) tableButton[i].setTouch(OverlapTester.pointInRectangle(tableButton[i].bounds, touchPoint));
				hizaGames.setTouch(OverlapTester.pointInRectangle(hizaGames.bounds, touchPoint));
				moregamesButton.setTouch(OverlapTester.pointInRectangle(moregamesButton.bounds, touchPoint));
				helpButton.setTouch(OverlapTester.pointInRectangle(helpButton.bounds, touchPoint));
				settingsButton.setTouch(OverlapTester.pointInRectangle(settingsButton.bounds, touchPoint));
				googleLeaderboardsButton.setTouch(OverlapTester.pointInRectangle(googleLeaderboardsButton.bounds, touchPoint));
				googleMedalButton.setTouch(OverlapTester.pointInRectangle(googleMedalButton.bounds, touchPoint));
			}	
			
			if (event.type == Input.TouchEvent.TOUCH_UP) {
				// A release first clears every highlight. The checks below then run in a fixed
				// order and the first button hit wins. Its return skips the remaining events, the
				// Back-key check and the button updates for this frame.
				for (i = 0; i < 10; i++) tableButton[i].setTouch(false);
				hizaGames.setTouch(false);
				helpButton.setTouch(false);
				settingsButton.setTouch(false);
				googleLeaderboardsButton.setTouch(false);
				googleMedalButton.setTouch(false);
				moregamesButton.setTouch(false);
				
				for (i = 0; i < 10; i++) {
					if (OverlapTester.pointInRectangle(tableButton[i].bounds, touchPoint)) {
			        	AstAudio.playSound(AstAudio.clickSound);		        	
			        	tableButton[i].setTouch();
			        	// Stores the chosen table for the screens that follow; for example,
			        	// tapping tableButton[4] sets selType to 4.
			        	Settings.selType = i;
						setFadeout(new HighscoreScreen());
						return;
					}
				}						
				if (OverlapTester.pointInRectangle(moregamesButton.bounds, touchPoint)) {
		        	AstAudio.playSound(AstAudio.clickSound);		        	
		        	moregamesButton.setTouch();
					// Opens the store page in an external activity, and the menu stays as the
					// current screen.
					Intent intent = new Intent(Intent.ACTION_VIEW, 
							Uri.parse("https://play.google.com/store/apps/dev?id=0000000000000000000"));
					Info.activity.startActivity(intent);
					return;
				}
				if (OverlapTester.pointInRectangle(hizaGames.bounds, touchPoint)) {
		        	AstAudio.playSound(AstAudio.clickSound);		        	
		        	hizaGames.setTouch();
					Intent intent = new Intent(Intent.ACTION_VIEW, 
							Uri.parse("https://play.google.com/store/apps/dev?id=0000000000000000000"));
					Info.activity.startActivity(intent);
					return;
				}				
				if (OverlapTester.pointInRectangle(helpButton.bounds, touchPoint)) {
		        	AstAudio.playSound(AstAudio.clickSound);
		        	helpButton.setTouch();
		        	setFadeout(new HelpScreen());
		        	return;
				}				
				if (OverlapTester.pointInRectangle(settingsButton.bounds, touchPoint)) {
		        	AstAudio.playSound(AstAudio.clickSound);
		        	settingsButton.setTouch();
		        	// In debug mode, shows the current Info.lang value as a long toast before
		        	// leaving.
		        	if (Info.isDebugMode) Info.showToast(Info.lang, Toast.LENGTH_LONG, Gravity.CENTER);
		        	setFadeout(new OptionsScreen());
		        	return;
				}				
				if (OverlapTester.pointInRectangle(googleLeaderboardsButton.bounds, touchPoint)) {
		        	AstAudio.playSound(AstAudio.clickSound);
		        	googleLeaderboardsButton.setTouch();
		        	// If the leaderboards cannot be shown, the requested action is recorded on
		        	// MainActivity before sign-in starts. The cast requires Info.activity to be a
		        	// MainActivity.
		        	if (!Info.showLeaderboards()) {
		            	((MainActivity)Info.activity).signInAction = MainActivity.SignInAction.Leaderboards;
		    			Info.startSignInIntent();
		            }
		        	return;
				}				
				if (OverlapTester.pointInRectangle(googleMedalButton.bounds, touchPoint)) {
		        	AstAudio.playSound(AstAudio.clickSound);
		        	googleMedalButton.setTouch();
		        	// Same pattern as the leaderboards button, but records the achievements action
		        	// before sign-in.
		        	if (!Info.showAchievements()) {
		            	((MainActivity)Info.activity).signInAction = MainActivity.SignInAction.Achievements;
		    			Info.startSignInIntent();
		            }
		        	return;
				}				
			}
		}
		
		len = keyEvents.size();
		boolean isClosed = false;
		for (i = 0; i < len; i++) {
			Input.KeyEvent keyEvent = keyEvents.get(i);
			if (keyEvent.type == Input.KeyEvent.KEY_UP && keyEvent.keyCode == android.view.KeyEvent.KEYCODE_BACK) {
	        	AstAudio.playSound(AstAudio.clickSound);
				isClosed = true;
				break;
			}	
		}
		// Back on the menu finishes the activity instead of switching to another screen.
		if (isClosed) {
			Info.activity.finish();
			return;
		}
		
		for (i = 0; i < 10; i++) tableButton[i].update(deltaTime);
		hizaGames.update(deltaTime);
		helpButton.update(deltaTime);
		settingsButton.update(deltaTime);
		googleLeaderboardsButton.update(deltaTime);
		googleMedalButton.update(deltaTime);
		moregamesButton.update(deltaTime);		
				
		// Set once, on the first frame that gets past input handling without leaving the screen.
		if (!Player.isThankYou) {
			Player.isThankYou = true;
		}
	}

	@Override
	public void present(float deltaTime) {
		GL10 gl = Info.glGraphics.getGL();
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		guiCam.setViewportAndMatrices();
		gl.glEnable(GL10.GL_TEXTURE_2D);
		
		batcher.beginBatch(AstCmn.cmn_Tx);
		batcher.drawSprite(4.0f, 13.0f, 8.0f, 1.2f, AstCmn.bg04_Rg);
		batcher.drawSprite(4.0f, 11.15f, 8.0f, 2.5f, AstCmn.bg01_Rg);
		batcher.drawSprite(4.0f, 5.6f, 8.0f, 8.6f, AstCmn.bg02_Rg);
		batcher.drawSprite(4.0f, 0.65f, 8.0f, 1.3f, AstCmn.bg04_Rg);
		batcher.endBatch();

		batcher.beginBatch(AstBg.bg_Tx);
		batcher.drawSprite(4.0f, 5.6f, 8.0f, 8.5f, AstBg.bg2_Rg);
		batcher.endBatch();
					
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
		
		batcher.beginBatch(AstCmn.cmn_Tx);
		batcher.drawSpriteObj(icon, AstCmn.icon_Rg);
		// The logo is half transparent while pressed. Its zoom comes from Math2.getAlpha on
		// stateTime shifted by 1.2 s and is clamped to at least 1, so it never shrinks below
		// normal size.
		hizaGames.a = (!hizaGames.isTouch)? 1.0f:0.5f;
		hizaGames.outZoom = Math2.getAlpha(0.0f, 2.0f, 1.0f, 0.05f, stateTime-1.2f);
		hizaGames.outZoom = (hizaGames.outZoom < 1.0f)? 1.0f:hizaGames.outZoom;
		batcher.drawSpriteObj(hizaGames, AstCmn.logo_Rg);
		
		// Icon and frame turn black while pressed and stay white otherwise. The same col rule is
		// reused for each button and again for the labels drawn after the batch.
		float col =	(!moregamesButton.isTouch)? 1.0f:0.0f;
		batcher.drawSpriteObj(moregamesButton, AstCmn.btn_waku_big, 1.0f, col, col, col, 1.0f);
		batcher.drawSpriteObj(moregamesButton, AstCmn.hizagames_Rg, 0.75f, col, col, col, 1.0f);
		col =	(!helpButton.isTouch)? 1.0f:0.0f;
		batcher.drawSpriteObj(helpButton, AstCmn.help_Rg, 0.75f, col, col, col, 1.0f);
		col =	(!settingsButton.isTouch)? 1.0f:0.0f;
		batcher.drawSpriteObj(settingsButton, AstCmn.options_Rg, 0.75f, col, col, col, 1.0f);
		col =	(!googleLeaderboardsButton.isTouch)? 1.0f:0.0f;
		batcher.drawSpriteObj(googleLeaderboardsButton, AstCmn.btn_waku_big, 1.0f, col, col, col, 1.0f);
		batcher.drawSpriteObj(googleLeaderboardsButton, AstCmn.googleRanking_Rg, 0.75f, col, col, col, 1.0f);
		col =	(!googleMedalButton.isTouch)? 1.0f:0.0f;
		batcher.drawSpriteObj(googleMedalButton, AstCmn.btn_waku_big, 1.0f, col, col, col, 1.0f);
		batcher.drawSpriteObj(googleMedalButton, AstCmn.googleMedal_Rg, 0.75f, col, col, col, 1.0f);
		
		float zm;
		// Buttons are drawn from index 9 down to 0, so lower-indexed buttons end up on top where
		// they overlap. Each button's phase is shifted by (i+2)/10 seconds, from 0.2 s for button
		// 0 up to 1.1 s for button 9, giving a ripple. A pressed button is 1.05 times larger; for
		// example, 1.4 becomes 1.47 before the zoom is applied.
		for (int i = 9; i >= 0; i--) {
			zm = Math2.getAlpha(0.0f, 2.0f, 1.0f, 0.05f, this.stateTime-((i+2)/10.0f));
			zm = (zm < 1.0f)? 1.0f:zm;
			batcher.drawSprite(
					tableButton[i].position.x, tableButton[i].position.y, 
					tableButton[i].bounds.width*((!tableButton[i].isTouch)? 1.0f:1.05f)*zm, tableButton[i].bounds.height*((!tableButton[i].isTouch)? 1.0f:1.05f)*zm, AstCmn.multi_Rg[i]);
		}	
		
		batcher.endBatch();
		
		AstLang.app_name_Ts.drawSprite(batcher, 3.5f, 13.0f, 4.6f, 0.6f, 1.0f, 1.0f, 1.0f, 1.0f, TextureString.Align.Left);
		
		col =	(!helpButton.isTouch)? 1.0f:0.0f;
		AstLang.lang_help_Ts.drawSprite(batcher, helpButton, false, col, col, col, 1.0f, TextureString.Align.Center);
		col =	(!settingsButton.isTouch)? 1.0f:0.0f;
		AstLang.lang_settings_Ts.drawSprite(batcher, settingsButton, false, col, col, col, 1.0f, TextureString.Align.Center);
		col =	(!moregamesButton.isTouch)? 1.0f:0.0f;
		AstLang.lang_hiza_games_Ts.drawSprite(batcher, moregamesButton,	true, col, col, col, 1.0f, TextureString.Align.Center);
		col =	(!googleLeaderboardsButton.isTouch)? 1.0f:0.0f;
		AstLang.lang_leaderboards_Ts.drawSprite(batcher, googleLeaderboardsButton, true, col, col, col, 1.0f, TextureString.Align.Center);
		col =	(!googleMedalButton.isTouch)? 1.0f:0.0f;
		AstLang.lang_achievements_Ts.drawSprite(batcher, googleMedalButton, true, col, col, col, 1.0f, TextureString.Align.Center);
		
		gl.glDisable(GL10.GL_BLEND);				
	}
	
	@Override
	protected boolean isOutBannerAd() {
		return true;
	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {
		// On resume, the menu background texture is loaded in place of whatever the previous
		// screen set.
		AstBg.setBackgroundTexture(AstBg.FILE_NAME_BG_MENU1);
	}

	@Override
	public void dispose() {
		
	}
}
