/*
 * Tests the problem sets from FctLevel.create(table, level). Table 2 yields the 3 times table in
 * levels 0 to 3, and table 9 yields mixed problems with two-digit answers. Most checks compare
 * sorted "formula:answer" lists or masked shapes, so only level 1 is tested for order. Each random
 * rule is checked over RUNS sets, and solvable and holds judge a masked formula by brute force
 * through Formula.judgeEquality. The last test calls reset on each position and checks that the
 * new problem differs from the five before it, counted cyclically.
 */
package com.dalnenor.pj010.difficulty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.dalnenor.fw.util.Formula;
import com.dalnenor.pj010.difficulty.AbsDifficulty.Problem;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Info.rand is shared and unseeded: every rule on random problems is checked over several sets. */
public class DifficultyTest {
	/**
	 * The shuffle check fails only if all 20 level 1 sets keep level 0's order.
	 */
	private static final int RUNS = 20;

	/**
	 * Gives one '?' per digit: blanks(12) is "??" and blanks(9) is "?".
	 */
	private static String blanks(int n) {
		return String.valueOf(n).replaceAll("[0-9]", "?");
	}

	/** The sorted "formula:answer" list of a set. */
	private static List<String> sorted(AbsDifficulty d) {
		List<String> l = new ArrayList<>();
		for (Problem p : d.pros)
			l.add(p.formula + ":" + p.answer);
		Collections.sort(l);
		return l;
	}

	@Test
	public void singleTableLevelsAskTheirNineProblems() {
		// Level 0, the 3 times table: in order, product hidden, answer the product.
		AbsDifficulty d0 = FctLevel.create(2, 0);
		assertEquals(9, d0.pros.length);
		for (int i = 0; i < 9; i++) {
			// k runs from 1 to 9; for example i = 3 gives "3*4=??" with answer 12.
			int k = i + 1;
			assertEquals("level 0 problem " + i, "3*" + k + "=" + blanks(3 * k), d0.pros[i].formula);
			assertEquals("level 0 answer " + i, 3 * k, d0.pros[i].answer);
		}
		List<String> hiddenProduct = sorted(d0);
		List<String> hiddenMultiplier = new ArrayList<>();
		for (int k = 1; k <= 9; k++)
			hiddenMultiplier.add("3*?=" + (3 * k) + ":" + k);
		Collections.sort(hiddenMultiplier);

		boolean shuffled = false;
		for (int run = 0; run < RUNS; run++) {
			// Level 1: the same nine problems in a random order.
			AbsDifficulty d1 = FctLevel.create(2, 1);
			assertEquals("level 1 has the level 0 problems", hiddenProduct, sorted(d1));
			// The flag becomes true once any position differs in any run.
			for (int i = 0; i < 9; i++)
				shuffled |= !d1.pros[i].formula.equals(d0.pros[i].formula);
			// Level 2: the multiplier hidden, the answer is the multiplier.
			assertEquals("level 2 hides each multiplier once", hiddenMultiplier, sorted(FctLevel.create(2, 2)));
			// Level 3: five hidden multipliers, four hidden products, each multiplier once.
			AbsDifficulty d3 = FctLevel.create(2, 3);
			int multipliers = 0;
			Set<Integer> seen = new HashSet<>();
			for (Problem p : d3.pros) {
				// A formula with a hidden product starts with "3*" and then a digit, so the "3*?="
				// prefix tells the two kinds apart.
				boolean hidesMultiplier = p.formula.startsWith("3*?=");
				if (hidesMultiplier)
					multipliers++;
				// The multiplier is the answer itself when it is hidden, or answer / 3 when the
				// product is hidden; for example, answer 21 gives 7. Nine problems with nine
				// distinct multipliers means each of 1 to 9 appears once.
				int k = hidesMultiplier ? p.answer : p.answer / 3;
				assertTrue("level 3 problem " + p.formula + ":" + p.answer,
						hidesMultiplier ? hiddenMultiplier.contains(p.formula + ":" + p.answer)
								: hiddenProduct.contains(p.formula + ":" + p.answer));
				seen.add(k);
			}
			assertEquals("level 3 hides five multipliers", 5, multipliers);
			assertEquals("level 3 uses each multiplier once", 9, seen.size());
		}
		assertTrue("level 1 shuffles its problems", shuffled);
	}

	/** The shape of a masked formula: digits as 'd', blanks and signs kept. */
	private static List<String> shapes(AbsDifficulty d) {
		// For example, "3*?=12" becomes "d*?=dd".
		List<String> l = new ArrayList<>();
		for (Problem p : d.pros)
			l.add(p.formula.replaceAll("[0-9]", "d"));
		Collections.sort(l);
		return l;
	}

	private static List<String> list(String... s) {
		// List.of is immutable, so it is copied into an ArrayList before sorting.
		List<String> l = new ArrayList<>(List.of(s));
		Collections.sort(l);
		return l;
	}

