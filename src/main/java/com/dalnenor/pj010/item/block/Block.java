/*
 * Models one falling problem block: a formula with '?' blanks that the player fills one digit at a
 * time, plus a timed state machine that animates its appearance, success and breakup. init copies
 * formula and answer from the i-th problem of Player.clsDifficulty, and init2 must follow to size
 * the text, place the block and build the per-character arrays. update advances stateTime every
 * frame and judge consumes each input; both write the shared state field. wkOutFormula and
 * inputAnswer hold the entry in progress and are always reset together, back to outFormula and an
 * empty string.
 */
package com.dalnenor.pj010.item.block;

import com.dalnenor.fw.Info;
import com.dalnenor.fw.obj.DynamicObject;
import com.dalnenor.fw.util.Formula;
import com.dalnenor.pj010.assets.AstCmn;
import com.dalnenor.pj010.main.Player;
import com.dalnenor.pj010.main.Settings;

public class Block extends DynamicObject {
	public Block() {
		// Starts at the origin with unit size; init2 later sets the real position.
		super(0, 0, 1, 1);
	}

	/** 表示状態の時間 */
	public static final float DISPLAYING_TIME = 0.2f;
	/** 落下速度 */
	public static final float BLOCK_DOWN_VELOCITY = 9.0f;
	/** 文字幅/高さ */
	public static final float TEXT_WIDTH = 7.6f;
	public static final float CHAR_WIDTH = 0.85f;
	public static final float CHAR_HEIGHT = 1.2f;

	/** 式(表示用) */
	public String outFormula;
	/** 式(ワーク用) */
	public String wkOutFormula;
	/** 入力された答え */
	public String inputAnswer;
	/** 答え */
	public int answer;
	/** 状態 */
	public State state;
	/** State用時間 */
	public float stateTime = 0;
	/** 文字色設定用 */
	public float[] red;
	/** 文字表示開始X座標 */
	public float textX;
	/** 文字標準幅 */
	public float stdWidth;
	/** 文字破片設定用 */
	public float[] forBreakTime;
	/**
	 * Per-character vertical offset, grown while in Miss1 or Miss2 once that character's
	 * forBreakTime delay has passed.
	 */
	public float[] addBreakY;



	/**
	 * Sets only the formula and answer; init2 must be called afterwards, because the arrays and
	 * the state are built there.
	 */
	public void init(int i) {
		outFormula = Player.clsDifficulty.pros[i].formula;
		answer = Player.clsDifficulty.pros[i].answer;
	}

	public void init2(float y) {
		// Swapped before measuring, so the width and the color array match the text actually
		// shown.
		outFormula = outFormula.replace('*', Settings.kakezan);

		wkOutFormula = outFormula;
		inputAnswer = "";
		// Text is centered on x = 4. For a measured length of 8, 8 × 0.85 = 6.8 ≤ 7.6, so
		// characters stay 0.85 wide and start at 4 − 3.4 = 0.6. For a length of 10, 8.5 > 7.6, so
		// stdWidth shrinks to 0.76 and the text starts at 4 − 3.8 = 0.2.
		float len = AstCmn.font.getGwrSum(outFormula);
		// フォントサイズ調整
		if (len * CHAR_WIDTH <= TEXT_WIDTH) {
			stdWidth = CHAR_WIDTH;
			textX = 4 - len * stdWidth / 2f;
		} else {
			stdWidth = TEXT_WIDTH / len;
			textX = 4 - TEXT_WIDTH / 2f;
		}

		position.set(4f, y);
		velocity.set(0, -BLOCK_DOWN_VELOCITY);
		// update leaves Sleep unchanged, so the block stays idle until something else sets the
		// state to Wait.
		state = State.Sleep;
		stateTime = 0;

		// 色設定
		int formulaLength = outFormula.length();
		red = new float[formulaLength];
		for (int i = 0; i < formulaLength; i++) {
			// Characters that are '?' get 1 and all others get 0, so only the blanks are marked.
			red[i] = outFormula.charAt(i) == '?' ? 1f : 0f;
		}

		// 文字破片設定
		forBreakTime = new float[formulaLength];
		for (int i = 0; i < formulaLength; i++) {
			// Each character starts to fall at a random moment between 0 and 0.5 s after a miss.
			forBreakTime[i] = Info.rand.nextFloat() * 0.5f;
		}
		addBreakY = new float[formulaLength];
		for (int i = 0; i < formulaLength; i++) {
			addBreakY[i] = 0;
		}

	}

