/*
 * Shows the settings screen and applies each change to the static Settings fields as soon as it is
 * made. In update, a touch release runs at most one action: close, toggle music, toggle sound,
 * toggle the reminder, or open the reset question. Music and reminder changes also take effect at
 * once through AstAudio and Notification. Settings.save writes everything to storage only when the
 * screen closes, by the close button or by Back, and then the screen fades to the main menu.
 * present reads the same Settings flags every frame to decide which switches get the off mark. The
 * reset question is built in a Runnable posted to Info.handler, and the records change only when
 * Yes is pressed in that dialog.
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
import com.dalnenor.fw.math.Vector2;
import com.dalnenor.fw.obj.Button;
import com.dalnenor.fw.util.OverlapTester;
import com.dalnenor.pj010.assets.AstAudio;
import com.dalnenor.pj010.assets.AstBg;
import com.dalnenor.pj010.assets.AstCmn;
import com.dalnenor.pj010.assets.AstLang;
import com.dalnenor.pj010.main.Notification;
import com.dalnenor.pj010.main.R;
import com.dalnenor.pj010.main.Settings;

import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * Settings screen: music, sound and reminder switches on the top band, and the records reset
 * below them. The settings are saved when the screen is closed.
 */
public class OptionsScreen extends AbstractScreen {
	
	Button closeButton;
	
	Button bgmButton;
	
	Button seButton;
	
	Button notificationButton;
	
	Button resetButton;
	
	Vector2 touchPoint;

	public OptionsScreen() {
		// The world size and close button placement are the same as in HelpScreen.
		guiCam = new Camera2D(Info.glGraphics, 8.0f, 13.6f);
		closeButton = new Button(7.5f, 13.13f, 1.0f, 1.5f); closeButton.outHeight = 1.0f;
		// The three switches are 1.65 apart, centred on the 8-unit width.
		bgmButton = new Button(2.35f, 11.31f, 1.5f, 1.5f);
		seButton = new Button(4.0f, 11.31f, 1.5f, 1.5f);
		notificationButton = new Button(5.65f, 11.31f, 1.5f, 1.5f);
		// Reset sits alone in the centre, 2.91 below the switch row (11.31 - 8.4), on the light
		// body rather than the dark band.
		resetButton = new Button(4.0f, 8.4f, 1.5f, 1.5f);
		touchPoint = new Vector2();
		batcher = new SpriteBatcher(Info.glGraphics, 100);
	}

