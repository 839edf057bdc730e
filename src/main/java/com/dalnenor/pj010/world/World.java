/*
 * Runs one round of a quiz in which a column of Block problems is answered by tapping eleven
 * keypad buttons, with timing, result recording and drawing. The constructor builds Player.compCnt
 * blocks and the buttons. update() is called each frame with touch events: it ticks timers,
 * handles taps while Running, then animates the buttons and blocks. render() draws the background,
 * then the blocks in a clipped viewport, then the buttons. score is both the count of correct
 * answers and the index of the current block, and reaching Player.compCnt moves the round to
 * Over_act and, a second later, to Over.
 */
package com.dalnenor.pj010.world;

import android.annotation.SuppressLint;

import com.dalnenor.fw.gl.render.Camera2D;
import com.dalnenor.fw.gl.render.GLGraphics;
import com.dalnenor.fw.gl.render.SpriteBatcher;
import com.dalnenor.fw.io.input.Input;
import com.dalnenor.fw.math.Vector2;
import com.dalnenor.fw.obj.Button;
import com.dalnenor.fw.util.OverlapTester;
import com.dalnenor.pj010.assets.AstAudio;
import com.dalnenor.pj010.assets.AstCmn;
import com.dalnenor.pj010.item.block.Block;
import com.dalnenor.pj010.main.Player;
import com.dalnenor.pj010.main.Settings;
import com.dalnenor.pj010.screen.GameScreen;

import java.util.List;

import javax.microedition.khronos.opengles.GL10;

@SuppressLint("FloatMath")
public class World {
	/** 状態（定数） */
	public enum State { Running, Over_act, Over }
	
	final GLGraphics glGraphics;
	final Camera2D cam;
	final SpriteBatcher batcher;
	final Vector2 touchPoint;
	/**
	 * Size of the camera's world in units; every button and sprite coordinate below uses these
	 * units.
	 */
	final float GAME_WIDTH = 8;
	final float GAME_HEIGHT = 13.6F;
	Button[] judgeButton;
	String[] judgeStr;
	/**
	 * Ranges from 0 to Player.compCnt, and blocks[score] is the problem being answered.
	 */
	public int score;
	public float stateTime;
	/**
	 * starStateTime and timeStateTime are countdowns set to 0.30 after a correct or wrong answer
	 * and clamped at zero in update.
	 */
	public float starStateTime;
	public float timeStateTime;
	public State state;
	/**
	 * Seconds spent on the current problem, counted only while its block accepts input, and reset
	 * after each answer.
	 */
	public float intervalTime;
	Block[] blocks;


	public World(GLGraphics glGraphics, SpriteBatcher batcher) {
		this.glGraphics = glGraphics;
		this.cam = new Camera2D(glGraphics, GAME_WIDTH, GAME_HEIGHT);
		this.batcher = batcher;
		this.touchPoint = new Vector2();
		
		// Blockクラスの追加
		blocks = new Block[Player.compCnt];
		// Each block is initialised with its own index, and only the first starts in Displaying,
		// so Player.compCnt must be at least 1 or blocks[0] throws.
		for(int i=0; i<blocks.length; i++) {
			blocks[i] = new Block();
			blocks[i].init(i);
			blocks[i].init2(10.0F);
		}
		blocks[0].state = Block.State.Displaying;
		
		// Buttonの追加
		judgeButton = new Button[11];
		judgeStr = new String[11];
		// Button 0 is the wide 4.9-unit key in the bottom row, and buttons 1 to 9 form a 3x3 grid
		// with columns at x 1.5, 4.0, 6.5 and rows at y 3.7, 5.2, 6.7. Button 10 sits beside
		// button 0.
		judgeButton[0] = new Button(2.75F, 2.2F, 4.9F, 1.4F);
		judgeButton[1] = new Button(1.5F, 3.7F, 2.4F, 1.4F);
		judgeButton[2] = new Button(4.0F, 3.7F, 2.4F, 1.4F);
		judgeButton[3] = new Button(6.5F, 3.7F, 2.4F, 1.4F);
		judgeButton[4] = new Button(1.5F, 5.2F, 2.4F, 1.4F);
		judgeButton[5] = new Button(4.0F, 5.2F, 2.4F, 1.4F);
		judgeButton[6] = new Button(6.5F, 5.2F, 2.4F, 1.4F);
		judgeButton[7] = new Button(1.5F, 6.7F, 2.4F, 1.4F);
		judgeButton[8] = new Button(4.0F, 6.7F, 2.4F, 1.4F);
		judgeButton[9] = new Button(6.5F, 6.7F, 2.4F, 1.4F);
		judgeButton[10] = new Button(6.5F, 2.2F, 2.4F, 1.4F);
		
		// [start]Buttonの共通設定 --------------
		for(int i=0; i<judgeButton.length; i++) {
			// Only the starting zoom, because renderOthers overwrites outZoom with 1.0 or a
			// pressed value every frame.
			judgeButton[i].outZoom = 0.90F;
			// Labels follow the index, so buttons 0 to 9 show their digit and button 10 shows "*",
			// and the index is also what judge receives.
			judgeStr[i] = (i < 10) ? String.valueOf(i) : "*";
		}
		// [end]Buttonの共通設定 --------------
		
		// 開始
		state = State.Running;
		stateTime = 1.0F;
		starStateTime = 0.0F;
		timeStateTime = 0.0F;
		intervalTime = Player.time;
		score = 0;
		generateLevel();
	}

