/*
 * Shows two help pages on a fixed 8 x 13.6 world camera and returns to the main menu when closed.
 * Each frame, update reads the queued touch and key events: a release on the close button or the
 * Back key fades to a new MainMenuScreen, and a release on the page while pageNo is 1 switches to
 * page 2. pageNo is the state shared by update, loadPage and present. loadPage puts the matching
 * image into AstBg's background texture, and present draws that texture, plus the page 1 caption
 * only while pageNo is 1. The constructor loads no texture: loadPage runs from resume and on a
 * page turn.
 */
package com.dalnenor.pj010.screen;

import com.dalnenor.fw.Info;
import com.dalnenor.fw.abs.AbstractScreen;
import com.dalnenor.fw.gl.region.TextureString;
import com.dalnenor.fw.gl.render.Camera2D;
import com.dalnenor.fw.gl.render.SpriteBatcher;
import com.dalnenor.fw.io.input.Input;
import com.dalnenor.fw.math.Vector2;
import com.dalnenor.fw.obj.Button;
import com.dalnenor.fw.obj.StaticObject;
import com.dalnenor.fw.util.OverlapTester;
import com.dalnenor.pj010.assets.AstAudio;
import com.dalnenor.pj010.assets.AstBg;
import com.dalnenor.pj010.assets.AstCmn;
import com.dalnenor.pj010.assets.AstLang;

import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * Two help pages drawn from the background texture. A tap on page 1 turns to page 2.
 */
public class HelpScreen extends AbstractScreen {
	
	/**
	 * Sits at the top right of the 8 x 13.6 world. outHeight is set apart from the 1.5 height
	 * passed to the constructor.
	 */
	Button closeButton;
	
	// ページの表示位置。383 x 511 の画像を幅 8 で表示する
	StaticObject page;
	
	// 現在のページ (1 or 2)
	int pageNo;
	
	/**
	 * One vector is reused for every event; touchToWorld overwrites it in place with world
	 * coordinates.
	 */
	Vector2 touchPoint;

	public HelpScreen() {
		guiCam = new Camera2D(Info.glGraphics, 8.0f, 13.6f);
		closeButton = new Button(7.5f, 13.13f, 1.0f, 1.5f); closeButton.outHeight = 1.0f;
		// 10.67 keeps the image's ratio at width 8: 8 * 511 / 383 = 10.67.
		page = new StaticObject(4.0f, 6.85f, 8.0f, 10.67f);
		pageNo = 1;
		touchPoint = new Vector2();
		batcher = new SpriteBatcher(Info.glGraphics, 100);
	}

	/**
	 * Loads the background of the current page, drawn through AstBg.bg_Rg.
	 */
	void loadPage() {
		// Page 1 uses one file for every language, and only page 2 has a Japanese variant. Writing
		// "ja".equals(...) also gives false when Info.lang is null.
		if (pageNo == 1) {
			AstBg.setBackgroundTexture(AstBg.FILE_NAME_BG_HELP1);
		} else {
			AstBg.setBackgroundTexture("ja".equals(Info.lang) ? AstBg.FILE_NAME_BG_HELP2_JA : AstBg.FILE_NAME_BG_HELP2);
		}
	}