	/** Fills the right side's blanks from the answer, then looks for 1-9 digits on the left that make it hold. */
	private static boolean solvable(Problem p) {
		// For example, "3*4=1?" with answer 12: the right side "1?" becomes the pattern "1[0-9]",
		// which matches "12", and then holds("3*4=12") is judged.
		int eq = p.formula.indexOf('=');
		String right = p.formula.substring(eq + 1);
		String ans = String.valueOf(p.answer);
		if (!ans.matches(right.replace("?", "[0-9]")))
			return false;
		return holds(p.formula.substring(0, eq + 1) + ans);
	}

	private static boolean holds(String f) {
		// This replaces the first '?' with each digit from 1 to 9 and recurses, so two blanks try
		// at most 81 formulas. Zero is never tried on the left.
		int q = f.indexOf('?');
		if (q < 0)
			return Formula.judgeEquality(f);
		for (char c = '1'; c <= '9'; c++)
			if (holds(f.substring(0, q) + c + f.substring(q + 1)))
				return true;
		return false;
	}

	@Test
	public void mixedLevelsAskTenTrueProblemsWithDistinctTwoDigitAnswers() {
		// There is one sorted list of ten shapes for each level from 0 to 3. Because shapes are
		// sorted too, only the number of each shape is checked, not its position.
		List<List<String>> masks = List.of(
				list("d*d=d?", "d*d=?d", "d*?=dd", "?*d=dd", "d*d=??", "?*?=dd", "?*?=dd", "?*?=dd", "?*?=dd",
						"?*?=dd"),
				list("d*?=d?", "d*?=d?", "?*d=d?", "?*d=d?", "d*?=?d", "d*?=?d", "d*?=?d", "?*d=?d", "?*d=?d",
						"?*d=?d"),
				list("(d+d)*d=?d", "d+d*d=?d", "(d+d)*?=d?", "d+d*?=d?", "(d+d)*?=?d", "d+d*?=?d", "(d+?)*d=d?",
						"d+?*d=d?", "(d+?)*d=?d", "d+?*d=?d"),
				list("(d+?)*(?+d)=?d", "(d+?)*(?+d)=d?", "(d+d)*(?+d)=?d", "(d+d)*(?+d)=d?", "(d+?)*d+d=?d",
						"(d+?)*d+d=d?", "d+d*(?+d)=?d", "d+d*(?+d)=d?", "d+d*?+d=?d", "d+d*?+d=d?"));
		for (int level = 0; level < 4; level++) {
			for (int run = 0; run < RUNS; run++) {
				AbsDifficulty d = FctLevel.create(9, level);
				assertEquals("mixed level " + level + " has ten problems", 10, d.pros.length);
				assertEquals("mixed level " + level + " blanks", masks.get(level), shapes(d));
				Set<Integer> answers = new HashSet<>();
				for (Problem p : d.pros) {
					assertTrue("two-digit answer in " + p.formula + ":" + p.answer, p.answer >= 10 && p.answer <= 99);
					assertTrue("mixed level " + level + ": " + p.formula + " holds with answer " + p.answer, solvable(p));
					answers.add(p.answer);
				}
				// The answers are all different only if ten problems give ten distinct values.
				assertEquals("mixed level " + level + " answers are distinct", 10, answers.size());
			}
		}
	}

	@Test
	public void resetAvoidsTheFivePreviousProblems() {
		// Each pair is {table, level}.
		int[][] levels = { { 2, 1 }, { 2, 2 }, { 2, 3 }, { 9, 0 }, { 9, 1 }, { 9, 2 }, { 9, 3 } };
		for (int[] tl : levels) {
			for (int run = 0; run < RUNS; run++) {
				AbsDifficulty d = FctLevel.create(tl[0], tl[1]);
				// getCompCnt gives n, and reset(no) replaces only problem no.
				int n = d.getCompCnt();
				for (int no = 0; no < n; no++) {
					d.reset(no);
					Problem p = d.pros[no];
					for (int back = 1; back <= 5; back++)
						assertNotEquals("level " + tl[0] + "/" + tl[1] + " reset " + no + " repeats " + back + " before",
								d.pros[(no - back + n) % n].formula, p.formula);
					// Table 9 problems are judged by solvability. A table 2 problem either hides
					// the multiplier, as "3*?=21" with answer 7 (21 = 3 * 7), or hides the
					// product, as "3*7=??" with answer 21.
					if (tl[0] == 9)
						assertTrue("reset problem " + p.formula + ":" + p.answer + " holds", solvable(p));
					else
						assertTrue("reset problem " + p.formula + ":" + p.answer,
								(p.formula.startsWith("3*?=") && Integer.parseInt(p.formula.substring(4)) == 3 * p.answer)
										|| p.formula.equals("3*" + p.answer / 3 + "=" + blanks(p.answer)) && p.answer % 3 == 0);
				}
			}
		}
	}
}