	private void generateLevel() {
	}

	public void update(float deltaTime, List<Input.TouchEvent> touchEvents) {
		// Each countdown drops by deltaTime but never below zero; 0.30 at a deltaTime of 0.016
		// reaches 0 after about 19 frames.
		starStateTime = (starStateTime - deltaTime < 0) ? 0 : starStateTime - deltaTime;
		timeStateTime = (timeStateTime - deltaTime < 0) ? 0 : timeStateTime - deltaTime;
		if(state == State.Running) {
			// The shared play time is capped at 999.9 seconds.
			Player.time = (Player.time + deltaTime > 999.9F) ? 999.9F : Player.time + deltaTime;
			// 解答時間の加算
			if(!blocks[score].isEventsOK()) {
				intervalTime += deltaTime;
			}
		}
		if(state == State.Running) {
			updateEvent(touchEvents);
		} else if(state == State.Over_act) {
			updateGameOverAct(deltaTime);
		}
		// Running after updateEvent lets a final correct answer switch the state in the same
		// frame, so the next frame never reads blocks[score] with score equal to Player.compCnt.
		if(state == State.Running) {
			checkGameOver();
		}
		updateButton(deltaTime);
		updateBlock(deltaTime);
	}
	
	private void updateEvent(List<Input.TouchEvent> touchEvents) {
		int len = touchEvents.size();
		for(int i=0; i<len; i++) {
			Input.TouchEvent event = touchEvents.get(i);
			touchPoint.set(event.x, event.y);
			cam.touchToWorld(touchPoint);

			// Buttonエンターイベント(Down)
			if((event.type == Input.TouchEvent.TOUCH_DRAGGED && score < Player.compCnt && blocks[score].isEventsOK())) {
				for(int i2=0; i2 < judgeButton.length; i2++) {
					judgeButton[i2].setTouch(OverlapTester.pointInRectangle(judgeButton[i2].bounds, touchPoint));
				}
			}
			
			// Buttonエンターイベント(Up)
			if(event.type == Input.TouchEvent.TOUCH_UP) {
				// Lifting a finger clears all highlights before the hit test below.
				for(int i2=0; i2 < judgeButton.length; i2++) {
					judgeButton[i2].setTouch(false);
				}
				
				// Buttonクリックイベント
				if(score < Player.compCnt && blocks[score].isEventsOK()) {
					for(int i2=0; i2 < judgeButton.length; i2++) {
						if(OverlapTester.pointInRectangle(judgeButton[i2].bounds, touchPoint)) {
							AstAudio.playSound(AstAudio.typeSound);
							judgeButton[i2].setTouch();
							// The button index is judged against the current block. A result of 0
							// counts as correct and 1 as a miss, and any other value ends the
							// button search.
							int judge = blocks[score].judge(i2, Player.type);
							switch(judge) {
							case 0:
								AstAudio.playSound(AstAudio.okSound);
								blocks[score].stateTime = 0;
								Player.result.addProblem(blocks[score].wkOutFormula, blocks[score].red, true, Player.time, intervalTime);
								score++;
								if(score < Player.compCnt) {
									blocks[score].state = Block.State.Wait;
									blocks[score].stateTime = 0;
								}
								stateTime = 0;
								starStateTime = 0.30F;
								intervalTime = 0;
								// Returning drops any touch events left in this frame's list, so
								// one frame can register at most one answer.
								return;
							case 1:
								AstAudio.playSound(AstAudio.missSound);
								blocks[score].stateTime = 0;
								Player.result.addProblem(blocks[score].wkOutFormula, blocks[score].red, false, Player.time, intervalTime);
								// On a miss when Player.type is 9 or the difficulty is nonzero,
								// the missed block is swapped step by step to the end and the next
								// block becomes current. For example, with compCnt 5 and score 1,
								// the block at 1 moves to 4 and blocks 2 to 4 shift to 1 to 3. On
								// the last block, or otherwise, it stays current in Miss2.
								if((Player.type == 9 || Player.difficulty != 0) && score != Player.compCnt-1) {
									for(int i3=score; i3<Player.compCnt-1; i3++) {
										Block tmp = blocks[i3];
										blocks[i3] = blocks[i3+1];
										blocks[i3+1] = tmp;
									}
									blocks[score].state = Block.State.Wait;
									blocks[score].stateTime = 0;
								} else {
									blocks[score].state = Block.State.Miss2;
								}
								stateTime = 0;
								timeStateTime = 0.30F;
								intervalTime = 0;
								return;
							}
							// その他の判定結果ではボタン探索を終了
							break;
						}
					}
				}
			}
		}
	}
	
