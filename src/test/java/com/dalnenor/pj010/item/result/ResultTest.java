/*
 * Checks how Result turns running totals into per-problem times, and how ResultArea scrolls its
 * list. A drag moves the offset by the pointer's travel since touchDown. A quick drag leaves a
 * velocity that later update calls keep applying. Both kinds of movement stay inside the range
 * that init sets.
 */
package com.dalnenor.pj010.item.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalnenor.fw.math.Vector2;

import org.junit.Test;

public class ResultTest {

	@Test
	public void eachTimeIsTheTotalSinceThePreviousMinusTheBreakInTenths() {
		Result r = new Result();
		// Totals and breaks are given in seconds and are cut to tenths first: 12.34 becomes 123,
		// 20.25 becomes 202 and 1.2 becomes 12. Each time is then this total less the previous
		// total, less this problem's break.
		r.addProblem("3$1=3", new float[5], true, 12.34f, 0.5f);
		r.addProblem("3$2=6", new float[5], false, 15.0f, 0f);
		r.addProblem("3$3=9", new float[5], true, 20.25f, 1.2f);
		assertEquals("first: 123 - 0 - 5", 118, r.resultList.get(0).time);
		assertEquals("second: 150 - 123", 27, r.resultList.get(1).time);
		assertEquals("third: 202 - 150 - 12", 40, r.resultList.get(2).time);
	}

	/** The area of GameScreen: 9.9 units high, here with 15 units of rows, so the offset runs 0 .. 5.1. */
	private static ResultArea area() {
		ResultArea a = new ResultArea(4f, 6.25f, 8f, 9.9f);
		a.init(15f);
		return a;
	}

	@Test
	public void dragKeepsTheOffsetInBoundsAndFollowsOnlyItsPointer() {
		ResultArea a = area();
		a.touchDown(new Vector2(4, 5), 0);
		// The offset follows the pointer from its touchDown point, so moving from y 5 to y 7 adds
		// 2.
		a.touchDragged(new Vector2(4, 7), 0, 0.02f);
		assertEquals("dragged up by 2", 2f, a.resultAreaY, 1e-4f);
		// Pointer 1 never went down, so its drag leaves the offset alone.
		a.touchDragged(new Vector2(4, 20), 1, 0.02f);
		assertEquals("another pointer is ignored", 2f, a.resultAreaY, 1e-4f);
		a.touchDragged(new Vector2(4, 20), 0, 0.02f);
		assertEquals("clamped at the bottom of the list", 5.1f, a.resultAreaY, 1e-4f);
		a.touchDragged(new Vector2(4, -10), 0, 0.02f);
		assertEquals("clamped at the top of the list", 0f, a.resultAreaY, 1e-4f);
	}

	@Test
	public void flingKeepsTheOffsetInBounds() {
		ResultArea a = area();
		a.touchDown(new Vector2(4, 5), 0);
		// The same 2-unit drag over a much shorter time gives an upward velocity. Ten 0.1 s
		// updates then carry the offset to its bottom bound.
		a.touchDragged(new Vector2(4, 7), 0, 0.001f);
		a.touchUp(new Vector2(4, 7), 0);
		assertTrue("a quick drag up flings up", a.velocity.y > 0);
		for (int i = 0; i < 10; i++)
			a.update(0.1f);
		assertEquals("fling stops at the bottom of the list", 5.1f, a.resultAreaY, 1e-4f);
		a.touchDown(new Vector2(4, 7), 0);
		a.touchDragged(new Vector2(4, 5), 0, 0.001f);
		a.touchUp(new Vector2(4, 5), 0);
		for (int i = 0; i < 10; i++)
			a.update(0.1f);
		assertEquals("fling stops at the top of the list", 0f, a.resultAreaY, 1e-4f);
	}
}
