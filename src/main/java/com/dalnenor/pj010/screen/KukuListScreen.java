/*
 * Shows the multiplication table for one chosen number as nine text rows and waits for the player
 * to leave. The constructor takes a copy of Settings.selType, and init() turns it into the row
 * strings. Each frame, update() reads touch and key events, and present() draws the header bar,
 * the close button and the rows with the shared sprite batcher. A release on the close button or
 * the Back key plays a click and fades to HighscoreScreen.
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
import com.dalnenor.fw.util.OverlapTester;
import com.dalnenor.pj010.assets.AstAudio;
import com.dalnenor.pj010.assets.AstBg;
import com.dalnenor.pj010.assets.AstCmn;
import com.dalnenor.pj010.assets.AstLang;
import com.dalnenor.pj010.main.Settings;

import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class KukuListScreen extends AbstractScreen {
	
	/**
	 * Nine display lines, one per multiplier from 1 to 9, built by init() for the table of
	 * selType+1.
	 */
	String[] kukuStr;
	
	Button closeButton;
	
	Vector2 touchPoint;
	
	/**
	 * Table index copied from Settings. It also picks the title string from AstLang.lang_type_Ts
	 * in present().
	 */
	int selType;

	public KukuListScreen() {
		guiCam = new Camera2D(Info.glGraphics, 8.0f, 13.6f);
		closeButton = new Button(7.5f, 13.13f, 1.0f, 1.5f); closeButton.outHeight = 1.0f;
		touchPoint = new Vector2();
		batcher = new SpriteBatcher(Info.glGraphics, 200);
		// Read once here, so later changes to Settings.selType do not rebuild kukuStr. The draw
		// offset in present() still reads Settings.selType directly.
		selType = Settings.selType;
		init();
	}
	
	public void init() {
		// Each line joins the table number, Settings.kakezan, the multiplier and the product. For
		// selType 2, index 3 reads "3", kakezan, "4 = 12". init() must run before present(), which
		// reads all nine entries.
		kukuStr = new String[9];
		kukuStr[0] = String.valueOf(selType+1) + " " + Settings.kakezan + " 1" + " = " + String.valueOf((selType+1)*1);
		kukuStr[1] = String.valueOf(selType+1) + " " + Settings.kakezan + " 2" + " = " + String.valueOf((selType+1)*2);
		kukuStr[2] = String.valueOf(selType+1) + " " + Settings.kakezan + " 3" + " = " + String.valueOf((selType+1)*3);
		kukuStr[3] = String.valueOf(selType+1) + " " + Settings.kakezan + " 4" + " = " + String.valueOf((selType+1)*4);
		kukuStr[4] = String.valueOf(selType+1) + " " + Settings.kakezan + " 5" + " = " + String.valueOf((selType+1)*5);
		kukuStr[5] = String.valueOf(selType+1) + " " + Settings.kakezan + " 6" + " = " + String.valueOf((selType+1)*6);
		kukuStr[6] = String.valueOf(selType+1) + " " + Settings.kakezan + " 7" + " = " + String.valueOf((selType+1)*7);
		kukuStr[7] = String.valueOf(selType+1) + " " + Settings.kakezan + " 8" + " = " + String.valueOf((selType+1)*8);
		kukuStr[8] = String.valueOf(selType+1) + " " + Settings.kakezan + " 9" + " = " + String.valueOf((selType+1)*9);
	}

	@Override
	public void update(float deltaTime) {
		List<Input.TouchEvent> touchEvents = Info.activity.getInput().getTouchEvents();
		List<Input.KeyEvent> keyEvents = Info.activity.getInput().getKeyEvents();

		int len = touchEvents.size();
		Input.TouchEvent event;
		boolean isClosed = false;		
		// A drag updates the close button's pressed look. A release over the button ends the loop,
		// so any later events in the same frame are ignored.
		for (int i = 0; i < len; i++) {
			event = touchEvents.get(i);
			touchPoint.set(event.x, event.y);
			guiCam.touchToWorld(touchPoint);

			if (event.type == Input.TouchEvent.TOUCH_DRAGGED) {
				closeButton.setTouch(OverlapTester.pointInRectangle(closeButton.bounds, touchPoint));
			}	
			if (event.type == Input.TouchEvent.TOUCH_UP) {
				// The highlight is cleared first, so a release outside the button leaves it
				// unpressed.
				closeButton.setTouch(false);
				if (OverlapTester.pointInRectangle(closeButton.bounds, touchPoint)) {
		        	AstAudio.playSound(AstAudio.clickSound);
		        	closeButton.setTouch();
		        	isClosed = true;
		        	break;
				}
			}
		}
		len = keyEvents.size();
		for (int i = 0; i < len; i++) {
			Input.KeyEvent keyEvent = keyEvents.get(i);
			if (keyEvent.type == Input.KeyEvent.KEY_UP && keyEvent.keyCode == android.view.KeyEvent.KEYCODE_BACK) {
	        	AstAudio.playSound(AstAudio.clickSound);
				isClosed = true;
				break;
			}	
		}
		// Closing returns before closeButton.update, so the button is not updated on the frame the
		// fade starts.
		if (isClosed) {
			setFadeout(new HighscoreScreen());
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
		
		batcher.beginBatch(AstCmn.cmn_Tx);
		batcher.drawSprite(4.0f, 13.0f, 8.0f, 1.2f, AstCmn.bg04_Rg);
		batcher.drawSprite(4.0f, 6.85f, 8.0f, 11.1f, AstCmn.bg06_Rg);
		batcher.drawSprite(4.0f, 0.65f, 8.0f, 1.3f, AstCmn.bg04_Rg);	
		batcher.endBatch();
		
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);

		batcher.beginBatch(AstCmn.cmn_Tx);
		batcher.drawSprite(0.6f, 13.0f, 0.9f, 0.9f, AstCmn.icon_memo_Rg);
		// The close icon is drawn white normally and black while pressed.
		batcher.drawSpriteObj(closeButton, AstCmn.close_Rg, 0.75f, (!closeButton.isTouch)? 1.0f:0, (!closeButton.isTouch)? 1.0f:0, (!closeButton.isTouch)? 1.0f:0, 1.0f);	
		
		// Left edge of the text column: 4.636 - 4.5*0.53 = 2.251 for the first table and 4.636 -
		// 5.0*0.53 = 1.986 for the others, which moves the longer lines left. Rows run from y
		// 11.25 down 1.1 per line to 2.45.
		float x = 4.636f - (((Settings.selType == 0)? 4.5f:5.0f) * 0.53f);				
		float y = 11.25f;
		for (int i = 0; i < 9; i++) {
			AstCmn.font.drawTextL(batcher, kukuStr[i], x, y, 0.53f, 0.70000005f, 0.1f, 0.1f, 0.1f, 1.0f);
			y -= 1.1f;
		}

		batcher.endBatch();
		// The title is indexed by the copied selType, so that value must be a valid index into
		// lang_type_Ts.
		AstLang.lang_type_Ts[selType].drawSprite(batcher, 3.975f, 13.0f, 5.55f, 0.6f, 1.0f, 1.0f, 1.0f, 1.0f, TextureString.Align.Left);
		AstLang.lang_close_Ts.drawSprite(batcher, closeButton, false, (!closeButton.isTouch)? 1.0f:0, (!closeButton.isTouch)? 1.0f:0, (!closeButton.isTouch)? 1.0f:0, 1.0f, TextureString.Align.Center);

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
		// On resume, the plain background texture is set rather than a menu picture.
		AstBg.setBackgroundTexture(AstBg.FILE_NAME_BG_NOTHING);
	}

	@Override
	public void dispose() {
	}

}