	protected void updateButton(float deltaTime) {
		int len = judgeButton.length;
		for(int i=0; i<len; i++) {
			judgeButton[i].update(deltaTime);
		}
	}
	
	private void updateGameOverAct(float deltaTime) {
		stateTime += deltaTime;
		// gameOver resets stateTime to 0, so Over follows about one second of the Over_act
		// animation.
		if(stateTime > 1.0F) {
			state = State.Over;
		}
	}
	
	private void updateBlock(float deltaTime) {
		int len = blocks.length;
		for(int i=0; i<len; i++) {
			blocks[i].update(deltaTime);
		}
	}

	public void gameOver() {
		// Repeated calls are ignored, so the timer and the clear music are not restarted.
		if (state == State.Over_act || state == State.Over) return;
		state = State.Over_act;
		stateTime = 0;
		AstAudio.selectMusic(AstAudio.FILE_NAME_BGM_CLEAR, false);
	}

	private void checkGameOver() {
		if(score == Player.compCnt) {
			gameOver();
		}
	}
	
	public void render(GameScreen.State renderState) {

		// The full 8 x 13.6 view is used for the background bands.
		cam.setViewportAndMatrices();
		GL10 gl = glGraphics.getGL();
		// ブレンドモード設定
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);

		// 背景表示
		batcher.beginBatch(AstCmn.cmn_Tx);
		batcher.drawSprite(4F, 13.0F, GAME_WIDTH, 1.2F, AstCmn.bg04_Rg);
		batcher.drawSprite(4F, 10.0F, GAME_WIDTH, 4.8F, AstCmn.bg02_Rg);
		batcher.drawSprite(4F, 4.45F, GAME_WIDTH, 6.3F, (renderState != GameScreen.State.Clear) ? AstCmn.bg03_Rg : AstCmn.bg02_Rg);
		batcher.drawSprite(4F, 0.65F, GAME_WIDTH, 1.3F, AstCmn.bg04_Rg);
		batcher.endBatch();

		// ブロック表示
		cam.setViewportAndMatrices(0, 7.6F, GAME_WIDTH, 4.8F);
		batcher.beginBatch(AstCmn.cmn_Tx);
		renderBlock(renderState);
		batcher.endBatch();

		cam.setViewportAndMatrices();
		batcher.beginBatch(AstCmn.cmn_Tx);
		
		// その他の表示
		renderOthers(renderState);
		
		batcher.endBatch();
		
		// 言語対応表示
		renderLang(renderState);