	@Override
	public void update(float deltaTime) {
		List<Input.TouchEvent> touchEvents = Info.activity.getInput().getTouchEvents();
		List<Input.KeyEvent> keyEvents = Info.activity.getInput().getKeyEvents();

		int len = touchEvents.size();
		Input.TouchEvent event;
		boolean isClosed = false;		
		for (int i = 0; i < len; i++) {
			event = touchEvents.get(i);
			touchPoint.set(event.x, event.y);
			guiCam.touchToWorld(touchPoint);

			// A drag updates the pressed look of all five buttons, so only the one under the
			// finger looks pressed.
			if (event.type == Input.TouchEvent.TOUCH_DRAGGED) {
				closeButton.setTouch(OverlapTester.pointInRectangle(closeButton.bounds, touchPoint));
				bgmButton.setTouch(OverlapTester.pointInRectangle(bgmButton.bounds, touchPoint));
				seButton.setTouch(OverlapTester.pointInRectangle(seButton.bounds, touchPoint));
				notificationButton.setTouch(OverlapTester.pointInRectangle(notificationButton.bounds, touchPoint));
				resetButton.setTouch(OverlapTester.pointInRectangle(resetButton.bounds, touchPoint));
			}	
			if (event.type == Input.TouchEvent.TOUCH_UP) {
				// Every pressed look is cleared before the hit tests, so at most the one released
				// button is marked again by setTouch().
				closeButton.setTouch(false);
				bgmButton.setTouch(false);
				seButton.setTouch(false);
				notificationButton.setTouch(false);
				resetButton.setTouch(false);
				
				if (OverlapTester.pointInRectangle(closeButton.bounds, touchPoint)) {
		        	AstAudio.playSound(AstAudio.clickSound);
		        	closeButton.setTouch();
		        	isClosed = true;
		        	// Close is tested first, and every branch ends with break, so one release
		        	// triggers one action and the remaining touch events of this frame are
		        	// dropped.
		        	break;
				}
				if (OverlapTester.pointInRectangle(bgmButton.bounds, touchPoint)) {
		        	AstAudio.playSound(AstAudio.clickSound);
		        	bgmButton.setTouch();
		        	// pauseMusic and playMusic act only while bgmEnabled is true, so the music is
		        	// paused before the switch goes off and played after it goes on.
		        	if (Settings.bgmEnabled) {
		        		AstAudio.pauseMusic();
		        		Settings.bgmEnabled = false;
		        	} else {
		        		Settings.bgmEnabled = true;
		        		AstAudio.playMusic();
		        	}
		        	break;
				}
				if (OverlapTester.pointInRectangle(seButton.bounds, touchPoint)) {
		        	// Unlike the other branches, the click is played after the change, which is
		        	// why it follows the toggle.
		        	seButton.setTouch();
		        	Settings.seEnabled = !Settings.seEnabled;
		        	// Heard only when the sound has just been turned on.
		        	AstAudio.playSound(AstAudio.clickSound);
		        	break;
				}
				if (OverlapTester.pointInRectangle(notificationButton.bounds, touchPoint)) {
		        	AstAudio.playSound(AstAudio.clickSound);
		        	notificationButton.setTouch();
		        	// The reminder is scheduled or cancelled at once, while the flag itself
		        	// reaches storage only through the save on close.
		        	Settings.notificationEnabled = !Settings.notificationEnabled;
		        	if (Settings.notificationEnabled) {
		        		Notification.setNotification();
		        	} else {
		        		Notification.cancelNotification();
		        	}
		        	break;
				}
				if (OverlapTester.pointInRectangle(resetButton.bounds, touchPoint)) {
		        	AstAudio.playSound(AstAudio.clickSound);
		        	resetButton.setTouch();
		        	// This only opens the question; nothing is reset at this point.
		        	showResetDialog();
		        	break;
				}
			}
		}
		// Back closes and saves the same way as the close button.
		len = keyEvents.size();
		for (int i = 0; i < len; i++) {
			Input.KeyEvent keyEvent = keyEvents.get(i);
			if (keyEvent.type == Input.KeyEvent.KEY_UP && keyEvent.keyCode == android.view.KeyEvent.KEYCODE_BACK) {
	        	AstAudio.playSound(AstAudio.clickSound);
				isClosed = true;
				break;
			}	
		}
		if (isClosed) {
			// This is the only place in the screen that saves Settings, so it runs before the fade
			// on both close paths.
			Settings.save(Info.activity.getFileIO());
			setFadeout(new MainMenuScreen());
			return;
		}
		
		// These run only while the screen stays open, because a close returns above.
		closeButton.update(deltaTime);
		bgmButton.update(deltaTime);
		seButton.update(deltaTime);
		notificationButton.update(deltaTime);
		resetButton.update(deltaTime);
	}