	/**
	 * Wait turns into Displaying after 1 s and then into Normal after DISPLAYING_TIME; Ok turns
	 * into Nothing after 1 s; Miss3 turns into Normal after 1 s. Sleep, Normal and Nothing are
	 * left unchanged.
	 */
	public void update(float deltaTime) {
		switch (state) {
		case Wait:
			stateTime += deltaTime;
			if (stateTime > 1) {
				state = State.Displaying;
				stateTime = 0;
			}
			break;
		case Displaying:
			stateTime += deltaTime;
			if (stateTime > DISPLAYING_TIME) {
				// stateTime is not reset here, and Normal does not advance it.
				state = State.Normal;
			}
			break;
		case Ok:
			stateTime += deltaTime;
			if (stateTime > 1) {
				state = State.Nothing;
			}
			break;
		case Miss1:
		case Miss2:
			stateTime += deltaTime;

			int formulaLength = outFormula.length();
			// Each character falls at 9 units per second once stateTime passes its own delay.
			for (int i = 0; i < formulaLength; i++) {
				if (forBreakTime[i] < stateTime)
					addBreakY[i] += -9 * deltaTime;
			}

			if (stateTime > 1) {
				// Miss1 returns to Sleep and Miss2 goes to Displaying. Both restore the blank
				// formula and draw new random delays, so the next break starts fresh.
				if (state == State.Miss1)
					state = State.Sleep;
				else
					state = State.Displaying;
				stateTime = 0;
				wkOutFormula = outFormula;
				inputAnswer = "";
				formulaLength = wkOutFormula.length();
				for (int i = 0; i < formulaLength; i++) {
					forBreakTime[i] = Info.rand.nextFloat() * 0.5f;
					addBreakY[i] = 0;
				}
			}

			break;
		case Miss3:
			stateTime += deltaTime;
			if (stateTime > 1) {
				// Unlike Miss1 and Miss2, this path resets neither stateTime nor the fall offsets.
				state = State.Normal;
				wkOutFormula = outFormula;
				inputAnswer = "";
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Input is accepted while the block is still appearing (Displaying) as well as in Normal.
	 */
	public boolean isEventsOK() {
		switch (state) {
		case Normal:
		case Displaying:
			return true;
		default:
			return false;
		}
	}

	/**
	 * 入力された文字をチェックする
	 * 
	 * @param input
	 *            入力文字
	 * @return 判定結果<br>
	 *         ０：正常（正解）<br>
	 *         １：間違い<br>
	 *         ２：正常（入力続）<br>
	 */
	public int judge(int input, int type) {
		// The local result is the return code; this.state is the block's State.
		int result;
		// Values of 10 or more act as a clear key instead of a digit.
		if (input < 10) {
			if (input == 0) {
				// A 0 is refused, returning 2 without changing anything, when it would start a
				// number: the character before the first '?' is missing or is not a digit or '?',
				// and the next one is. For "?5+3=8" the previous character is "" and the next is
				// "5", so the 0 is refused. In "1+?=3" the next character is "=", so the 0 is
				// accepted.
				int seek = wkOutFormula.indexOf("?");
				String prev;
				if (seek == 0) {
					prev = "";
				} else {
					prev = wkOutFormula.substring(seek - 1, seek);
				}
				String next;
				if (seek == wkOutFormula.length() - 1) {
					next = "";
				} else {
					next = wkOutFormula.substring(seek + 1, seek + 2);
				}
				if (!prev.matches("^[0-9\\?]+$") && next.matches("^[0-9\\?]+$")) {
					result = 2;
					return result;
				}
			}
			// The digit fills the leftmost blank and is also appended to the running answer
			// string.
			wkOutFormula = wkOutFormula.replaceFirst("\\?", String.valueOf(input));
			inputAnswer += String.valueOf(input);
			if (wkOutFormula.indexOf("?") >= 0) {
				result = 2; // 正常１
			} else {
				// Type 9 checks the whole filled-in equation through Formula.judgeEquality. Other
				// types compare the typed digits as one number, so entering 1 then 2 into "??" is
				// compared as 12.
				if (type != 9) {
					if (answer == Integer.parseInt(inputAnswer)) {
						result = 0; // 正常２
						this.state = State.Ok;
					} else {
						result = 1; // 不正解
						this.state = State.Miss1;
					}
				} else {
					if (Formula.judgeEquality(wkOutFormula)) {
						result = 0; // 正常２
						this.state = State.Ok;
					} else {
						result = 1; // 不正解
						this.state = State.Miss1;
					}
				}
			}
		} else {
			// Clearing restores every blank. It does nothing when no digit has been entered yet,
			// and it always returns 2.
			if (inputAnswer.length() > 0) {
				wkOutFormula = outFormula;
				inputAnswer = "";
			}
			result = 2;
		}
		return result;
	}

	public enum State {
		Sleep,
		Wait,
		Displaying,
		Normal,
		Ok,
		Miss1,
		Miss2,
		Miss3,
		Nothing,
	}

}