	@Override
	public void update(float deltaTime) {
		List<Input.TouchEvent> touchEvents = Info.activity.getInput().getTouchEvents();
		List<Input.KeyEvent> keyEvents = Info.activity.getInput().getKeyEvents();

		// Touch events are handled in order. A close ends the loop, so no later event in the same
		// frame can turn the page.
		int len = touchEvents.size();
		Input.TouchEvent event;
		boolean isClosed = false;		
		for (int i = 0; i < len; i++) {
			event = touchEvents.get(i);
			touchPoint.set(event.x, event.y);
			guiCam.touchToWorld(touchPoint);

			// While dragging, the button looks pressed only while the finger is over it, so
			// sliding off cancels the pressed look.
			if (event.type == Input.TouchEvent.TOUCH_DRAGGED) {
				closeButton.setTouch(OverlapTester.pointInRectangle(closeButton.bounds, touchPoint));
			}	
			if (event.type == Input.TouchEvent.TOUCH_UP) {
				closeButton.setTouch(false);
				if (OverlapTester.pointInRectangle(closeButton.bounds, touchPoint)) {
		        	AstAudio.playSound(AstAudio.clickSound);
		        	closeButton.setTouch();
		        	isClosed = true;
		        	break;
				}
				// A tap on page 1 turns to page 2. Taps on page 2 do nothing.
				if (pageNo == 1 && OverlapTester.pointInRectangle(page.bounds, touchPoint)) {
		        	AstAudio.playSound(AstAudio.clickSound);
		        	pageNo = 2;
		        	loadPage();
				}
			}
		}
		// The Back key closes as well. This loop runs even when a touch has already closed the
		// screen, which only sets the same flag again.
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
			setFadeout(new MainMenuScreen());
			// Returning here skips closeButton.update for the frame in which the fade starts.
			return;
		}
		
		closeButton.update(deltaTime);
	}

	@Override
	public void present(float deltaTime) {
		GL10 gl = Info.glGraphics.getGL();
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		guiCam.setViewportAndMatrices();
		gl.glEnable(GL10.GL_TEXTURE_2D);
		
		// These draw opaque bands with blending off. The footer spans y 0 to 1.3, the body 1.3 to
		// 12.4 and the header 12.4 to 13.6, which together fill the 13.6 height.
		batcher.beginBatch(AstCmn.cmn_Tx);
		batcher.drawSprite(4.0f, 13.0f, 8.0f, 1.2f, AstCmn.bg04_Rg);
		batcher.drawSprite(4.0f, 6.85f, 8.0f, 11.1f, AstCmn.bg06_Rg);
		batcher.drawSprite(4.0f, 0.65f, 8.0f, 1.3f, AstCmn.bg04_Rg);	
		batcher.endBatch();

		// ページ表示
		batcher.beginBatch(AstBg.bg_Tx);
		batcher.drawSpriteObj(page, AstBg.bg_Rg);
		batcher.endBatch();
		
		gl.glEnable(GL10.GL_BLEND);
		// GL_ONE with GL_ONE_MINUS_SRC_ALPHA adds the source colour unscaled, so this blending
		// expects textures whose colours are already multiplied by alpha.
		gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);

		batcher.beginBatch(AstCmn.cmn_Tx);
		batcher.drawSprite(0.6f, 13.0f, 0.9f, 0.9f, AstCmn.help_Rg);
		// The tint is white normally and black (0, 0, 0) while pressed; alpha stays 1.
		batcher.drawSpriteObj(closeButton, AstCmn.close_Rg, 0.75f, (!closeButton.isTouch)? 1.0f:0, (!closeButton.isTouch)? 1.0f:0, (!closeButton.isTouch)? 1.0f:0, 1.0f);	
		batcher.endBatch();

		AstLang.lang_help_Ts.drawSprite(batcher, 3.975f, 13.0f, 5.55f, 0.6f, 1.0f, 1.0f, 1.0f, 1.0f, TextureString.Align.Left);
		AstLang.lang_close_Ts.drawSprite(batcher, closeButton, false, (!closeButton.isTouch)? 1.0f:0, (!closeButton.isTouch)? 1.0f:0, (!closeButton.isTouch)? 1.0f:0, 1.0f, TextureString.Align.Center);
		// 1ページ目の説明文
		if (pageNo == 1) {
			// The text is dark grey (0.1) so it reads on the page image.
			AstLang.help_0001_Ts.drawSprite(batcher, 4.0f, 11.05f, 6.0f, 0.5f, 0.1f, 0.1f, 0.1f, 1.0f, TextureString.Align.Center);
		}

		// present enables blending again each frame, so turning it off here lets the next frame's
		// opaque bands draw without it.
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
		// Also called after the GL surface is made again, so the current page is kept.
		loadPage();
	}

	@Override
	public void dispose() {
	}

}
