/*
 * Drives Block.judge with typed digits against problems from Player's current difficulty, after a
 * Device start under Robolectric. The asserts show that judge returns 2 while waiting for more
 * digits, 0 for a right answer and 1 for a wrong one. wkOutFormula shows the blanks filled so far,
 * and outFormula shows the game's '$' mark in place of '*'. Player's difficulty is static and one
 * test edits it, so each test sets it with Player.init, and the After method puts it back to (0,
 * 0).
 */
package com.dalnenor.pj010.item.block;

import static org.junit.Assert.assertEquals;

import com.dalnenor.device.Device;
import com.dalnenor.pj010.main.Player;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BlockTest {

	@Before
	public void start() {
		new Device().start();
	}

	@After
	public void resetPlayer() {
		Player.init(0, 0);
	}

	/** Problem i of the current difficulty, as the world makes its blocks. */
	private static Block block(int i) {
		Block b = new Block();
		// init and then init2, in that order, is how this test builds a block from problem i.
		b.init(i);
		b.init2(10f);
		return b;
	}

	@Test
	public void judgeFillsBlanksLeftToRightAndJudgesTheTypedAnswer() {
		Player.init(2, 0);
		// Table 2, level 0, problem 3 is 3 times 4, as DifficultyTest also expects.
		Block b = block(3);
		assertEquals("'*' shown as the game's mark", "3$4=??", b.outFormula);
		assertEquals("first digit, more to type", 2, b.judge(1, 2));
		assertEquals("fills the leftmost blank", "3$4=1?", b.wkOutFormula);
		// Key code 10 is the clear key.
		assertEquals("clear key keeps waiting", 2, b.judge(10, 2));
		assertEquals("clear key empties the blanks", "3$4=??", b.wkOutFormula);
		assertEquals(2, b.judge(1, 2));
		assertEquals("12 is right (clear dropped the first 1)", 0, b.judge(2, 2));
		assertEquals("3$4=12", b.wkOutFormula);
		assertEquals(Block.State.Ok, b.state);

		Block wrong = block(3);
		wrong.judge(1, 2);
		assertEquals("13 is wrong", 1, wrong.judge(3, 2));
		assertEquals(Block.State.Miss1, wrong.state);
	}

	@Test
	public void judgeRefusesOnlyALeadingZero() {
		Player.init(4, 0);
		Block b = block(1);
		assertEquals("5$2=??", b.outFormula);
		// A 0 typed into an empty answer is refused: judge still returns 2 and no blank changes.
		assertEquals("a leading 0 is refused", 2, b.judge(0, 4));
		assertEquals("and leaves the formula", "5$2=??", b.wkOutFormula);
		b.judge(1, 4);
		assertEquals("a 0 after a digit is taken: 10 is right", 0, b.judge(0, 4));
		assertEquals("5$2=10", b.wkOutFormula);
	}

	@Test
	public void mixedTableAcceptsAnyEquationThatHolds() {
		Player.init(9, 0);
		// This overwrites problem 0 with two blanks on the left, so the typed digits fill the
		// factors and the block is judged by whether the equation holds, not by matching a stored
		// pair.
		Player.clsDifficulty.pros[0].formula = "?*?=12";
		Player.clsDifficulty.pros[0].answer = 12;
		Block b = block(0);
		b.judge(3, 9);
		assertEquals("3*4=12 holds", 0, b.judge(4, 9));
		assertEquals(Block.State.Ok, b.state);
		Block other = block(0);
		other.judge(2, 9);
		assertEquals("2*6=12 holds too", 0, other.judge(6, 9));
		Block wrong = block(0);
		wrong.judge(2, 9);
		assertEquals("2*5=12 is wrong", 1, wrong.judge(5, 9));
		assertEquals(Block.State.Miss1, wrong.state);
	}
}
