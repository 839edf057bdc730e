package com.dalnenor.fw.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

public class FormulaTest {

	@Test
	public void evaluatesPrecedenceBracketsSignsAndTheGameMark() {
		String[] holds = {
				"2+3*4=14",		// * before +
				"10-2-3=5",		// - from the left
				"(2+3)*4=20",	// brackets first
				"-3+5=2",		// leading sign
				"3*(-2)=-6",	// sign after "(" and "="
				"-(-5)=5",		// double negation
				"2-(3-5)=4",	// negative bracket result subtracted
				"1+2*(0-3)=-5",	// negative product then added
				"(3+4)$5=35",	// the game's multiplication mark
		};
		for (String f : holds)
			assertTrue(f + " should hold", Formula.judgeEquality(f));
		assertEquals("(2+3)*4 reduces to 20", "20", Formula.getFormulaAnswer("(2+3)*4"));
	}

	@Test
	public void rejectsAWrongEquationAndThrowsWithoutEqualSign() {
		assertFalse("2+3*4=20 is false (no left-to-right evaluation)", Formula.judgeEquality("2+3*4=20"));
		assertFalse("3$4=13 is false", Formula.judgeEquality("3$4=13"));
		try {
			Formula.judgeEquality("3*4");
			fail("an equation without '=' must throw");
		} catch (RuntimeException expected) {
		}
	}
}