		// デフォルト設定
		gl.glDisable(GL10.GL_BLEND);
	}

	private void renderBlock(GameScreen.State renderState) {
		// Blocks are hidden entirely while paused.
		if(renderState != GameScreen.State.Paused) {
			int len = blocks.length;
			for(int i=0; i<len; i++) {
				switch(blocks[i].state) {
				case Displaying:
					AstCmn.font.drawTextL_Disp(batcher, blocks[i].wkOutFormula, blocks[i].textX, blocks[i].position.y, blocks[i].stdWidth, Block.CHAR_HEIGHT, blocks[i].red, blocks[i].stateTime, Block.DISPLAYING_TIME);
					break;
				case Normal:
					AstCmn.font.drawTextL_Nml(batcher, blocks[i].wkOutFormula, blocks[i].textX, blocks[i].position.y, blocks[i].stdWidth, Block.CHAR_HEIGHT, blocks[i].red);
					break;
				case Miss1:
				case Miss2:
					float missFade = 0.0F;
					// The mark stays opaque for 0.25 s and then fades linearly over 0.5 s, so at a
					// stateTime of 0.5 its alpha is 0.5 and at 0.75 it is 0.
					if(blocks[i].stateTime > 0.25F) {
						missFade = (blocks[i].stateTime-0.25F) / 0.5F;
					}
					batcher.drawSprite(4F, 10F, 4F, 4F, 1.0F, 1.0F, 1.0F, 1.0F-missFade, (Settings.correctMark==0) ? AstCmn.judge_miss_Rg : AstCmn.judge2_miss_Rg);
					AstCmn.font.drawTextL_Miss(batcher, blocks[i].wkOutFormula, blocks[i].textX, blocks[i].position.y, blocks[i].stdWidth, Block.CHAR_HEIGHT, blocks[i].red, blocks[i].addBreakY);
					break;
				case Ok:
					float okFade = 0.0F;
					if(blocks[i].stateTime > 0.25F) {
						okFade = (blocks[i].stateTime-0.25F) / 0.5F;
					}
					batcher.drawSprite(4F, 10F, (Settings.correctMark==0) ? 4F : 3.8F, (Settings.correctMark==0) ? 4F : 3.8F, 1.0F, 1.0F, 1.0F, 1.0F-okFade, (Settings.correctMark==0) ? AstCmn.judge_ok_Rg : AstCmn.judge2_ok_Rg);
					AstCmn.font.drawTextL_Ok(batcher, blocks[i].wkOutFormula, blocks[i].textX, blocks[i].position.y, blocks[i].stdWidth, Block.CHAR_HEIGHT, blocks[i].red, blocks[i].stateTime);
					break;
				default:
					break;
				}
			}
		}
	}
	
	private void renderOthers(GameScreen.State renderState) {
		if(renderState != GameScreen.State.Clear) {
			// The score check short-circuits before blocks[score] is read, which keeps the index
			// in range once every problem is solved. Outside Running, or while the block is busy,
			// the labels are dimmed to alpha 0.2.
			boolean touchAble = renderState == GameScreen.State.Running && (score >= Player.compCnt || blocks[score].isEventsOK());
			float alpha = (touchAble) ? 1.0F : 0.2F;
			for(int i2=0; i2 < judgeButton.length; i2++) {
				// The wide zero key grows only to 1.025 when pressed and uses its own sprite,
				// while button 10 uses the red sprite.
				if(i2 != 0) {
					if(i2 != 10) {
						judgeButton[i2].outZoom = (judgeButton[i2].isTouch) ? 1.05F : 1.0F;
						batcher.drawSpriteObj(judgeButton[i2], AstCmn.btn01_nml_Rg);
					} else {
						judgeButton[i2].outZoom = (judgeButton[i2].isTouch) ? 1.05F : 1.0F;
						batcher.drawSpriteObj(judgeButton[i2], AstCmn.btn01_red_Rg);
					}
				} else {
					judgeButton[i2].outZoom = (judgeButton[i2].isTouch) ? 1.025F : 1.0F;
					batcher.drawSpriteObj(judgeButton[i2], AstCmn.btn01_zero_Rg);
				}
				AstCmn.font.drawTextC(batcher, judgeStr[i2], judgeButton[i2].position.x, judgeButton[i2].position.y, 0.5F, 0.7F, 1.0F, 1.0F, 1.0F, alpha);
			}
		}
	}
	
	private void renderLang(GameScreen.State renderState) {
	}
	
}