	/**
	 * Asks before the records and the locks go back to their defaults.
	 */
	void showResetDialog() {
		// Android dialogs must be shown on the UI thread, so the builder runs inside a Runnable
		// posted to Info.handler instead of directly in update.
		Info.handler.post(new Runnable() {
			public void run() {
				DialogInterface.OnClickListener yesListener = new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						AstAudio.playSound(AstAudio.clickSound);
						// Runs from the dialog's click listener, not from update.
						Settings.resetRecords();
					}
				};

				AlertDialog.Builder dialog = new AlertDialog.Builder(Info.activity);
				dialog.setPositiveButton(Info.resources.getString(R.string.msg_yes), yesListener);
				// A null listener on No just lets the dialog close with no other action.
				dialog.setNegativeButton(Info.resources.getString(R.string.msg_no), null);
				// The message is the localized reset label followed by "?".
				dialog.setMessage(Info.resources.getString(R.string.lang_reset) + "?");
				dialog.show();
			}
		});
	}

	@Override
	public void present(float deltaTime) {
		GL10 gl = Info.glGraphics.getGL();
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		guiCam.setViewportAndMatrices();
		gl.glEnable(GL10.GL_TEXTURE_2D);
		
		// The opaque bands fill the 13.6 height: footer 0 to 1.3, body bg02 1.3 to 9.9, dark band
		// bg01 9.9 to 12.4, header 12.4 to 13.6. The switches at y 11.31 lie in the dark band, and
		// reset at 8.4 lies in the body.
		batcher.beginBatch(AstCmn.cmn_Tx);
		batcher.drawSprite(4.0f, 13.0f, 8.0f, 1.2f, AstCmn.bg04_Rg);
		batcher.drawSprite(4.0f, 11.15f, 8.0f, 2.5f, AstCmn.bg01_Rg);
		batcher.drawSprite(4.0f, 5.6f, 8.0f, 8.6f, AstCmn.bg02_Rg);
		batcher.drawSprite(4.0f, 0.65f, 8.0f, 1.3f, AstCmn.bg04_Rg);
		batcher.endBatch();
		
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);

		batcher.beginBatch(AstCmn.cmn_Tx);
		batcher.drawSprite(0.6f, 13.0f, 0.9f, 0.9f, AstCmn.options_Rg);
		// col is worked out again for each button from that button's own pressed flag and is
		// reused for its frame, icon and off mark.
		float col = (!closeButton.isTouch)? 1.0f:0.0f;
		batcher.drawSpriteObj(closeButton, AstCmn.close_Rg, 0.75f, col, col, col, 1.0f);
		
		// Switches on the dark band: white, black while pressed. off_Rg covers the icon while off.
		col = (!bgmButton.isTouch)? 1.0f:0.0f;
		// The order is frame, then icon, then the off mark, so each later sprite is drawn over the
		// earlier ones.
		batcher.drawSpriteObj(bgmButton, AstCmn.btn_waku_big, 1.0f, col, col, col, 1.0f);
		batcher.drawSpriteObj(bgmButton, AstCmn.bgm_Rg, 0.75f, col, col, col, 1.0f);
		if (!Settings.bgmEnabled) batcher.drawSpriteObj(bgmButton, AstCmn.off_Rg, 0.75f, col, col, col, 1.0f);
		col = (!seButton.isTouch)? 1.0f:0.0f;
		batcher.drawSpriteObj(seButton, AstCmn.btn_waku_big, 1.0f, col, col, col, 1.0f);
		batcher.drawSpriteObj(seButton, AstCmn.se_Rg, 0.75f, col, col, col, 1.0f);
		if (!Settings.seEnabled) batcher.drawSpriteObj(seButton, AstCmn.off_Rg, 0.75f, col, col, col, 1.0f);
		col = (!notificationButton.isTouch)? 1.0f:0.0f;
		batcher.drawSpriteObj(notificationButton, AstCmn.btn_waku_big, 1.0f, col, col, col, 1.0f);
		batcher.drawSpriteObj(notificationButton, AstCmn.notification_Rg, 0.75f, col, col, col, 1.0f);
		if (!Settings.notificationEnabled) batcher.drawSpriteObj(notificationButton, AstCmn.off_Rg, 0.75f, col, col, col, 1.0f);
		
		// Reset on the light body: dark, lighter while pressed.
		col = (!resetButton.isTouch)? 0.2f:0.6f;
		batcher.drawSpriteObj(resetButton, AstCmn.btn_waku_big, 1.0f, col, col, col, 1.0f);
		batcher.drawSpriteObj(resetButton, AstCmn.reset_Rg, 0.75f, col, col, col, 1.0f);
		batcher.endBatch();
		
		AstLang.lang_settings_Ts.drawSprite(batcher, 3.975f, 13.0f, 5.55f, 0.6f, 1.0f, 1.0f, 1.0f, 1.0f, TextureString.Align.Left);
		col = (!closeButton.isTouch)? 1.0f:0.0f;
		AstLang.lang_close_Ts.drawSprite(batcher, closeButton, false, col, col, col, 1.0f, TextureString.Align.Center);
		col = (!bgmButton.isTouch)? 1.0f:0.0f;
		AstLang.lang_music_Ts.drawSprite(batcher, bgmButton, true, col, col, col, 1.0f, TextureString.Align.Center);
		col = (!seButton.isTouch)? 1.0f:0.0f;
		AstLang.lang_sound_Ts.drawSprite(batcher, seButton, true, col, col, col, 1.0f, TextureString.Align.Center);
		col = (!notificationButton.isTouch)? 1.0f:0.0f;
		AstLang.lang_notification_Ts.drawSprite(batcher, notificationButton, true, col, col, col, 1.0f, TextureString.Align.Center);
		// Unpressed, the label (0.1) is a little darker than its frame and icon (0.2); pressed,
		// all three use 0.6.
		col = (!resetButton.isTouch)? 0.1f:0.6f;
		AstLang.lang_reset_Ts.drawSprite(batcher, resetButton, true, col, col, col, 1.0f, TextureString.Align.Center);
		
		// Blending is turned back off for the next frame's opaque bands.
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
		// Nothing on this screen is drawn from AstBg, so resume loads the file named
		// FILE_NAME_BG_NOTHING into the background texture.
		AstBg.setBackgroundTexture(AstBg.FILE_NAME_BG_NOTHING);
	}

	@Override
	public void dispose() {
	}

}
